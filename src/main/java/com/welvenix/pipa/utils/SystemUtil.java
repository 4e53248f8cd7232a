/*
 * Writes a debug-level log message under the tag "pipa".
 */
package com.welvenix.pipa.utils;

import android.util.Log;

/**
 * Debug output.
 */
public class SystemUtil {

    public static void print(String msg) {
        Log.d("pipa", msg);
    }
}
