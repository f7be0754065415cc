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
    public static void logDebug(String str)
    {
        // Debug and info messages appear only when tag "FIAM.Display" is loggable at that level.
        // Errors are always written.
        if (Log.isLoggable("FIAM.Display", Log.DEBUG))
            Log.d("FIAM.Display", str);
    }

    public static void logHeader(String str)
    {
        // The message string is built even when debug output is off.
        logDebug("============ " + str + " ============");
    }

    public static void logFloat(String label, float value)
    {
        logDebug(label + ": " + value);
    }

    public static void logFloatPair(String label, float value1, float value2)
    {
        logDebug(label + ": (" + value1 + ", " + value2 + ")");
    }

    public static void logError(String str)
    {
        Log.e("FIAM.Display", str);
    }

    public static void logInfo(String str)
    {
        if (Log.isLoggable("FIAM.Display", Log.INFO))
            Log.i("FIAM.Display", str);
    }
//endregion Logging
}
