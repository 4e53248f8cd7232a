/*
 * Supplies the notes that a pitch is matched against. The notes form one chromatic set of 72
 * notes, built once when the class loads, and it is handed out as a single shared instance
 * whatever position is asked for.
 */
package com.welvenix.pipa.tuningmodel;

/**
 * Maps the stored tuning position to a tuning. Only the chromatic tuning (position 0) exists.
 */
public class TuningMapper {

    private static final Tuning CHROMATIC = new ChromaticTuning();

    public static Tuning getTuningFromPosition(int position) {
        // The position argument is never read, so every caller gets this same instance.
        return CHROMATIC;
    }

    /** All twelve notes of octaves 1 to 6 (C1 32.7 Hz to B6 1975.5 Hz at A4 = 440). */
    private static class ChromaticTuning implements Tuning {
        private static final String[] SIGNS = {"", "#", "", "#", "", "", "#", "", "#", "", "#", ""};
        private static final NoteName[] NAMES = {NoteName.C, NoteName.C, NoteName.D, NoteName.D,
                NoteName.E, NoteName.F, NoteName.F, NoteName.G, NoteName.G, NoteName.A, NoteName.A, NoteName.B};
        /**
         * Six octaves of twelve notes. Index i holds NAMES[i%12], SIGNS[i%12] and octave 1+i/12,
         * so i=33 is A3 and i=71 is B6.
         */
        private final Note[] notes = new Note[6 * 12];

        ChromaticTuning() {
            for (int i = 0; i < notes.length; i++) {
                final NoteName name = NAMES[i % 12];
                final String sign = SIGNS[i % 12];
                final int octave = 1 + i / 12;
                notes[i] = new Note() {
                    public NoteName getName() {
                        return name;
                    }

                    public String getSign() {
                        return sign;
                    }

                    public int getOctave() {
                        return octave;
                    }
                };
            }
        }

        @Override
        public Note[] getNotes() {
            // Returns the array itself, not a copy, so a change made by one caller reaches every
            // later caller.
            return notes;
        }
    }
}
