/*
 * Checks the pure tuning rules under Robolectric: PitchComparator's nearest note in cents and its
 * deviation in Hz, which follows the reference pitch saved in SharedPreferences; Sampler's
 * averaging over a window of results; and TuneYinUtils' five-name window around a note, which
 * wraps across the octave.
 */
package com.welvenix.pipa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.tuningmodel.Note;
import com.welvenix.pipa.tuningmodel.PitchComparator;
import com.welvenix.pipa.tuningmodel.PitchDifference;
import com.welvenix.pipa.tuningmodel.Sampler;
import com.welvenix.pipa.utils.SharedPreferencesUtils;
import com.welvenix.pipa.utils.TuneYinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules the tuner rests on: pitch, nearest note, averaging, note names, reference pitch. */
@RunWith(RobolectricTestRunner.class)
public class TunerRulesTest {

    private static String name(PitchDifference pd) {
        // Joins the scientific name, sign and octave, for example "A#4".
        return pd.closest.getName().getScientific() + pd.closest.getSign() + pd.closest.getOctave();
    }

    @Test
    public void nearestNoteAndDeviationFollowTheReferencePitch() {
        PitchDifference a = PitchComparator.retrieveNote(445f);
        assertEquals("A4", name(a));
        // The deviation is the difference in Hz from the closest note: 445 − 440 = 5.
        assertEquals(5, a.deviation, 1e-3);
        // Nearest in cents: 453 Hz is past the midpoint of A4 (440) and A#4 (466.16).
        PitchDifference sharp = PitchComparator.retrieveNote(453f);
        assertEquals("A#4", name(sharp));
        // In Hz, 453 is nearer A4 (13 against 13.164). In cents, though, the midpoint is 440 ×
        // 2^(1/24) ≈ 452.89, so A#4 wins with −13.164.
        assertEquals(453 - 466.164, sharp.deviation, 1e-2);
        assertEquals("E1", name(PitchComparator.retrieveNote(41.2f)));

        // This saves 442 as the reference for the rest of this test, so A4 sits at 442 and 440 Hz
        // reads −2.
        SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.rate_type, "442");
        PitchDifference at442 = PitchComparator.retrieveNote(440f);
        assertEquals("A4", name(at442));
        assertEquals(-2, at442.deviation, 1e-3);
    }

    @Test
    public void averageTakesTheCommonestNoteAndItsMeanDeviation() {
        Note a4 = PitchComparator.retrieveNote(440f).closest;
        Note as4 = PitchComparator.retrieveNote(466f).closest;
        // A4 occurs three times and A#4 twice. The average keeps A4 with (1 + 2 + 6) / 3 = 3 and
        // ignores A#4's deviations.
        PitchDifference avg = Sampler.calculateAverageDifference(Arrays.asList(
                new PitchDifference(as4, -1), new PitchDifference(a4, 1), new PitchDifference(a4, 2),
                new PitchDifference(as4, -3), new PitchDifference(a4, 6)));
        assertEquals(a4, avg.closest);
        assertEquals(3, avg.deviation, 1e-9);
    }

    @Test
    public void noteNamesAroundASharpAndAtTheOctaveEdge() {
        // Two names on each side of the given note. Around C the window wraps back to A# and B.
        assertArrayEquals(new String[]{"G#", "A", "A#", "B", "C"}, TuneYinUtils.getYin("A#"));
        assertArrayEquals(new String[]{"A#", "B", "C", "C#", "D"}, TuneYinUtils.getYin("C"));
    }
}
