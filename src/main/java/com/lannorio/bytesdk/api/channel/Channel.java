/*
 * Base for a platform channel that ByteApi forwards its calls to. Lifecycle hooks default to doing
 * nothing, and bindAccount defaults to a synchronous not-supported answer. login, logout, pay and
 * getChannelId are left to each subclass, which can report init, login and logout results through
 * mUserCallBack.
 */
package com.lannorio.bytesdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannorio.bytesdk.api.callback.BindAccountCallBack;
import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;

public abstract class Channel {

    protected UserCallBack mUserCallBack;

    public void setUserCallBack(UserCallBack callBack) {
        mUserCallBack = callBack;
    }

    public void onApplicationCreate(Context context) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract void login(Activity activity, String ext);

    public abstract void logout(Activity activity, String ext);

    /**
     * callBack must be non-null; the answer arrives on the calling thread before this returns.
     */
    public void bindAccount(Activity activity, String ext, BindAccountCallBack callBack) {
        callBack.onBindAccountResult(4000, "Bind Account Not Supported");
    }

    public abstract void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);

    public abstract String getChannelId();
}
