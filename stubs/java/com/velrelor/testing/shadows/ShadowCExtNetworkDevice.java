// Stand-in for the native speaker library (libaioscontrol): an external device on the network (an AV receiver, ...).
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CExtNetworkDevice;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A network device by its handle: one a speaker found ({@code player.N.external.devices}, {@code name@ip} separated by
 * commas) or one the app made from a typed address (no name). Its id is its address.
 */
@Implements(value = CExtNetworkDevice.class, isInAndroidSdk = false)
public class ShadowCExtNetworkDevice {

    private static final Map<Long, String[]> byHandle = new HashMap<>();

    /** A new handle for a device given as {@code name@ip} (each call a new one, as the library hands out copies). */
    static synchronized long handle(String nameAtIp) {
        int at = nameAtIp.lastIndexOf('@');
        long handle = SpeakerNetwork.get().newHandle();
        byHandle.put(handle, new String[] {nameAtIp.substring(0, Math.max(at, 0)).trim(), nameAtIp.substring(at + 1).trim()});
        return handle;
    }

    /** The device as {@code name@ip}, or null for no device. */
    static synchronized String describe(long handle) {
        String[] device = byHandle.get(handle);
        return device == null ? null : device[0] + "@" + device[1];
    }

    private static synchronized byte[] field(long handle, int index) {
        String[] device = byHandle.get(handle);
        return device == null ? null : device[index].getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static long createExtNetworkDeviceNative(String ip) {
        return ip == null ? 0 : handle("@" + ip);
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean owner) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
        synchronized (ShadowCExtNetworkDevice.class) {
            byHandle.remove(internalObject);
        }
    }

    @Implementation
    protected byte[] getID(long internalObject) {
        return field(internalObject, 1);
    }

    @Implementation
    protected byte[] getIP(long internalObject) {
        return field(internalObject, 1);
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        return field(internalObject, 0);
    }
}
