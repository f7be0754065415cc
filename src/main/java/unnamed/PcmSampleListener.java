package unnamed;

/**
 * Receives the recorded audio, chunk by chunk, on the recording thread.
 */
public interface PcmSampleListener {
    void onSamples(short[] samples, int chunkSize);
}
