// Stand-in for the union game SDK's pay request.
package com.ss.union.sdk.pay;

import java.util.ArrayList;
import java.util.List;

public class PayRequestData {

    public final String orderId;
    public final String productName;
    /** In fen. */
    public final int amount;
    /** 1 = WeChat, 2 = AliPay, 4 = UnionPay. */
    public List<Integer> payWays = new ArrayList<>();
    public int forceMiniProgram;

    public PayRequestData(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    public List<Integer> getPayWays() {
        return payWays;
    }

    public int getForceMiniProgram() {
        return forceMiniProgram;
    }
}
