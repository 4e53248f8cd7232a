package com.welvenix.pipa.utils;

import java.util.Arrays;

/**
 * Note names around a note, for the row under the tuner.
 */
public class TuneYinUtils {

    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    /**
     * Two semitones below, the note itself and two above, wrapping at the octave: "A" gives
     * G, G#, A, A#, B and "C" gives A#, B, C, C#, D.
     */
    public static String[] getYin(String note) {
        int index = Arrays.asList(NAMES).indexOf(note);
        String[] yin = new String[5];
        for (int i = 0; i < 5; i++) {
            yin[i] = NAMES[(index + i - 2 + 12) % 12];
        }
        return yin;
    }
}
