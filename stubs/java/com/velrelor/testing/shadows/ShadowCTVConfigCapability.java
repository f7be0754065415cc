// Stand-in for the native speaker library (libaioscontrol): a speaker's TV configuration capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TVConfigObserver;
import com.velrelor.bridge.CTVConfigCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The TV configuration of a speaker that has it ({@code CAP_TV_CONTROL} in {@code player.N.capabilities}), found by
 * its capability handle: which TV inputs are connected ({@code player.N.tv.connected}, TVInput names; the HDMI ARC
 * connection is TV_HDMI_ARC), and the observer the app sets. Its features are {@code player.N.tv.capabilities}
 * (TVConfigCapability.AudioCapabilities names); night mode ({@code player.N.tv.night_mode}, true/false) and dialogue
 * enhance ({@code player.N.tv.dialogue_enhance}, a DialogueEnhance name) are kept as set, with the observer told, as
 * the library does.
 */
@Implements(value = CTVConfigCapability.class, isInAndroidSdk = false)
public class ShadowCTVConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean allocateOwner) {
        return internalObject;
    }

    @Implementation
    protected boolean getTVConnectionStatus(long internalObject, int tvInputCode, boolean refresh) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return false;
        String connected = SpeakerNetwork.get().property("player." + capability.player.id + ".tv.connected", "");
        for (String input : connected.split(",")) {
            if (!input.trim().isEmpty() && TVConfigCapability.TVInput.valueOf(input.trim()).getCode() == tvInputCode) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected boolean getArcConnectionStatus(long internalObject, boolean refresh) {
        return getTVConnectionStatus(internalObject, TVConfigCapability.TVInput.TV_HDMI_ARC.getCode(), refresh);
    }

    @Implementation
    protected int getSubCapabilities(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return 0;
        int mask = 0;
        for (String name : SpeakerNetwork.get().property("player." + capability.player.id + ".tv.capabilities", "").split(",")) {
            if (!name.trim().isEmpty()) mask |= TVConfigCapability.AudioCapabilities.valueOf(name.trim()).getCode();
        }
        return mask;
    }

    private boolean has(long internalObject, TVConfigCapability.AudioCapabilities feature) {
        return (getSubCapabilities(internalObject) & feature.getCode()) != 0;
    }

    @Implementation
    protected boolean isTVNightModeEnabled(long internalObject) {
        return has(internalObject, TVConfigCapability.AudioCapabilities.CAP_TV_NIGHT_MODE);
    }

    @Implementation
    protected boolean getTVNightMode(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return false;
        return Boolean.parseBoolean(capability.state.getOrDefault("night_mode",
                SpeakerNetwork.get().property("player." + capability.player.id + ".tv.night_mode", "false")));
    }

    @Implementation
    protected int setTVNightMode(long internalObject, boolean on) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!isTVNightModeEnabled(internalObject)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put("night_mode", String.valueOf(on));
        if (capability.observer instanceof TVConfigObserver) ((TVConfigObserver) capability.observer).tvNightModeChanged(on, true);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isDialogueEnhanceEnabled(long internalObject) {
        return has(internalObject, TVConfigCapability.AudioCapabilities.CAP_TV_DIALOG_ENHANCE);
    }

    @Implementation
    protected int getDialogueEnhance(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return TVConfigCapability.DialogueEnhance.DE_OFF.getCode();
        return TVConfigCapability.DialogueEnhance.valueOf(capability.state.getOrDefault("dialogue_enhance",
                SpeakerNetwork.get().property("player." + capability.player.id + ".tv.dialogue_enhance", "DE_OFF")).trim()).getCode();
    }

    @Implementation
    protected int setDialogueEnhance(long internalObject, int levelCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!isDialogueEnhanceEnabled(internalObject)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        for (TVConfigCapability.DialogueEnhance level : TVConfigCapability.DialogueEnhance.values()) {
            if (level.getCode() != levelCode) continue;
            capability.state.put("dialogue_enhance", level.name());
            if (capability.observer instanceof TVConfigObserver) ((TVConfigObserver) capability.observer).dialogueEnhanceChanged(level, true);
            return Status.Result.OK.getCode();
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Implementation
    protected int setTVConfigObserver(long internalObject, TVConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }
}
