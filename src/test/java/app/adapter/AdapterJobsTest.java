/*
 * Tests the modes of CallbackAdapter, chosen by the constructor argument. An int picks a latch or
 * a camera quirk. An EditHelper, a billing proxy activity, a popup presenter or a camera option
 * bundle each picks its own behaviour. The no-argument form is a factory bound later. Each test
 * builds an adapter, calls the methods that mode exposes, and asserts on the delegate or on the
 * objects the adapter touched. Tests that change shared state, such as the registry or the Build
 * values, depend on the order of their own lines.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Annotation;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.widget.EditText;
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import app.system.CaptureRequestOptions;
import camera.CameraOption;
import camera.OptionBundle;
import com.android.billingclient.api.ProxyBillingActivityV2;
import edit.EditHelper;
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;
import presenter.PopupMenuPresenter;
import registry.CallbackRegistry;
import result.ResultData;
import watcher.InputWatcher;
import watcher.KeyListenerWrapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {
    /**
     * The receiver and menu callbacks record what they saw here, in order. JUnit creates a new
     * test instance per method, so it starts empty each time.
     */
    final List<Object> got = new ArrayList<>();

    @Test
    public void latchReleasedByFirstCallback() {
        // For ints 0, 1 and 2, the delegate latch must reach zero whether the first call is
        // onComplete, onFailure or onDone. A second onDone is made each time and must not throw.
        for (int i = 0; i < 3; i++) {
            CallbackAdapter adapter = new CallbackAdapter(i);
            if (i == 0) adapter.onComplete("x");
            if (i == 1) adapter.onFailure(new Exception());
            if (i == 2) adapter.onDone();
            adapter.onDone();
            // getCount never goes below zero. A count of 0 after two calls therefore shows that
            // the first call released the latch.
            assertEquals(0, ((CountDownLatch) adapter.delegate).getCount());
        }
    }

    @Test
    public void cameraQuirksFollowDevice() {
        // With default Build values, neither 12 nor 11 yields a quirk.
        assertNull(new CallbackAdapter(12).delegate);
        // Only after this change does 12 produce ExtraCroppingQuirk, and only after the device
        // change below does 11 produce SmallDisplaySizeQuirk. These assertions depend on their
        // order.
        ShadowBuild.setManufacturer("samsung");
        assertTrue(new CallbackAdapter(12).delegate instanceof ExtraCroppingQuirk);
        assertNull(new CallbackAdapter(11).delegate);
        ShadowBuild.setDevice("tv");
        assertTrue(new CallbackAdapter(11).delegate instanceof SmallDisplaySizeQuirk);
    }

    @Test
    public void factoryBindsOnce() {
        // With nothing bound, get throws IllegalStateException. Binding once makes get return the
        // supplier's value, and a second bind is rejected with the same exception.
        CallbackAdapter late = new CallbackAdapter();
        assertThrows(IllegalStateException.class, late::get);
        CallbackAdapter.bindCallback(late, () -> "wert");
        assertEquals("wert", late.get());
        assertThrows(IllegalStateException.class, () -> CallbackAdapter.bindCallback(late, () -> "zwei"));
    }

    @Test
    public void textInputHelperWrapsAndReprocesses() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        CallbackAdapter adapter = new CallbackAdapter(new EditHelper(text));
        KeyListener digits = DigitsKeyListener.getInstance("0123");
        // A DigitsKeyListener comes back unwrapped, and null stays null. A TextKeyListener is
        // wrapped, and wrapping that wrapper returns it unchanged, so repeated calls never nest
        // wrappers.
        assertSame(digits, adapter.wrapKeyListener(digits));
        assertNull(adapter.wrapKeyListener(null));
        KeyListener wrapped = adapter.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(wrapped instanceof KeyListenerWrapper);
        assertSame(wrapped, adapter.wrapKeyListener(wrapped));

        CallbackRegistry registry = CallbackRegistry.getInstance();
        InputWatcher watcher = ((EditHelper) adapter.delegate).impl.watcher;
        // While the registry has not loaded, the watcher's init callback sits in the registry.
        // Disabling the callback takes it out.
        assertTrue(registry.callbacks.contains(watcher.initCallback));
        adapter.setCallbackEnabled(false);
        assertFalse(registry.callbacks.contains(watcher.initCallback));
        // The registry is a shared singleton. The state is forced to LOADED here and set back to
        // LOADING in finally, so later tests do not see the change.
        registry.state = CallbackRegistry.LOADED;
        try {
            text.setText("a\uD83D\uDE00");
            // Re-enabling while the registry is loaded processes the current text. The test
            // expects exactly one Annotation span within its first three characters.
            adapter.setCallbackEnabled(true);
            assertEquals(1, text.getText().getSpans(0, 3, Annotation.class).length);
        } finally {
            registry.state = CallbackRegistry.LOADING;
        }
    }

    @Test
    public void billingOfferResultReachesReceiverAndFinishes() {
        // The proxy activity is only created. C0 is set to a receiver that records each result
        // code and the "angebot" extra into got.
        ProxyBillingActivityV2 proxy = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        proxy.C0 = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                got.add(resultCode);
                got.add(data == null ? null : data.getString("angebot"));
            }
        };
        // A result of -1 whose Intent carries RESPONSE_CODE 0 and an extra must reach the receiver
        // as code 0 together with that extra's value.
        new CallbackAdapter(proxy).onOfferFinished(new ResultData(-1, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("angebot", "ja")));
        // A result of 0 with no Intent must arrive as code 6. subList(0, 3) checks only code 0,
        // "ja" and 6, so the data entry of this second call is not compared.
        new CallbackAdapter(proxy).onOfferFinished(new ResultData(0, null));
        assertEquals(List.of(0, "ja", 6), got.subList(0, 3));
        // After the offer results, the activity must be finishing.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void popupMenuClosesRootForSubmenuAndForwards() {
        MenuModel root = new MenuModel();
        // sub sits two levels below root: "zwei" inside "eins" inside root.
        SubMenuModel sub = new SubMenuModel(new SubMenuModel(root, "eins"), "zwei");
        PopupMenuPresenter presenter = new PopupMenuPresenter(root);
        presenter.callback = new MenuCallback() {
            @Override public void onStateChanged(MenuModel menu, boolean closeAll) { got.add(menu); }
            @Override public boolean shouldIntercept(MenuModel menu) { return got.add(menu); }
        };
        CallbackAdapter adapter = new CallbackAdapter(presenter);
        // Closing a submenu with closeAll closes the root menu, and the callback hears the submenu
        // itself, adding the first sub to got.
        adapter.onStateChanged(sub, true);
        assertTrue(root.closed);
        // For root, the adapter answers false without calling the callback. For sub it forwards,
        // and the callback's add returns true, which adds the second sub to got.
        assertFalse(adapter.shouldIntercept(root));
        assertTrue(adapter.shouldIntercept(sub));
        assertEquals(List.of(sub, sub), got);
    }

    @Test
    public void cameraOptionsBecomeCaptureRequestMap() {
        // A LinkedHashMap keeps insertion order, so the key order of the resulting map can be
        // asserted.
        LinkedHashMap<CameraOption, Object> values = new LinkedHashMap<>();
        values.put(CaptureRequestOptions.toOptionKey(CaptureRequest.CONTROL_AE_MODE), 1);
        // The custom option has no capture-request key, and the AF entry has a null value. Both
        // are left out, so only AE and AWB remain, with values 1 and 2.
        values.put(new CameraOption("eigene", String.class, "kein Key"), "x");
        values.put(CaptureRequestOptions.toOptionKey(CaptureRequest.CONTROL_AF_MODE), null);
        values.put(CaptureRequestOptions.toOptionKey(CaptureRequest.CONTROL_AWB_MODE), 2);
        OptionBundle bundle = new OptionBundle(values);
        // getConfig must return an OptionBundle, which toCaptureRequestMap then turns into a map
        // keyed by CaptureRequest keys.
        Map map = CaptureRequestOptions.toCaptureRequestMap((OptionBundle) new CallbackAdapter(bundle).getConfig());
        assertEquals(List.of(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AWB_MODE), new ArrayList<>(map.keySet()));
        assertEquals(List.of(1, 2), new ArrayList<>(map.values()));
    }
}
