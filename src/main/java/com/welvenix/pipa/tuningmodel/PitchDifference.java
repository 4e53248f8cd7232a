package com.welvenix.pipa.tuningmodel;

/**
 * A measured pitch as its closest note and the deviation in Hz (measured minus the note's frequency).
 */
public class PitchDifference {
    public final Note closest;
    public final double deviation;

    public PitchDifference(Note closest, double deviation) {
        this.closest = closest;
        this.deviation = deviation;
    }
}
