package unnamed;

import android.os.SystemClock;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AudioConfigObserver;
import com.velrelor.aios.aci.AvrAudioConfigObserver;
import com.velrelor.aios.aci.MultiIntResult;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full interface wrapped around the SDK interface, along with additional functionality.
 * <p>
 * listener usage:
 * AudioConfigWrapper.addListener(<listener>)
 * ...
 * AudioConfigWrapper.removeListener(<listener>)
 */
public class AudioConfigWrapper {

    /**
     * Listener interface, consumers should extend from ListenerAdapter.
     */
    public interface AudioConfigListener {
        /**
         * is an event from {@code playerId} relevant to the listener? If not,
         * the listener won't receive updates.
         *
         * @param playerId identifier of the source of the event
         * @return true if the playerId is relevant to the listener
         */
        boolean appliesTo(int playerId);

        /**
         * The availability of a capability changed.
         *
         * @param newCapability the new capability that was changed
         * @param available     the new availability of the capability
         */
        void capabilityChanged(AudioConfigCapability.AudioCapabilities newCapability, boolean available);

        /**
         * The Active Dirac Filter changed.
         *
         * @param filter the new filter
         */
        void diracActiveFilterChanged(AudioConfigCapability.DiracFilter filter);

        /**
         * The Dirac Ctrl enable state changed.
         *
         * @param enable true if the dirac state is enabled
         */
        void diracCtrlEnableChanged(boolean enable);

        /**
         * The Dirac Filter List changed
         *
         * @param filter the filter that changed
         * @param name   the new name of the filter
         */
        void diracFilterListChanged(AudioConfigCapability.DiracFilter filter, String name);

        /**
         * The Dirac History setting changed.
         *
         * @param diracHistory true if dirac history
         */
        void diracHistoryChanged(boolean diracHistory);

        /**
         * The value of height changed.
         *
         * @param newHeight  new value of height
         */
        void heightChanged(int newHeight);

        /**
         * The Input Auto Turn On setting changed.
         *
         * @param autoTurnOn true if autoturn on is enabled
         */
        void inputAutoTurnOnChanged(boolean autoTurnOn);

        /**
         * The Input Sensitivity setting changed.
         *
         * @param sensitivity the new sensitivity
         */
        void inputSensitivityChanged(AudioConfigCapability.InputSensitivity sensitivity);

        /**
         * The MyMirage Setup failed
         *
         * @param errorCode the error code associated with the failure
         */
        void myMirageSetupFailure(int errorCode);

        /**
         * The MyMirage Setup Mode changed
         *
         * @param newMyMirageSetupType the new MyMirage mode
         * @param newSoundScape        the new sound scape control
         */
        void myMirageSetupModeChanged(AudioConfigCapability.MyMirageMode newMyMirageSetupType, AudioConfigCapability.MyMirageSoundScapeControl newSoundScape);

        /**
         * The MyMirage Setup was successful
         */
        void myMirageSetupSuccess();

        /**
         * The value of a MyMirage Setup changed.
         *
         * @param mode  Mode that changed
         * @param value the new value for that mode
         */
        void myMirageValueChanged(AudioConfigCapability.MyMirageMode mode, int value);

        /**
         * Signals changed.
         *
         * @param type type of signals that changed
         */
        void signalsChanged(AudioConfigObserver.SignalsType type);

        /**
         * The Sound Mode changed.
         *
         * @param mode the new sound mode
         */
        void soundModeChanged(AudioConfigCapability.SoundMode mode);

        /**
         * The Sound Mode Control state changed.
         *
         * @param enabled true if the sound mode control state is enabled.
         */
        void soundModeCtrlEnableChanged2(boolean enabled);

        /**
         * The Speaker Option changed.
         *
         * @param option the new option selected
         */
        void speakerOptionChanged(AudioConfigCapability.SpeakerOption option);

        /**
         * The Tilt changed
         *
         * @param tiltOption the tilt option
         * @param value      the new value of the tilt
         */
        void tiltChanged(int tiltOption, int value);

        /**
         * The ToneControl mode changed.
         *
         * @param toneControlOption tone control mode
         * @param playerId          the id reported with the change
         */
        void toneControlOptionChanged(AudioConfigCapability.ToneControlOption toneControlOption, int playerId);

        /**
         * The Width changed
         *
         * @param newWidth the new value of width
         */
        void widthChanged(int newWidth);
    }

    /**
     * A no-op implementation of the {@code AudioConfigListener} interface.
     * Subclass this if you only need specific events.
     */
    public static abstract class ListenerAdapter implements AudioConfigListener {
        @Override
        public void capabilityChanged(AudioConfigCapability.AudioCapabilities newCapability, boolean available) {
            // No-op
        }

        @Override
        public void diracActiveFilterChanged(AudioConfigCapability.DiracFilter filter) {
            // No-op
        }

        @Override
        public void diracCtrlEnableChanged(boolean enable) {
            // No-op
        }

        @Override
        public void diracFilterListChanged(AudioConfigCapability.DiracFilter filter, String name) {
            // No-op
        }

        @Override
        public void diracHistoryChanged(boolean diracHistory) {
            // No-op
        }

        @Override
        public void heightChanged(int newHeight) {
            // No-op
        }

        @Override
        public void inputAutoTurnOnChanged(boolean autoTurnOn) {
            // No-op
        }

        @Override
        public void inputSensitivityChanged(AudioConfigCapability.InputSensitivity sensitivity) {
            // No-op
        }

        @Override
        public void myMirageSetupFailure(int errorCode) {
            // No-op
        }

        @Override
        public void myMirageSetupModeChanged(AudioConfigCapability.MyMirageMode newMyMirageSetupType, AudioConfigCapability.MyMirageSoundScapeControl newSoundScape) {
            // No-op
        }

        @Override
        public void myMirageSetupSuccess() {
            // No-op
        }

        @Override
        public void myMirageValueChanged(AudioConfigCapability.MyMirageMode mode, int value) {
            // No-op
        }

        @Override
        public void signalsChanged(AudioConfigObserver.SignalsType type) {
            // No-op
        }

        @Override
        public void soundModeChanged(AudioConfigCapability.SoundMode mode) {
            // No-op
        }

        @Override
        public void soundModeCtrlEnableChanged2(boolean enabled) {
            // No-op
        }

        @Override
        public void speakerOptionChanged(AudioConfigCapability.SpeakerOption option) {
            // No-op
        }

        @Override
        public void tiltChanged(int tiltOption, int value) {
            // No-op
        }

        @Override
        public void toneControlOptionChanged(AudioConfigCapability.ToneControlOption toneControlOption, int playerId) {
            // No-op
        }

        @Override
        public void widthChanged(int newWidth) {
            // No-op
        }
    }

    /**
     * One static list is shared by every wrapper instance. Each event is filtered per listener
     * through appliesTo. All access is guarded by locking on the list itself.
     */
    private static final List<AudioConfigListener> listeners = new ArrayList<>();

    private static List<AudioConfigListener> copyListeners() {
        // Listeners are notified from a snapshot. A listener may add or remove listeners inside
        // its callback without a ConcurrentModificationException, and the lock is not held while
        // callbacks run.
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Remove a listener
     *
     * @param listener listener to be removed
     */
    public static void removeListener(AudioConfigListener listener) {
        // A null listener is ignored rather than stored, so notify loops never call through null.
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            // Removing a listener that was never added does nothing.
            listeners.remove(listener);
        }
    }

    /**
     * Add a listener
     *
     * @param listener listener to be added
     */
    public static void addListener(AudioConfigListener listener) {
        // Null is rejected here, which keeps the snapshot free of nulls.
        if (null == listener) {
            return;
        }

        synchronized (listeners) {
            // Adding the same listener twice is ignored, so each event reaches it once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    AudioConfigObserver observer = new AudioConfigObserver() {

        @Override
        public void capabilityChanged(final AudioConfigCapability.AudioCapabilities newCapability, final boolean available) {
            // SDK callbacks are handed to UiThread, so listener code runs there and not on the
            // SDK's calling thread. The final parameters are captured by the lambda.
            UiThread.post(() -> notifyCapability(newCapability, available));
        }

        @Override
        public void diracActiveFilterChanged(final AudioConfigCapability.DiracFilter filter) {
            UiThread.post(() -> notifyDiracActiveFilter(filter));
        }

        @Override
        public void diracCtrlEnableChanged(final boolean enable) {
            UiThread.post(() -> notifyDiracCtrlEnable(enable));
        }

        @Override
        public void diracFilterListChanged(final AudioConfigCapability.DiracFilter filter, final String name) {
            UiThread.post(() -> notifyDiracFilterList(filter, name));
        }

        @Override
        public void diracHistoryChanged(final boolean diracHistory) {
            UiThread.post(() -> notifyDiracHistory(diracHistory));
        }

        @Override
        public void heightChanged(final int newHeight) {
            UiThread.post(() -> notifyHeight(newHeight));
        }

        @Override
        public void inputAutoTurnOnChanged(final boolean autoTurnOn) {
            UiThread.post(() -> notifyInputAutoTurnOn(autoTurnOn));
        }

        @Override
        public void inputSensitivityChanged(final AudioConfigCapability.InputSensitivity sensitivity) {
            UiThread.post(() -> notifyInputSensitivity(sensitivity));
        }

        @Override
        public void myMirageSetupFailure(final int errorCode) {
            UiThread.post(() -> notifyMyMirageSetupFailure(errorCode));
        }

        @Override
        public void myMirageSetupModeChanged(final AudioConfigCapability.MyMirageMode mode, final AudioConfigCapability.MyMirageSoundScapeControl mySymphony) {
            UiThread.post(() -> notifyMyMirageSetupMode(mode, mySymphony));
        }

        @Override
        public void myMirageSetupSuccess() {
            UiThread.post(() -> notifyMyMirageSetupSuccess());
        }

        @Override
        public void myMirageValueChanged(final AudioConfigCapability.MyMirageMode mode, final int newValue) {
            UiThread.post(() -> notifyMyMirageValue(mode, newValue));
        }

        @Override
        public void signalsChanged(final AudioConfigObserver.SignalsType type) {
            UiThread.post(() -> notifySignals(type));
        }

        @Override
        public void soundModeChanged(final AudioConfigCapability.SoundMode mode) {
            UiThread.post(() -> notifySoundMode(mode));
        }

        @Override
        public void soundModeCtrlEnableChanged(final boolean enable) {
            // The SDK's soundModeCtrlEnableChanged is forwarded to the listener method named
            // soundModeCtrlEnableChanged2.
            UiThread.post(() -> notifySoundModeCtrlEnable(enable));
        }

        @Override
        public void sourceDirectChanged(final boolean enable) {
            // Source direct events are posted like the others, but notifySourceDirect only logs
            // them.
            UiThread.post(() -> notifySourceDirect(enable));
        }

        @Override
        public void speakerOptionChanged(final AudioConfigCapability.SpeakerOption speakerOptionChanged) {
            UiThread.post(() -> notifySpeakerOption(speakerOptionChanged));
        }

        @Override
        public void tiltChanged(final int newTiltOption, final int steps) {
            UiThread.post(() -> notifyTilt(newTiltOption, steps));
        }

        @Override
        public void toneControlOptionChanged(final AudioConfigCapability.ToneControlOption toneControlOption, final int playerId) {
            // The playerId reported by the SDK is passed through to listeners. Filtering still
            // uses this wrapper's own playerId.
            UiThread.post(() -> notifyToneControlOption(toneControlOption, playerId));
        }

        @Override
        public void widthChanged(final int newWidth) {
            UiThread.post(() -> notifyWidth(newWidth));
        }


        /**
         * Notify listeners that a capability changed.
         * {@see AudioConfigCapability.AudioCapabilities} for list of capabilities
         *
         * @param capability   the capability that changed
         * @param capAvailable its new availability
         */
        private void notifyCapability(AudioConfigCapability.AudioCapabilities capability, boolean capAvailable) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.capabilityChanged(%s, isAvailable=%s)", AudioConfigWrapper.this, capability.name(), capAvailable));
            for (AudioConfigListener listener : copyListeners()) {
                // Relevance is decided by the playerId this wrapper was built with, not by
                // anything in the event.
                if (listener.appliesTo(getPlayerId())) {
                    listener.capabilityChanged(capability, capAvailable);
                }
            }
        }

        /**
         * Notify listeners that the active dirac filter has changed
         * {@see DiracFilter}
         *
         * @param filter the new active dirac filter
         */
        private void notifyDiracActiveFilter(AudioConfigCapability.DiracFilter filter) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.diracActiveFilterChanged(filter=%s)",
                    AudioConfigWrapper.this,
                    filter.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.diracActiveFilterChanged(filter);
                }
            }
        }

        /**
         * Notify listeners that the dirac ctrl state has changed
         *
         * @param enable true if the dirac ctrl is enabled
         */
        private void notifyDiracCtrlEnable(boolean enable) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.diracCtrlEnableChanged(enabled=%s)", AudioConfigWrapper.this, enable));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.diracCtrlEnableChanged(enable);
                }
            }
        }

        /**
         * Notify listeners that the name of a dirac filter changed
         *
         * @param filter    the filter that changed
         * @param filterMsg the new name of the filter
         */
        private void notifyDiracFilterList(AudioConfigCapability.DiracFilter filter, String filterMsg) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.diracFilterListChanged(filter=%s, name=%s)", AudioConfigWrapper.this, filter.name(), filterMsg));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.diracFilterListChanged(filter, filterMsg);
                }
            }
        }

        /**
         * Notify listeners that the dirac history changed
         *
         * @param newHistory true if dirac history is enabled
         */
        private void notifyDiracHistory(boolean newHistory) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.diracHistoryChanged(newHistory=%s)",
                    AudioConfigWrapper.this,
                    newHistory));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.diracHistoryChanged(newHistory);
                }
            }
        }

        /**
         * Notify listeners of a new height
         *
         * @param newHeight new height value
         */
        private void notifyHeight(int newHeight) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.heightChanged(newWidth=%d)",
                    AudioConfigWrapper.this,
                    newHeight));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.heightChanged(newHeight);
                }
            }
        }

        /**
         * Notify listeners that the input auto turn on setting changed.
         *
         * @param autoTurnOn the new setting for auto-turn-on.
         */
        private void notifyInputAutoTurnOn(boolean autoTurnOn) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.inputAutoTurnOnChanged(autoTurnOn=%s)", AudioConfigWrapper.this, autoTurnOn));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.inputAutoTurnOnChanged(autoTurnOn);
                }
            }
        }

        /**
         * Notify listeners that the input sensitivity changed.
         *
         * @param inputSenstivity the new Input Sensitivity setting.
         */
        private void notifyInputSensitivity(AudioConfigCapability.InputSensitivity inputSenstivity) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.inputSensitivityChanged(sensitivity=%s)", AudioConfigWrapper.this, inputSenstivity.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.inputSensitivityChanged(inputSenstivity);
                }
            }
        }

        /**
         * Notifies listeners that MyMirage Setup failed.
         *
         * @param errorCode the associated errorCode of the failed MyMirage Setup
         */
        private void notifyMyMirageSetupFailure(int errorCode) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.myMirageSetupFailure(status=%d)", AudioConfigWrapper.this, errorCode));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.myMirageSetupFailure(errorCode);
                }
            }
        }


        /**
         * Notifies listeners that the MyMirage Setup mode has changed.
         *
         * @param newMyMirageSetupMode new MyMirage Setup mode
         * @param soundScape       new sound scape control
         */
        private void notifyMyMirageSetupMode(AudioConfigCapability.MyMirageMode newMyMirageSetupMode, AudioConfigCapability.MyMirageSoundScapeControl soundScape) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.myMirageSetupModeChanged(mode=%s, scapes=%s)", AudioConfigWrapper.this, newMyMirageSetupMode.name(), soundScape.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.myMirageSetupModeChanged(newMyMirageSetupMode, soundScape);
                }
            }
        }


        /**
         * Notifies listeners that the MyMirage Setup was successfully updated.
         */
        private void notifyMyMirageSetupSuccess() {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.myMirageSetupSuccess()", AudioConfigWrapper.this));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.myMirageSetupSuccess();
                }
            }
        }

        /**
         * Notifies listeners that the MyMirage value has changed.
         *
         * @param myMirageMode mode of MyMirage
         * @param value     new MyMirage value for that mode
         */
        private void notifyMyMirageValue(AudioConfigCapability.MyMirageMode myMirageMode, int value) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.myMirageValueChanged(mode=%s, value=%d)", AudioConfigWrapper.this, myMirageMode.name(), value));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.myMirageValueChanged(myMirageMode, value);
                }
            }
        }

        /**
         * Notify listeners of a signal changing.
         *
         * @param type the signals that changed
         */
        private void notifySignals(AudioConfigObserver.SignalsType type) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.signalsChanged(signalsType=%s)",
                    AudioConfigWrapper.this,
                    type.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.signalsChanged(type);
                }
            }
        }

        /**
         * Notify listeners of a sound mode change.
         *
         * @param soundMode sound mode that changed to
         */
        private void notifySoundMode(AudioConfigCapability.SoundMode soundMode) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.soundModeChanged(%s)",
                    AudioConfigWrapper.this,
                    soundMode.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.soundModeChanged(soundMode);
                }
            }
        }

        /**
         * Notify listeners whether sound mode control is enabled.
         *
         * @param oversamplingCtrlEnable true if sound mode control is enabled
         */
        private void notifySoundModeCtrlEnable(boolean oversamplingCtrlEnable) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.soundModeCtrlEnableChanged(enabled=%s)",
                    AudioConfigWrapper.this,
                    oversamplingCtrlEnable));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.soundModeCtrlEnableChanged2(oversamplingCtrlEnable);
                }
            }
        }

        /**
         * Log that source direct has changed; listeners are not notified.
         *
         * @param newSourceDirect new value of SourceDirect
         */
        private void notifySourceDirect(boolean newSourceDirect) {
            // Only logs; no listener method exists for source direct.
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.sourceDirectChanged(%b)", AudioConfigWrapper.this, newSourceDirect));
        }

        /**
         * Notify listeners that a Speaker Option was changed
         *
         * @param option the new Speaker option that was changed
         */
        private void notifySpeakerOption(AudioConfigCapability.SpeakerOption option) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.speakerOptionChanged(speakerOptionChanged=%s)",
                    AudioConfigWrapper.this,
                    option.name()));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.speakerOptionChanged(option);
                }
            }
        }


        /**
         * Notify listeners that the tilt was changed.
         *
         * @param tilt  tilt adjust.
         * @param steps second value reported with the change.
         */
        private void notifyTilt(int tilt, int steps) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.tiltChanged(%d)", AudioConfigWrapper.this.toString(), tilt));

            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.tiltChanged(tilt, steps);
                }
            }
        }

        /**
         * Notify listeners that a ToneControlOption has changed.
         *
         * @param toneControlOption Tone Control Option, may be null
         * @param playerId            playerId
         */
        private void notifyToneControlOption(AudioConfigCapability.ToneControlOption toneControlOption, int playerId) {
            // The option is null-checked here before name() is called, because it may arrive as
            // null. The other notify methods call name() on their argument directly.
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "Wrapper:%s.toneControlOptionChanged(%s)", AudioConfigWrapper.this.toString(), toneControlOption != null ? toneControlOption.name() : "null"));

            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    // A null option is delivered to listeners unchanged.
                    listener.toneControlOptionChanged(toneControlOption, playerId);
                }
            }
        }

        /**
         * Notify listeners of new width value
         *
         * @param newWidth new width value
         */
        private void notifyWidth(int newWidth) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US,
                    "Wrapper:%s.widthChanged(newWidth=%d)",
                    AudioConfigWrapper.this,
                    newWidth));
            for (AudioConfigListener listener : copyListeners()) {
                if (listener.appliesTo(getPlayerId())) {
                    listener.widthChanged(newWidth);
                }
            }
        }
    };

    // Values recently set are returned for one second before asking the SDK again.
    private int treble;
    private long trebleSetTime;
    private int bass;
    private long bassSetTime;
    /**
     * Field initializers run before the constructor body assigns capability. getMaxWidth therefore
     * sees null and returns 10, so width starts at 10 / 2 = 5.
     */
    private int width = getMaxWidth() / 2;
    private long widthSetTime;
    /**
     * For the same reason as width, getMaxHeight returns 10 here and height starts at 5.
     */
    private int height = getMaxHeight() / 2;
    private long heightSetTime;
    private int balance;
    private long balanceSetTime;
    private int tilt;
    private long tiltSetTime;

    /**
     * Fixed for the wrapper's lifetime. It is used for listener filtering and in log output.
     */
    private final int playerId;
    private final String name;
    private AudioConfigCapability capability;
    private AudioConfigCapability.SpeakerOption speakerOptionCache;
    private boolean speakerOptionPending;

    /**
     * Constructs a AudioConfigWrapper which proxies the SDK's AudioConfig interfaces.
     *
     * @param audioConfigCapability capability to be wrapped.
     * @param playerId              the playerId for this resource. Used for listener filtering.
     * @param name                  the name of the audioConfigCapability resource. Used in log output.
     */
    public AudioConfigWrapper(final AudioConfigCapability audioConfigCapability, final int playerId, final String name) {
        capability = audioConfigCapability;
        if (capability != null) {
            // Registering the observer is what makes SDK events reach the listeners. A failure is
            // only logged, and the wrapper stays usable for direct get and set calls.
            final int result = capability.setAudioConfigObserver(observer);
            if (!ErrorController.isSuccessCode(result)) {
                Logger4.e("AudioConfigCapability", String.format(Locale.US, "Error setting AudioConfigObserver: %d", result));
            }
        } else {
            // A null capability is allowed. Every accessor then returns its documented fallback.
            Logger4.e("AudioConfigCapability", "Error setting AudioConfigObserver: no capability found");
        }
        this.name = name;
        this.playerId = playerId;
    }

    /**
     * Release the resources used internally by this wrapper interface.
     */
    public void release() {
        if (capability != null) {
            // Detaches the observer before dropping the capability, so no further SDK events are
            // posted for this wrapper. Calling release twice is harmless.
            capability.setAudioConfigObserver(null);
        }
        // After this, every method takes its no-capability branch.
        capability = null;
    }

    /**
     * Does the playerId support and advertise the capability?
     *
     * @param capability the capability we are checking for
     * @return true if the device supports the capability
     */
    public boolean hasCapability(final AudioConfigCapability.AudioCapabilities capability) {
        if (null != this.capability) {
            final long capMask = this.capability.getSubCapabilities();
            // The sub-capabilities value is a bit mask. The capability is present when its code's
            // bit is set. For example, a mask of 0b0110 with a code of 0b0100 gives true.
            return 0 != (capMask & capability.getCode());
        }
        // Without a capability, every has* check reports false.
        return false;
    }

    /**
     * Set the Low Pass Filter
     *
     * @param frequency low pass filter value.
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setLowPassFilter(int frequency) {
        return null != capability ? capability.setLowPassFilter(frequency) : Status.Result.INVALID_NULL_ARG.getCode();
    }


    /**
     * Does the device support a Low Pass Filter ?
     *
     * @return true if supported
     */
    public boolean hasLowPassFilter() {
        return hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_LOW_PASS_FILTER);
    }


    /**
     * Get the Low Pass Filter
     *
     * @return The Low Pass filter value
     */
    public int getLowPassFilter() {
        // Without a capability this returns the INVALID_NULL_ARG code in place of a filter value.
        return null != capability ? capability.getLowPassFilter() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Set the High Pass Filter
     *
     * @param frequency high pass filter value.
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setHiPassFilter(int frequency) {
        return null != capability ? capability.setHiPassFilter(frequency) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Does the device support a High Pass Filter?
     *
     * @return true if supported
     */
    public boolean hasHiPassFilter() {
        return hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_HI_PASS_FILTER);
    }

    /**
     * Get the High Pass Filter
     *
     * @return The High Pass filter value
     */
    public int getHiPassFilter() {
        // Like getLowPassFilter, the failure code is returned in the value's place when no
        // capability exists.
        return null != capability ? capability.getHiPassFilter() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Set the Bass or woofer level
     *
     * @param bass Bass or Woofer level
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setBass(int bass) {
        if (null != capability) {
            // The local value and timestamp are only recorded when a capability exists. They are
            // recorded whatever result code the SDK returns.
            this.bass = bass;
            bassSetTime = SystemClock.elapsedRealtime();
            return capability.setBass(bass);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Bass or Woofer Level
     *
     * @return bass setting
     */
    public int getBass() {
        // Returns the locally stored value for 1000 ms after setBass, so a read straight after a
        // set does not return the SDK's older value. elapsedRealtime is monotonic, so changes to
        // the wall clock do not stretch or shorten the window. The set time starts at 0, so the
        // cached field is only returned in the first second after boot if nothing was ever set.
        if ((SystemClock.elapsedRealtime() - bassSetTime) < 1000) {
            return bass;
        }
        // Without a capability and outside the one-second window, this reads 0.
        return null != capability ? capability.getBass() : 0;
    }
    /**
     * How many bass levels are available?
     *
     * @return the number of levels
     */
    public int getMaxBass() {
        return null != capability ? capability.getMaxBass() : 0;
    }

    /**
     * What is the Stepping for bass levels?
     *
     * @return the steps
     */
    public int getBassSteps() {
        return null != capability ? capability.getBassSteps() : 0;
    }

    /**
     * Set the value of the Treble level.
     *
     * @param treble treble level
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setTreble(int treble) {
        if (null != capability) {
            this.treble = treble;
            trebleSetTime = SystemClock.elapsedRealtime();
            return capability.setTreble(treble);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Treble Level
     *
     * @return treble setting
     */
    public int getTreble() {
        // Same one-second read-after-write window as getBass, using the treble timestamp.
        if ((SystemClock.elapsedRealtime() - trebleSetTime) < 1000) {
            return treble;
        }
        return null != capability ? capability.getTreble() : 0;
    }

    /**
     * How many Treble levels are available?
     *
     * @return the number of levels
     */
    public int getMaxTreble() {
        return null != capability ? capability.getMaxTreble() : 0;
    }

    /**
     * What is the Stepping for treble levels?
     *
     * @return the steps
     */
    public int getTrebleSteps() {
        return null != capability ? capability.getTrebleSteps() : 0;
    }

    /**
     * Set the Tilt Value
     *
     * @param tilt tilt value
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setTilt(int tilt) {
        if (null != capability) {
            this.tilt = tilt;
            tiltSetTime = SystemClock.elapsedRealtime();
            return capability.setTilt(tilt);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Tilt Setting
     *
     * @return tilt setting
     */
    public int getTilt() {
        // Same one-second read-after-write window as getBass, using the tilt timestamp.
        if ((SystemClock.elapsedRealtime() - tiltSetTime) < 1000) {
            return tilt;
        }
        return null != capability ? capability.getTilt() : 0;
    }

    /**
     * How many tilt levels are available?
     *
     * @return the number of levels
     */
    public int getMaxTilt() {
        return null != capability ? capability.getMaxTilt() : 0;
    }

    /**
     * What is the Stepping for tilt levels?
     *
     * @return the steps
     */
    public int getTiltSteps() {
        return null != capability ? capability.getTiltSteps() : 0;
    }

    /**
     * Returns whether EQ control is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public boolean isEqCtrlEnabled() {
        return null != capability && capability.isEqCtrlEnabled();
    }

    /**
     * Returns whether balance control is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public boolean isBalanceCtrlEnabled() {
        return null != capability && capability.isBalanceCtrlEnabled();
    }

    /**
     * Returns the Player ID of the playerId
     *
     * @return the Player ID
     */
    public int getPlayerId() {
        // The fixed id given at construction, which the notify loops compare against through
        // appliesTo.
        return playerId;
    }

    /**
     * Set the Balance Level
     *
     * @param balance balance level
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setBalance(final int balance) {
        if (null != capability) {
            this.balance = balance;
            balanceSetTime = SystemClock.elapsedRealtime();
            return capability.setBalance(balance);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Balance
     *
     * @return balance setting
     */
    public int getBalance() {
        // Same one-second read-after-write window as getBass, using the balance timestamp.
        if ((SystemClock.elapsedRealtime() - balanceSetTime) < 1000) {
            return balance;
        }
        return null != capability ? capability.getBalance() : 0;
    }

    /**
     * The Balance range.
     *
     * @return the range
     */
    public int getBalanceRange() {
        return null != capability ? capability.getBalanceRange() : 0;
    }

    /**
     * What is the Stepping for balance levels?
     *
     * @return the steps
     */
    public int getBalanceSteps() {
        return null != capability ? capability.getBalanceSteps() : 0;
    }

    /**
     * Enable / Disable the AmpPowerControl.
     *
     * @param enable true if enabling AmpPowerControl
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setAmpPower(boolean enable) {
        return null != capability ? capability.setAmpPower(enable) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Check if the Amplifier power is bridged
     *
     * @return true if bridged
     */
    public boolean isAmplifierBridged() {
        return null != capability && capability.isAmplifierBridged();
    }

    /**
     * Get the Impedance
     *
     * @return the impedance, IMPEDANCE_UNKNOWN without a capability
     */
    public AudioConfigCapability.Impedance getImpedance() {
        return null != capability ? capability.getImpedance() : AudioConfigCapability.Impedance.IMPEDANCE_UNKNOWN;
    }

    /**
     * Set the Impedance
     *
     * @param impedance the impedance to set
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setImpedance(AudioConfigCapability.Impedance impedance) {
        return null != capability ? capability.setImpedance(impedance) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Set the Bass Boost
     *
     * @param bassBoost true if enabling bassBoost
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setBassBoost(final boolean bassBoost) {
        // The request is logged even when there is no capability to send it to.
        Logger4.e("AudioConfigCapability", String.format(Locale.US, "setBassBoost[%s:%d] value:%s", name, playerId, bassBoost));
        return null != capability ? capability.setBassBoost(bassBoost) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Is Bass Boost enabled?
     *
     * @return true if enabled.
     */
    public boolean getBassBoost() {
        if (null != capability) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "getBassBoost[%s:%d] value:%s", name, playerId, capability.getBassBoost()));
            return capability.getBassBoost();
        }
        return false;
    }

    /**
     * Set the Digital Input Filter
     *
     * @param filter filter type
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setDigitalFilter(final AudioConfigCapability.DigitalFilter filter) {
        return null != capability ? capability.setDigitalFilter(filter) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Digital Filter
     *
     * @return the type
     */
    public AudioConfigCapability.DigitalFilter getDigitalFilter() {
        return null != capability ? capability.getDigitalFilter() : AudioConfigCapability.DigitalFilter.DIGITAL_FILTER_UNKNOWN;
    }

    /**
     * Is the given Digital Filter available?
     *
     * @param filter the filter to check
     * @return true if available
     */
    public boolean isDigitalFilterAvailable(final AudioConfigCapability.DigitalFilter filter) {
        return null != capability && capability.isDigitalFilterAvailable(filter);
    }

    /**
     * Get the string associated with the Digital Input Filter
     *
     * @param filter the filter to get a human-readable name for
     * @return human-readable name of the filter
     */
    public String getDigitalFilterName(final AudioConfigCapability.DigitalFilter filter) {
        return null != capability ? capability.getDigitalFilterName(filter) : "";
    }

    /**
     * Get the active Dirac filter
     *
     * @return the active filter
     */
    public AudioConfigCapability.DiracFilter getDiracActiveFilter() {
        return null != capability ? capability.getDiracActiveFilter() : AudioConfigCapability.DiracFilter.DIRAC_FILTER_UNKNOWN;
    }

    /**
     * Set the active Dirac filter
     *
     * @param filter the filter to activate
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setDiracActiveFilter(final AudioConfigCapability.DiracFilter filter) {
        return null != capability ? capability.setDiracActiveFilter(filter) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the name of a Dirac filter
     *
     * @param filter the filter to get the name for
     * @return the name of the filter
     */
    public String getDiracFilterName(final AudioConfigCapability.DiracFilter filter) {
        return null != capability ? capability.getDiracFilterName(filter) : "";
    }

    /**
     * Get the Dirac History setting
     *
     * @return true if enabled
     */
    public boolean getDiracHistory() {
        return null != capability && capability.getDiracHistory();
    }

    /**
     * Returns whether Dirac control is enabled.
     *
     * @return true if enabled
     */
    public boolean isDiracCtrlEnabled() {
        return null != capability && capability.isDiracCtrlEnabled();
    }

    /**
     * What is the default width for the playerId?
     *
     * @return the default width
     */
    public int getDefaultWidth() {
        // The defaults used without a capability are 5 here and 10 for the maximum, the same as
        // the height defaults.
        return null != capability ? capability.getDefaultWidth() : 5;
    }

    /**
     * What is the maximum width that can be set?
     *
     * @return the max width
     */
    public int getMaxWidth() {
        return null != capability ? capability.getMaxWidth() : 10;
    }

    /**
     * Set the Width
     *
     * @param width width level
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setWidth(int width) {
        if (null != capability) {
            this.width = width;
            widthSetTime = SystemClock.elapsedRealtime();
            return capability.setWidth(width);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Width
     *
     * @return width
     */
    public int getWidth() {
        // Same one-second read-after-write window. Until then the value comes from the SDK, or 0
        // without a capability, not the initial 5.
        if ((SystemClock.elapsedRealtime() - widthSetTime) < 1000) {
            return width;
        }
        return null != capability ? capability.getWidth() : 0;
    }

    /**
     * Set the Height
     *
     * @param height height level
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setHeight(int height) {
        if (null != capability) {
            this.height = height;
            heightSetTime = SystemClock.elapsedRealtime();
            return capability.setHeight(height);
        }
        return Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Height
     *
     * @return height
     */
    public int getHeight() {
        // Same one-second read-after-write window as getWidth, using the height timestamp.
        if ((SystemClock.elapsedRealtime() - heightSetTime) < 1000) {
            return height;
        }
        return null != capability ? capability.getHeight() : 0;
    }

    /**
     * Set the Input Autoturn on.
     *
     * @param enable enable autoturn on
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setInputAutoTurnOn(boolean enable) {
        return null != capability ? capability.setInputAutoTurnOn(enable) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Is Input Auto Turn On enabled?
     *
     * @return true if enabled, true without a capability
     */
    public boolean getInputAutoTurnOn() {
        // Unlike the other boolean getters, this reports true when no capability exists.
        return null != capability ? capability.getInputAutoTurnOn() : true;
    }

    /**
     * Get the Input Signals
     *
     * @param receiver observer receiving the signals
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int getInputSignals(AvrAudioConfigObserver receiver) {
        return null != capability ? capability.getInputSignals(receiver) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Output Signals
     *
     * @param receiver observer receiving the signals
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int getOutputSignals(AvrAudioConfigObserver receiver) {
        return null != capability ? capability.getOutputSignals(receiver) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Does the playerId support Output Mode control?
     *
     * @return true if supported
     */
    public boolean hasOutputMode() {
        return hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_OUTPUT_MODE);
    }

    /**
     * Set the Output Mode on supported AVRs
     *
     * @param mode the new Output Mode
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setOutputMode(AudioConfigCapability.OutputMode mode) {
        return null != capability ? capability.setOutputMode(mode) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Output Mode on supported AVRs
     *
     * @return output mode
     */
    public AudioConfigCapability.OutputMode getOutputMode() {
        return null != capability ? capability.getOutputMode() : AudioConfigCapability.OutputMode.OUTPUT_MODE_UNKNOWN;
    }

    /**
     * Get the Input Sensitivity on supported AVRs
     *
     * @return the sensitivity, null without a capability
     */
    public AudioConfigCapability.InputSensitivity getInputSensitivity() {
        // Callers must handle null here, because there is no UNKNOWN fallback for this type.
        return null != capability ? capability.getInputSensitivity() : null;
    }

    /**
     * Set Input Sensitivity on supported AVRs
     *
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setInputSensitivity(AudioConfigCapability.InputSensitivity sensitivity) {
        return null != capability ? capability.setInputSensitivity(sensitivity) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Set Output Configuration on supported AVRs
     *
     * @param index index of output configuration to switch to.
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setOutputConfig(final int index) {
        return null != capability ? capability.setOutputConfig(index) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * How many output configurations are available?
     *
     * @return number of available output configurations
     */
    public int getOutputConfigCount() {
        return null != capability ? capability.getNumOfOutputConfigs() : 0;
    }

    /**
     * Get Output Configuration on supported AVRs
     *
     * @return index of the current output configuration
     */
    public int getOutputConfig() {
        return null != capability ? capability.getOutputConfig() : 0;
    }

    /**
     * Get the String / Human-readable name for an Output Config
     * Use getOutputConfigCount to loop through all outputs
     *
     * @param index the index of the output config to get the name for
     * @return the name of the output config
     */
    public String getOutputConfigName(final int index) {
        // Starts from the localized fallback name and replaces it only when a capability exists.
        String name = StringResources.getString(AppResources.StringIds.fallback_name);
        if (null != capability) {
            name = capability.getOutputConfigName(index);
        }
        return name;
    }

    /**
     * Set the Phase
     *
     * @param phase the phase to set
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setPhase(int phase) {
        return null != capability ? capability.setPhase(phase) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Phase
     *
     * @return the phase
     */
    public int getPhase() {
        return null != capability ? capability.getPhase() : 0;
    }

    /**
     * Does the playerId support Phase control?
     *
     * @return true if supported
     */
    public boolean hasPhase() {
        return hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_PHASE);
    }

    /**
     * Does the playerId support a Subwoofer?
     *
     * @return true if supported
     */
    public boolean hasSubwoofer() {
        return hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER);
    }

    /**
     * Enable or disable the Subwoofer
     *
     * @param enable true to enable
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int enableSubwoofer(boolean enable) {
        return null != capability ? capability.enableSubwoofer(enable) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Is the Subwoofer enabled?
     *
     * @return true if enabled
     */
    public boolean isSubwooferEnabled() {
        return null != capability && capability.isSubwooferEnabled();
    }

    /**
     * Set the Subwoofer level
     *
     * @param level the level to set
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setSubwooferLevel(int level) {
        return null != capability ? capability.setSubwooferLevel(level) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Subwoofer level
     *
     * @return the level
     */
    public int getSubwooferLevel() {
        return null != capability ? capability.getSubwooferLevel() : 0;
    }

    /**
     * Get the maximum Subwoofer level
     *
     * @return the max level
     */
    public int getMaxSubwooferLevel() {
        return null != capability ? capability.getMaxSubwooferLevel() : 0;
    }

    /**
     * Returns whether Subwoofer level control is enabled.
     *
     * @return true if enabled
     */
    public boolean isSubwooferLevelCtrlEnabled() {
        return null != capability && capability.isSubwooferLevelCtrlEnabled();
    }

    /**
     * Set the Sound Mode on supported AVRs
     *
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setSoundMode(AudioConfigCapability.SoundMode mode) {
        return null != capability ? capability.setSoundMode(mode) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Sound Mode on supported AVRs
     *
     * @return the sound mode, SOUND_MODE_UNKNOWN without a capability
     */
    public AudioConfigCapability.SoundMode getSoundMode() {
        return null != capability ? capability.getSoundMode() : AudioConfigCapability.SoundMode.SOUND_MODE_UNKNOWN;
    }

    /**
     * Get the String / Human-readable name for an Sound Mode
     *
     * @return the SoundMode name
     */
    public String getSoundModeName(AudioConfigCapability.SoundMode soundMode) {
        // The localized fallback is returned when there is no capability to name the mode.
        String name = StringResources.getString(AppResources.StringIds.fallback_name);
        if (null != capability) {
            name = capability.getSoundModeName(soundMode);
        }

        return name;
    }

    /**
     * Get the String / Human-readable name for current sound mode
     *
     * @return the SoundMode description
     */
    public String getSoundModeDisplay() {
        // The localized fallback is returned when there is no capability to describe the current
        // mode.
        String name = StringResources.getString(AppResources.StringIds.fallback_name);
        if (null != capability) {
            name = capability.getSoundModeDisplay();
        }

        return name;
    }

    /**
     * Set the toneControlOption mode.
     *
     * @param value Tone Control Option
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setToneControlOption(AudioConfigCapability.ToneControlOption value) {
        return null != capability ? capability.setToneControlOption(value) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the toneControlOption mode.
     *
     * @return the option, TONE_CONTROL_OPTION_UNKNOWN without a capability
     */
    public AudioConfigCapability.ToneControlOption getToneControlOption() {
        if (null != capability) {
            final AudioConfigCapability.ToneControlOption val = capability.getToneControlOption();
            // Logs the value read from the SDK along with the wrapper name and playerId.
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "getToneControlOption[%s:%d] value:%s", name, playerId, val));
            return val;
        }
        return AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_UNKNOWN;
    }

    /**
     * Set Source Direct.
     *
     * @param enable <b>true</b> for enabled; <b>false</b> for disabled
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setSourceDirect(final boolean enable) {
        // Logged before the null check, so attempts without a capability also appear in the log.
        Logger4.e("AudioConfigCapability", String.format(Locale.US, "setSourceDirect[%s:%d] value:%s", name, playerId, enable));
        return null != capability ? capability.setSourceDirect(enable) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get Source Direct.
     *
     * @return <b>true</b> for enabled; <b>false</b> for disabled
     */
    public boolean getSourceDirect() {
        if (null != capability) {
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "getSourceDirect[%s:%d] value:%s", name, playerId, capability.getSourceDirect()));
            return capability.getSourceDirect();
        }
        return false;
    }

    /**
     * Returns whether Source Direct control is enabled.
     *
     * @return true if enabled
     */
    public boolean isSourceDirectCtrlEnabled() {
        return null != capability && capability.isSourceDirectCtrlEnabled();
    }

    /**
     * Does the device support the given sound mode
     *
     * @param mode the sound mode to check
     * @return true if the sound mode is available
     */
    public boolean isSoundModeAvailable(final AudioConfigCapability.SoundMode mode) {
        return null != capability && capability.isSoundModeAvailable(mode);
    }

    /**
     * Returns if the Sound Mode UI widget should be enabled
     *
     * @return true if sound mode control should be enabled.
     */
    public boolean isSoundModeCtrlEnabled() {
        return null != capability && capability.isSoundModeCtrlEnabled();
    }

    /**
     * Get the maximum display value for a control
     *
     * @param type the control
     * @return the maximum display value
     */
    public float getDisplayRangeMax(AudioConfigCapability.ControlType type) {
        return null != capability ? capability.getDisplayRangeMax(type) : 0.0F;
    }

    /**
     * Get the minimum display value for a control
     *
     * @param type the control
     * @return the minimum display value
     */
    public float getDisplayRangeMin(AudioConfigCapability.ControlType type) {
        return null != capability ? capability.getDisplayRangeMin(type) : 0.0F;
    }

    /**
     * Get the display value for a control
     *
     * @param type the control
     * @return the display value
     */
    public float getDisplayValue(AudioConfigCapability.ControlType type) {
        return null != capability ? capability.getDisplayValue(type) : 0.0F;
    }

    /**
     * Get the number of decimal places for a control's display value
     *
     * @param type the control
     * @return the number of decimal places
     */
    public int getDisplayValueDecimalPlaces(AudioConfigCapability.ControlType type) {
        return null != capability ? capability.getDisplayValueDecimalPlaces(type) : 0;
    }

    /**
     * Get the default Height
     *
     * @return the default height
     */
    public int getDefaultHeight() {
        return (null != capability) ? capability.getDefaultHeight() : 5;
    }

    /**
     * Get maximum allowed Height level.
     *
     * @return max height level
     */
    public int getMaxHeight() {
        return (null != capability) ? capability.getMaxHeight() : 10;
    }

    /**
     * Get the default MyMirage value for a mode.
     *
     * @param myMirage selected MyMirage mode
     * @return the default value
     */
    public int getDefaultMyMirageValue(AudioConfigCapability.MyMirageMode myMirage) {
        return (null != capability) ? capability.getDefaultMyMirageValue(myMirage) : 0;
    }

    /**
     * Get maximum allowed MyMirageValue level.
     *
     * @param myMirage selected MyMirage mode
     * @return max
     */
    public int getMaxMyMirageValue(AudioConfigCapability.MyMirageMode myMirage) {
        // Without a capability the range falls back to -50..50, with a default of 0.
        return (null != capability) ? capability.getMaxMyMirageValue(myMirage) : 50;
    }

    /**
     * Get minimum allowed MyMirageValue level.
     *
     * @param myMirage selected MyMirage mode
     * @return min
     */
    public int getMinMyMirageValue(AudioConfigCapability.MyMirageMode myMirage) {
        return (null != capability) ? capability.getMinMyMirageValue(myMirage) : -50;
    }

    /**
     * Get MyMirageSetupType.
     *
     * @return selected SetupType for MyMirage
     */
    public MultiIntResult getMyMirageSetupMode() {
        // Callers must handle null when there is no capability.
        return (null != capability) ? capability.getMyMirageSetupMode() : null;
    }

    /**
     * Select MyMirageSetupType.
     *
     * @param setupType  selected SetupType for MyMirage
     * @param mySymphony selected soundScape for MyMirage
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setMyMirageSetupMode(AudioConfigCapability.MyMirageMode setupType, AudioConfigCapability.MyMirageSoundScapeControl mySymphony) {
        return (null != capability) ? capability.setMyMirageSetupMode(setupType, mySymphony) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the current value of a MyMirage Value
     *
     * @param myMirage selected MyMirage Type
     * @return current value
     */
    public int getMyMirageValue(AudioConfigCapability.MyMirageMode myMirage) {
        return (null != capability) ? capability.getMyMirageValue(myMirage) : 0;
    }

    /**
     * Set the MyMirage Value
     *
     * @param setupType    selected MyMirage Type
     * @param setDefaultMyMirage the value to set the MyMirage to
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setMyMirageValue(AudioConfigCapability.MyMirageMode setupType, int setDefaultMyMirage) {
        return (null != capability) ? capability.setMyMirageValue(setupType, setDefaultMyMirage) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * Get the Speaker Option on supported AVRs
     *
     * @return the Speaker Option, the cached one while a change is pending
     */
    public AudioConfigCapability.SpeakerOption getSpeakerOption2() {
        // This is the value returned when there is no capability and no pending change.
        AudioConfigCapability.SpeakerOption opt = AudioConfigCapability.SpeakerOption.SPKR_OPTION_A;
        // While a change is pending, the cached option wins over both the SDK and a missing
        // capability. This keeps the UI from flicking back to the old option before the device
        // catches up.
        if (speakerOptionPending) {
            opt = this.speakerOptionCache;
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "%s.getSpeakerOption() = %s from CACHE", this, opt));
            return opt;
        }
        if (null != capability) {
            opt = capability.getSpeakerOption();
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "%s.getSpeakerOption() = %s from SDK", this, opt));
        }
        return opt;
    }

    /**
     * Is the given Speaker Option available?
     *
     * @param option the option to check
     * @return true if available
     */
    public boolean isSpeakerOptionAvailable(AudioConfigCapability.SpeakerOption option) {
        return null != capability && capability.isSpeakerOptionAvailable(option);
    }

    /**
     * Set the Speaker Option on supported AVRs
     *
     * @param option the speaker option to be set
     * @return the SDK result code, or INVALID_NULL_ARG without a capability
     */
    public int setSpeakerOption(AudioConfigCapability.SpeakerOption option) {
        if (null != capability) {
            final int result = capability.setSpeakerOption(option);
            Logger4.e("AudioConfigCapability", String.format(Locale.US, "%s.setSpeakerOption(%s) = %d", this, option, result));
            // The cache and polling start only when the SDK accepted the request. A failed set
            // leaves the getter reading straight from the SDK.
            if (ErrorController.isSuccessCode(result)) {
                // The cache must be written before the pending flag is raised, so a read never
                // sees pending with a stale cache.
                this.speakerOptionCache = option;
                this.speakerOptionPending = true;
                // Poll the SDK until it reports the option just set, retrying at most five times;
                // until then getSpeakerOption2 returns the cached option.
                UiThread.postDelayed(new Runnable() {
                    private int pollCount = 0;

                    @Override
                    public void run() {
                        // Reads the field once because release() can set it to null between posts.
                        // A null capability ends the polling instead of throwing.
                        final AudioConfigCapability capability = AudioConfigWrapper.this.capability;
                        if (capability != null) {
                            final AudioConfigCapability.SpeakerOption speakerOption = AudioConfigWrapper.this.capability.getSpeakerOption();
                            Logger4.e("AudioConfigCapability", String.format(Locale.US, "%s.SpeakerOptionPOLL #%d SDK=%s CACHE=%s", this, pollCount, speakerOption, speakerOptionCache));
                            // Stops polling when the SDK reports the cached option, when nothing
                            // is pending, or after the retry budget is spent. The count only grows
                            // while the values differ, so a match never uses up a retry. Worked
                            // example: counts 0 through 4 each repost, giving five reposts, and
                            // the check at count 5 fails. That makes at most six SDK reads, the
                            // last about 6 × 250 = 1500 ms after the set.
                            if (speakerOptionPending && speakerOption != speakerOptionCache && pollCount++ < 5) {
                                // value doesn't match, try again...
                                UiThread.postDelayed(this, 250);
                            } else {
                                // no more polling required, matches or max attempts reached...
                                speakerOptionPending = false;
                            }
                        } else {
                            // After release there is nothing to poll, so the pending flag is
                            // cleared. getSpeakerOption2 then falls back to SPKR_OPTION_A.
                            speakerOptionPending = false;
                        }
                    }
                }, 250);
            }
            return result;
        } else {
            return Status.Result.INVALID_NULL_ARG.getCode();
        }
    }

    @Override
    public String toString() {
        // This text identifies the wrapper in every log line that formats this object.
        return String.format(Locale.US, "AudioConfigCapability[%s:%d]", name, playerId);
    }

    /**
     * The device works as a pre-amplifier: it has no volume limit of its own (PlayerView shows the volume
     * limit only outside preamp mode). The library reports no preamp state.
     */
    public boolean isPreampMode() {
        return !hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_VOLUME_LIMIT);
    }
}
