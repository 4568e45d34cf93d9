/*
 * Application that starts the SDK in onCreate with itself as the UserCallBack, and logs each
 * answer under the tag GameApplication. Tests parse these lines as the method name followed by the
 * fields joined by single spaces, so changing the format breaks their assertions.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.lannorio.bytesdk.api.ByteApi;
import com.lannorio.bytesdk.api.callback.UserCallBack;

public class GameApplication extends Application implements UserCallBack {

    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the channel exists when AppActivity
        // forwards its lifecycle.
        ByteApi.getInstance().onApplicationCreate(this, this);
    }

    @Override
    public void onInitSuccess(int code, String msg, String desc) {
        Log.d(TAG, "onInitSuccess " + code + " " + msg + " " + desc);
    }

    @Override
    public void onInitFail(int code, String msg, String desc) {
        Log.d(TAG, "onInitFail " + code + " " + msg + " " + desc);
    }

    @Override
    public void onLoginSuccess(int code, String authInfo) {
        Log.d(TAG, "onLoginSuccess " + code + " " + authInfo);
    }

    @Override
    public void onLoginFail(int code, String msg, String desc) {
        Log.d(TAG, "onLoginFail " + code + " " + msg + " " + desc);
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        Log.d(TAG, "onLogoutFinish " + code + " " + msg);
    }
}
