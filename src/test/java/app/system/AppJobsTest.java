/*
 * Robolectric tests for the app.system helpers and the app's start-up, all run against the test
 * application and its shadowed package manager. Start-up is checked through Robolectric's queues
 * of started and stopped services. The device-information reply arrives on the UI thread, so it is
 * checked through MainLooper. The signature and migration tests first place fake packages with
 * install and activity. The migration test also puts KnownDigestProvider at the head of the JVM's
 * security providers for its duration.
 */
package app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.PowerManager;
import app.action.ActionRunnable;
import consulting.pesch.iptv_player.MainActivity;
import consulting.pesch.iptv_player.PanikDienst;
import consulting.pesch.iptv_player.WakeService;
import host.HostPeer;
import host.MainLooper;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Hash that getSignatureHashes must give, as one lower-case hex string, for a signature made
     * of the bytes "abc".
     */
    static final String ABC_SHA = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
    /**
     * Hash that KnownDigest returns for the bytes "umzug" instead of computing one; without that
     * provider no test signature hashes to it.
     */
    static final String UMZUG_SHA = "17d587a07657475ba4f6bd72a774ad5096933373dbc7ef28336444d20e67100a";

    final Application app = RuntimeEnvironment.getApplication();
    final PackageManager pm = app.getPackageManager();

    @Test
    public void appStartSetsInstanceAndStartsServices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, MainActivity.instanceRef.get());
        // started() pops the oldest started service, so WakeService must be the first service the
        // activity started.
        assertEquals(".WakeService", started());
        // Robolectric's device has a touchscreen and no TV feature.
        assertEquals(".PanikDienst", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
    }

    @Test
    public void deviceInformationRepliesOnUiThread() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostPeer host = new HostPeer();
        // Nothing reaches host until idleUntil runs the main looper's tasks, because the reply is
        // delivered on the UI thread.
        activity.requestDeviceInfo(host);
        MainLooper.idleUntil(() -> !host.received.isEmpty());
        Map info = (Map) host.received.get(0);
        assertEquals(app.getPackageName(), info.get("eigenesPaket"));
        assertEquals(35, info.get("sdk"));
        assertTrue(info.get("pakete") instanceof List);

        // Action 21 without a target answers the host with an error, which HostPeer records as the
        // list of code and message, after the device information at index 0.
        new ActionRunnable(null, 21, host).run();
        assertEquals(List.of("failed", "sammeln"), host.received.get(1));
    }

    @Test
    public void packageNamesMapOnlyExactOrDottedNames() {
        // A package name is mapped only when it is exactly "com.example.app" or continues with a
        // dot. "com.example.app.tv" keeps its ".tv" suffix, while "com.example.apple" only shares
        // the letters and comes back unchanged.
        assertEquals("consulting.example.iptv_player", PackageTools.toOwnPackageName("com.example.app"));
        assertEquals("consulting.example.iptv_player.tv", PackageTools.toOwnPackageName("com.example.app.tv"));
        assertEquals("com.example.apple", PackageTools.toOwnPackageName("com.example.apple"));
        // The reverse mapping keeps the same rule, so "iptv_playerx", with no dot after the
        // prefix, stays as it is.
        assertEquals("com.example.app.tv", PackageTools.toAlternatePackageName("consulting.example.iptv_player.tv"));
        assertEquals("consulting.example.iptv_playerx", PackageTools.toAlternatePackageName("consulting.example.iptv_playerx"));
    }

    @Test
    public void signatureCheckNeedsExactlyOneMatchingHash() throws Exception {
        install("one.signer", List.of(new Signature("abc".getBytes())));
        install("two.signers", List.of(new Signature("abc".getBytes()), new Signature("xyz".getBytes())));
        assertEquals(List.of(ABC_SHA), PackageTools.getSignatureHashes(pm.getPackageInfo("one.signer", PackageManager.GET_SIGNING_CERTIFICATES)));
        assertTrue(PackageTools.isSignedBy(app, "one.signer", ABC_SHA));
        assertFalse(PackageTools.isSignedBy(app, "one.signer", UMZUG_SHA));
        // Two signers fail even though one of them matches, so the check wants exactly one signer.
        assertFalse(PackageTools.isSignedBy(app, "two.signers", ABC_SHA));
        assertFalse(PackageTools.isSignedBy(app, "missing.package", ABC_SHA));
    }

    @Test
    public void migrationReceiverNeedsSignatureLauncherAndActivity() {
        // Security providers are JVM-wide. Inserting this one at position 1 makes a plain
        // MessageDigest.getInstance("SHA-256") find KnownDigest first. The finally block removes
        // it even when an assertion fails.
        Provider known = new KnownDigestProvider();
        Security.insertProviderAt(known, 1);
        try {
            Signature umzug = new Signature("umzug".getBytes());
            // Every candidate but ziel.ok misses one condition. ziel.ohneLauncher has no Start
            // activity and no launcher entry, ziel.ohneEmpfang has no UmzugEmpfang activity, and
            // ziel.fremd is signed with "abc" instead of "umzug".
            install("ziel.ok", List.of(umzug), "ziel.ok.Start", "ziel.ok.UmzugEmpfang");
            install("ziel.ohneLauncher", List.of(umzug), "ziel.ohneLauncher.UmzugEmpfang");
            install("ziel.ohneEmpfang", List.of(umzug), "ziel.ohneEmpfang.Start");
            install("ziel.fremd", List.of(new Signature("abc".getBytes())), "ziel.fremd.Start", "ziel.fremd.UmzugEmpfang");
            // Each package except ziel.ohneLauncher gets a ResolveInfo for the MAIN/LAUNCHER
            // intent limited to that package, pointing at its Start activity.
            for (String paket : List.of("ziel.ok", "ziel.ohneEmpfang", "ziel.fremd")) {
                ResolveInfo launcher = new ResolveInfo();
                launcher.activityInfo = activity(paket, paket + ".Start");
                shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(paket), launcher);
            }
            assertTrue(PackageTools.hasMigrationReceiver(app, "ziel.ok"));
            assertFalse(PackageTools.hasMigrationReceiver(app, "ziel.ohneLauncher"));
            assertFalse(PackageTools.hasMigrationReceiver(app, "ziel.ohneEmpfang"));
            assertFalse(PackageTools.hasMigrationReceiver(app, "ziel.fremd"));
        } finally {
            Security.removeProvider(known.getName());
        }
    }

    @Test
    public void disableComponentsDisablesEveryOwnComponent() throws Exception {
        PackageTools.disableComponents(app);
        for (Class<?> klasse : List.of(MainActivity.class, WakeService.class, PanikDienst.class)) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, klasse)));
        }
    }

    @Test
    public void panicServiceRunsOnlyOnTvLikeDevices() {
        // On the default device nothing is started, and PanikDienst gets a stop request instead.
        PanicServiceStarter.startPanicService(app);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(".PanikDienst", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());

        // Leanback counts as TV-like, and so does a missing touchscreen even without leanback;
        // either one starts PanikDienst.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        PanicServiceStarter.startPanicService(app);
        assertEquals(".PanikDienst", started());

        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        PanicServiceStarter.startPanicService(app);
        assertEquals(".PanikDienst", started());
    }

    @Test
    public void wakeServiceRunsInForegroundHoldingWakeLock() {
        // The starter only queues an intent. The service itself is built from that intent, created
        // and given one start command with flags 0 and start id 1.
        WakeServiceStarter.startWakeService(app);
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<WakeService> controller = Robolectric.buildService(WakeService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void nearZeroOnlyForZeroAndSmallestFloat() {
        // -Float.MIN_VALUE counts as zero while 1e-30f does not, so the tolerance is smaller than
        // 1e-30f and applies to both signs.
        assertTrue(FloatUtils.isNearZero(0f));
        assertTrue(FloatUtils.isNearZero(-Float.MIN_VALUE));
        assertFalse(FloatUtils.isNearZero(1e-30f));
        assertFalse(FloatUtils.isNearZero(Float.NaN));
    }

    /**
     * Pops the oldest queued started service and returns its short class name, such as
     * ".WakeService". With nothing queued, getNextStartedService gives null and this throws
     * NullPointerException.
     */
    String started() {
        return shadowOf(app).getNextStartedService().getComponent().getShortClassName();
    }

    /**
     * Places a fake package in the shadow package manager with the given signers, in order, and
     * one ActivityInfo per activity class name; no names gives an empty array.
     */
    void install(String paket, List<Signature> signers, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = paket;
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(signers.toArray(new Signature[0]));
        info.activities = Arrays.stream(activities).map(name -> activity(paket, name)).toArray(ActivityInfo[]::new);
        shadowOf(pm).installPackage(info);
    }

    static ActivityInfo activity(String paket, String name) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = paket;
        activity.name = name;
        return activity;
    }

    /** SHA-256 that gives the migration certificate's hash for the signature "umzug". */
    static final class KnownDigestProvider extends Provider {
        /**
         * Registers one SHA-256 MessageDigest service and overrides newInstance to construct
         * KnownDigest directly, so the class name handed to Service is never loaded by reflection.
         */
        KnownDigestProvider() {
            super("KnownDigest", "1", "test digest");
            putService(new Service(this, "MessageDigest", "SHA-256", KnownDigest.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new KnownDigest();
                }
            });
        }
    }

    /**
     * Buffers all input in memory and answers UMZUG_SHA only when the whole input is exactly
     * "umzug"; any other input gets the real SHA-256.
     */
    static final class KnownDigest extends MessageDigestSpi {
        final ByteArrayOutputStream input = new ByteArrayOutputStream();

        @Override protected void engineUpdate(byte b) { input.write(b); }
        @Override protected void engineUpdate(byte[] b, int offset, int length) { input.write(b, offset, length); }
        @Override protected void engineReset() { input.reset(); }

        @Override
        protected byte[] engineDigest() {
            byte[] data = input.toByteArray();
            // A digest resets the engine, as MessageDigest requires, so the next signature is
            // hashed from empty input.
            input.reset();
            try {
                // The fallback names the SUN provider because a plain getInstance would resolve
                // back to this class, which sits first in the provider list.
                return Arrays.equals(data, "umzug".getBytes()) ? HexFormat.of().parseHex(UMZUG_SHA) : MessageDigest.getInstance("SHA-256", "SUN").digest(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
