// Stand-in for the union game SDK's pay session data.
package com.ss.union.sdk.pay.Session;

import com.ss.union.sdk.pay.PayRequestData;

public class PaySessionData {

    public final PayRequestData requestData;

    public PaySessionData(PayRequestData requestData) {
        this.requestData = requestData;
    }
}
