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
 * connection is TV_HDMI_ARC; the TV plugged in later: {@link #connectTv}), and the observer the app sets. Its features are {@code player.N.tv.capabilities}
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
        String connected = value(capability, "connected", "");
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

    // The TV input, remote and IR pages: the inputs the speaker offers (player.N.tv.inputs, TVInput names),
    // their shown names (player.N.tv.input_names, NAME:text pairs; else the input's name), the input it takes the TV
    // from (player.N.tv.input, default TV_AUTO), auto play (player.N.tv.auto_play), HDMI CEC (player.N.tv.cec), the
    // TV remote's codes (player.N.tv.remote_codes), and the remote keys it can learn (player.N.tv.ir_keys, IRKey
    // names) and has learned (player.N.tv.ir_learned). What is set is kept; a new input is told to the observer as
    // connected when that input has the TV (player.N.tv.connected).
    private static String value(DeviceCapabilities.Capability capability, String key, String fallback) {
        return capability.state.getOrDefault(key,
                SpeakerNetwork.get().property("player." + capability.player.id + ".tv." + key, fallback)).trim();
    }

    private static boolean listed(String list, String name) {
        for (String item : list.split(",")) {
            if (item.trim().equals(name)) return true;
        }
        return false;
    }

    private static TVConfigCapability.TVInput input(int code) {
        for (TVConfigCapability.TVInput input : TVConfigCapability.TVInput.values()) {
            if (input.getCode() == code) return input;
        }
        return TVConfigCapability.TVInput.TV_UNKNOWN;
    }

    private static TVConfigCapability.IRKey key(int code) {
        for (TVConfigCapability.IRKey key : TVConfigCapability.IRKey.values()) {
            if (key.getCode() == code) return key;
        }
        return TVConfigCapability.IRKey.IR_UNKNOWN;
    }

    @Implementation
    protected boolean isTVInputSupported(long internalObject, int tvInputCode, boolean refresh) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && listed(value(capability, "inputs", ""), input(tvInputCode).name());
    }

    @Implementation
    protected byte[] getTVInputName(long internalObject, int tvInputCode, boolean refresh) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        String name = input(tvInputCode).name();
        if (capability != null) {
            for (String pair : value(capability, "input_names", "").split(",")) {
                String[] parts = pair.split(":", 2);
                if (parts.length == 2 && parts[0].trim().equals(name)) return parts[1].trim().getBytes();
            }
        }
        return name.getBytes();
    }

    @Implementation
    protected int getTVInput(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return TVConfigCapability.TVInput.TV_UNKNOWN.getCode();
        return TVConfigCapability.TVInput.valueOf(value(capability, "input", "TV_AUTO")).getCode();
    }

    @Implementation
    protected int setTVInput(long internalObject, int tvInputCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        TVConfigCapability.TVInput input = input(tvInputCode);
        if (input != TVConfigCapability.TVInput.TV_NONE && !isTVInputSupported(internalObject, tvInputCode, false)) {
            return Status.Result.ACTION_UNSUPPORTED.getCode();
        }
        capability.state.put("input", input.name());
        if (capability.observer instanceof TVConfigObserver && getTVConnectionStatus(internalObject, tvInputCode, false)) {
            ((TVConfigObserver) capability.observer).tvConnected(input, Status.Result.OK.getCode());
        }
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean getAutoPlayMode(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, "auto_play", "false"));
    }

    @Implementation
    protected int setAutoPlayMode(long internalObject, boolean on) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("auto_play", String.valueOf(on));
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean getCecStatus(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, "cec", "false"));
    }

    @Implementation
    protected boolean isTvRemoteCodesEnabled(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, "remote_codes", "false"));
    }

    @Implementation
    protected int setTvRemoteCodesEnabled(long internalObject, boolean enabled) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("remote_codes", String.valueOf(enabled));
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isIRKeySupported(long internalObject, int tvIRKeyCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && listed(value(capability, "ir_keys", ""), key(tvIRKeyCode).name());
    }

    @Implementation
    protected boolean getIRKeyRecordedStatus(long internalObject, int tvIRKeyCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && listed(value(capability, "ir_learned", ""), key(tvIRKeyCode).name());
    }

    @Implementation
    protected int clearIRKeyRecordedStatus(long internalObject, int tvIRKeyCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        StringBuilder kept = new StringBuilder();
        for (String name : value(capability, "ir_learned", "").split(",")) {
            if (name.trim().isEmpty() || name.trim().equals(key(tvIRKeyCode).name())) continue;
            kept.append(kept.length() == 0 ? "" : ",").append(name.trim());
        }
        capability.state.put("ir_learned", kept.toString());
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setExpectedIRKey(long internalObject, int tvIRKeyCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!isIRKeySupported(internalObject, tvIRKeyCode)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put("ir_expected", key(tvIRKeyCode).name());
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int cancelExpectedIRKey(long internalObject, int tvIRKeyCode) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.remove("ir_expected");
        return Status.Result.OK.getCode();
    }

    // The TV for Casa check: HDMI CEC (player.N.tv.cec) and CEC audio control (player.N.tv.audio_control)
    // with the TV, as the speaker reports them.
    @Implementation
    protected boolean getAudioControlStatus(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, "audio_control", "false"));
    }

    /**
     * The user plugs a TV into the HDMI ARC port of speaker {@code playerId}: the speaker has the TV on HDMI ARC and
     * its audio return channel, and with {@code cec} (the TV's HDMI CEC on) CEC and CEC audio control; it tells the
     * app's observer each, as the library does.
     */
    public static void connectTv(int playerId, boolean cec) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayer(playerId);
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(DeviceCapabilities.handle(player, false,
                com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_TV_CONTROL.getCode()));
        if (capability == null) return;
        String connected = value(capability, "connected", "");
        if (!listed(connected, "TV_HDMI_ARC")) {
            capability.state.put("connected", connected.isEmpty() ? "TV_HDMI_ARC" : connected + ",TV_HDMI_ARC");
        }
        capability.state.put("cec", String.valueOf(cec));
        capability.state.put("audio_control", String.valueOf(cec));
        if (!(capability.observer instanceof TVConfigObserver)) return;
        TVConfigObserver observer = (TVConfigObserver) capability.observer;
        int ok = Status.Result.OK.getCode();
        observer.tvConnected(TVConfigCapability.TVInput.TV_HDMI_ARC, ok);
        observer.arcConnectionChanged(true, ok);
        if (cec) {
            observer.cecStatusChanged(true, ok);
            observer.audioControlStatusChanged(true, ok);
        }
    }
    /**
     * The user presses {@code key} on the TV's remote, pointed at speaker {@code playerId}: when the speaker is
     * learning that key (the app set it expected) it keeps it as learned (player.N.tv.ir_learned) and tells the
     * app's observer the key recorded, as the library does.
     */
    public static void pressRemoteKey(int playerId, TVConfigCapability.IRKey key) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayer(playerId);
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(DeviceCapabilities.handle(player, false,
                com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_TV_CONTROL.getCode()));
        if (capability == null || !key.name().equals(capability.state.get("ir_expected"))) return;
        capability.state.remove("ir_expected");
        String learned = value(capability, "ir_learned", "");
        capability.state.put("ir_learned", learned.isEmpty() ? key.name() : learned + "," + key.name());
        if (capability.observer instanceof TVConfigObserver) {
            ((TVConfigObserver) capability.observer).irKeyRecorded(key, Status.Result.OK.getCode());
        }
    }

    /** The remote keys speaker {@code playerId} has learned now (IRKey names, comma separated). */
    public static String learnedKeys(int playerId) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(DeviceCapabilities.handle(
                SpeakerNetwork.get().getPlayer(playerId), false, com.velrelor.aios.aci.ConfigDevice.Capabilities.CAP_TV_CONTROL.getCode()));
        return capability != null ? value(capability, "ir_learned", "") : "";
    }
}
