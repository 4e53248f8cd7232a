/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.pitch.PitchDetectionResult (no registry serves
 * TarsosDSP), written from its callers.
 */
package be.tarsos.dsp.pitch;

public class PitchDetectionResult {

    private final float pitch;

    public PitchDetectionResult(float pitch) {
        this.pitch = pitch;
    }

    /** The pitch in Hz, or -1 when the window has none. */
    public float getPitch() {
        return pitch;
    }
}
