/*
 * Answers whether the device has an active, connected network. It uses the application context, so
 * callers need none.
 */
package com.welvenix.pipa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvenix.pipa.manager.BaseApplication;

/**
 * Network state for the HTTP interceptors.
 */
public class NetWorkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
