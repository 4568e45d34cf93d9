// Stand-in for the union game SDK's pay session; the billing service is not reached: it answers unpaid.
package com.ss.union.sdk.pay.Session;

import android.app.Activity;
import android.util.Log;

import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.PayWayDialog;
import com.ss.union.sdk.pay.SSPayCallback;

public abstract class PaySession implements PayWayDialog.PayWayListener {

    /** The billing answer's code: 1, unpaid; only a test sets another. */
    public static int billingCode = 1;
    protected final PaySessionData sessionData;
    protected final SSPayCallback callback;

    protected PaySession(PaySessionData data, SSPayCallback callback) {
        sessionData = data;
        this.callback = callback;
    }

    public void start() {
        showPayDialog();
    }

    protected abstract void showPayDialog();

    protected abstract void startPay(String s, SSPayCallback ssPayCallback);

    @Override
    public void onPayWaySelected(Activity context, int payWay, PayRequestData data) {
        callback.onPayResult(billingCode, billingCode == 0 ? "paid" : "unpaid");
    }

    @Override
    public void trackEvent(String eventName, String paramName, int paramValue) {
        Log.d("PaySession", eventName + " " + paramName + " " + paramValue);
    }
}
