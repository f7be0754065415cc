/*
 * Debug logging gated by the shared static LEVEL: both d() overloads format and log only when
 * LEVEL is at most Log.DEBUG, so the default of INFO silences them.
 */
package com.dolby.dap;

import android.util.Log;

public class DLog
{
    public static int LEVEL = Log.INFO;
    
    public static void d(String tag, String format, Object... object) {
        if (LEVEL <= Log.DEBUG){
            Log.d(tag, String.format(format, object));
        }
    }
    
    public static void d(String tag, Throwable t, String format, Object... object) {
        if (LEVEL <= Log.DEBUG){
            Log.d(tag, String.format(format, object), t);
        }
    }

}
