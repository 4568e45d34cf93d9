// Stand-in for the union game SDK's pay callback.
package com.ss.union.sdk.pay;

public interface SSPayCallback {

    void onPayResult(int code, String result);
}
