/*
 * Chooses a DsClient2 wrapper by probing which client class the platform provides, in the fixed
 * order android.dolby.DsClient, DolbySurroundClient, then android.media.dolby.DsClient; the first
 * class found decides. isSupported runs the same probes in the same order, so it is true exactly
 * when createClient finds a class and does not return null.
 */
package com.dolby.dap;

import android.content.Context;
import android.util.Log;

final class DsClientFactory
{
    public static DsClient2 createClient(Context context, DsClientListener listener) {
        if (isClassAvailable("android.dolby.DsClient")) {
            return new DsClient13Wrapper(context, listener);
        }
        if (isClassAvailable("android.media.dolby.DolbySurroundClient")) {
            return new DsClient07Wrapper(context, listener);
        }
        if (isClassAvailable("android.media.dolby.DsClient")) {
            return new DsClient10Wrapper(context, listener);
        }
        return null;
    }
    
    public static boolean isSupported() {
        if (isClassAvailable("android.dolby.DsClient")) {
            return true;
        }
        if (isClassAvailable("android.media.dolby.DolbySurroundClient")) {
            return true;
        }
        if (isClassAvailable("android.media.dolby.DsClient")) {
            return true;
        }
        return false;
    }
    
    private static boolean isClassAvailable(String name)
    {
        try
        {
            // Class.forName loads and initialises the class; any Exception, such as the class
            // being absent, makes the result false.
            Class.forName( name );
            Log.d("DsClientFactory", "DsClient is "+ name);
            return true;
        } catch (Exception e)
        {
            DLog.d("DsClientFactory", "Exception finding + '"+name+"' : "+e.getMessage());
        }
        return false;
    }
}
