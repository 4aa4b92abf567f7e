/*
 * Writes error-level messages to the Android log under one shared tag.
 */
package com.evvenix.support.component.util;

import android.util.Log;

public class LogTool {
    private static final String TAG = "evvenix";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
