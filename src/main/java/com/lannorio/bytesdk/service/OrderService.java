/*
 * Requests a pay order from the backend on a worker thread and delivers the result through a
 * Handler on the main looper, so the callback runs on the main thread whichever thread called. Any
 * exception, from the network or from JSON parsing, becomes a JSON holding only msg, which then
 * reads as code -1.
 */
package com.lannorio.bytesdk.service;

import android.os.Handler;
import android.os.Looper;

import com.lannorio.bytesdk.api.ByteApi;
import com.lannorio.bytesdk.api.entity.PayInfo;

import org.json.JSONObject;

import java.util.Collections;

public class OrderService {

    /**
     * Asks the backend for an order off the main thread and answers on the main thread; the
     * backend's code and message pass through, and a failed request gives -1.
     */
    public static void createOrder(final PayInfo payInfo, final CreateOrderCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject order;
                try {
                    // The amount goes as decimal fen, so 600 is sent as "600".
                    order = new JSONObject(ByteApi.post("order", "productName", payInfo.getProductName(), "amount", String.valueOf(payInfo.getPayAmount())));
                } catch (Exception e) {
                    order = new JSONObject(Collections.singletonMap("msg", String.valueOf(e)));
                }
                final JSONObject answer = order;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 succeeds; a missing or non-numeric code reads as -1.
                        int code = answer.optInt("code", -1);
                        if (code == 0) {
                            // optString gives an empty string, not null, for a missing orderId or
                            // extra.
                            callback.onSuccess(answer.optString("orderId"), answer.optString("extra"));
                        } else {
                            callback.onFailed(code, answer.optString("msg"));
                        }
                    }
                });
            }
        }).start();
    }

    public interface CreateOrderCallback {

        void onSuccess(String result, String extra);

        void onFailed(int error, String errorMsg);
    }
}
