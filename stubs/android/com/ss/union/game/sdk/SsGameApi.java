// Stand-in for the union game SDK's entry point: a local guest sign-in, and pay through the pay session.
package com.ss.union.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ss.union.login.sdk.StatusCallback;
import com.ss.union.sdk.SdkType;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;
import com.ss.union.sdk.pay.Session.DialogPaySession;
import com.ss.union.sdk.pay.Session.PaySessionData;

import java.util.UUID;

public class SsGameApi {

    /** The user type of the next sign-in: 1 is a guest; only a test sets another. */
    public static int userType = 1;
    public static Context context;
    private static boolean initialized;

    public static void init(Context appContext, String clientId, String payKey, SdkType type) {
        context = appContext;
        initialized = !TextUtils.isEmpty(clientId);
        if (!initialized) {
            throw new IllegalArgumentException("empty client id");
        }
    }

    public static void tryLogin(Activity activity, int loginType, StatusCallback callback) {
        if (!initialized) {
            callback.onException(new IllegalStateException("SsGameApi not initialized"));
            return;
        }
        long uid = System.nanoTime();
        callback.onSuccess(UUID.randomUUID().toString(), uid, "guest" + uid, userType);
    }

    public static void tryPay(Activity activity, PayRequestData data, SSPayCallback callback) {
        new DialogPaySession(activity, new PaySessionData(data), callback).start();
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
