/*
 * Receives channel answers for init, login and logout; a login success carries authInfo as one
 * string instead of a message.
 */
package com.lannorio.bytesdk.api.callback;

public interface UserCallBack {

    void onInitSuccess(int code, String msg, String desc);

    void onInitFail(int code, String msg, String desc);

    void onLoginSuccess(int code, String authInfo);

    void onLoginFail(int code, String msg, String desc);

    void onLogoutFinish(int code, String msg);
}
