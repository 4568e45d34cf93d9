/*
 * Process-wide singleton fronting one Channel. onApplicationCreate loads config through ByteInfo,
 * creates a ChannelImpl, hands it the user callback and starts it. Later lifecycle, login, logout,
 * bind and pay calls go to that channel unchanged, so onApplicationCreate must come first, as
 * channel is null until then. post sends form-encoded name and value pairs to serverUrl plus a
 * path, and sendEvent uses it off the main thread.
 */
package com.lannorio.bytesdk.api;

import android.app.Activity;
import android.content.Context;

import com.lannorio.bytesdk.ChannelImpl;
import com.lannorio.bytesdk.api.callback.BindAccountCallBack;
import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.channel.Channel;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.utils.ByteInfo;
import com.lannorio.bytesdk.api.utils.ByteLog;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ByteApi {

    private static final ByteApi INSTANCE = new ByteApi();
    private Channel channel;

    public static ByteApi getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is set first so that init answers given during the channel's
     * onApplicationCreate have a receiver.
     */
    public void onApplicationCreate(Context context, UserCallBack callBack) {
        ByteInfo.init(context);
        channel = new ChannelImpl();
        channel.setUserCallBack(callBack);
        channel.onApplicationCreate(context);
    }

    public void onCreate(Activity activity) {
        channel.onCreate(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void login(Activity activity, String ext) {
        channel.login(activity, ext);
    }

    public void logout(Activity activity, String ext) {
        channel.logout(activity, ext);
    }

    public void bindAccount(Activity activity, String ext, BindAccountCallBack callBack) {
        channel.bindAccount(activity, ext, callBack);
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        channel.pay(activity, payInfo, payCallBack);
    }

    /**
     * Each event gets a new thread, so arrival order is not fixed; only IOException is caught and
     * logged.
     */
    public void sendEvent(final String event, final JSONObject params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post("event", "event", event, "params", params.toString());
                } catch (IOException e) {
                    ByteLog.e("send event " + event + " failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Posts the fields, given as name and value pairs, form-encoded to the backend path; blocks.
     */
    public static String post(String path, String... fields) throws IOException {
        // Fields must come in pairs, since an odd count throws; ("event", "startgame", "params",
        // "{}") gives event=startgame&params=%7B%7D.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // serverUrl and path are joined with no separator; an unset serverUrl gives
        // MalformedURLException.
        HttpURLConnection connection = (HttpURLConnection) new URL(ByteInfo.getValue("serverUrl") + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw IOException instead of returning the
        // body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
