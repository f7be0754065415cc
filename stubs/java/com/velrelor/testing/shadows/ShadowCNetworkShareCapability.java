// Stand-in for the native speaker library (libaioscontrol): a speaker's network share (SMB) capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrelor.aios.aci.NetworkShareObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CNetworkShareCapability;
import com.velrelor.bridge.CNetworkShareObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The network share of a speaker that can hold one ({@code CAP_NETWORK_SHARE} in {@code player.N.capabilities}),
 * found by its capability handle. A speaker starts with the share the data file gives it
 * ({@code player.N.share.name}, {@code .path}; none when not given). createShare keeps what the app sends and the
 * share connects at once (status connected, indexed; the observer the app set is told, as the library does);
 * deleteShare removes it. {@link #share(int)} gives a test the share a player holds.
 */
@Implements(value = CNetworkShareCapability.class, isInAndroidSdk = false)
public class ShadowCNetworkShareCapability {

    /** One speaker's share. */
    public static final class Share {
        public volatile String name = "";
        public volatile String path = "";
        public volatile String userName = "";
        public volatile String password = "";
        public volatile boolean configured;
        public volatile NetworkShareCapability.NSStatus status = NetworkShareCapability.NSStatus.STATUS_NOT_CONNECTED;
    }

    private static final Map<DeviceCapabilities.Capability, Share> shares = new WeakHashMap<>();

    private static synchronized Share of(long handle) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability == null) return null;
        Share share = shares.get(capability);
        if (share == null) {
            share = new Share();
            String prefix = "player." + capability.player.id + ".share.";
            SpeakerNetwork network = SpeakerNetwork.get();
            share.name = network.property(prefix + "name", "");
            share.path = network.property(prefix + "path", "");
            share.configured = !share.path.isEmpty();
            if (share.configured) share.status = NetworkShareCapability.NSStatus.STATUS_CONNECTED;
            shares.put(capability, share);
        }
        return share;
    }

    /** The share of the player (null when it has no share capability the app has read). */
    public static synchronized Share share(int playerId) {
        for (Map.Entry<DeviceCapabilities.Capability, Share> entry : shares.entrySet()) {
            if (entry.getKey().player.id == playerId) return entry.getValue();
        }
        return null;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void tell(long handle, NetworkShareCapability.NSStatus status) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability != null && capability.observer instanceof NetworkShareObserver)
            CNetworkShareObserverHandler.Updated((NetworkShareObserver) capability.observer, status.ordinal());
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean delegate) {
        return internalObject;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        Share share = of(internalObject);
        return bytes(share != null ? share.name : "");
    }

    @Implementation
    protected byte[] getUserName(long internalObject) {
        Share share = of(internalObject);
        return bytes(share != null ? share.userName : "");
    }

    @Implementation
    protected byte[] getPassword(long internalObject) {
        Share share = of(internalObject);
        return bytes(share != null ? share.password : "");
    }

    @Implementation
    protected byte[] getSharePath(long internalObject) {
        Share share = of(internalObject);
        return bytes(share != null ? share.path : "");
    }

    @Implementation
    protected boolean isMounted(long internalObject) {
        Share share = of(internalObject);
        return share != null && share.status == NetworkShareCapability.NSStatus.STATUS_CONNECTED;
    }

    @Implementation
    protected boolean isNetworkShareConfigured(long internalObject) {
        Share share = of(internalObject);
        return share != null && share.configured;
    }

    @Implementation
    protected int getStatus(long internalObject) {
        Share share = of(internalObject);
        return share != null ? share.status.ordinal() : 0;
    }

    @Implementation
    protected int getError(long internalObject) {
        return NetworkShareCapability.NSError.ERROR_NONE.ordinal();
    }

    @Implementation
    protected int getIndexStatus(long internalObject) {
        Share share = of(internalObject);
        return share != null && share.configured ? NetworkShareCapability.NSIndexStatus.IS_INDEXED.ordinal() : 0;
    }

    @Implementation
    protected int reIndex(long internalObject) {
        return of(internalObject) != null ? Status.Result.OK.getCode() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Implementation
    protected int remount(long internalObject) {
        Share share = of(internalObject);
        if (share == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (share.configured) {
            share.status = NetworkShareCapability.NSStatus.STATUS_CONNECTED;
            tell(internalObject, share.status);
        }
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int deleteShare(long internalObject) {
        Share share = of(internalObject);
        if (share == null) return Status.Result.INVALID_NULL_ARG.getCode();
        share.name = "";
        share.path = "";
        share.userName = "";
        share.password = "";
        share.configured = false;
        share.status = NetworkShareCapability.NSStatus.STATUS_NOT_CONNECTED;
        tell(internalObject, share.status);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int createShare(long internalObject, String shareName, String sharePath, String userName, String password) {
        Share share = of(internalObject);
        if (share == null) return Status.Result.INVALID_NULL_ARG.getCode();
        share.name = shareName != null ? shareName : "";
        share.path = sharePath != null ? sharePath : "";
        share.userName = userName != null ? userName : "";
        share.password = password != null ? password : "";
        share.configured = true;
        share.status = NetworkShareCapability.NSStatus.STATUS_CONNECTED;
        tell(internalObject, share.status);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setNetworkShareObserver(long internalObject, NetworkShareObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getCapabilityType(long internalObject) {
        return com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_NETWORK_SHARE.ordinal();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
