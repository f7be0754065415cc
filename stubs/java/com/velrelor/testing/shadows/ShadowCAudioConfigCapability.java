// Stand-in for the native speaker library (libaioscontrol): a speaker's audio configuration capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AudioConfigObserver;
import com.velrelor.aios.aci.AvrAudioConfigObserver;
import com.velrelor.aios.aci.InputSignalPair;
import com.velrelor.aios.aci.OutputSignalPair;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CAudioConfigCapability;
import com.velrelor.bridge.CAudioConfigObserverHandler;
import com.velrelor.bridge.CAvrAudioConfigObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The audio configuration of a speaker that has it ({@code CAP_AUDIO_CONTROL} in {@code player.N.capabilities}),
 * found by its capability handle: the sub-capabilities it offers ({@code player.N.audio.capabilities}, AudioCapabilities
 * names), its tone and balance levels ({@code player.N.audio.bass}, {@code .treble}, {@code .balance}, each with its
 * maximum {@code .max}; the minimum is 0), kept as the app sets them, and the observer the app sets. An AV receiver
 * also reports its sound mode as shown ({@code player.N.audio.sound_mode_display}) and, asked, the channels of its
 * input and output signal ({@code player.N.audio.input_signals}, {@code .output_signals}: TYPE:STATE pairs of
 * InputSignalType/OutputSignalType and SignalState names), told to the observer the app passes, as the library does.
 */
@Implements(value = CAudioConfigCapability.class, isInAndroidSdk = false)
public class ShadowCAudioConfigCapability {
    /** The levels the app set, by player id and level name. */
    private static final Map<String, Integer> levels = new ConcurrentHashMap<>();

    /** A level of the player now: what the app last set, else the data file's. */
    public static int level(int playerId, String name) {
        Integer set = levels.get(playerId + "." + name);
        if (set != null) return set;
        return Integer.parseInt(SpeakerNetwork.get().property("player." + playerId + ".audio." + name, "0").trim());
    }

    private static int level(long internalObject, String name) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? level(capability.player.id, name) : 0;
    }

    private static int set(long internalObject, String name, int value) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (value < 0 || value > level(capability.player.id, name + ".max")) return Status.Result.INVALID_NULL_ARG.getCode();
        levels.put(capability.player.id + "." + name, value);
        return Status.Result.OK.getCode();
    }

    /** Forgets what the app set (a new run's speakers). */
    public static void reset() {
        levels.clear();
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean isStub) {
        return internalObject;
    }

    @Implementation
    protected int getSubCapabilities(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return 0;
        int mask = 0;
        String list = SpeakerNetwork.get().property("player." + capability.player.id + ".audio.capabilities", "");
        for (AudioConfigCapability.AudioCapabilities sub : AudioConfigCapability.AudioCapabilities.values()) {
            for (String entry : list.split(",")) {
                if (entry.trim().equals(sub.name())) mask |= sub.getCode();
            }
        }
        return mask;
    }

    @Implementation
    protected int getBass(long internalObject) {
        return level(internalObject, "bass");
    }

    @Implementation
    protected int getMaxBass(long internalObject) {
        return level(internalObject, "bass.max");
    }

    @Implementation
    protected int setBass(long internalObject, int value) {
        return set(internalObject, "bass", value);
    }

    @Implementation
    protected int getTreble(long internalObject) {
        return level(internalObject, "treble");
    }

    @Implementation
    protected int getMaxTreble(long internalObject) {
        return level(internalObject, "treble.max");
    }

    @Implementation
    protected int setTreble(long internalObject, int value) {
        return set(internalObject, "treble", value);
    }

    @Implementation
    protected int getBalance(long internalObject) {
        return level(internalObject, "balance");
    }

    @Implementation
    protected int getBalanceRange(long internalObject) {
        return level(internalObject, "balance.max");
    }

    @Implementation
    protected int setBalance(long internalObject, int value) {
        return set(internalObject, "balance", value);
    }

    /** The player's signal pairs of that kind (input_signals or output_signals), as TYPE:STATE names. */
    private static List<String[]> signals(long internalObject, String kind) {
        List<String[]> pairs = new ArrayList<>();
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return pairs;
        for (String pair : SpeakerNetwork.get().property("player." + capability.player.id + ".audio." + kind, "").split(",")) {
            if (pair.contains(":")) pairs.add(pair.trim().split(":"));
        }
        return pairs;
    }

    @Implementation
    protected int getInputSignals(long internalObject, AvrAudioConfigObserver receiver) {
        if (DeviceCapabilities.get(internalObject) == null) return Status.Result.INVALID_NULL_ARG.getCode();
        List<InputSignalPair> pairs = new ArrayList<>();
        for (String[] pair : signals(internalObject, "input_signals")) {
            pairs.add(new InputSignalPair(AudioConfigCapability.InputSignalType.valueOf(pair[0]), AudioConfigCapability.SignalState.valueOf(pair[1])));
        }
        CAvrAudioConfigObserverHandler.inputSignalsChanged(receiver, pairs);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getOutputSignals(long internalObject, AvrAudioConfigObserver receiver) {
        if (DeviceCapabilities.get(internalObject) == null) return Status.Result.INVALID_NULL_ARG.getCode();
        List<OutputSignalPair> pairs = new ArrayList<>();
        for (String[] pair : signals(internalObject, "output_signals")) {
            pairs.add(new OutputSignalPair(AudioConfigCapability.OutputSignalType.valueOf(pair[0]), AudioConfigCapability.SignalState.valueOf(pair[1])));
        }
        CAvrAudioConfigObserverHandler.outputSignalsChanged(receiver, pairs);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected byte[] getSoundModeDisplay(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return null;
        return SpeakerNetwork.get().property("player." + capability.player.id + ".audio.sound_mode_display", "")
                .getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int setAudioConfigObserver(long internalObject, AudioConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }
    /*
     * A subwoofer and its filters (the device hub's subwoofer and filter pages): the high-pass and low-pass cutoff in Hz
     * (player.N.audio.hi_pass_filter, .low_pass_filter; 0 = off), whether the subwoofer is on (player.N.audio.subwoofer,
     * 1 or 0), its level (player.N.audio.subwoofer_level, 0 to .max) and its phase (player.N.audio.phase, 0 = normal),
     * kept as the app sets them. The library tells no observer of these; the app reads them back.
     */
    private static int keep(long internalObject, String name, int value) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        levels.put(capability.player.id + "." + name, value);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getHiPassFilter(long internalObject) {
        return level(internalObject, "hi_pass_filter");
    }

    @Implementation
    protected int setHiPassFilter(long internalObject, int value) {
        return keep(internalObject, "hi_pass_filter", value);
    }

    @Implementation
    protected int getLowPassFilter(long internalObject) {
        return level(internalObject, "low_pass_filter");
    }

    @Implementation
    protected int setLowPassFilter(long internalObject, int value) {
        return keep(internalObject, "low_pass_filter", value);
    }

    @Implementation
    protected boolean isSubwooferEnabled(long internalObject) {
        return level(internalObject, "subwoofer") != 0;
    }

    @Implementation
    protected int enableSubwoofer(long internalObject, boolean enable) {
        return keep(internalObject, "subwoofer", enable ? 1 : 0);
    }

    @Implementation
    protected int getSubwooferLevel(long internalObject) {
        return level(internalObject, "subwoofer_level");
    }

    @Implementation
    protected int getMaxSubwooferLevel(long internalObject) {
        return level(internalObject, "subwoofer_level.max");
    }

    @Implementation
    protected int setSubwooferLevel(long internalObject, int value) {
        return set(internalObject, "subwoofer_level", value);
    }

    @Implementation
    protected int getPhase(long internalObject) {
        return level(internalObject, "phase");
    }

    @Implementation
    protected int setPhase(long internalObject, int value) {
        return keep(internalObject, "phase", value);
    }

    /**
     * The output mode (an OutputMode name in {@code player.N.audio.output_mode}, stereo when not given), as the
     * library reports it: its code.
     */
    @Implementation
    protected int getOutputMode(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return 0;
        String mode = capability.state.get("output_mode");
        if (mode == null) mode = SpeakerNetwork.get().property("player." + capability.player.id + ".audio.output_mode",
                "OUTPUT_MODE_STEREO").trim();
        return com.velrelor.aios.aci.AudioConfigCapability.OutputMode.valueOf(mode).getCode();
    }

    /** Sets the output mode (by its code), kept as the device's. */
    @Implementation
    protected int setOutputMode(long internalObject, int value) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        for (com.velrelor.aios.aci.AudioConfigCapability.OutputMode mode
                : com.velrelor.aios.aci.AudioConfigCapability.OutputMode.values()) {
            if (mode.getCode() == value) {
                capability.state.put("output_mode", mode.name());
                return Status.Result.OK.getCode();
            }
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /* The LFE input sensitivity (player.N.audio.input_sensitivity, the library's code: 1 low, 2 medium, 3 high), kept as
       set and told to the observer the app set, as the library does. */
    @Implementation
    protected int getInputSensitivity(long internalObject) {
        return level(internalObject, "input_sensitivity");
    }

    @Implementation
    protected int setInputSensitivity(long internalObject, int value) {
        int result = keep(internalObject, "input_sensitivity", value);
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability != null && capability.observer instanceof AudioConfigObserver)
            CAudioConfigObserverHandler.inputSensitivityChanged((AudioConfigObserver) capability.observer, value);
        return result;
    }

    /* Dirac: whether the receiver has a Dirac Live calibration (player.N.audio.dirac_history, true/false);
       the measurement is made outside the app. */
    @Implementation
    protected boolean getDiracHistory(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(
                SpeakerNetwork.get().property("player." + capability.player.id + ".audio.dirac_history", "false").trim());
    }
    /* The speakers' impedance (player.N.audio.impedance, an Impedance name, unknown when not given), kept as
       the app sets it; the library answers its code. */
    @Implementation
    protected int getImpedance(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return 0;
        String impedance = capability.state.get("impedance");
        if (impedance == null) impedance = SpeakerNetwork.get().property("player." + capability.player.id
                + ".audio.impedance", "IMPEDANCE_UNKNOWN").trim();
        return AudioConfigCapability.Impedance.valueOf(impedance).getCode();
    }

    @Implementation
    protected int setImpedance(long internalObject, int value) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        for (AudioConfigCapability.Impedance impedance : AudioConfigCapability.Impedance.values()) {
            if (impedance.getCode() == value && impedance != AudioConfigCapability.Impedance.IMPEDANCE_UNKNOWN) {
                capability.state.put("impedance", impedance.name());
                return Status.Result.OK.getCode();
            }
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /* Whether the subwoofer level can be set (the sound options' subwoofer slider): while the subwoofer is on. */
    @Implementation
    protected boolean isSubwooferLevelCtrlEnabled(long internalObject) {
        return isSubwooferEnabled(internalObject);
    }

    /* The sound mode (the cinema page): the modes the speaker offers (player.N.audio.sound_modes, SoundMode names),
       their shown names (player.N.audio.sound_mode_names, NAME:text pairs; else the mode's name) and the mode it is in
       (player.N.audio.sound_mode), kept as set and told to the observer, as the library does. Control is enabled while
       the audio config offers sound modes (CAP_AUDIO_SOUND_MODE). */
    private static String mode(DeviceCapabilities.Capability capability) {
        return capability.state.getOrDefault("sound_mode", SpeakerNetwork.get().property(
                "player." + capability.player.id + ".audio.sound_mode", "SOUND_MODE_UNKNOWN")).trim();
    }

    private static AudioConfigCapability.SoundMode soundMode(int code) {
        for (AudioConfigCapability.SoundMode mode : AudioConfigCapability.SoundMode.values()) {
            if (mode.getCode() == code) return mode;
        }
        return AudioConfigCapability.SoundMode.SOUND_MODE_UNKNOWN;
    }

    @Implementation
    protected int getSoundMode(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability == null ? 0 : AudioConfigCapability.SoundMode.valueOf(mode(capability)).getCode();
    }

    @Implementation
    protected boolean isSoundModeAvailable(long internalObject, int code) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return false;
        for (String name : SpeakerNetwork.get().property("player." + capability.player.id + ".audio.sound_modes", "").split(",")) {
            if (name.trim().equals(soundMode(code).name())) return true;
        }
        return false;
    }

    @Implementation
    protected boolean isSoundModeCtrlEnabled(long internalObject) {
        return (getSubCapabilities(internalObject) & AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOUND_MODE.getCode()) != 0;
    }

    @Implementation
    protected byte[] getSoundModeName(long internalObject, int code) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return null;
        String name = soundMode(code).name();
        for (String pair : SpeakerNetwork.get().property("player." + capability.player.id + ".audio.sound_mode_names", "").split(",")) {
            if (pair.trim().startsWith(name + ":")) name = pair.trim().substring(name.length() + 1);
        }
        return name.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int setSoundMode(long internalObject, int code) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!isSoundModeAvailable(internalObject, code)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put("sound_mode", soundMode(code).name());
        if (capability.observer instanceof AudioConfigObserver)
            CAudioConfigObserverHandler.soundModeChanged((AudioConfigObserver) capability.observer, code);
        return Status.Result.OK.getCode();
    }
}
