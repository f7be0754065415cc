package unnamed;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker;
import com.velrelor.aios.aci.SurroundSpeakerConfigObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps a device's surround speaker configuration (which speakers are on, their level, distance,
 * phase, low pass and crossover, the test tone). Listeners are shared by every wrapper; each
 * update goes to the listeners whose isForDevice accepts the wrapper's device id, on the UI thread.
 *
 * SpeakerSet.addListener(<listener>)
 * SpeakerSet.removeListener(<listener>)
 */
public class SpeakerSet {

    /**
     * Listener of speaker updates. The screens name the device test in three ways; each leads to
     * the next (isForDevice, matchesDevice, acceptsDevice).
     */
    public interface Listener {
        default boolean isForDevice(int deviceId) {
            return matchesDevice(deviceId);
        }

        default boolean matchesDevice(int deviceId) {
            return acceptsDevice(deviceId);
        }

        default boolean acceptsDevice(int deviceId) {
            return false;
        }

        void speakerUpdated(Speaker speaker);
    }

    /** The same listener under the name the crossover screen uses. */
    public interface SpeakerListener extends Listener {
    }

    private static final List<Listener> listeners = new ArrayList<>();

    private static List<Listener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public static void addListener(Listener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(Listener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void registerListener(Listener listener) {
        addListener(listener);
    }

    public static void unregisterListener(Listener listener) {
        removeListener(listener);
    }

    private SurroundSpeakerConfigCapability capability;
    private final int deviceId;

    private final SurroundSpeakerConfigObserver observer = new SurroundSpeakerConfigObserver() {
        @Override
        public void speakerUpdated(final Speaker speaker) {
            UiThread.post(() -> notifySpeakerUpdated(speaker));
        }

        @Override
        public void speakerAdjustabilityChanged(final Speaker speaker, boolean flag) {
            UiThread.post(() -> notifySpeakerUpdated(speaker));
        }
    };

    public SpeakerSet(SurroundSpeakerConfigCapability capability, int deviceId) {
        this.capability = capability;
        this.deviceId = deviceId;
        if (capability != null) {
            int result = capability.setSurroundSpeakerConfigObserver(observer);
            if (result != Status.Result.OK.getCode()) {
                Logger4.e("SurroundSpeakerConfig", String.format(Locale.US, "Error setting SurroundSpeakerConfigObserver: %d", result));
            }
        } else {
            Logger4.e("SurroundSpeakerConfig", "Error setting SurroundSpeakerConfigObserver: no capability found");
        }
    }

    private void notifySpeakerUpdated(Speaker speaker) {
        Logger4.log("SurroundSpeakerConfig", String.format(Locale.US, "Wrapper:%s.speakerUpdated(%s)", this, speaker));
        for (Listener listener : copyListeners()) {
            if (listener.isForDevice(deviceId)) {
                listener.speakerUpdated(speaker);
            }
        }
    }

    public void release() {
        if (capability != null) {
            capability.setSurroundSpeakerConfigObserver(null);
        }
        capability = null;
    }

    public int getDeviceId() {
        return deviceId;
    }

    private static int noCapability() {
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    public boolean isSpeakerEnabled(Speaker speaker) {
        return capability != null && capability.isSpeakerEnabled(speaker);
    }

    /** Same test under the names the setup pages use. */
    public boolean hasSpeaker(Speaker speaker) {
        return isSpeakerEnabled(speaker);
    }

    public boolean isAssigned(Speaker speaker) {
        return isSpeakerEnabled(speaker);
    }

    public int enableSpeaker(Speaker speaker, boolean enable) {
        return capability != null ? capability.enableSpeaker(speaker, enable) : noCapability();
    }

    public int setSpeakerEnabled(Speaker speaker, boolean enable) {
        return enableSpeaker(speaker, enable);
    }

    public int enableTestTone(Speaker speaker, boolean enable) {
        return capability != null ? capability.enableTestTone(speaker, enable) : noCapability();
    }

    public int getLevel(Speaker speaker) {
        return capability != null ? capability.getLevel(speaker) : 0;
    }

    public int setLevel(Speaker speaker, int value) {
        return capability != null ? capability.setLevel(speaker, value) : noCapability();
    }

    public int getPhase(Speaker speaker) {
        return capability != null ? capability.getPhase(speaker) : 0;
    }

    public int setPhase(Speaker speaker, int value) {
        return capability != null ? capability.setPhase(speaker, value) : noCapability();
    }

    public int getLowPassFilter(Speaker speaker) {
        return capability != null ? capability.getLowPass(speaker) : 0;
    }

    public int setLowPassFilter(Speaker speaker, int value) {
        return capability != null ? capability.setLowPass(speaker, value) : noCapability();
    }

    public int setDistanceUnit(SurroundSpeakerConfigCapability.DistUnit unit) {
        return capability != null ? capability.setDistanceUnit(unit) : noCapability();
    }

    public SurroundSpeakerConfigCapability.SurroundMode getSurroundMode(Speaker speaker) {
        return capability != null ? capability.getSurroundMode(speaker) : SurroundSpeakerConfigCapability.SurroundMode.SM_UNKNOWN;
    }

    /**
     * The speaker's crossover value (0 and 255 are the ends the screens label), under the names
     * the setup pages use: channel and speaker value.
     */
    public int getChannel(Speaker speaker) {
        return capability != null ? capability.getCrossover(speaker) : 0;
    }

    public int getSpeakerValue(Speaker speaker) {
        return getChannel(speaker);
    }

    public int setChannel(Speaker speaker, int value) {
        return capability != null ? capability.setCrossover(speaker, value) : noCapability();
    }

    public int assignChannel(Speaker speaker, int value) {
        return setChannel(speaker, value);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "SpeakerSet[%d]", deviceId);
    }

    /** The speaker's distance from the listening place, in the receiver's distance unit (the distance rows). */
    public int getDistance(Speaker speaker) {
        return capability != null ? capability.getDistance(speaker) : 0;
    }

    /** Sets the speaker's distance, in the receiver's distance unit (the in-room distances page). */
    public int setDistance(Speaker speaker, int value) {
        return capability != null ? capability.setDistance(speaker, value) : noCapability();
    }

    /** Sets every speaker's distance back to its default. */
    public int resetDistances() {
        return capability != null ? capability.resetDistances() : noCapability();
    }

    public SurroundSpeakerConfigCapability.DistUnit getDistanceUnit() {
        return capability != null ? capability.getDistanceUnit() : SurroundSpeakerConfigCapability.DistUnit.DU_UNKNOWN;
    }

    /** The highest level the speaker takes (SoundOptionsPage: the subwoofer slider's range on DT3D models). */
    public int getMaxLevel(Speaker speaker) {
        return capability != null ? capability.getMaxLevel(speaker) : 0;
    }

    /** Whether the speaker's level can be set (LevelsUseCaseImpl lists only these). */
    public boolean isAdjustable(Speaker speaker) {
        return capability != null && capability.isSpeakerAdjustable(speaker);
    }

    /** Whether the speaker plays its test tone now. */
    public boolean isActive(Speaker speaker) {
        return capability != null && capability.isTestToneEnabled(speaker);
    }

    /** Sets every speaker's level back to its default. */
    public int reset() {
        return capability != null ? capability.resetLevels() : noCapability();
    }
}
