/*
 * Builds one nested map describing the device: a list of per-package maps from PackageManager,
 * partition fingerprints, Build identity fields, the SELinux enforce file content, known su paths
 * that carry the set-user-ID bit, and whether QUERY_ALL_PACKAGES is granted. Each probe catches
 * its own exceptions and falls back to an empty list, empty map or empty string, so one failing
 * source does not stop the others.
 */
package app.system;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collections.EmptyListObject;
import collections.EmptyMapObject;
import collections.IterableSizes;
import collections.ListFactory;
import collections.MapFactory;
import support.FileReading;
import text.StringHelpers;
import tuples.KeyValuePair;

/** Gibt eine Zusammenfassung der Geräteeigenschaften zurück. */
public abstract class DeviceInfo {
    /** Gibt eine Map mit allen relevanten Geräteinformationen zurück. */
    public static final java.util.Map collect(Context context) {
        android.content.pm.PackageManager m = context.getPackageManager();
        java.util.List pakete = new java.util.ArrayList();
        java.util.List liste;
        try {
            // Flag 0 requests no extra package details; if the query throws, the package list is
            // treated as empty instead of aborting the whole collection.
            liste = m.getInstalledPackages(0);
        } catch (Exception ignored) {
            liste = EmptyListObject.INSTANCE;
        }
        for (android.content.pm.PackageInfo p : (List<android.content.pm.PackageInfo>) liste) {
            android.content.pm.ApplicationInfo info = p.applicationInfo;
            // Packages without ApplicationInfo are left out because uid, flags and source path all
            // come from it.
            if (info == null) continue;

            String installer = "";
            try {
                // From API 30 the installer is read from InstallSourceInfo; older releases use the
                // deprecated direct lookup, and any exception leaves the empty string.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installer = m.getInstallSourceInfo(p.packageName).getInstallingPackageName();
                } else {
                    //noinspection deprecation
                    installer = m.getInstallerPackageName(p.packageName);
                }
                // Both lookups may return null for packages with no recorded installer, so the
                // value is normalised to an empty string.
                if (installer == null) installer = "";
            } catch (Exception ignored) {}

            // The system and updatedSystem entries come from masking ApplicationInfo.flags; for
            // example, flags that contain FLAG_SYSTEM give system=true.
            pakete.add(MapFactory.mapOfPairs(
                new KeyValuePair("name", p.packageName),
                new KeyValuePair("uid", info.uid),
                new KeyValuePair("system", (info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0),
                new KeyValuePair("updatedSystem", (info.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0),
                new KeyValuePair("pfad", info.sourceDir != null ? info.sourceDir : ""),
                new KeyValuePair("installer", installer),
                new KeyValuePair("erstmals", p.firstInstallTime),
                new KeyValuePair("zuletzt", p.lastUpdateTime)
            ));
        }
        // Only records whether the permission is granted; without it, the package list above can
        // be limited to packages visible to this app.
        boolean packageAccess = context.checkSelfPermission(android.Manifest.permission.QUERY_ALL_PACKAGES) == android.content.pm.PackageManager.PERMISSION_GRANTED;

        // Partitionen mit Fingerprint, bei Fehlern bleibt die leere Map
        Object partitionen = EmptyMapObject.INSTANCE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                List<Build.Partition> partitions = Build.getFingerprintedPartitions();
                // Capacity is derived from the partition count and raised to at least 16; the map
                // keeps partition order and is keyed by partition name.
                int kapazitaet = MapFactory.capacityFor(IterableSizes.sizeOrDefault(partitions));
                Map map = new LinkedHashMap(kapazitaet < 16 ? 16 : kapazitaet);
                for (Build.Partition partition : partitions) {
                    map.put(partition.getName(), partition.getFingerprint());
                }
                partitionen = map;
            } catch (Exception ignored) {}
        }

        String selinux = "";
        try {
            // The enforce file is read and trimmed; if it cannot be read, selinux stays an empty
            // string.
            selinux = StringHelpers.trimmed(FileReading.readText(new java.io.File("/sys/fs/selinux/enforce"))).toString();
        } catch (Exception ignored) {}

        // The SoC fields exist only from API 31, so older devices report empty strings for them.
        return MapFactory.mapOfPairs(
            new KeyValuePair("fingerprint", android.os.Build.FINGERPRINT),
            new KeyValuePair("partitionen", partitionen),
            new KeyValuePair("hardware", android.os.Build.HARDWARE),
            new KeyValuePair("hersteller", android.os.Build.MANUFACTURER),
            new KeyValuePair("marke", android.os.Build.BRAND),
            new KeyValuePair("modell", android.os.Build.MODEL),
            new KeyValuePair("socHersteller", android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? android.os.Build.SOC_MANUFACTURER : ""),
            new KeyValuePair("socModell", android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? android.os.Build.SOC_MODEL : ""),
            new KeyValuePair("patch", android.os.Build.VERSION.SECURITY_PATCH),
            new KeyValuePair("sdk", android.os.Build.VERSION.SDK_INT),
            new KeyValuePair("bauTyp", android.os.Build.TYPE),
            new KeyValuePair("bauTags", android.os.Build.TAGS),
            new KeyValuePair("selinux", selinux),
            new KeyValuePair("su", ((List<String>) ListFactory.listOfItems(
                "/system/xbin/su", "/system/bin/su", "/sbin/su",
                "/vendor/bin/su", "/system_ext/bin/su", "/product/bin/su"))
               .stream().filter(file -> {
                    try {
                        // A path is kept only if stat succeeds and its mode has the set-user-ID
                        // bit; a missing file makes stat throw and is filtered out, so su lists
                        // just the matching paths.
                        return (android.system.Os.stat(file).st_mode & android.system.OsConstants.S_ISUID) != 0;
                    } catch (Exception __) {
                        return false;
                    }
                }).collect(java.util.stream.Collectors.toList())),
            new KeyValuePair("allePakete", packageAccess),
            new KeyValuePair("eigenesPaket", context.getPackageName()),
            new KeyValuePair("pakete", pakete));
    } /* collect */
}/* DeviceInfo */
