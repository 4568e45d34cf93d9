/*
 * A pay session that opens PayWayDialog over an activity it holds only weakly. It passes itself to
 * the dialog as the listener, so the confirmed pay way comes back to this session.
 */
package com.ss.union.sdk.pay.Session;

import android.app.Activity;

import com.ss.union.sdk.pay.PayWayDialog;
import com.ss.union.sdk.pay.SSPayCallback;

import java.lang.ref.WeakReference;

public class DialogPaySession extends PaySession {
    /**
     * Held weakly so the session doesn't keep a destroyed activity alive.
     */
    private WeakReference<Activity> activity;
    private WeakReference<PayWayDialog> dialog;

    public DialogPaySession(Activity activity, PaySessionData data, SSPayCallback callback) {
        super(data, callback);
        this.activity = new WeakReference<>(activity);
    }

    @Override
    protected void showPayDialog() {
        // If the activity is already gone, no dialog is shown.
        if (activity.get() == null) {
            return;
        }

        PayWayDialog d = new PayWayDialog(activity.get(), sessionData.requestData, this);
        // Keeps a weak handle to the dialog it has just shown.
        dialog = new WeakReference<>(d);
        d.show();
    }

    @Override
    protected void startPay(String s, SSPayCallback ssPayCallback) {

    }
}
