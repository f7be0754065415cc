/*
 * Runs the listening half of a two-way audio link and exposes the native command encoder as a
 * command transport. The private constructor registers itself as the static instance, sets up a
 * CAnalogTwoWayCommunication to record from the microphone, and starts it. The native parser then
 * reports discovery and acknowledgements through the observer, which updates the discovery and
 * activity timestamps and relays events to static listeners on the UI thread. isConnected derives
 * connection state from those timestamps with a 10-second inactivity window. On the DEV channel
 * with PCM writing enabled, each recorded chunk is also appended to a file from a dedicated looper
 * thread.
 */
package com.velrofen.heos.control.analog;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.velrelor.bridge.IActAnalogRespParserObserver;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.Logger4;
import unnamed.PcmSampleListener;
import unnamed.ReleaseChannel;
import unnamed.SnackbarProvider;
import unnamed.StringUtils;
import unnamed.UiThread;

public class AnalogFeedback implements AnalogPlayback.CommandTransport
{
    /**
     * Native-backed channel, created in the constructor and cleared by release.
     */
    private CAnalogTwoWayCommunication communication;
    /**
     * Non-null only when PCM dumping was enabled at construction.
     */
    private PcmWriterThread pcmWriter;
    /**
     * Most recently constructed feedback; isConnected and PcmWriteTask read it, and release clears
     * it.
     */
    private static AnalogFeedback instance;
    //-----------------------------------------------------------------------------------------------------------------
    private static int totalChunks;
    private static int writtenChunks;
    //-----------------------------------------------------------------------------------------------------------------
    private IActAnalogRespParserObserver observer = new IActAnalogRespParserObserver()
    {

        // A discovery while already connected is ignored, so listeners hear onConnected once per
        // connection. After a timeout, isConnected has zeroed discoveryTime and the next discovery
        // reports again. Setting lastActivityTime together with discoveryTime starts the 10-second
        // window.
        @Override
        public TResult NotifyDiscovery(String modelName, String friendlyName, String macAddress)
        {
            if(!isConnected())//Make refresh
            {
                Logger4.log("Analog",
                        String.format("2-way DISCOVERY {%s:%s}", friendlyName, macAddress));
                discoveryTime = SystemClock.elapsedRealtime();
                lastActivityTime = discoveryTime;
                deviceName = friendlyName;
                deviceAddress = macAddress;
                Logger4.log("Analog", "Feedback:connected");
                // The runnable reads deviceName and deviceAddress when it runs on the UI thread,
                // not when it is posted.
                UiThread.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (FeedbackListener listener : listeners)
                            listener.onConnected(deviceName, deviceAddress);
                    }
                });
            }
            return TResult.RES_OK;
        }
        @Override
        public TResult NotifySetWirelessProfileAck(String commandId, TAckResult result)
        {
            Logger4.log("Analog", String.format("2-way SET WIRELESS ACK {ID:%s} result:%s",
                    commandId, result.name()));
            // Only a successful acknowledgement extends the activity window; the RES_OK or RES_ERR
            // returned goes back to the parser that called the observer.
            if(result == TAckResult.ACK_RES_SUCCESS)
            {
                refreshActivity();
                return TResult.RES_OK;
            }
            else
            {
                return TResult.RES_ERR;
            }
        }
        @Override
        public TResult NotifySetFriendlyNameAck(String commandId, TAckResult result)
        {
            Logger4.log("Analog", String.format("2-way SET NAME ACK {ID:%s} result:%s",
                    commandId, result.name()));
            if(result == TAckResult.ACK_RES_SUCCESS)
            {
                refreshActivity();
                return TResult.RES_OK;
            }
            else
            {
                return TResult.RES_ERR;
            }
        }
        // This result is relayed to listeners but, unlike the acknowledgements, does not refresh
        // activity.
        @Override
        public TResult NotifySetWirelessProfileResult(TSetWirelessProfileResult result)
        {
            Logger4.log("Analog", String.format("2-way SET WIRELESS RESULT {%s}",
                    result.name()));
            //-------------------------------------------------------------------------------------------------------------
            UiThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (FeedbackListener listener : listeners)
                        listener.onWirelessProfileResult(result);
                }
            });
            return TResult.RES_OK;
        }
        @Override
        public TResult NotifyPingAck(String commandId, TAckResult result)
        {
            Logger4.log("Analog", String.format("2-way PING ACK {ID:%s} result:%s",
                    commandId, result.name()));
            // Same rule as the other acknowledgements: only success keeps the connection alive.
            if(result == TAckResult.ACK_RES_SUCCESS)
            {
                refreshActivity();
                return TResult.RES_OK;
            }
            else
            {
                return TResult.RES_ERR;
            }
        }
        @Override
        public TResult NotifyDoneAck(String commandId, TAckResult result)
        {
            Logger4.log("Analog", String.format("2-way DONE ACK {ID:%s} result:%s",
                    commandId, result.name()));
            if(result == TAckResult.ACK_RES_SUCCESS)
            {
                refreshActivity();
                return TResult.RES_OK;
            }
            else
            {
                return TResult.RES_ERR;
            }
        }
    };
    //-----------------------------------------------------------------------------------------------------------------
    private String deviceAddress = "";
    private String deviceName = "";
    //.................................................................................................................
    private long discoveryTime;
    /**
     * Time of the latest discovery or successful acknowledgement, in elapsedRealtime milliseconds;
     * the inactivity timeout is measured from it.
     */
    private long lastActivityTime;
    //-----------------------------------------------------------------------------------------------------------------
    // public callback interface
    //-----------------------------------------------------------------------------------------------------------------
    public interface FeedbackListener
    {
        void onConnected(String deviceName, String deviceAddress);
        void onWirelessProfileResult(IActAnalogRespParserObserver.TSetWirelessProfileResult result);
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // implementing analog command transport
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int sendCommand(String cmdId,
                           String ssid,
                           String psw,
                           CAnalogTwoWayCommunication.SecurityType sc,
                           String cntr)
    {
        // Returns the sample count the native encoder needs for a set-wireless-profile command, or
        // the RES_ERR ordinal on failure.
        return communication.sizeOfSetWirelessProfileCommand(cmdId, ssid, psw, sc, cntr);
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int setMuted(String cmdId, boolean isReady)
    {
        // Yields the sample count of a ping command for the given ID and ready flag;
        // PingCommand.computeSize calls it.
        return communication.sizeOfPingCommand(cmdId, isReady);
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int closeSession(String cmdId)
    {
        // Yields the sample count of a done command; DoneCommand.computeSize calls it.
        return communication.sizeOfDoneCommand(cmdId);
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int writeSamples(String cmdId, boolean isReady, short[] samples, int size)
    {
        // Encodes a ping command into the samples and returns the native result; PingCommand
        // treats the RES_ERR ordinal as failure.
        return communication.buildPingCommand(cmdId, isReady, samples, size);
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int readSamples(String cmdId, short[] samples, int size)
    {
        // Encodes a done command; DoneCommand calls it with the array sized from closeSession.
        return communication.buildDoneCommand(cmdId, samples, size);
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int sendCommandWithSamples(String cmdId, String ssid, String psw,
                                       CAnalogTwoWayCommunication.SecurityType sc,
                                       String cntr, short[] samples, int size)
    {
        // Encodes a set-wireless-profile command into the caller's array, which should be sized by
        // sendCommand with the same arguments.
        return communication.buildSetWirelessProfileCommand(cmdId, ssid, psw, sc, cntr, samples, size);
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // public static methods
    //-----------------------------------------------------------------------------------------------------------------
    public static AnalogFeedback create()
    {
        // Each call builds a new instance, which replaces the static instance and starts recording
        // at once.
        return new AnalogFeedback();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public static boolean isConnected()
    {
        // Connected means an instance exists, a discovery has been seen, and the last activity is
        // under 10000 ms old. Example: last activity at 5000 ms and now 16000 ms gives 11000, so
        // the link is dropped.
        boolean connection = instance != null && instance.discoveryTime > 0;
        if(connection)
        {
            //Check inactivity timeout:
            long now = SystemClock.elapsedRealtime();
            connection &= now - instance.lastActivityTime < 10000L;
            if(!connection)
            {
                // Clearing discoveryTime also turns refreshActivity into a no-op until the next
                // discovery.
                instance.discoveryTime = 0;//Next connection call will generate DISCOVERY event again
                Logger4.log("Analog", "Feedback:disconnected");
            }
        }
        return connection;
    }
    //.................................................................................................................
    private static List<AnalogFeedback.FeedbackListener> listeners = new ArrayList<>();
    /**
     * Listeners are held statically and outlive any instance. Null and duplicates are ignored, and
     * callbacks arrive on the UI thread.
     */
    public static void addListener(AnalogFeedback.FeedbackListener listener)
    {
        if(listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }
    //-----------------------------------------------------------------------------------------------------------------
    public static void removeListener(AnalogFeedback.FeedbackListener listener)
    {
        if(listener != null)
            listeners.remove(listener);
    }
    //.................................................................................................................
    //-----------------------------------------------------------------------------------------------------------------
    // public methods
    //-----------------------------------------------------------------------------------------------------------------
    public synchronized void refreshActivity()
    {
        // The update happens only while isConnected still holds, so an acknowledgement arriving
        // after the timeout does not revive the link; only a new discovery does.
        if(isConnected())
            lastActivityTime = SystemClock.elapsedRealtime();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public synchronized void checkConnection()
    {
        //Just ask accumulated state:
        isConnected();
    }
    //-----------------------------------------------------------------------------------------------------------------
    public void release()
    {
        Logger4.log("Analog", "Release 2-way line");
        // Zeroing the timestamps ends the connected state even before instance is cleared.
        discoveryTime = 0;
        lastActivityTime = 0;
        // Recording is stopped and its thread joined before the observer and sample listener are
        // detached, so no recorded chunk reaches them afterwards.
        communication.stopFeedback();
        communication.setResponseObserver(null);
        communication.setListener(null);
        communication = null;
        final PcmWriterThread writer = pcmWriter;
        if(writer != null)
        {
            // The quit is queued behind any pending PcmWriteTask runnables, so chunks already
            // posted are written before the looper stops.
            writer.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(writer != null)
                        writer.quitLooper();
                    UiThread.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            SnackbarProvider.showInfo("PCM Writer completed.");
                        }
                    });
                }
            });
        }
        pcmWriter = null;
        // With instance cleared, PcmWriteTask runs still in the queue show their progress message.
        instance = null;
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // private methods
    //-----------------------------------------------------------------------------------------------------------------
    private AnalogFeedback()
    {
        Logger4.log("Analog", "Start 2-nd way feedback");
        instance = this;
        // The chunk counters are static and restart with every construction.
        totalChunks = 0;
        writtenChunks = 0;
        communication = new CAnalogTwoWayCommunication();
        communication.setResponseObserver(observer);
        // A multiplier of 3 overrides the channel's default of 10 when the recording buffer is
        // sized.
        communication.setBufferMultiplier(3);
        communication.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Without the DEV channel and the preference, pcmWriter stays null and no extra sample
        // listener is set.
        if(AppPreferences.getRegion() == ReleaseChannel.DEV &&
                AppPreferences.isWritePcm())
        {
            pcmWriter = new PcmWriterThread();
            pcmWriter.start();
            //.........................................................................................................
            Calendar calendar = Calendar.getInstance();
            // The date and device model make a per-session file name, and every chunk of this
            // session is appended to that one file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy_kk.mm.ss", Locale.getDefault());
            String date = simpleDateFormat.format(calendar.getTime());
            final String fileName = String.format(Locale.getDefault(), "LIVE_PCM_%s_%s.pcm",
                    Build.MODEL, date);
            //.........................................................................................................
            communication.setListener(new PcmSampleListener()
            {
                @Override
                public void onSamples(short[] samples, int chunkSize)
                {
                    // Each chunk arriving here is a fresh copy made by the recording thread, so
                    // the queued task can keep the array while recording continues.
                    if(pcmWriter != null)
                    {
                        AnalogFeedback.PcmWriteTask pcmWriteTask = new AnalogFeedback.PcmWriteTask(samples, chunkSize, fileName);
                        pcmWriter.post(pcmWriteTask);
                        // totalChunks is incremented on the recording thread, while writtenChunks
                        // is incremented on the writer thread.
                        totalChunks = totalChunks + 1;
                    }
                }
            });
        }
        // Started last, once the observer and the optional listener are in place, so the first
        // recorded chunk already reaches them.
        communication.startFeedback();
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // private static PCM thread
    //-----------------------------------------------------------------------------------------------------------------
    private static class PcmWriterThread extends Thread
    {
        /**
         * Created inside run on the writer thread; until then, post does nothing with the
         * runnable.
         */
        private Handler handler;
        //-------------------------------------------------------------------------------------------------------------
        public void post(Runnable r)
        {
            if(handler != null)
                handler.post(r);
        }
        //.............................................................................................................
        public void quitLooper()
        {
            if (handler != null)
                handler.getLooper().quit();
            // Cleared so that later post calls do nothing.
            handler = null;
        }
        //.............................................................................................................
        @Override
        public void run()
        {
            Process.setThreadPriority(-18);
            Thread.currentThread().setName("DenonController:PCM_WRITER");
            // Looper.prepare must come before the Handler is created so the Handler binds to this
            // thread's looper; loop then blocks until quitLooper.
            Looper.prepare();
            if (handler == null)
                handler = new Handler();
            Looper.loop();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    // private PCM write task
    //-----------------------------------------------------------------------------------------------------------------
    private class PcmWriteTask implements Runnable
    {
        private short[] samples;
        private int sampleCount;
        private String fileName;
        //-------------------------------------------------------------------------------------------------------------
        public PcmWriteTask(short[] ss, int count, String fn)
        {
            samples = ss;
            sampleCount = count;
            fileName = fn;
        }
        //-------------------------------------------------------------------------------------------------------------
        @Override
        public void run()
        {
            // A task with an empty file name writes nothing and is not counted.
            if(!StringUtils.isEmpty(fileName))
            {
                writtenChunks = writtenChunks + 1;
                // Progress is shown only after release has cleared the instance, that is, while
                // queued chunks drain.
                if(instance == null)
                    UiThread.post(() ->
                            SnackbarProvider.showInfo(String.format("Writing PCM (%d of %d). Do not start easy setup until finished.",
                                    writtenChunks, totalChunks)));
                //Create file
                File dcimFileDir = Environment.getExternalStorageDirectory();
                // The file sits at the root of external storage and is created by the first chunk;
                // later chunks find it already there.
                File out = new File(dcimFileDir, fileName);
                try
                {
                    if (out.exists() || out.createNewFile())
                    {
                        //append data to file
                        FileOutputStream fos = null;
                        OutputStream os = null;
                        DataOutputStream dos;

                        try
                        {

                            // Append mode adds this chunk after the earlier ones, and
                            // DataOutputStream writes each short high byte first.
                            fos = new FileOutputStream(out, true);
                            dos = new DataOutputStream(fos);
                            os = dos;

                            for (int i = 0; i < sampleCount; ++i)
                                dos.writeShort(samples[i]);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        } finally
                        {
                            if (os != null)
                                os.close();
                            if (fos != null)
                                fos.close();
                        }
                    }
                } catch (Exception e)
                {
                    // On failure the trace is printed and this chunk is lost, but later tasks
                    // still run.
                    e.printStackTrace();
                }
            }
        }
    }
}
