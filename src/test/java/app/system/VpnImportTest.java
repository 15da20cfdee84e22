/*
 * Robolectric tests of VpnConfigImporter.importProfile. A valid config must become the newest
 * entry of ProfileManager.profiles, be recorded as ProfileStore.lastImported and be saved in the
 * files directory as its name plus ".vp". Unusable text must throw RemoteException with a fixed
 * message.
 */
package app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import android.content.Context;
import android.os.RemoteException;
import de.blinkt.openvpn.core.ProfileStore;
import manager.ProfileManager;
import profile.VpnProfile;
import java.io.File;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnImportTest {
    /**
     * The ";" line is a comment, so only two remotes count. The bare "remote vpn.example.org"
     * takes port 443 from the earlier port line and udp. The quoted host keeps its own port and
     * tcp.
     */
    static final String CONFIG = "# Heim\nclient\nport 443\nremote vpn.example.org\n;remote alt.example.org\nremote \"b.example.org\" 1194 tcp\n<ca>\nZERT\n</ca>\n";

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void validConfigBecomesSavedListedProfile() throws Exception {
        VpnConfigImporter.importProfile(app, CONFIG, "Heim", "nutzer", "geheim", List.of("org.example.tv"));
        VpnProfile profile = ProfileManager.profiles.get(ProfileManager.profiles.size() - 1);
        assertSame(ProfileStore.lastImported, profile);
        assertEquals(List.of("vpn.example.org 443 udp", "b.example.org 1194 tcp"), profile.remotes);
        assertEquals("ZERT\n", profile.inline.get("ca"));
        // creatorPackage is the importing app's package, not one of the arguments.
        assertEquals(List.of("Heim", "nutzer", "geheim", app.getPackageName()), List.of(profile.name, profile.username, profile.password, profile.creatorPackage));
        assertTrue(profile.appFilterEnabled);
        assertEquals(Set.of("org.example.tv"), profile.filteredApps);
        assertTrue(new File(app.getFilesDir(), "Heim.vp").exists());

        // An empty app list leaves the app filter off.
        VpnConfigImporter.importProfile(app, CONFIG, "Offen", "n", "p", List.of());
        assertFalse(ProfileStore.lastImported.appFilterEnabled);
    }

    @Test
    public void unusableConfigsThrowWithMessage() {
        // Each case pairs input with its exact expected message; the unterminated-quote message
        // repeats the offending line.
        for (String[] fall : new String[][] {
                {"", "config is empty"},
                {"remote a\n<ca>\nZERT\n", "missing </ca>"},
                {"remote \"a\n", "unterminated quote: remote \"a"},
                {"client\n", "No remote defined"}}) {
            RemoteException e = assertThrows(RemoteException.class, () -> VpnConfigImporter.importProfile(app, fall[0], "x", "u", "p", List.of()));
            assertEquals(fall[1], e.getMessage());
        }
    }
}
