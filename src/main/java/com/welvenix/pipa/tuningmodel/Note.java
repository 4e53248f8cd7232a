package com.welvenix.pipa.tuningmodel;

/**
 * A note of a tuning: name, sign ("" or "#") and octave (A4 is the reference pitch).
 */
public interface Note {
    NoteName getName();

    String getSign();

    int getOctave();
}
