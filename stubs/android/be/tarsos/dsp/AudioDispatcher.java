/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.AudioDispatcher (no registry serves TarsosDSP), written
 * from its callers: reads 16-bit mono PCM from an AudioRecord in windows of bufferSize samples,
 * each window starting bufferSize - overlap samples after the previous one.
 */
package be.tarsos.dsp;

import android.media.AudioRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioDispatcher implements Runnable {

    private final AudioRecord audioRecord;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public AudioDispatcher(AudioRecord audioRecord, int bufferSize, int overlap) {
        this.audioRecord = audioRecord;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    /** Reads until stop() is called or the recorder fails, then releases the recorder. */
    @Override
    public void run() {
        float[] window = new float[bufferSize];
        short[] pcm = new short[bufferSize];
        int hop = bufferSize - overlap;
        audioRecord.startRecording();
        // The first window is read whole; each later one keeps the last `overlap` samples.
        int toRead = bufferSize;
        while (!stopped) {
            int read = 0;
            while (read < toRead) {
                int n = audioRecord.read(pcm, read, toRead - read);
                if (n <= 0) {
                    stopped = true;
                    break;
                }
                read += n;
            }
            if (stopped) {
                break;
            }
            System.arraycopy(window, toRead, window, 0, bufferSize - toRead);
            for (int i = 0; i < toRead; i++) {
                window[bufferSize - toRead + i] = pcm[i] / 32768f;
            }
            AudioEvent event = new AudioEvent(window.clone());
            for (AudioProcessor processor : processors) {
                if (!processor.process(event)) {
                    break;
                }
            }
            toRead = hop;
        }
        for (AudioProcessor processor : processors) {
            processor.processingFinished();
        }
        audioRecord.stop();
        audioRecord.release();
    }

    /** Ends run() after the window being processed. */
    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
