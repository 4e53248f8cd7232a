/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.pitch.PitchProcessor (no registry serves TarsosDSP),
 * written from its callers and the YIN algorithm (de Cheveigné & Kawahara, 2002): difference
 * function, cumulative mean normalized difference, absolute threshold, parabolic interpolation.
 */
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

public class PitchProcessor implements AudioProcessor {

    public enum PitchEstimationAlgorithm {
        FFT_YIN
    }

    private static final double THRESHOLD = 0.15;
    // Lags searched: pitches from 40 Hz (below a bass's low E) up to 2000 Hz.
    private static final double MIN_HZ = 40, MAX_HZ = 2000;

    private final float sampleRate;
    private final PitchDetectionHandler handler;
    private final float[] difference;

    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize,
                          PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.handler = handler;
        this.difference = new float[Math.min(bufferSize / 2, (int) (sampleRate / MIN_HZ) + 2)];
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        handler.handlePitch(new PitchDetectionResult(getPitch(audioEvent.getFloatBuffer())), audioEvent);
        return true;
    }

    @Override
    public void processingFinished() {
    }

    private float getPitch(float[] x) {
        int window = x.length / 2;
        int maxTau = difference.length - 1;
        int minTau = (int) (sampleRate / MAX_HZ);
        // Difference function d(tau) over the first half of the buffer.
        for (int tau = 1; tau <= maxTau; tau++) {
            double sum = 0;
            for (int j = 0; j < window; j++) {
                double delta = x[j] - x[j + tau];
                sum += delta * delta;
            }
            difference[tau] = (float) sum;
        }
        // Cumulative mean normalized difference d'(tau); silence gives 0/0 and counts as 1.
        float[] cmnd = new float[maxTau + 1];
        cmnd[0] = 1;
        double running = 0;
        for (int tau = 1; tau <= maxTau; tau++) {
            running += difference[tau];
            cmnd[tau] = running == 0 ? 1 : (float) (difference[tau] * tau / running);
        }
        // First dip under the threshold, followed down to its local minimum.
        int tau = Math.max(minTau, 2);
        while (tau < maxTau && cmnd[tau] >= THRESHOLD) {
            tau++;
        }
        if (tau >= maxTau) {
            return -1;
        }
        while (tau + 1 < maxTau && cmnd[tau + 1] < cmnd[tau]) {
            tau++;
        }
        // Parabola through d(tau-1), d(tau), d(tau+1).
        double s0 = difference[tau - 1], s1 = difference[tau], s2 = difference[tau + 1];
        double denominator = 2 * (s0 - 2 * s1 + s2);
        double betterTau = denominator == 0 ? tau : tau + (s0 - s2) / denominator;
        return (float) (sampleRate / betterTau);
    }
}
