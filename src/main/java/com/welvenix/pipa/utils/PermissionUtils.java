package com.welvenix.pipa.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for the microphone permission on behalf of the activity given last; the answer
 * arrives in that activity's onRequestPermissionsResult with the same request code.
 */
public class PermissionUtils {

    private static Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
