/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.pitch.PitchDetectionHandler (no registry serves
 * TarsosDSP), written from its callers.
 */
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;

public interface PitchDetectionHandler {

    void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent);
}
