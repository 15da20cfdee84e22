package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the billing library's helper: the response code comes only from the intent a
 * caller passes; without one it is 6 (error), so nothing counts as paid.
 */
public final class x_2 {
    public final int a;

    private x_2(int a) {
        this.a = a;
    }

    public static x_2 e(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            h(tag, "Got null intent!");
            return new x_2(6);
        }
        return new x_2(intent.getIntExtra("RESPONSE_CODE", 6));
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
} /* x_2 */
