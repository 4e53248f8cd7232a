package com.welvenix.pipa.tuningmodel;

import com.welvenix.pipa.fragment.TunerFragment;
import com.welvenix.pipa.tuning.NoteFrequencyCalculator;

/**
 * Finds the note of the current tuning nearest to a pitch, at the saved reference pitch.
 */
public class PitchComparator {

    public static PitchDifference retrieveNote(float pitch) {
        NoteFrequencyCalculator calculator = new NoteFrequencyCalculator(TunerFragment.getReferencePitch());
        Note closest = null;
        double closestFrequency = 0;
        double smallest = Double.MAX_VALUE;
        for (Note note : TunerFragment.getCurrentTuning().getNotes()) {
            double frequency = calculator.getFrequency(note);
            // Nearest in cents, so the halfway point between two notes is their geometric mean.
            double distance = Math.abs(Math.log(pitch / frequency));
            if (distance < smallest) {
                smallest = distance;
                closest = note;
                closestFrequency = frequency;
            }
        }
        return new PitchDifference(closest, pitch - closestFrequency);
    }
}
