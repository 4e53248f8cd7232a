package com.welvenix.pipa.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Makes the reference tones audible.
 */
public class AudioHelper {

    /** Raises the music stream to at least two thirds of its maximum; a louder setting is kept. */
    public static void setRingVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int wanted = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3;
        if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) < wanted) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, wanted, 0);
        }
    }
}
