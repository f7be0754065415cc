/*
 * Static helpers that turn labels, numbers and banners into text and write it to the Android log
 * under the single tag "FIAM.Display". Debug and info output is written only when Log.isLoggable
 * allows that level for the tag.
 */
package unnamed;

import android.util.Log;

/**
 * Interface to write data to Android logs
 */
public class DisplayLogger
{
    //=========================================================================
    //! Logging
    //-------------------------------------------------------------------------
//region Logging
    public static void logDebug(String message)
    {
        if (Log.isLoggable("FIAM.Display", Log.DEBUG))
            Log.d("FIAM.Display", message);
    }

    public static void logHeader(String message)
    {
        logDebug("============ " + message + " ============");
    }

    public static void logFloat(String label, float value)
    {
        logDebug(label + ": " + value);
    }

    public static void logFloatPair(String label, float value1, float value2)
    {
        logDebug(label + ": (" + value1 + ", " + value2 + ")");
    }

    public static void logError(String message)
    {
        // Unlike the debug and info paths, errors skip the isLoggable check, so they are passed to
        // Log.e whatever level is set for the tag.
        Log.e("FIAM.Display", message);
    }

    public static void logInfo(String message)
    {
        if (Log.isLoggable("FIAM.Display", Log.INFO))
            Log.i("FIAM.Display", message);
    }
//endregion Logging
}
