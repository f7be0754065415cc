/*
 * Callback contract that receives a buffer of 16-bit PCM samples together with a sample count.
 */
package com.velrelor.bridge;

public interface AudioProcess {
    void processAudio(short[] rawPcm, int nSamples);
}
