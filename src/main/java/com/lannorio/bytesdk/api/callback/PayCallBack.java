/*
 * Receives a payment's outcome as success, failure or cancellation, each with a PayInfo and a
 * PayResult.
 */
package com.lannorio.bytesdk.api.callback;

import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;

public interface PayCallBack {

    void onPaySuccess(PayInfo payInfo, PayResult payResult);

    void onPayFail(PayInfo payInfo, PayResult payResult);

    void onPayCancel(PayInfo payInfo, PayResult payResult);
}
