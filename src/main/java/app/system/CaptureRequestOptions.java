/*
 * Bridges camera2 CaptureRequest keys and the generic CameraOption type. toOptionKey wraps a key
 * as an option that keeps the key itself as its token, and toCaptureRequestMap later finds those
 * tokens in an OptionBundle to build a map from key to value.
 */
package app.system;

import java.util.LinkedHashMap;

import camera.CameraOption;
import camera.OptionBundle;

/** Wandelt CaptureRequest-Keys in Kamera-Optionen um und sammelt deren gesetzte Werte. */
public abstract class CaptureRequestOptions  {

    public static final CameraOption toOptionKey(android.hardware.camera2.CaptureRequest.Key key) {
        // The key is stored as the token, which is how toCaptureRequestMap tells request options
        // apart from other options in a bundle.
        return new CameraOption("camera2.captureRequest.option." + key.getName(), Object.class, key);
    }

    public static final LinkedHashMap toCaptureRequestMap(OptionBundle config) {
        LinkedHashMap map = new LinkedHashMap();
        java.util.Iterator<CameraOption> it = config.options().iterator();
        while (it.hasNext()) {
            CameraOption option = it.next();
            // Options whose token is not a CaptureRequest.Key are skipped, and null values are
            // left out, so the map holds only set request entries, in bundle iteration order.
            android.hardware.camera2.CaptureRequest.Key key = option.token instanceof android.hardware.camera2.CaptureRequest.Key ? (android.hardware.camera2.CaptureRequest.Key) option.token : null;
            if (key != null) {
                Object value = config.valueOf(option);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }
} /* CaptureRequestOptions */
