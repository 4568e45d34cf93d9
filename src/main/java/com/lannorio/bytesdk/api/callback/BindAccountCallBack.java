/*
 * Answer to bindAccount; Channel's default gives code 4000 and a not-supported message.
 */
package com.lannorio.bytesdk.api.callback;

public interface BindAccountCallBack {

    void onBindAccountResult(int code, String msg);
}
