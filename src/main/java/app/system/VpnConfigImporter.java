/*
 * Turns configuration text into a VpnProfile, validates it, adds credentials and an optional app
 * filter, then saves it and registers it with the profile manager. Every failure, including parse
 * and I/O errors, reaches the caller as a RemoteException that carries a message.
 */
package app.system;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import consulting.pesch.iptv_player.R;
import manager.ProfileManager;
import parser.ConfigParser;
import profile.VpnProfile;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.List;

public abstract class VpnConfigImporter {

    /**
     * A null or empty config is rejected before parsing. A non-empty apps list turns on app
     * filtering with a copy held as a set, so duplicates collapse. An empty list leaves filtering
     * as the parser set it.
     */
    public static void importProfile(Context context, String config, String name, String user, String password, List<String> apps) throws RemoteException {
        if (TextUtils.isEmpty(config)) {
            throw new RemoteException("config is empty");
        }
        VpnProfile vp;
        try {
            ConfigParser cp = new ConfigParser(5);
            StringReader reader = new StringReader(config);
            cp.parse(reader);
            vp = cp.toProfile();
            vp.name = name;

            // the check returns this string resource id when the profile has no error
            if (vp.checkProfile(context) != R.string.no_error_found) {
                // checkProfile is called again here to get the string resource id of the error for
                // the message.
                throw new RemoteException(context.getString(vp.checkProfile(context)));
            }
            vp.creatorPackage = context.getPackageName();
            vp.username = user;
            vp.password = password;
            if (apps.size() > 0) {
                vp.appFilterEnabled = true;
                vp.filteredApps = new HashSet<>(apps);
            }
            de.blinkt.openvpn.core.ProfileStore.lastImported = vp;
            de.blinkt.openvpn.core.ProfileStore.save(context, vp, true, true);
            ProfileManager.addProfile(vp, context);
        } catch (de.blinkt.openvpn.core.ConfigParseException | IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
