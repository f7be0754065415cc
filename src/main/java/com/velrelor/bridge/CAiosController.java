/*
 * Wraps a native controller, held as a long handle in internalObject, behind the AiosController
 * interface, and forwards each call to a private native method that takes that handle as its first
 * argument. Constructors either create the native object through initializeObject or adopt a
 * handle passed in. Every public instance method checks the handle against zero first, so once
 * discard() clears it, calls do nothing or return null, zero, false or an empty string. Service
 * getters wrap each non-zero native handle in a new Java wrapper object. A static weak reference
 * to the most recently constructed instance lets the static log methods reach the native logger.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AiosController;
import com.velrelor.aios.aci.AiosObserver;
import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.aios.aci.ContentServiceManager;
import com.velrelor.aios.aci.DeviceInfo;
import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.GeneralRequestObserver;
import com.velrelor.aios.aci.GroupPresetManager;
import com.velrelor.aios.aci.MediaPlayerManager;
import com.velrelor.aios.aci.MediaServerManager;
import com.velrelor.aios.aci.PlayerObserver;
import com.velrelor.aios.aci.ServerObserver;
import com.velrelor.aios.aci.ServiceObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.ThreadSwitcher;
import com.velrelor.aios.aci.UpgradeService;
import com.velrelor.aios.aci.UserService;

import java.lang.ref.WeakReference;

public class CAiosController implements AiosController, InternalObject
{
    /**
     * Adopts an existing native handle without creating anything, and makes this object the target
     * of the static log methods. Each construction replaces the previous target. Because the
     * reference is weak, registering this instance does not keep it alive.
     */
    public CAiosController(final long aInternalObject, final boolean aOwner)
    {
        internalObject = aInternalObject;
        owner = aOwner;
        weakInstance = new WeakReference<>(this);
    }

    public CAiosController(
            boolean aOwner,
            boolean aIsMakingHttpRequests,
            boolean aIsSyncToAccessPoint,
            boolean aIsAllowMaxNetworks,
            DeviceControl cpType,
            String libLogFileName,
            String aBuildDate)
    {
        // Passes 0L as the existing handle, so initializeObject builds a fresh native controller,
        // and the handle it returns becomes internalObject.
        this(initializeObject(
                        0L,
                        aIsMakingHttpRequests,
                        aIsSyncToAccessPoint,
                        aIsAllowMaxNetworks,
                        cpType.getCode(),
                        libLogFileName,
                        aBuildDate),
                aOwner);
    }

    public CAiosController(
            boolean aIsSyncToAccessPoint,
            boolean aIsAllowMaxNetworks,
            DeviceControl cpType,
            String libLogFileName,
            String aBuildDate)
    {
        // Convenience form that fixes both the ownership flag and the HTTP-request flag to true.
        this(true, true, aIsSyncToAccessPoint, aIsAllowMaxNetworks, cpType, libLogFileName, aBuildDate);
    }

    /**
     * Picks the handle for the nine-argument constructor. When aIsSetNameValues is false, a native
     * object is created through initializeObject with aInternalObject passed along. Otherwise the
     * given handle is returned unchanged, so aIsSetNameValues true with aInternalObject 42 yields
     * 42 and makes no native call.
     */
    private static long getInternalObject(
            long aInternalObject,
            boolean aOwner,
            boolean aIsSetNameValues,
            boolean aIsMakingHttpRequests,
            boolean aIsSylcToAccessPoint,
            boolean aIsAllowMaxNetworks,
            int cpType,
            String libLogFileName,
            String aBuildDate)
    {
        if (!aIsSetNameValues)
        {
            return CAiosController.initializeObject(
                    aInternalObject,
                    aIsMakingHttpRequests,
                    aIsSylcToAccessPoint,
                    aIsAllowMaxNetworks,
                    cpType,
                    libLogFileName,
                    aBuildDate);
        }
        return aInternalObject;
    }

    public CAiosController(
            long aInternalObject,
            boolean aOwner,
            boolean aIsSetNameValues,
            boolean aIsMakingHttpRequests,
            boolean aIsSylcToAccessPoint,
            boolean aIsAllowMaxNetworks,
            DeviceControl cpType,
            String libLogFileName,
            String aBuildDate)
    {
        // The ownership flag reaches the adopting constructor unchanged, whichever branch produced
        // the handle.
        this(getInternalObject(
                        aInternalObject,
                        aOwner,
                        aIsSetNameValues,
                        aIsMakingHttpRequests,
                        aIsSylcToAccessPoint,
                        aIsAllowMaxNetworks,
                        cpType.getCode(),
                        libLogFileName,
                        aBuildDate),
                aOwner);
    }

    /**
     * Static formatted logging that needs no instance in hand; the text is routed through the
     * registered weak instance.
     */
    public static void log(String format, LogLevel aLevel, Object... aArgs)
    {
        // With the "%s" fallback only the first argument is printed, because String.format ignores
        // surplus arguments: log(null, level, "a", "b") logs "a".
        if (format == null)
        {
            format = "%s";
        }

        // Replaces each Throwable with its trace text so %s prints the full trace. This writes
        // into the varargs array, so an array the caller passed explicitly is changed.
        for (int i = 0; i < aArgs.length; i++)
        {
            Object argument = aArgs[i];
            if (argument instanceof Throwable)
            {
                aArgs[i] = ExceptionUtility.getExceptionTrace((Throwable) argument);
            }
        }

        // Resolves to the static log(LogLevel, String), which silently drops the message when no
        // live instance is registered.
        log(aLevel, String.format(format, aArgs));
    }

    @Override
    public void setAiosObserver(final AiosObserver aIObject)
    {
        if (internalObject != 0)
        {
            setAiosObserver(internalObject, aIObject);
        }
    }

    @Override
    public MediaPlayerManager GetMediaPlayerManager()
    {
        return null;
    }

    @Override
    public MediaServerManager GetMediaServerManager()
    {
        if (internalObject != 0)
        {
            // A zero handle from the native side means no manager is available, and the caller
            // gets null instead of a wrapper around an empty handle.
            long oMediaServerManager = getMediaServerManager(internalObject);
            if (oMediaServerManager != 0)
            {
                // Builds a new wrapper on every call, passing true as the same flag this class
                // treats as ownership.
                return new CMediaServerManager(oMediaServerManager, true);
            }
        }
        return null;
    }

    @Override
    public void clearDeviceCacheFile()
    {
        if (internalObject != 0)
        {
            clearDeviceCacheFile(internalObject);
        }
    }

    @Override
    public void disableLogging()
    {
        if (internalObject != 0)
        {
            // The flag changes only when a handle exists; setCacheLocation reads it to restore the
            // logging state.
            disableLogging(internalObject);
            isLoggingEnabled = false;
        }
    }

    @Override
    public void discard()
    {
        // Only the owning wrapper frees the native object. Zeroing the handle turns every later
        // call, including a second discard or finalize, into a no-op. A non-owner keeps its
        // handle.
        if (internalObject != 0 && owner)
        {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public void discoverByIP(
            String aIPAddress, TDiscoveryMethod aDiscoveryMethod, int aTimeoutInSeconds, byte[] aPrivateKey)
    {
        if (internalObject != 0)
        {
            // The enum is reduced to its integer code for the native call.
            discoverByIP(
                    internalObject,
                    aIPAddress,
                    aDiscoveryMethod.getDiscoveryMethod(),
                    aTimeoutInSeconds,
                    aPrivateKey);
        }
    }

    @Override
    public void enableLogging()
    {
        if (internalObject != 0)
        {
            enableLogging(internalObject);
            isLoggingEnabled = true;
        }
    }

    @Override
    public boolean enterDemoMode()
    {
        if (internalObject != 0)
        {
            return enterDemoMode(internalObject);
        }
        return false;
    }

    @Override
    public boolean exitDemoMode()
    {
        if (internalObject != 0)
        {
            return exitDemoMode(internalObject);
        }
        return false;
    }

    @Override
    public void finalize()
    {
        // Frees the native object when the collector finalizes this wrapper, at a time it chooses.
        // After an explicit discard() the handle is already zero, so nothing is deleted twice.
        discard();
    }

    @Override
    public String getACIResultString(int aResult)
    {
        if (internalObject != 0)
        {
            // The native side returns raw bytes, converted here to a String. Without a handle the
            // result is "", not null.
            return StringUtility.byteArrayToString(getACIResultString(internalObject, aResult));
        }
        return "";
    }

    @Override
    public byte[] getBleSecurityResponse(byte[] aRemoteSessionId, String aDeviceId, String aPassword)
    {
        if (internalObject != 0)
        {
            return getBleSecurityResponse(internalObject, aRemoteSessionId, aDeviceId, aPassword);
        }
        return null;
    }

    @Override
    public ContentServiceManager getContentServiceManager()
    {
        return null;
    }

    @Override
    public DeviceInfo getFailedDevice(int aIndex, int aFailedDeviceIndex)
    {
        if (internalObject != 0)
        {
            // Returns null either when there is no handle or when the native lookup for this index
            // pair yields zero.
            long oDeviceInfo = getFailedDevice(internalObject, aIndex, aFailedDeviceIndex);
            if (oDeviceInfo != 0)
            {
                return new CDeviceInfo(oDeviceInfo, true);
            }
        }
        return null;
    }

    @Override
    public FeedbackService getFeedbackService()
    {
        if (internalObject != 0)
        {
            long oFeedbackService = getFeedbackService(internalObject);
            if (oFeedbackService != 0)
            {
                return new CFeedbackService(oFeedbackService, true);
            }
        }
        return null;
    }

    @Override
    public String getGitCommitID()
    {
        if (internalObject != 0)
        {
            return StringUtility.byteArrayToString(getGitCommitID(internalObject));
        }
        return "";
    }

    @Override
    public GroupPresetManager getGroupPresetManager()
    {
        if (internalObject != 0)
        {
            long oGroupPresetManager = getGroupPresetManager(internalObject);
            if (oGroupPresetManager != 0)
            {
                return new CGroupPresetManager(oGroupPresetManager, true);
            }
        }
        return null;
    }

    @Override
    public int getMaxMediaPlayers()
    {
        if (internalObject != 0)
        {
            return getMaxMediaPlayers(internalObject);
        }
        return 0;
    }

    @Override
    public int getMaxZoneMembers()
    {
        if (internalObject != 0)
        {
            return getMaxZoneMembers(internalObject);
        }
        return 0;
    }

    @Override
    public int getNetworkId(int aIdentifier)
    {
        if (internalObject != 0)
        {
            return getNetworkId(internalObject, aIdentifier);
        }
        return 0;
    }

    @Override
    public int getNumExpectedDevices(int aCategory)
    {
        if (internalObject != 0)
        {
            return getNumExpectedDevices(internalObject, aCategory);
        }
        return 0;
    }

    @Override
    public CMultiIntResult getNumFailedDevices()
    {
        if (internalObject != 0)
        {
            // Zero from the native side yields null, not an empty result object.
            long oMultiIntResult = getNumFailedDevices(internalObject);
            if (oMultiIntResult != 0)
            {
                return new CMultiIntResult(oMultiIntResult, true);
            }
        }
        return null;
    }

    @Override
    public UpgradeService getUpgradeService()
    {
        if (internalObject != 0)
        {
            long oUpgradeService = getUpgradeService(internalObject);
            if (oUpgradeService != 0)
            {
                return new CUpgradeService(oUpgradeService, true);
            }
        }
        return null;
    }

    @Override
    public UserService getUserService()
    {
        if (internalObject != 0)
        {
            long oUserService = getUserService(internalObject);
            if (oUserService != 0)
            {
                return new CUserService(oUserService, true);
            }
        }
        return null;
    }

    @Override
    public void log(AiosController.LogLevel aLevel, String aTag, String aMessage)
    {
        if (internalObject != 0)
        {
            // The level is sent as its enum ordinal, so the native side depends on the declaration
            // order of LogLevel, and reordering its constants changes the codes sent.
            log(internalObject, aLevel.ordinal(), aTag, aMessage);
        }
    }

    @Override
    public void log(AiosController.LogLevel level, String tag, Throwable throwable)
    {
        // Flattens the throwable into trace text and logs it through the String overload, which
        // performs the handle check.
        log(level, tag, ExceptionUtility.getExceptionTrace(throwable));
    }

    @Override
    public void pause()
    {
        if (internalObject != 0)
        {
            pause(internalObject);
        }
    }

    @Override
    public void refresh()
    {
        if (internalObject != 0)
        {
            refresh(internalObject);
        }
    }

    @Override
    public void refreshCloudDiscovery()
    {
        if (internalObject != 0)
        {
            refreshCloudDiscovery(internalObject);
        }
    }

    @Override
    public int registerDevice(
            String aDeviceId,
            String aDeviceName,
            String aDeviceType,
            String aDeviceDescription,
            GeneralRequestObserver anObserver)
    {
        // Reported result when there is no native object; otherwise the native return code passes
        // through unchanged.
        int value = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
        {
            value = registerDevice(
                    internalObject, aDeviceId, aDeviceName, aDeviceType, aDeviceDescription, anObserver);
        }
        return value;
    }

    @Override
    public void restart()
    {
        if (internalObject != 0)
        {
            restart(internalObject);
        }
    }

    @Override
    public void resume()
    {
        if (internalObject != 0)
        {
            resume(internalObject);
        }
    }

    @Override
    public void runAciCallbacks()
    {
        if (internalObject != 0L)
        {
            // Delegates to runCallbacks(), which checks the handle again before calling native
            // code.
            runCallbacks();
        }
    }

    @Override
    public void runCallbacks()
    {
        if (internalObject != 0)
        {
            runCallbacks(internalObject);
        }
    }

    @Override
    public void setCacheLocation(String aParentDirectory)
    {
        if (internalObject != 0)
        {
            // Logging is turned off while the cache location changes, then the earlier state is
            // restored. Example: isLoggingEnabled starts false, so the flag is saved as false.
            // disableLogging runs, the location is set, enableLogging switches logging on, and the
            // final branch disables it again, leaving the original state.
            boolean bIsLoggingEnabled = isLoggingEnabled;
            disableLogging();
            setCacheLocation(internalObject, aParentDirectory);
            enableLogging();
            if (!bIsLoggingEnabled)
            {
                disableLogging();
            }
        }
    }

    @Override
    public void setConfigDeviceObserver(ConfigDeviceObserver anObserver)
    {
        if (internalObject != 0)
        {
            setConfigDeviceObserver(internalObject, anObserver);
        }
    }

    @Override
    public void setDemoFileLocation(String aPackagePath)
    {
        if (internalObject != 0)
        {
            setDemoFileLocation(internalObject, aPackagePath);
        }
    }

    @Override
    public void setDeviceDiscoveryCache(int aCacheTimeMS)
    {
        if (internalObject != 0)
        {
            setDeviceDiscoveryCache(internalObject, aCacheTimeMS);
        }
    }

    @Override
    public void setDeviceId(String aDeviceId, String aPassword)
    {
        if (internalObject != 0)
        {
            setDeviceId(internalObject, aDeviceId, aPassword);
        }
    }

    @Override
    public void setFileCache(int aNumberOfCacheEntries, int aCacheSizeKB)
    {
        if (internalObject != 0)
        {
            setFileCache(internalObject, aNumberOfCacheEntries, aCacheSizeKB);
        }
    }

    @Override
    public void setInternalObject(final long aInternalObject)
    {
        // Replaces the handle without passing the previous one to deleteObject and without
        // changing the ownership flag.
        internalObject = aInternalObject;
    }

    @Override
    public long getInternalObject()
    {
        return internalObject;
    }

    @Override
    public void setMaxCacheEntries(int aCacheEntries)
    {
        if (internalObject != 0)
        {
            setMaxCacheEntries(internalObject, aCacheEntries);
        }
    }

    @Override
    public void setNetworkIdentifier(String aPrefix)
    {
        if (internalObject != 0)
        {
            setNetworkIdentifier(internalObject, aPrefix);
        }
    }

    @Override
    public void setObserving(final boolean aIsObserving)
    {
        if (internalObject != 0)
        {
            // True maps to start() and false to stop(); both check the handle again themselves.
            if (aIsObserving)
            {
                start();
            }
            else
            {
                stop();
            }
        }
    }

    @Override
    public void setPlayerObserver(PlayerObserver anObserver)
    {
        if (internalObject != 0)
        {
            setPlayerObserver(internalObject, anObserver);
        }
    }

    @Override
    public void setServerObserver(ServerObserver anObserver)
    {
        if (internalObject != 0)
        {
            setServerObserver(internalObject, anObserver);
        }
    }

    @Override
    public void setServiceObserver(ServiceObserver anObserver)
    {
        if (internalObject != 0)
        {
            setServiceObserver(internalObject, anObserver);
        }
    }

    @Override
    public void setThreadSwitcher(ThreadSwitcher aSwitcher)
    {
        if (internalObject != 0)
        {
            setThreadSwitcher(internalObject, aSwitcher);
        }
    }

    @Override
    public void start()
    {
        if (internalObject != 0)
        {
            start(internalObject);
        }
    }

    @Override
    public void stop()
    {
        if (internalObject != 0)
        {
            stop(internalObject);
        }
    }

    public static void log(final LogLevel aLevel, final String aMessage)
    {
        // Null when no instance has been constructed or the last one was collected; the message is
        // then dropped.
        final CAiosController instance = weakInstance.get();

        if (instance != null)
        {
            instance.log(aLevel, "AndroidJava", aMessage);
        }
    }

    /**
     * Starts as an empty reference. Each constructor overwrites it, so it always points at the
     * most recently built instance, if that instance is still alive.
     */
    private static WeakReference<CAiosController> weakInstance = new WeakReference<>(null);

    /**
     * Native entry points. Apart from initializeObject, each one takes the controller handle as
     * its first argument, and the public methods call them only with a non-zero handle.
     */
    private native void clearDeviceCacheFile(long aInternalObject);

    private native void deleteObject(long aInternalObject);

    private native void disableLogging(long aInternalObject);

    private native void discoverByIP(
            long aInternalObject,
            String aIPAddress,
            int aDiscoveryMethod,
            int aTimeoutInSeconds,
            byte[] aPrivateKey);

    private native void enableLogging(long aInternalObject);

    private native boolean enterDemoMode(long aInternalObject);

    private native boolean exitDemoMode(long aInternalObject);

    private native byte[] getACIResultString(long aInternalObject, int aResult);

    private native byte[] getBleSecurityResponse(
            long aInternalObject, byte[] aRemoteSessionId, String aDeviceId, String aPassword);

    private native long getContentServiceManager(long aInternalObject);

    private native long getFailedDevice(long aInternalObject, int aIndex, int aFailedDeviceIndex);

    private native long getFeedbackService(long aInternalObject);

    private native byte[] getGitCommitID(long aInternalObject);

    private native long getGroupPresetManager(long aInternalObject);

    private native int getMaxMediaPlayers(long aInternalObject);

    private native int getMaxZoneMembers(long aInternalObject);

    private native long getMediaPlayerManager(long aInternalObject);

    private native long getMediaServerManager(long aInternalObject);

    private native int getNetworkId(long aInternalObject, int aIdentifier);

    private native int getNumExpectedDevices(long aInternalObject, int aCategory);

    private native long getNumFailedDevices(long aInternalObject);

    private native long getUpgradeService(long aInternalObject);

    private native long getUserService(long aInternalObject);

    /**
     * Static because it runs inside constructor arguments, before any instance exists. It returns
     * the new native handle.
     */
    private static native long initializeObject(
            long aInternalObject,
            boolean aMakingHttpRequest,
            boolean aSyncToAccessPoint,
            boolean aIsAllowMaxNetworks,
            int aCPType,
            String aLogFileName,
            String aDateBuild);

    /**
     * Receives the level as an int ordinal, as mapped in the public log overload.
     */
    private native void log(long aInternalObject, int aLevel, String aTag, String aMessage);

    private native void pause(long aInternalObject);

    private native void refresh(long aInternalObject);

    private native void refreshCloudDiscovery(long aInternalObject);

    private native int registerDevice(
            long aInternalObject,
            String aDeviceType,
            String aDeviceId,
            String aDeviceName,
            String aDeviceDescription,
            GeneralRequestObserver anObserver);

    private native void restart(long aInternalObject);

    private native void resume(long aInternalObject);

    private native void runCallbacks(long aInternalObject);

    private native void setAiosObserver(long aInternalObject, AiosObserver anObserver);

    private native void setCacheLocation(long aInternalObject, String aParentDirectory);

    private native void setConfigDeviceObserver(long aInternalObject, ConfigDeviceObserver anObserver);

    private native void setDemoFileLocation(long aInternalObject, String aFilename);

    private native void setDeviceDiscoveryCache(long aInternalObject, int aCacheTimeMS);

    private native void setDeviceId(long aInternalObject, String aDeviceId, String aPassword);

    private native void setFileCache(long aInternalObject, int aNumberOfCacheEntries, int aCacheSizeKB);

    private native void setMaxCacheEntries(long aInternalObject, int aCacheEntries);

    private native void setNetworkIdentifier(long aInternalObject, String aPrefix);

    private native void setPlayerObserver(long aInternalObject, PlayerObserver anObserver);

    private native void setServerObserver(long aInternalObject, ServerObserver anObserver);

    private native void setServiceObserver(long aInternalObject, ServiceObserver anObserver);

    private native void setThreadSwitcher(long aInternalObject, ThreadSwitcher aSwitcher);

    private native void start(long aInternalObject);

    private native void stop(long aInternalObject);

    /**
     * False until enableLogging succeeds; only enableLogging and disableLogging change it.
     */
    private boolean isLoggingEnabled;

    @SuppressWarnings("unused")
    private boolean startControlPoint;

    /**
     * Native controller handle. Zero means no native object, and every forwarding method checks
     * for it.
     */
    private long internalObject;

    /**
     * Decides whether discard() may free the native object; it is fixed at construction.
     */
    private boolean owner;

    /* Static Constructor */

    static
    {
        // Loads the native library during class initialization, which happens before any
        // constructor can call initializeObject.
        System.loadLibrary("aioscontrol");
    }
}
