// Stand-in for the native speaker library (libaioscontrol): a speaker's quick select capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.QuickSelectObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CQuickSelectCapability;
import com.velrelor.bridge.CQuickSelectObserverHandler;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The quick select slots of a speaker that has them ({@code CAP_QUICK_SELECT} in {@code player.N.capabilities}):
 * how many ({@code player.N.quickselect.count}, 0 when not given) and each slot's name
 * ({@code player.N.quickselect.M.name}, numbered from 1, "" when not given). A name the app sets is kept and the
 * slot is told to its observer. A slot holds a volume and an input (.volume, .input: the id of one of the speaker's
 * inputs): a save keeps the speaker's own, a recall sets them on it (its playback observer hears of it).
 */
@Implements(value = CQuickSelectCapability.class, isInAndroidSdk = false)
public class ShadowCQuickSelectCapability {

    @Implementation
    protected static long initializeObject(long param, boolean copy) {
        return param;
    }

    @Implementation
    protected void deleteObject(long pRawObject) {
    }

    private static String read(DeviceCapabilities.Capability capability, String name, String defaultValue) {
        String value = capability.state.get(name);
        return value != null ? value
                : SpeakerNetwork.get().property("player." + capability.player.id + ".quickselect." + name, defaultValue).trim();
    }

    @Implementation
    protected int getNumOfQuickSelects(long pRawObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        return capability == null ? 0 : Integer.parseInt(read(capability, "count", "0"));
    }

    @Implementation
    protected byte[] getQuickSelectName(long pRawObject, int quickSelectNum) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        String name = capability == null ? "" : read(capability, quickSelectNum + ".name", "");
        return name.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int setQuickSelectName(long pRawObject, int quickSelectNum, String quickSelectName) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null || quickSelectName == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (quickSelectNum < 1 || quickSelectNum > getNumOfQuickSelects(pRawObject))
            return Status.Result.NOT_FOUND.getCode();
        capability.state.put(quickSelectNum + ".name", quickSelectName);
        if (capability.observer != null)
            CQuickSelectObserverHandler.quickSelectUpdated((QuickSelectObserver) capability.observer, quickSelectNum);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int saveQuickSelect(long pRawObject, int quickSelectNum) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (quickSelectNum < 1 || quickSelectNum > getNumOfQuickSelects(pRawObject))
            return Status.Result.NOT_FOUND.getCode();
        SpeakerNetwork.Player player = capability.player;
        String input = SpeakerNetwork.get().getMediaField(player.currentMedia(), "id");
        capability.state.put(quickSelectNum + ".input", input != null ? input : "");
        capability.state.put(quickSelectNum + ".volume", String.valueOf(player.volume));
        if (capability.observer != null)
            CQuickSelectObserverHandler.quickSelectUpdated((QuickSelectObserver) capability.observer, quickSelectNum);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int recallQuickSelect(long pRawObject, int quickSelectNum) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (quickSelectNum < 1 || quickSelectNum > getNumOfQuickSelects(pRawObject))
            return Status.Result.NOT_FOUND.getCode();
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Player player = capability.player;
        ShadowCMediaPlayer mediaPlayer = new ShadowCMediaPlayer();
        String volume = read(capability, quickSelectNum + ".volume", "");
        if (!volume.isEmpty()) mediaPlayer.setVolume(player.handle, Integer.parseInt(volume), 0);
        String input = read(capability, quickSelectNum + ".input", "");
        if (input.isEmpty() || input.equals(network.getMediaField(player.currentMedia(), "id")))
            return Status.Result.OK.getCode();
        for (SpeakerNetwork.MediaServer server : network.getMediaServers()) {
            if (server.playerId != player.id) continue;
            for (long entry : server.entries) {
                if (input.equals(network.getMediaField(entry, "id"))) return mediaPlayer.PlayNow(player.handle, entry);
            }
        }
        return Status.Result.ITEM_NOT_AVAILABLE.getCode();
    }

    @Implementation
    protected int setQuickSelectObserver(long pRawObject, QuickSelectObserver quickSelectObserver) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = quickSelectObserver;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getCapabilityType(long pRawObject) {
        return com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_QUICK_SELECT.ordinal();
    }
}
