/*
 * Adapts a camera CaptureCallback to SessionCallback by holding it; the held callback is fixed at
 * construction.
 */
package sessions;

import android.hardware.camera2.CameraCaptureSession;

import capture.SessionCallback;

public final class CallbackWrapper implements SessionCallback {
    public final CameraCaptureSession.CaptureCallback wrapped;

    public CallbackWrapper(CameraCaptureSession.CaptureCallback wrapped) {
        this.wrapped = wrapped;
    }
} /* CallbackWrapper */
