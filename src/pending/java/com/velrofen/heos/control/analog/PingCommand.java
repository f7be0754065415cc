package com.velrofen.heos.control.analog;

import java.nio.ShortBuffer;
import java.util.Locale;

public class PingCommand extends AnalogCommand
{
    @Override
    public ShortBuffer createBuffer(short[] samples, AnalogPlayback.CommandTransport tr)
    {
        // samples.length is the capacity set by computeSize(); the ready flag must match the one
        // used when sizing.
        boolean success = tr != null &&
                tr.writeSamples(getId(), isReady(), samples, samples.length) != CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal();
        if(success)
            return ShortBuffer.wrap(samples);
        return null;
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int computeSize(AnalogPlayback.CommandTransport tr)
    {
        int buffSize = 0;
        if(tr != null)
        {
            // setMuted returns the ping size; on error the size falls back to 0.
            int ret = tr.setMuted(getId(), isReady());
            if(ret != CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal())
                buffSize = ret;
        }
        return buffSize;
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(), "PING Command(%s)", getId());
    }
}
