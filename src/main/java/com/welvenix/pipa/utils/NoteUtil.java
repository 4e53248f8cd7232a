package com.welvenix.pipa.utils;

import com.welvenix.pipa.tuningmodel.PitchDifference;

import java.util.Arrays;
import java.util.List;

/**
 * Checks a result against the six guitar strings of the manual buttons.
 */
public class NoteUtil {

    private static final List<String> STRINGS = Arrays.asList("E2", "A2", "D3", "G3", "B3", "E4");

    /** Whether the closest note is one of E2 A2 D3 G3 B3 E4. */
    public static boolean isContans(PitchDifference pitchDifference) {
        return STRINGS.contains(pitchDifference.closest.getName().getScientific()
                + pitchDifference.closest.getSign() + pitchDifference.closest.getOctave());
    }
}
