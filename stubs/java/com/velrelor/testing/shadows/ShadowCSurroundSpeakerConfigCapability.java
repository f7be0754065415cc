// Stand-in for the native speaker library (libaioscontrol): an AV receiver's surround speaker configuration capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigObserver;
import com.velrelor.bridge.CSurroundSpeakerConfigObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The speakers of a receiver that has {@code CAP_SURROUND_SPEAKER_CONTROL} in {@code player.N.capabilities}, found by
 * the capability's handle. Each speaker's settings come from {@code player.N.speaker.<Speaker name>.<setting>}
 * (enabled, level, maxLevel, lowPass, crossover, surroundMode, phase, adjustable, testTone, distance; a speaker
 * is enabled unless its data says false) and the distance unit from {@code player.N.speaker.unit} (DistUnit name,
 * feet when not given). What the app sets is kept in the capability's state and the observer is told the speaker
 * was updated.
 */
@Implements(value = com.velrelor.bridge.CSurroundSpeakerConfigCapability.class, isInAndroidSdk = false)
public class ShadowCSurroundSpeakerConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isShadow) {
        return internalObject;
    }

    private static String key(int speaker, String setting) {
        return SurroundSpeakerConfigCapability.Speaker.values()[speaker].name() + "." + setting;
    }

    private static String value(DeviceCapabilities.Capability capability, String key, String defaultValue) {
        String set = capability.state.get(key);
        return set != null ? set
                : SpeakerNetwork.get().property("player." + capability.player.id + ".speaker." + key, defaultValue).trim();
    }

    private static int number(long internalObject, int speaker, String setting, String defaultValue) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? Integer.parseInt(value(capability, key(speaker, setting), defaultValue)) : 0;
    }

    /** Keeps the speaker's new setting and tells the observer the speaker was updated. */
    private static int set(long internalObject, int speaker, String setting, String newValue) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put(key(speaker, setting), newValue);
        if (capability.observer != null)
            CSurroundSpeakerConfigObserverHandler.speakerUpdated((SurroundSpeakerConfigObserver) capability.observer, speaker);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isSpeakerEnabled(long internalObject, int speaker) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, key(speaker, "enabled"), "true"));
    }

    @Implementation
    protected int enableSpeaker(long internalObject, int speaker, boolean enable) {
        return set(internalObject, speaker, "enabled", String.valueOf(enable));
    }

    @Implementation
    protected int getLevel(long internalObject, int speaker) {
        return number(internalObject, speaker, "level", "0");
    }

    @Implementation
    protected int setLevel(long internalObject, int speaker, int level) {
        return set(internalObject, speaker, "level", String.valueOf(level));
    }

    @Implementation
    protected int getMaxLevel(long internalObject, int speaker) {
        return number(internalObject, speaker, "maxLevel", "24");
    }

    @Implementation
    protected int getLowPass(long internalObject, int speaker) {
        return number(internalObject, speaker, "lowPass", "120");
    }

    @Implementation
    protected int setLowPass(long internalObject, int speaker, int low) {
        return set(internalObject, speaker, "lowPass", String.valueOf(low));
    }

    @Implementation
    protected int getCrossover(long internalObject, int speaker) {
        return number(internalObject, speaker, "crossover", "255");
    }

    @Implementation
    protected int setCrossover(long internalObject, int speaker, int crossover) {
        return set(internalObject, speaker, "crossover", String.valueOf(crossover));
    }

    @Implementation
    protected int getSurroundMode(long internalObject, int speaker) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? SurroundSpeakerConfigCapability.SurroundMode.valueOf(
                value(capability, key(speaker, "surroundMode"), "SM_MULTICHANNEL")).getCode() : 0;
    }

    @Implementation
    protected int setSurroundMode(long internalObject, int speaker, int surroundMode) {
        return set(internalObject, speaker, "surroundMode", SurroundSpeakerConfigCapability.SurroundMode.values()[surroundMode].name());
    }

    @Implementation
    protected int getPhase(long internalObject, int speaker) {
        return number(internalObject, speaker, "phase", "0");
    }

    @Implementation
    protected int setPhase(long internalObject, int speaker, int phase) {
        return set(internalObject, speaker, "phase", String.valueOf(phase));
    }

    @Implementation
    protected boolean isSpeakerAdjustable(long internalObject, int speaker) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, key(speaker, "adjustable"), "true"));
    }

    @Implementation
    protected boolean isAnySpeakerAdjustable(long internalObject) {
        for (int speaker = 0; speaker < SurroundSpeakerConfigCapability.Speaker.values().length; speaker++) {
            if (isSpeakerAdjustable(internalObject, speaker)) return true;
        }
        return false;
    }

    @Implementation
    protected boolean isTestToneEnabled(long internalObject, int speaker) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, key(speaker, "testTone"), "false"));
    }

    @Implementation
    protected int enableTestTone(long internalObject, int speaker, boolean enable) {
        return set(internalObject, speaker, "testTone", String.valueOf(enable));
    }

    @Implementation
    protected int getDistance(long internalObject, int speaker) {
        return number(internalObject, speaker, "distance", "10");
    }

    @Implementation
    protected int setDistance(long internalObject, int speaker, int distance) {
        return set(internalObject, speaker, "distance", String.valueOf(distance));
    }

    @Implementation
    protected int getDistanceUnit(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? SurroundSpeakerConfigCapability.DistUnit.valueOf(value(capability, "unit", "DU_FEET")).getCode() : 0;
    }

    @Implementation
    protected int setDistanceUnit(long internalObject, int distanceUnit) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("unit", SurroundSpeakerConfigCapability.DistUnit.values()[distanceUnit].name());
        return Status.Result.OK.getCode();
    }

    /** Puts every speaker's distance back to the data's (or the default). */
    @Implementation
    protected int resetDistances(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.keySet().removeIf(k -> k.endsWith(".distance"));
        return Status.Result.OK.getCode();
    }

    /** Puts every speaker's level back to the data's (or the default). */
    @Implementation
    protected int resetLevels(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.keySet().removeIf(k -> k.endsWith(".level"));
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setSurroundSpeakerConfigObserver(long internalObject, SurroundSpeakerConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
