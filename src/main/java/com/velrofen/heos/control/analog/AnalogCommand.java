/*
 * Base for a command that is sent to the device as 16-bit audio samples. prepare stamps a fresh ID
 * and asks the subclass, through computeSize, how many samples the command needs. It then reuses
 * or allocates the sample array and lets createBuffer fill and wrap it. writeTo pushes that buffer
 * into an AudioTrack. Subclasses get sizes and contents from an AnalogPlayback.CommandTransport,
 * so prepare must run before writeTo, or writeTo writes nothing.
 */
package com.velrofen.heos.control.analog;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ShortBuffer;

import unnamed.Logger4;

public abstract class AnalogCommand
{
    //-----------------------------------------------------------------------------------------------------------------
    // private data for implementation
    //-----------------------------------------------------------------------------------------------------------------
    private String id = "";
    /**
     * Kept across prepare calls and replaced only when the needed sample count changes, so
     * repeated sends of a same-sized command reuse one array.
     */
    private short[] samples;
    /**
     * Null until prepare runs, and null again after a prepare whose createBuffer fails; in that
     * case writeTo returns 0.
     */
    private ShortBuffer buffer;
    private boolean ready;
    private Runnable callback;
    //-----------------------------------------------------------------------------------------------------------------
    // public constructors
    //-----------------------------------------------------------------------------------------------------------------
    public AnalogCommand()
    {
        // prepare replaces this ID, so the ID a command carries on the line is the one from its
        // latest prepare.
        id = String.valueOf(SystemClock.elapsedRealtime());//Generating unique ID
    }
    //-----------------------------------------------------------------------------------------------------------------
    // public methods
    //-----------------------------------------------------------------------------------------------------------------
    protected abstract int computeSize(AnalogPlayback.CommandTransport tr);
    //-----------------------------------------------------------------------------------------------------------------
    public abstract ShortBuffer createBuffer(short[] samples, AnalogPlayback.CommandTransport tr);
    //-----------------------------------------------------------------------------------------------------------------
    public int prepare(AnalogPlayback.CommandTransport tr)
    {
        id = String.valueOf(SystemClock.elapsedRealtime());//Replace with the newest ID
        // Sizing runs after the ID is replaced, and createBuffer reads the same ID, so size and
        // contents agree. In the shown subclasses a failed size lookup yields 0, which produces an
        // empty array.
        int capacity = computeSize(tr);
        if(samples == null || samples.length != capacity)
            samples = new short[capacity];
        buffer = createBuffer(samples, tr);
        return capacity;
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public abstract String toString();

    //-----------------------------------------------------------------------------------------------------------------
    public AnalogCommand setCallback(Runnable cb)
    {
        callback = cb;
        return this;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public String getId()
    {
        return id;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public Runnable getCallback()
    {
        return callback;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public boolean isReady()
    {
        return ready;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public void setReady(boolean r)
    {
        ready = r;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public int writeTo(AudioTrack audioTrack)
    {
        int total = 0;
        if(buffer == null)
            return total;
        // Rewinding lets the same prepared command be written again from its first sample.
        buffer.rewind();
        int written;
        try
        {
            do
            {
                int offset = buffer.position();
                int count = buffer.remaining();
                // Worked case: with 30000 samples, a write that accepts 16384 leaves 13616 for the
                // next pass. Once remaining is 0 the write returns 0 and the loop ends with total
                // 30000. A negative error code also ends the loop and returns what was written so
                // far.
                written = audioTrack.write(buffer.array(), offset, count);
                if(written <= 0)
                    break;
                // Advance past the samples just written, so a partial write resumes where it stopped.
                buffer.position(offset + written);
                total += written;
            }
            while (written > 0);
        }
        catch (Exception e)
        {
            Logger4.logException("Analog", String.format("BaseCommand.write()"), e);
            // Any exception discards the partial count and reports 0.
            return 0;
        }
        return total;
    }
}
