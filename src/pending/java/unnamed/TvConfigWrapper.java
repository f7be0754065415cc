package unnamed;

import android.os.SystemClock;

import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TVConfigObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TvConfigWrapper
{
    /**
     * Shared by all wrappers and guarded by synchronizing on the list itself. Every read and write
     * must take that lock, and readers iterate only over a copy from snapshotObservers.
     */
    private static final List<TvConfigListener> observers = new ArrayList<>();

    private long arcConnectedAt;
    private TVConfigCapability capability;
    private final int instanceId;
    /**
     * Receives callbacks from the capability on whatever thread it uses and re-posts each one to
     * the UI thread, so listeners always run on the UI thread. Parameters are captured as they
     * arrive, so later events cannot change what an earlier posted runnable delivers.
     */
    TVConfigObserver observer = new TVConfigObserver()
    {
        @Override
        public void arcConnectionChanged(boolean connected, int status) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.arcConnectionChanged(%s)",
                    TvConfigWrapper.this, connected));
                // Each callback takes a fresh copy of the listeners on the UI thread, so a
                // listener may add or remove listeners while being notified without disturbing
                // this loop. A listener removed after the copy still gets this one event.
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    // All wrappers share one static listener list, so each listener must say
                    // whether it wants events from this wrapper's instance id. Without this filter
                    // every listener would get events from every wrapper.
                    if (observer.matchesInstance(getInstanceId()))
                        observer.arcConnectionChanged(connected, status);
                }
            });
        }

        @Override
        public void audioControlStatusChanged(boolean status, int error) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.audioControlStatusChanged(%s, %d)",
                    TvConfigWrapper.this, status, error));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.audioControlStatusChanged(status, error);
                }
            });
        }

        @Override
        public void audioDelayChanged(int delayInMSecs) {
            UiThread.post(() -> {
                Logger4.e("Cinema",
                    String.format(Locale.US, "Wrapper:%s.audioDelayChanged(%d)", TvConfigWrapper.this.toString(), delayInMSecs));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.audioDelayChanged(delayInMSecs);
                }
            });
        }

        @Override
        public void cecStatusChanged(boolean enabled, int reason) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.cecStatusChanged(%s, %d)",
                    TvConfigWrapper.this, enabled, reason));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.cecStatusChanged(enabled, reason);
                }
            });
        }

        @Override
        public void dialogControlEnabledChanged(boolean enabled) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(
                    "Wrapper:%s.dialogControlEnabledChanged(%s)", TvConfigWrapper.this, enabled));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    // Enabled-state changes are delivered to the listener's
                    // dialogControlEnabledChanged2 method, not to a method of the same name.
                    if (observer.matchesInstance(getInstanceId()))
                        observer.dialogControlEnabledChanged2(enabled);
                }
            });
        }

        @Override
        public void dialogControlLevelChanged(int level) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.dialogControlLevelChanged(%d)", TvConfigWrapper.this, level));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    // Level changes are delivered to the listener's dialogControlLevelChanged2
                    // method.
                    if (observer.matchesInstance(getInstanceId()))
                        observer.dialogControlLevelChanged2(level);
                }
            });
        }

        @Override
        public void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance deState, boolean isEnabled) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format("Wrapper:%s.dialogueEnhanceChanged(%s) Enabled(%s)",
                    TvConfigWrapper.this,
                    deState == null ? "null" : deState.name(),
                    isEnabled));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.dialogueEnhanceChanged(deState, isEnabled);
                }
            });
        }

        @Override
        public void hdmiVolumeEvent(boolean volumeUp) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.hdmiVolumeEvent(%s)", TvConfigWrapper.this, volumeUp));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.hdmiVolumeEvent(volumeUp);
                }
            });
        }

        @Override
        public void irKeyRecorded(TVConfigCapability.IRKey irKey, int status) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.irKeyRecorded(%s)", TvConfigWrapper.this, irKey == null ? "null" : irKey.name()));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.irKeyRecorded(irKey, status);
                }
            });
        }

        @Override
        public void remoteVolumeEvent(boolean volumeUp) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.remoteVolumeEvent(%s)", TvConfigWrapper.this, volumeUp));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.remoteVolumeEvent(volumeUp);
                }
            });
        }

        @Override
        public void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode bilingualMode) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.tvBilingualModeChanged(%s)", TvConfigWrapper.this,
                    bilingualMode == null ? "null" : bilingualMode.name()));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.tvBilingualModeChanged(bilingualMode);
                }
            });
        }

        @Override
        public void tvConnected(TVConfigCapability.TVInput input, int status) {
            // Only a known, non-unknown HDMI ARC input updates the timestamp, and it is stamped
            // here on the callback thread before the UI post. That way getArcConnectedAt already
            // reflects the event by the time listeners run, even if the posted runnable is
            // delayed. Other inputs leave the previous value in place.
            if (input != null && input != TVConfigCapability.TVInput.TV_UNKNOWN) {
                if (input == TVConfigCapability.TVInput.TV_HDMI_ARC)
                    arcConnectedAt = SystemClock.elapsedRealtime();
            }
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.tvConnected(%s)", TvConfigWrapper.this,
                    input == null ? "null" : input.name()));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.tvConnected(input, status);
                }
            });
        }

        @Override
        public void tvDisconnected(TVConfigCapability.TVInput input, int status) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.tvDisconnected(%s)", TvConfigWrapper.this,
                    input == null ? "null" : input.name()));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.tvDisconnected(input, status);
                }
            });
        }

        @Override
        public void tvNightModeChanged(boolean status, boolean enabled) {
            UiThread.post(() -> {
                Logger4.e("Cinema", String.format(Locale.US,
                    "Wrapper:%s.tvNightModeChanged(%s) Enabled(%s)",
                    TvConfigWrapper.this, status, enabled));
                List<TvConfigListener> snapshot = TvConfigWrapper.snapshotObservers();
                for (TvConfigListener observer : snapshot) {
                    if (observer.matchesInstance(getInstanceId()))
                        observer.tvNightModeChanged(status, enabled);
                }
            });
        }
    };
    private final String name;

    /**
     * The capability may be null. In that case no observer is registered, every query returns its
     * default, and every setter returns INVALID_NULL_ARG. A failed registration is only logged, so
     * the wrapper is still built but may never receive events.
     */
    public TvConfigWrapper(TVConfigCapability tvConfigCapability, int instanceId, String name) {
        capability = tvConfigCapability;
        if (tvConfigCapability != null) {
            int results = tvConfigCapability.setTVConfigObserver(observer);
            if (!ErrorController.isSuccessCode(results)) {
                Logger4.e("Cinema", String.format(Locale.US,
                        "Error setting TVConfigObserver: %d",
                        results));
            }
        } else {
            Logger4.e("Cinema", "Error setting TVConfigObserver: no capability found");
        }
        this.instanceId = instanceId;
        this.name = name;
    }

    /**
     * Maps a TV input to the server input it plays through. TV_AUTO is treated as HDMI ARC, and
     * the unnumbered HDMI and optical inputs fall on their first numbered input. Any other value,
     * including TV_UNKNOWN, returns null, so callers must handle a null result. A null input
     * throws from the switch.
     */
    public static MediaServer.ServerInputs toServerInput(TVConfigCapability.TVInput input) {
        switch (input) {
            case TV_AUTO:
            case TV_HDMI_ARC:
                return MediaServer.ServerInputs.INPUT_HDMI_ARC;

            case TV_COAX:
                return MediaServer.ServerInputs.INPUT_COAX_IN;

            case TV_HDMI:
            case TV_HDMI_1:
                return MediaServer.ServerInputs.INPUT_HDMI_IN;

            case TV_HDMI_2:
                return MediaServer.ServerInputs.INPUT_HDMI_IN_2;

            case TV_HDMI_3:
                return MediaServer.ServerInputs.INPUT_HDMI_IN_3;

            case TV_HDMI_4:
                return MediaServer.ServerInputs.INPUT_HDMI_IN_4;

            case TV_OPTICAL:
            case TV_OPTICAL_1:
                return MediaServer.ServerInputs.INPUT_OPTICAL_IN;

            case TV_OPTICAL_2:
                return MediaServer.ServerInputs.INPUT_OPTICAL_IN_2;

            case TV_OPTICAL_3:
                return MediaServer.ServerInputs.INPUT_OPTICAL_IN_3;

            default:
                return null;
        }
    }

    /**
     * Null is ignored, and a listener already in the list is not added twice, so adding it again
     * is harmless. Duplicates are found with equals.
     */
    public static void addObserver(TvConfigListener tvConfigListener) {
        if (tvConfigListener == null)
            return;

        synchronized (observers) {
            if (!observers.contains(tvConfigListener))
                observers.add(tvConfigListener);
        }
    }

    /**
     * Null is ignored, and removing a listener that is not in the list does nothing.
     */
    public static void removeObserver(TvConfigListener tvConfigListener) {
        if (tvConfigListener == null)
            return;

        synchronized (observers) {
            observers.remove(tvConfigListener);
        }
    }

    private static List<TvConfigListener> snapshotObservers() {
        synchronized (observers) {
            // copy under the lock so callers can iterate without holding it
            return new ArrayList<>(observers);
        }
    }

    public boolean isTvInputSupported(TVConfigCapability.TVInput input, boolean checkServer) {
        return capability != null && capability.isTVInputSupported(input, checkServer);
    }

    public boolean isTvNightModeEnabled() {
        return capability != null && capability.isTVNightModeEnabled();
    }

    public boolean isTvRemoteCodesEnabled() {
        return capability != null && capability.isTvRemoteCodesEnabled();
    }

    public boolean isTvTile() {
        return capability != null && capability.isTvTile();
    }

    /**
     * Unregisters the observer first and then drops the capability. After this, queries return
     * their defaults and setters return INVALID_NULL_ARG. Events already posted to the UI thread
     * are still delivered.
     */
    public void detachCapability() {
        if (capability != null)
            capability.setTVConfigObserver(null);
        capability = null;
    }

    /**
     * All setters return the capability's result code, or INVALID_NULL_ARG when no capability is
     * attached. That code comes from the missing capability, not from the argument passed in.
     */
    public int setAudioDelay(int delayInMS) {
        return (capability != null) ? capability.setAudioDelay(delayInMS) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setAutoPlayMode(boolean enabled) {
        return (capability != null) ? capability.setAutoPlayMode(enabled) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setDialogueEnhance(TVConfigCapability.DialogueEnhance deState) {
        return (capability != null) ? capability.setDialogueEnhance(deState) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setDtsXLevel2(int level2) {
        Logger4.e("Cinema", String.format(Locale.US, "setDtsXLevel()=%d", level2));
        return (capability != null) ? capability.setDtsDialogControlLevel(level2) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setExpectedIrKey(TVConfigCapability.IRKey irKey) {
        return (capability != null) ? capability.setExpectedIRKey(irKey) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setTvBilingualMode(TVConfigCapability.TVBilingualMode bilingualMode) {
        return (capability != null) ? capability.setTVBilingualMode(bilingualMode) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setTvInput(TVConfigCapability.TVInput input) {
        return (capability != null) ? capability.setTVInput(input) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setTvNightMode(boolean enabled) {
        return (capability != null) ? capability.setTVNightMode(enabled) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setTvRemoteCodesEnabled(boolean enabled) {
        return (capability != null) ? capability.setTvRemoteCodesEnabled(enabled) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public boolean supportsAudioDelay() {
        return hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_AUDIO_DELAY);
    }

    public boolean supportsTvBilingualMode() {
        return hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_BILINGUAL_MODE);
    }

    public boolean supportsDialogEnhance() {
        return hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DIALOG_ENHANCE);
    }

    public boolean supportsIrControl() {
        return hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_IR_CONTROL);
    }

    public boolean supportsNightMode() {
        return hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_NIGHT_MODE);
    }

    /**
     * Tests one bit of the capability's sub-capability mask. For example, a mask of 0b0110 and a
     * code of 0b0100 give true, while a code of 0b0001 gives false. With no capability the result
     * is always false.
     */
    public boolean hasCapability(TVConfigCapability.AudioCapabilities capability1) {
        return capability != null && (capability.getSubCapabilities() & capability1.getCode()) != 0;
    }

    public int cancelExpectedIrKey(TVConfigCapability.IRKey irKey) {
        return (capability != null) ? capability.cancelExpectedIRKey(irKey) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int clearIrKeyRecordedStatus(TVConfigCapability.IRKey irKey) {
        return (capability != null) ? capability.clearIRKeyRecordedStatus(irKey) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    /**
     * With no capability this returns false and never reaches the capability. The result is logged
     * on every call.
     */
    public boolean getArcConnectionStatus(boolean enableRecord) {
        boolean status = (capability != null) && capability.getArcConnectionStatus(enableRecord);
        Logger4.e("Cinema", String.format(Locale.US, "%s.getArcConnectionStatus()=%s", toString(), status ? "TRUE" : "FALSE"));
        return status;
    }

    public boolean getAudioControlStatus() {
        boolean status = (capability != null) && capability.getAudioControlStatus();
        Logger4.e("Cinema", String.format(Locale.US, "%s.getAudioControlStatus()=%s", toString(), status ? "TRUE" : "FALSE"));
        return status;
    }

    /**
     * Returns 0 with no capability, so a missing capability looks the same as zero delay.
     */
    public int getAudioDelay() {
        return (capability != null) ? capability.getAudioDelay() : 0;
    }

    public boolean getAutoPlayMode() {
        return capability != null && capability.getAutoPlayMode();
    }

    public boolean getCecStatus() {
        boolean status = (capability != null) && capability.getCecStatus();
        Logger4.e("Cinema", String.format(Locale.US, "%s.getCecStatus()=%s", toString(), status ? "TRUE" : "FALSE"));
        return status;
    }

    /**
     * The capability is always queried with the second argument set to true. The input must not be
     * null, because its name is logged even when no capability is attached.
     */
    public boolean getTvConnectionStatus(TVConfigCapability.TVInput input) {
        boolean status = (capability != null) && capability.getTVConnectionStatus(input, true);
        Logger4.e("Cinema", String.format(Locale.US, "%s.getConnectionStatus(%s)=%s", toString(), input.name(), status ? "TRUE" : "FALSE"));
        return status;
    }

    public TVConfigCapability.TVInput getTvInput() {
        // Falls back to TV_UNKNOWN, which makes getServerInputs return null.
        return (capability != null) ? capability.getTVInput() : TVConfigCapability.TVInput.TV_UNKNOWN;
    }

    public MediaServer.ServerInputs getServerInputs() {
        return toServerInput(getTvInput());
    }

    public int getInstanceId() {
        return instanceId;
    }

    public TVConfigCapability.DialogueEnhance getDialogueEnhance() {
        // Falls back to DE_OFF with no capability.
        return (capability != null) ? capability.getDialogueEnhance() : TVConfigCapability.DialogueEnhance.DE_OFF;
    }

    public int getDtsXLevel2() {
        // Returns 0 with no capability.
        int level2 = capability != null ? capability.getDtsDialogControlLevel() : 0;
        Logger4.e("Cinema", String.format(Locale.US, "getDtsXLevel()=%d", level2));
        return level2;
    }

    public int getDtsXMaxLevel2() {
        // Returns 0 with no capability, so callers treat 0 as having no range.
        int maxLevel = capability != null ? capability.getDtsDialogControlMaxLevel() : 0;
        Logger4.e("Cinema", String.format(Locale.US, "getDtsXMaxLevel()=%d", maxLevel));
        return maxLevel;
    }

    /**
     * Elapsed-realtime milliseconds at the last HDMI ARC connect event, or 0 if none has been
     * seen. It is written on the callback thread without synchronization.
     */
    public long getArcConnectedAt() {
        return arcConnectedAt;
    }

    public boolean getIrKeyRecordedStatus(TVConfigCapability.IRKey irKey) {
        return (capability != null) && capability.getIRKeyRecordedStatus(irKey);
    }

    @Override
    public String toString() {
        // Used as the prefix in every log line of this wrapper, so one wrapper's events can be
        // told apart from another's.
        return String.format(Locale.US, "TVConfigCapability[%s:%d]", name, instanceId);
    }

    public TVConfigCapability.TVBilingualMode getTvBilingualMode() {
        return (capability != null) ? capability.getTVBilingualMode() : TVConfigCapability.TVBilingualMode.TBM_UNKNOWN;
    }

    public String getTvInputName(TVConfigCapability.TVInput input, boolean room) {
        // Returns an empty name with no capability.
        return (capability != null) ? capability.getTVInputName(input, room) : "";
    }

    public boolean getTvNightMode() {
        return (capability != null) && capability.getTVNightMode();
    }

    public boolean isDialogueEnhanceEnabled() {
        return capability != null && capability.isDialogueEnhanceEnabled();
    }

    public boolean isDtsDialogControlEnabled() {
        return capability != null && capability.isDtsDialogControlEnabled();
    }

    public boolean isIrKeySupported(TVConfigCapability.IRKey irKey) {
        return (capability != null) && capability.isIRKeySupported(irKey);
    }

    public interface TvConfigListener
    {
        /**
         * Callback that is being invoked when the Audio(ARC) connection is changed.
         */
        void arcConnectionChanged(boolean audioArcConnectionStatus, int reason);

        /**
         * Callback that is being invoked when the Audio control status is changed.
         */
        default void audioControlStatusChanged(boolean audioControlStatus, int result) {
        }

        /**
         * Callback that is being invoked when the Audio Delay is changed.
         *
         * @param audioDelay audio delay
         */
        void audioDelayChanged(int audioDelay);

        /**
         * Callback that is being invoked when the CEC status changed.
         */
        default void cecStatusChanged(boolean status, int reason) {
        }

        /**
         * This callback occurs whenever the enabled state of DTS:X is changed.
         *
         * @param enabled current state of DTS:X
         */
        void dialogControlEnabledChanged2(boolean enabled);

        /**
         * This callback occurs whenever the level value of DTS:X is changed.
         *
         * @param level current level value of DTS:X
         */
        void dialogControlLevelChanged2(int level);

        /**
         * Callback that is being invoked when the dialogue enhance state is changed.
         */
        void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance dialogueEnhanceState, boolean valid);

        /**
         * Callback that is being invoked on an HDMI volume event.
         */
        void hdmiVolumeEvent(boolean volumeChanged);

        /**
         * Callback that is being invoked when an IR key is recorded.
         *
         * @param irKey IR key that is recorded
         */
        void irKeyRecorded(TVConfigCapability.IRKey irKey, int result);

        /**
         * Callback that is being invoked on a remote volume event.
         */
        void remoteVolumeEvent(boolean volumeChanged);

        /**
         * Callback that is being invoked when the TV Bilingual mode is changed.
         *
         * @param bilingualModeState new bilingual mode
         */
        void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode bilingualModeState);

        /**
         * Callback that is being invoked when a TV input is connected.
         *
         * @param tvInput input which is connected
         */
        void tvConnected(TVConfigCapability.TVInput tvInput, int connectStatus);

        /**
         * Callback that is being invoked when a TV input is disconnected.
         *
         * @param tvInput input which is disconnected
         */
        default void tvDisconnected(TVConfigCapability.TVInput tvInput, int connectStatus) {
        }

        /**
         * Callback that is being invoked when TV night mode is changed.
         */
        void tvNightModeChanged(boolean nightModeActive, boolean reason);

        /**
         * Returns whether this listener takes events of the wrapper with the given instance id.
         */
        boolean matchesInstance(int instanceId);
    }
}
