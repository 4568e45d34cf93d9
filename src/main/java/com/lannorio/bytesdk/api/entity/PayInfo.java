/*
 * Immutable purchase request holding a product name and an amount in fen. Neither is checked, so a
 * test can pass 0 to get a refused order.
 */
package com.lannorio.bytesdk.api.entity;

public class PayInfo {

    private final String productName;
    /**
     * In fen: 600 is 6.00 yuan.
     */
    private final int payAmount;

    public PayInfo(String productName, int payAmount) {
        this.productName = productName;
        this.payAmount = payAmount;
    }

    public String getProductName() {
        return productName;
    }

    public int getPayAmount() {
        return payAmount;
    }

    @Override
    public String toString() {
        return "PayInfo{productName=" + productName + ", payAmount=" + payAmount + "}";
    }
}
