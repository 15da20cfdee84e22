/*
 * Keeps VPN profiles in one static list, in the order they were added. Adding is synchronized on
 * the class, and duplicates are kept.
 */
package manager;

import android.content.Context;

import profile.VpnProfile;

import java.util.ArrayList;
import java.util.List;

/** The VPN profiles the app keeps. */
public abstract class ProfileManager {
    public static final List<VpnProfile> profiles = new ArrayList<>();

    public static synchronized void addProfile(VpnProfile profile, Context context) {
        profiles.add(profile);
    }
} /* ProfileManager */
