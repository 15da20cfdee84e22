/*
 * Package-level helpers. Two mirror functions map package names between two fixed prefixes,
 * getSignatureHashes hashes a package's signing certificates with SHA-256, and isSignedBy uses it
 * to compare them with one expected hash. hasMigrationReceiver combines that check with
 * PackageManager queries to decide whether another package can receive a migration, and
 * disableComponents turns off every declared component of this app. Lookup failures in isSignedBy
 * and hasMigrationReceiver become false, while disableComponents lets only its first lookup fail
 * to the caller.
 */
package app.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import builders.GrowableList;
import collections.ArrayJoining;
import collections.ByteTransform;
import collections.EmptyListObject;
import support.ListBuilding;
import text.StringHelpers;
import text.StringPrefixes;

/** Hilfswerkzeug für Paket-Informationen. */
public abstract class PackageTools
{
    // Wandelt einen Paketnamen des anderen Namensraums in den eigenen um
    public static final String toOwnPackageName(String paket) {
        // Matches either the exact prefix or the prefix followed by a dot, so a name that merely
        // starts with the same letters is left alone; the suffix is kept, e.g. the prefix plus
        // ".tv" becomes the other prefix plus ".tv".
        if (paket.equals("com.example.app") || StringPrefixes.startsWith(paket, "com.example.app.", false)) {
            return "consulting.example.iptv_player" + StringHelpers.removePrefix(paket, "com.example.app");
        } else {
            return paket;
        }
    }

    // Wandelt einen eigenen Paketnamen in den des anderen Namensraums um
    public static final String toAlternatePackageName(String paket) {
        // Inverse of toOwnPackageName with the same dot-boundary rule, so for names starting with
        // the first prefix, applying both in turn gives back the input.
        if (paket.equals("consulting.example.iptv_player") || StringPrefixes.startsWith(paket, "consulting.example.iptv_player.", false)) {
            return "com.example.app" + StringHelpers.removePrefix(paket, "consulting.example.iptv_player");
        } else{
            return paket;
        }
    }

    // Prüft, ob die Signatur-Hashes eines Paketes genau dem angegebenen SHA-256-Wert entsprechen
    public static final boolean isSignedBy(Context ctx, String paket, String sha) {
        try {
            // Certificate data is requested with GET_SIGNING_CERTIFICATES from API 28 and
            // GET_SIGNATURES before that, matching the field getSignatureHashes reads on each API
            // level.
            PackageInfo   p = ctx.getPackageManager().getPackageInfo(paket, ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES : android.content.pm.PackageManager.GET_SIGNATURES));
            List      hash = getSignatureHashes(p);
            // True only when exactly one hash is found and it equals sha as a string; more than
            // one signer or a longer certificate history gives a longer list and fails, and an
            // unknown package throws and gives false.
            return hash.equals(ListBuilding.listOfOne(sha));
        } catch (Exception ignored) {
            return false;
        }
    } /* isSignedBy */

    // Ermittelt, ob ein angegebenes Paket einen Migrationsempfaenger bietet, oder nicht.
    // 1. Das Ziel ist mit dem erwarteten Zertifikat signiert
    // 2. Das Ziel bietet einen Launcher
    // 3. Das Ziel bietet eine Activity, deren Name auf ".UmzugEmpfang" endet
    public static final boolean hasMigrationReceiver(Context ctx, String paket) {
        // 1.
        if (
            isSignedBy(ctx, paket, "17d587a07657475ba4f6bd72a774ad5096933373dbc7ef28336444d20e67100a")) {
            // Reached only when the signature matches; the package must then offer a launch intent
            // for either the TV launcher or the regular launcher.
            PackageManager packageManager = ctx.getPackageManager();
            if (
                packageManager.getLeanbackLaunchIntentForPackage(paket) != null ||
                packageManager.getLaunchIntentForPackage        (paket) != null) 
                // 2.
            {
                try {
                    // ActivityInfo.name holds the fully qualified class name, so the suffix check
                    // matches an activity class named UmzugEmpfang in any package; any lookup
                    // error gives false.
                    ActivityInfo[] a = packageManager.getPackageInfo(paket, PackageManager.GET_ACTIVITIES).activities;
                    if (a != null) {
                        for (ActivityInfo info : a) {
                            // 3.
                            if (info.name.endsWith(".UmzugEmpfang")) {
                                return true;
                            }
                        }
                    }
                } catch (Exception ignored) { }
            } 
        }
        return false;
    } /* hasMigrationReceiver */

    // Ermittelt alle Komponenten des eigenen Paketes, auch deaktivierte, und deaktiviert diese
    public static final void disableComponents(Context ctx) throws PackageManager.NameNotFoundException {
        var pm = ctx.getPackageManager();
        // MATCH_DISABLED_COMPONENTS also returns components that are already disabled, so every
        // declared component is covered; if the app's own package is not found,
        // NameNotFoundException goes to the caller.
        var pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.MATCH_DISABLED_COMPONENTS);

        // Names from the four component kinds are gathered first, in the order activities,
        // services, receivers, providers; each array is null when the package declares none of
        // that kind.
        var c = new GrowableList(10);
        // Activities
        var a = pi.activities;
        if (a != null) {
            for (var info : a) {
                c.add(info.name);
            }
        }

        // Services
        var s = pi.services;
        if (s != null) {
            for (var info : s) {
                c.add(info.name);
            }
        }

        // Receivers
        var r = pi.receivers;
        if (r != null) {
            for (var info : r) {
                c.add(info.name);
            }
        }

        // Provider
        var p = pi.providers;
        if (p != null) {
            for (var info : p) {
                c.add(info.name);
            }
        }

        // Each component is disabled separately with DONT_KILL_APP so the running process is not
        // killed; a failure on one is ignored and the rest are still processed.
        for (String klasse : (List<String>) ListBuilding.finish(c)) {
            try {
                pm.setComponentEnabledSetting(
                        new ComponentName(ctx.getPackageName(), klasse),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception ignored) {}
        }
    } /* disableComponents */

    // Liest die SHA-256-Hashes der Signaturen eines Paketes
    public static final List getSignatureHashes(PackageInfo packageInfo) throws NoSuchAlgorithmException {
        // A null PackageInfo, a null SigningInfo or a null signature array each yield the shared
        // empty list instead of throwing.
        if (packageInfo != null) {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo info = packageInfo.signingInfo;
                if (info == null) return EmptyListObject.INSTANCE;
                // With several signers the current APK signers are used; with a single signer the
                // whole certificate history is used, which can hold more than one entry after key
                // rotation.
                if (info.hasMultipleSigners()) {
                    signatures = info.getApkContentsSigners();
                } else {
                    signatures = info.getSigningCertificateHistory();
                }
            } else {
                //noinspection deprecation
                signatures = packageInfo.signatures;
            }
            if (signatures != null) {
                // One digest instance is reused; digest() resets it after each call, so each
                // signature is hashed independently.
                MessageDigest hashAlgorithm = MessageDigest.getInstance("SHA-256");
                var signatureHashes = new ArrayList(signatures.length);
                for (Signature sig : signatures) {
                    var sha = hashAlgorithm.digest(sig.toByteArray());
                    // Each digest's bytes are joined into one string with no separator using
                    // ByteTransform; the list order follows the signature array.
                    signatureHashes.add(ArrayJoining.joinToString(sha, "", new ByteTransform(15), 30));
                }
                return signatureHashes;
            }
        }
        return EmptyListObject.INSTANCE;
    } /* getSignatureHashes */
}/* PackageTools */
