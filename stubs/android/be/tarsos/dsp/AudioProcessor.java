/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.AudioProcessor (no registry serves TarsosDSP), written
 * from its callers: what AudioDispatcher hands each window to.
 */
package be.tarsos.dsp;

public interface AudioProcessor {

    boolean process(AudioEvent audioEvent);

    void processingFinished();
}
