/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.io.android.AudioDispatcherFactory (no registry serves
 * TarsosDSP), written from its callers: a dispatcher on the device microphone.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;

public class AudioDispatcherFactory {

    /** Records mono 16-bit PCM from the microphone at sampleRate. */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, audioBufferSize * 2));
        return new AudioDispatcher(audioRecord, audioBufferSize, bufferOverlap);
    }
}
