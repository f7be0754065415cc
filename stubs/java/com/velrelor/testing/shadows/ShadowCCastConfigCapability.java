// Stand-in for the native speaker library (libaioscontrol): a speaker's Google Cast configuration capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.CastConfigObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CCastConfigCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Google Cast configuration of a speaker that has it ({@code CAP_CAST_CONTROL} in {@code player.N.capabilities}),
 * found by its capability handle: whether cast is enabled (its terms accepted: {@code player.N.cast.enabled}), and the
 * observer the app sets.
 */
@Implements(value = CCastConfigCapability.class, isInAndroidSdk = false)
public class ShadowCCastConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean allocateOwner) {
        return internalObject;
    }

    @Implementation
    protected boolean isCastEnabled(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(
                SpeakerNetwork.get().property("player." + capability.player.id + ".cast.enabled", "false"));
    }

    @Implementation
    protected int setCastConfigObserver(long internalObject, CastConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }
}
