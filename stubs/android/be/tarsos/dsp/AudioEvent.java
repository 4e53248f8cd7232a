/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.AudioEvent (no registry serves TarsosDSP), written from
 * its callers: one window of samples handed to each processor.
 */
package be.tarsos.dsp;

public class AudioEvent {

    private final float[] floatBuffer;

    public AudioEvent(float[] floatBuffer) {
        this.floatBuffer = floatBuffer;
    }

    /** Samples scaled to -1..1. */
    public float[] getFloatBuffer() {
        return floatBuffer;
    }
}
