// Stand-in for the native speaker library (libaioscontrol): a speaker's tuner configuration capability (a HiFi tuner).
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.TunerConfigObserver;
import com.velrelor.bridge.CTunerConfigObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tuner of a speaker that has one ({@code CAP_TUNER_CONFIG} in {@code player.N.capabilities}), found by its
 * capability handle: its presets' names ({@code player.N.tuner.preset.M}), the preset it is on
 * ({@code player.N.tuner.current}, 0 for none), its band and search mode ({@code player.N.tuner.band},
 * {@code .mode}: TunerBand / SearchMode names; FM and auto when not given). What the app sets (a preset chosen,
 * the station stored as a preset, band, mode) is kept in the capability's state, and the observer is told.
 */
@Implements(value = com.velrelor.bridge.CTunerConfigCapability.class, isInAndroidSdk = false)
public class ShadowCTunerConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isShadow) {
        return internalObject;
    }

    private static String value(DeviceCapabilities.Capability capability, String key, String defaultValue) {
        String set = capability.state.get(key);
        return set != null ? set
                : SpeakerNetwork.get().property("player." + capability.player.id + ".tuner." + key, defaultValue);
    }

    @Implementation
    protected int getCurrentPreset(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? Integer.parseInt(value(capability, "current", "0").trim()) : 0;
    }

    @Implementation
    protected byte[] getPresetName(long internalObject, int presetId) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? value(capability, "preset." + presetId, "").getBytes(java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getTunerBand(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? TunerConfigCapability.TunerBand.valueOf(value(capability, "band", "BAND_FM").trim()).ordinal() : 0;
    }

    @Implementation
    protected int getSearchMode(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? TunerConfigCapability.SearchMode.valueOf(value(capability, "mode", "SM_AUTO").trim()).ordinal() : 0;
    }

    @Implementation
    protected boolean isTunerBandSupported(long internalObject, int band) {
        return DeviceCapabilities.get(internalObject) != null && band > 0;
    }

    /** Tunes to the preset: it becomes the current one, and the observer is told. */
    @Implementation
    protected int setPreset(long internalObject, int presetId) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("current", String.valueOf(presetId));
        if (capability.observer != null) CTunerConfigObserverHandler.presetChanged((TunerConfigObserver) capability.observer, presetId);
        return Status.Result.OK.getCode();
    }

    /** Stores the station the tuner is on (the current preset's, or the speaker's now-playing title) as the preset. */
    @Implementation
    protected int storePreset(long internalObject, int presetId) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        String current = value(capability, "current", "0").trim();
        String station = !"0".equals(current) ? value(capability, "preset." + current, "")
                : SpeakerNetwork.get().getMediaField(capability.player.currentMedia(), "title");
        capability.state.put("preset." + presetId, station != null ? station : "");
        capability.state.put("current", String.valueOf(presetId));
        if (capability.observer != null) CTunerConfigObserverHandler.presetChanged((TunerConfigObserver) capability.observer, presetId);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int clearPreset(long internalObject, int presetId) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("preset." + presetId, "");
        if (capability.observer != null) CTunerConfigObserverHandler.presetChanged((TunerConfigObserver) capability.observer, presetId);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setTunerBand(long internalObject, int band) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("band", TunerConfigCapability.TunerBand.values()[band].name());
        if (capability.observer != null) CTunerConfigObserverHandler.tunerBandChanged((TunerConfigObserver) capability.observer, band);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setSearchMode(long internalObject, int mode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("mode", TunerConfigCapability.SearchMode.values()[mode].name());
        if (capability.observer != null) CTunerConfigObserverHandler.searchModeChanged((TunerConfigObserver) capability.observer, mode);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setTunerConfigObserver(long internalObject, TunerConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
