/*
 * A serializable VPN profile: credentials, an optional filter on apps, the remotes and the inline
 * config blocks, plus a check that reports a string id.
 */
package profile;

import android.content.Context;

import consulting.pesch.iptv_player.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** A VPN profile made from an OpenVPN config. */
public final class VpnProfile implements Serializable {
    public String name;
    public String creatorPackage;
    public String username;
    public String password;
    public boolean appFilterEnabled;
    /**
     * Kept in a HashSet, so each filtered package appears at most once.
     */
    public HashSet<String> filteredApps = new HashSet<>();
    /** "host port proto" of each remote. */
    public final List<String> remotes = new ArrayList<>();
    /** The inline blocks, such as ca, by tag. */
    public final Map<String, String> inline;

    public VpnProfile(Map<String, String> inline) {
        // The reference is stored as given, so later changes the caller makes to the map show up
        // in the profile.
        this.inline = inline;
    }

    /** The no-error string's id, or the id of the string that says what is wrong. */
    public int checkProfile(Context context) {
        // The result depends only on whether remotes is empty. With zero remotes it returns
        // no_remote_defined; with one or more it returns no_error_found.
        return remotes.isEmpty() ? R.string.no_remote_defined : R.string.no_error_found;
    }
} /* VpnProfile */
