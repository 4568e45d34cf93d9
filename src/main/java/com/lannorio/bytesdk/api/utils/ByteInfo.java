/*
 * Static config lookup over one shared Properties, which init fills from an app asset.
 */
package com.lannorio.bytesdk.api.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK config, read from the asset byte_info.properties: clientId, clientSecret, serverUrl.
 */
public class ByteInfo {

    /**
     * Package-visible so that tests in this package can set keys directly.
     */
    static final Properties PROPERTIES = new Properties();

    /**
     * A missing asset is only logged, which leaves getValue returning null.
     */
    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("byte_info.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            ByteLog.e("byte_info.properties not loaded: " + e);
        }
    }

    public static String getValue(String key) {
        return PROPERTIES.getProperty(key);
    }
}
