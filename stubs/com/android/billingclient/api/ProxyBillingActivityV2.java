package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/** Stand-in for the billing library's proxy activity: it only holds the caller's receiver. */
public class ProxyBillingActivityV2 extends Activity {
    /**
     * With no onCreate, starting this stub launches nothing, unlike the billing library's
     * activity, which runs the purchase flow.
     */
    public ResultReceiver C0;
} /* ProxyBillingActivityV2 */
