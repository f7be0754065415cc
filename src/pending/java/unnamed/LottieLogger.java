/*
 * Routes animation log output to Android's log under the "LOTTIE" tag. Debug and trace output
 * appears only while Trace2.enabled is set, and each distinct warning text is written once.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LottieLogger implements LogSink
{
    /**
     * Static, so the once-only rule covers every instance; this class never removes entries.
     */
    private static final Set<String> warnedMessages = new HashSet<>();

    @Override
    public void warn(String s)
    {
        this.warn(s, null);
    }

    @Override
    public void trace(String message_, Throwable throwable_)
    {
        if (Trace2.enabled)
        {
            Log.d("LOTTIE", message_, throwable_);
        }
    }

    @Override
    public void debug(String message)
    {
        this.debug(message, null);
    }

    @Override
    public void warn(String message, Throwable throwable_)
    {
        if (warnedMessages.contains(message))
        {
            return;
        }

        Log.w("LOTTIE", message, throwable_);
        warnedMessages.add(message);
    }


    public void debug(String message, Throwable throwable_)
    {
        if (Trace2.enabled)
        {
            Log.d("LOTTIE", message, throwable_);
        }
    }

}
