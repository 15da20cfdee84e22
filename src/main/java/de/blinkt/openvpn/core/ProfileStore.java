/*
 * Writes a VpnProfile with Java serialization to a private app file named after the profile. Also
 * keeps a static slot for the profile imported last.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import profile.VpnProfile;

import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class ProfileStore {
    /** The profile imported last. */
    public static VpnProfile lastImported;

    /** Saves the profile to the app's storage, under its name. */
    public static void save(Context context, VpnProfile profile, boolean b, boolean c) throws IOException {
        // MODE_PRIVATE replaces an existing file of the same name, and try-with-resources closes
        // the stream even when writing throws.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(profile.name + ".vp", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        }
    }
} /* ProfileStore */
