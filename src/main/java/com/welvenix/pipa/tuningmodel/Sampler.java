package com.welvenix.pipa.tuningmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Combines several frames into one result.
 */
public class Sampler {

    /**
     * The note found most often (on a tie, the one that got there first), with the mean deviation of the
     * samples of that note.
     */
    public static PitchDifference calculateAverageDifference(List<PitchDifference> samples) {
        Map<String, Integer> counts = new HashMap<>();
        PitchDifference best = null;
        int bestCount = 0;
        for (PitchDifference sample : samples) {
            int count = counts.merge(key(sample.closest), 1, Integer::sum);
            if (count > bestCount) {
                bestCount = count;
                best = sample;
            }
        }
        double sum = 0;
        for (PitchDifference sample : samples) {
            if (key(sample.closest).equals(key(best.closest))) {
                sum += sample.deviation;
            }
        }
        return new PitchDifference(best.closest, sum / bestCount);
    }

    private static String key(Note note) {
        return note.getName().getScientific() + note.getSign() + note.getOctave();
    }
}
