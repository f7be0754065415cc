package com.velrofen.heos.control.analog;

import java.nio.ShortBuffer;
import java.util.Locale;

public class DoneCommand extends AnalogCommand
{
    @Override
    public ShortBuffer createBuffer(short[] samples, AnalogPlayback.CommandTransport tr)
    {
        // Returning null leaves writeTo() writing nothing.
        boolean success = tr != null && tr.readSamples(getId(), samples, samples.length) !=
        CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal();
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
            // On error the size falls back to 0, never to RES_ERR's value.
            int ret = tr.closeSession(getId());
            if(ret != CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal())
                buffSize = ret;
        }
        return buffSize;
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(), "DONE Command(%s)", getId());
    }
}
