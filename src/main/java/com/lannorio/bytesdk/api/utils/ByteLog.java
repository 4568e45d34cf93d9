/*
 * Routes SDK messages to android.util.Log under the single tag ByteSDK.
 */
package com.lannorio.bytesdk.api.utils;

import android.util.Log;

public class ByteLog {

    private static final String TAG = "ByteSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
