/*
 * Writes debug messages to the Android log under the fixed tag YmnSDK.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {
    private static final String TAG = "YmnSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
