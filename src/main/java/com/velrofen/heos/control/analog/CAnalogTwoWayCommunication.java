/*
 * Java face of a native command encoder and response parser, held through a native handle, plus a
 * microphone recording loop that feeds the parser. The size and build methods ask the native side
 * how many 16-bit samples a command needs and then encode it into a caller's array; each returns
 * the RES_ERR ordinal once the handle is 0. startFeedback creates a RecordingThread that reads PCM
 * and passes each chunk to onSamples, which hands it to the native parser, whose observer reports
 * what it decoded. An optional extra listener gets a copy of each chunk, and discard stops
 * recording and frees the native object.
 */
package com.velrofen.heos.control.analog;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.velrelor.bridge.IActAnalogRespParserObserver;
import com.velrelor.bridge.InternalObject;

import java.util.Arrays;

import unnamed.Logger4;
import unnamed.PcmSampleListener;

public class CAnalogTwoWayCommunication implements PcmSampleListener, InternalObject
{
    //-----------------------------------------------------------------------------------------------------------------
    // public data structures
    //-----------------------------------------------------------------------------------------------------------------
    public enum ResultCode
    {
        RES_OK,
        /**
         * Only the ordinal of RES_ERR, which is 1, is used: the size, build and parse methods
         * return it when the handle is 0, and commands compare against it.
         */
        RES_ERR
    }

    //=================================================================================================================
    public enum SecurityType
    {
        /**
         * Constants reach native code by ordinal, so reordering or inserting constants changes the
         * value the encoder receives.
         */
        SECURITY_NONE,
        SECURITY_OPEN,
        SECURITY_WEP,
        SECURITY_WEP64,
        SECURITY_WEP128,
        SECURITY_WPA_AES,
        SECURITY_WPA_TKIP,
        SECURITY_WPA_AESTKIP,
        SECURITY_WPA_TKIPAES,
        SECURITY_WPA2_AES,
        SECURITY_WPA2_TKIP,
        SECURITY_WPA2_AESTKIP,
        SECURITY_WPA2_TKIPAES,
        SECURITY_UNKNOWN
    }
    //-----------------------------------------------------------------------------------------------------------------
    // public methods
    //-----------------------------------------------------------------------------------------------------------------
    public CAnalogTwoWayCommunication()
    {
        // The native object is created together with the wrapper. With a 0 handle, each
        // native-backed method falls back to its error value or does nothing.
        nativeHandle = newCAnalogTwoWayCommunication();
        running = false;
    }
    //=================================================================================================================

    @SuppressWarnings("unused")
    @Override
    public long getInternalObject()
    {
        return nativeHandle;
    }

    //=================================================================================================================
    @Override
    public void setInternalObject(long internalHandle)
    {
        // discard later frees whichever handle is stored here at that time.
        nativeHandle = internalHandle;
    }

    //=================================================================================================================
    /**
     * <b>!!! IMPORTANT !!!</b><br>
     * Proactive disposal of the handler is strongly recommended. Call finalize is not 100% guaranteed by Java Virtual Machine
     */
    @Override
    public void discard()
    {
        // Recording stops first so the recording thread no longer feeds the parser through this
        // handle; zeroing the handle afterwards makes a second discard a no-op.
        stopFeedback();
        if (nativeHandle != 0)
        {
            deleteCAnalogTwoWayCommunication(nativeHandle);
            nativeHandle = 0;
        }
    }

    //=================================================================================================================
    @Override
    public void finalize()
    {
        // Delegates to discard; because discard zeroes the handle, running after an explicit
        // discard frees nothing a second time.
        discard();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // public data transmission commands generators
    //-----------------------------------------------------------------------------------------------------------------

    //=================================================================================================================
    // Size calculators
    //=================================================================================================================
    public int sizeOfPingCommand(final String commandId, boolean bReady)
    {
        // Callers use the result as the sample count to allocate before buildPingCommand.
        return nativeHandle != 0 ? sizeOfPing(nativeHandle, commandId, bReady) : ResultCode.RES_ERR.ordinal();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public int sizeOfSetWirelessProfileCommand(final String commandId,
                                                final String ssid, final String pass,
                                                SecurityType type, final String key)
    {
        // The security type travels as its ordinal.
        return nativeHandle != 0 ?
                sizeOfSetWirelessProfile(nativeHandle, commandId, ssid, pass, type.ordinal(), key) :
                ResultCode.RES_ERR.ordinal();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public int sizeOfDoneCommand(final String commandId)
    {
        return nativeHandle != 0 ? sizeOfDone(nativeHandle, commandId) : ResultCode.RES_ERR.ordinal();
    }

    //=================================================================================================================
    // Builders
    //=================================================================================================================
    public int buildPingCommand(final String commandId, boolean bReady, short[] outSamples, int outSamplesNumber)
    {
        // PingCommand and DoneCommand pass their whole array length here, with the array sized
        // from the matching size method.
        return nativeHandle != 0 ?
                buildPing(nativeHandle, commandId, bReady, outSamples, outSamplesNumber) :
                ResultCode.RES_ERR.ordinal();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public int buildSetWirelessProfileCommand(final String commandId,
                                                final String ssid, final String pass,
                                                SecurityType type, final String key,
                                                short[] outSamples, int outSamplesNumber)
    {
        // Takes the same arguments as the size method plus the output array; the type again goes
        // as its ordinal.
        return nativeHandle != 0 ?
                buildSetWirelessProfile(nativeHandle, commandId, ssid, pass, type.ordinal(), key, outSamples, outSamplesNumber) :
                ResultCode.RES_ERR.ordinal();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public int buildDoneCommand(final String commandId, short[] outSamples, int outSamplesNumber)
    {
        return nativeHandle != 0 ?
                buildDone(nativeHandle, commandId, outSamples, outSamplesNumber):
                ResultCode.RES_ERR.ordinal();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // public parsing response method
    //-----------------------------------------------------------------------------------------------------------------

    //=================================================================================================================
    public int processResponse(short[] dataBuffer, int bufferSize)
    {
        // Reached from onSamples on the recording thread for each chunk; the parser reports
        // decoded responses through the observer set in setResponseObserver.
        return nativeHandle != 0 ?
                analogRespParserProcess(nativeHandle, dataBuffer, bufferSize) :
                ResultCode.RES_ERR.ordinal();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // public parser reset
    //-----------------------------------------------------------------------------------------------------------------

    //=================================================================================================================
    public void resetResponseParser()
    {
        // Called from startFeedback, so each recording session begins with a reset parser.
        if (nativeHandle != 0)
            resetAnalogRespParser(nativeHandle);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // public parser response observer setter
    //-----------------------------------------------------------------------------------------------------------------

    //=================================================================================================================
    public void setResponseObserver(IActAnalogRespParserObserver observer)
    {
        // With a 0 handle the observer is not set, and nothing reports that.
        if (nativeHandle != 0)
            setAnalogRespParserObserver(nativeHandle, observer);
    }
    //=================================================================================================================
    // getters / setters
    //=================================================================================================================
    public void setListener(PcmSampleListener l)
    {
        // This listener receives copies of recorded chunks in addition to the parser; null turns
        // that off.
        listener = l;
    }

    public boolean startFeedback()
    {
        // Starting while already running leaves the current thread in place and just reports true.
        if(!isRunning())
        {
            running = true;
            resetResponseParser();
            // Passing this makes the thread's primary listener onSamples here, which drives the
            // native parser.
            recordingThread = new RecordingThread(this);
            // An AudioRecord that failed to initialize is released and the running flag reverted,
            // so the method returns false and a later start can retry.
            if(recordingThread.recorder.getState() != AudioRecord.STATE_INITIALIZED)
            {
                Logger4.log("Analog", "Feedback: AudioRecorder not initialized");
                recordingThread.recorder.release();
                recordingThread = null;
                running = false;
            }
            else
                recordingThread.start();
        }
        return  isRunning();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public boolean stopFeedback()
    {
        if(isRunning())
        {
            // The flag is checked between reads, so join waits until the current blocking read
            // returns and the loop exits.
            recordingThread.requestStop();
            try
            {
                recordingThread.join();
                recordingThread = null;
            }
            catch (Exception e)
            {
            }
            // running is cleared even if join was interrupted, so a later start can create a new
            // thread.
            running = false;
        }
        return !isRunning();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public void setAudioSource(int source)
    {
        audioSource = source;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public boolean isRunning()
    {
        return running;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public void setBufferMultiplier(int bm)
    {
        // Zero or negative values are ignored and the previous multiplier is kept.
        if(bm > 0)
            bufferMultiplier = bm;
    }
    //-----------------------------------------------------------------------------------------------------------------
    private native int analogRespParserProcess(long self, short[] dataBuffer, int bufferSize);
    //-----------------------------------------------------------------------------------------------------------------
    private native long newCAnalogTwoWayCommunication();
    //-----------------------------------------------------------------------------------------------------------------
    private native int deleteCAnalogTwoWayCommunication(long self);
    //-----------------------------------------------------------------------------------------------------------------
    private native int sizeOfPing(long self, String commandId, boolean bReady);
    //-----------------------------------------------------------------------------------------------------------------
    private native int sizeOfSetWirelessProfile(long self, String commandId, String ssid, String pass, int type, String key);
    private native int sizeOfSetFriendlyName(long self, String commandId, String name);
    //-----------------------------------------------------------------------------------------------------------------
    private native int sizeOfDone(long self, String commandId);
    //-----------------------------------------------------------------------------------------------------------------
    private native int buildPing(long self, String commandId, boolean bReady, short[] outSamples, int outSamplesNumber);
    //-----------------------------------------------------------------------------------------------------------------
    private native int buildSetWirelessProfile(long self, String commandId, String ssid, String pass, int type, String key, short[] outSamples, int outSamplesNumber);
    //-----------------------------------------------------------------------------------------------------------------
    private native int buildSetFriendlyName(long self, String commandId, String name, short[] outSamples, int outSamplesNumber);
    //-----------------------------------------------------------------------------------------------------------------
    private native int buildDone(long self, String commandId, short[] outSamples, int outSamplesNumber);
    //-----------------------------------------------------------------------------------------------------------------
    private native void resetAnalogRespParser(long self);
    //-----------------------------------------------------------------------------------------------------------------
    private native void setAnalogRespParserObserver(long self, IActAnalogRespParserObserver observer);

    //-----------------------------------------------------------------------------------------------------------------
    // recorded samples input
    //-----------------------------------------------------------------------------------------------------------------
    // PcmSampleListener implementation
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onSamples(short[] array, int chunkSize)
    {
        // Chunks go straight to the native parser on the recording thread; its return code is not
        // used.
        processResponse(array, chunkSize);
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // private members and methods
    //-----------------------------------------------------------------------------------------------------------------
    private long nativeHandle;
    /**
     * Set true before the thread starts and cleared by stopFeedback or by a failed start; it is
     * not changed when the thread exits by itself after a read error.
     */
    private boolean running;
    private PcmSampleListener listener;
    /**
     * Default used when setBufferMultiplier is never called.
     */
    private int bufferMultiplier = 10;
    /**
     * Read when a RecordingThread is constructed, so a change applies from the next startFeedback.
     */
    private int audioSource = MediaRecorder.AudioSource.DEFAULT;
    //-----------------------------------------------------------------------------------------------------------------
    private RecordingThread recordingThread;
    //-----------------------------------------------------------------------------------------------------------------
    private class RecordingThread extends Thread
    {
        /**
         * The inner listener field shadows the outer one: this constructor sets the thread's own
         * listener, while the outer field stays the optional copy listener.
         */
        public RecordingThread(PcmSampleListener l)
        {
            // The audio priority is set at the start of run(), on the recording thread itself.
            listener = l;
            int sampleRate = 44100;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // getMinBufferSize gives bytes, while the same number sizes the short array, so the
            // array holds twice that many bytes. Example: a 3584-byte minimum times 3 gives 10752,
            // an array of 10752 shorts and a logged 21504 bytes.
            int audioBufferSize = bufferMultiplier * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // A negative error code from getMinBufferSize also yields a product below 4096, so the
            // floor covers that case too.
            if(audioBufferSize < 4096)//Revert to default
                audioBufferSize = 4096;
            recorder = new AudioRecord(audioSource,
                    sampleRate, channelConfig, audioFormat, audioBufferSize);
            audioBuffer = new short[audioBufferSize];
            Logger4.log("Analog", String.format("Feedback: create AudioRecorder, buffer = %d bytes (mono 16 bit)",
                    audioBufferSize * 2));
        }
        //-------------------------------------------------------------------------------------------------------------
        public void requestStop()
        {
            // Only sets the volatile flag; run notices it before its next read.
            stopRequested = true;
        }
        //-------------------------------------------------------------------------------------------------------------
        @Override
        public void run()
        {
            try
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                recorder.startRecording();
                // Blocking reads pace the loop by the audio input.
                while(!stopRequested)
                {
                    int chunkSize = recorder.read(audioBuffer, 0, audioBuffer.length);
                    if(chunkSize < 0)
                    {
                        Logger4.log("Analog",
                                String.format("Feedback: AudioRecorder error: %s", chunkSize == AudioRecord.ERROR_BAD_VALUE ?
                                        "A failure due to the use of an invalid value" :
                                        chunkSize == AudioRecord.ERROR_INVALID_OPERATION ?
                                        "A failure due to the improper use of a method" :
                                        String.valueOf(chunkSize)));
                        // Ends the loop after the current pass for any negative code.
                        requestStop();
                    }
                    else if(chunkSize > 0)
                    {
                        // A zero-length read is skipped. The parser gets the shared buffer, which
                        // the next read overwrites, while the extra listener gets its own copy of
                        // exactly chunkSize samples.
                        listener.onSamples(audioBuffer, chunkSize);
                        if(CAnalogTwoWayCommunication.this.listener != null)
                        {
                            short[] msg = Arrays.copyOfRange(audioBuffer, 0, chunkSize);
                            CAnalogTwoWayCommunication.this.listener.onSamples(msg, msg.length);
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                // Any throwable ends recording; the finally block still stops and releases the
                // recorder.
                Logger4.log("Analog", String.format("Feedback error: %s", e.toString()));
            }
            finally
            {
                try
                {
                    // Stop and release are guarded separately, so a failing stop does not skip
                    // release.
                    recorder.stop();
                }
                catch (Throwable tsr)
                {
                }
                try
                {
                    recorder.release();
                }
                catch (Throwable t)
                {
                }
            }
        }

        /**
         * Volatile so that the flag written by requestStop on another thread is seen by the loop.
         */
        private volatile boolean stopRequested = false;
        /**
         * Created in the constructor on the calling thread; startFeedback checks its state before
         * starting the thread and releases it on failure.
         */
        private AudioRecord recorder;
        private short[] audioBuffer;
        private PcmSampleListener listener;
    }

}
