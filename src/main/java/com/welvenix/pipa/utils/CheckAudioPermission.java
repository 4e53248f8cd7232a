/*
 * Reports whether RECORD_AUDIO is granted right now, without asking the user for it.
 */
package com.welvenix.pipa.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may record from the microphone.
 */
public class CheckAudioPermission {

    public static boolean checkRecordPermission(Context context) {
        // Only an exact PERMISSION_GRANTED counts; a denial returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
