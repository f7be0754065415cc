// Stand-in for the native speaker library (libaioscontrol): the report of a device discovery failed on.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CDeviceInfo;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * One of {@link SpeakerNetwork}'s failed devices: its name and discovery code, and the player it
 * is (the id of each of its logical devices).
 */
@Implements(value = CDeviceInfo.class, isInAndroidSdk = false)
public class ShadowCDeviceInfo {

    private static SpeakerNetwork.FailedDevice device(long handle) {
        return SpeakerNetwork.get().getFailedByHandle(handle);
    }

    @Implementation
    protected int getPhysicDeviceDiscoveryCode(long handle) {
        SpeakerNetwork.FailedDevice device = device(handle);
        return device != null ? device.code : 0;
    }

    @Implementation
    protected byte[] getPhysicDeviceName(long handle) {
        SpeakerNetwork.FailedDevice device = device(handle);
        return device != null ? device.name.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    public int getLogicDeviceDiscoveryCode(long handle, int resource) {
        return getPhysicDeviceDiscoveryCode(handle);
    }

    @Implementation
    public int getLogicDeviceID(long handle, int resource) {
        SpeakerNetwork.FailedDevice device = device(handle);
        return device != null ? device.player : 0;
    }

    @Implementation
    public byte[] getLogicDeviceName(long handle, int resource) {
        return getPhysicDeviceName(handle);
    }
}
