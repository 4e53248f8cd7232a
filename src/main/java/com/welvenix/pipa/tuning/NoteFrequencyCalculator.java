/*
 * Turns a note into its equal-temperament frequency by counting semitones from A4 and scaling the
 * reference pitch by 2^(n/12).
 */
package com.welvenix.pipa.tuning;

import com.welvenix.pipa.tuningmodel.Note;

/**
 * Equal-temperament frequencies relative to A4 = the reference pitch.
 */
public class NoteFrequencyCalculator {

    private final int referencePitch;

    public NoteFrequencyCalculator(int referencePitch) {
        this.referencePitch = referencePitch;
    }

    public double getFrequency(Note note) {
        int semitone = note.getName().getSemitone() + ("#".equals(note.getSign()) ? 1 : 0);
        // E2 at 440: (2-4)*12+4-9 = -29, and 440*2^(-29/12) ≈ 82.41 Hz.
        int fromA4 = (note.getOctave() - 4) * 12 + semitone - 9;
        return referencePitch * Math.pow(2, fromA4 / 12.0);
    }
}
