package unnamed;

import com.velrelor.aios.aci.Status.Result;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.TunerConfigCapability.SearchMode;
import com.velrelor.aios.aci.TunerConfigCapability.TunerBand;
import com.velrelor.aios.aci.TunerConfigObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps a tuner configuration capability for one player id, forwarding its change events to the
 * shared static listeners on the UI thread.
 */
public class TunerConfigWrapper {

    private static final String TAG = "TunerConfig";

    /**
     * Shared by every wrapper; guarded by synchronizing on the list itself, and read only through
     * snapshot copies.
     */
    private static final List<TunerConfigListener> listeners = new ArrayList<TunerConfigListener>();
    private TunerConfigCapability capability;
    private TunerConfigObserver observer;

    /**
     * Holds the player id passed to the constructor; it is only used to label this wrapper in
     * toString.
     */
    private int presetId;

    public TunerConfigWrapper(TunerConfigCapability pCapability, final int pPlayerId) {
        capability = pCapability;
        presetId = pPlayerId;
        // With no capability no observer is registered, so this wrapper never sends events and its
        // getters return their fallback values.
        if (capability != null) {
            observer = new TunerConfigObserver() {

                @Override
                public void presetChanged(final int preset) {
                    Logger4.e(TAG,
                            String
                                    .format(Locale.US, "Wrapper:%s presetChanged(%s)", TunerConfigWrapper.this.toString(), ""
                                                    + preset));
                    // Listeners are called on the UI thread, not on the thread that delivered the
                    // event.
                    UiThread.post(new Runnable() {

                        @Override
                        public void run() {
                            // Iterates over a copy, so a listener may add or remove listeners
                            // during the callback without a concurrent modification error.
                            for (TunerConfigListener listener : (List<TunerConfigListener>) getListeners()) {
                                // Every wrapper feeds the same listener list, so each listener
                                // filters by player id.
                                if (listener.accepts(pPlayerId)) {
                                    listener.presetChanged(preset);
                                }
                            }
                        }
                    });

                }

                @Override
                public void searchModeChanged(final SearchMode pMode) {
                    Logger4.e(TAG,
                            String
                                    .format(Locale.US, "Wrapper:%s searchModeChanged(%s)", TunerConfigWrapper.this.toString(), ""
                                                    + pMode));
                    UiThread.post(new Runnable() {

                        @Override
                        public void run() {
                            for (TunerConfigListener listener : (List<TunerConfigListener>) getListeners()) {
                                if (listener.accepts(pPlayerId)) {
                                    listener.searchModeChanged(pMode);
                                }
                            }
                        }
                    });

                }

                @Override
                public void tunerBandChanged(final TunerBand pBand) {
                    Logger4.e(TAG,
                            String.format(Locale.US, "Wrapper:%s tunerBandChanged(%s)", TunerConfigWrapper.this.toString(), ""
                                            + pBand));
                    UiThread.post(new Runnable() {

                        @Override
                        public void run() {
                            for (TunerConfigListener listener : (List<TunerConfigListener>) getListeners()) {
                                if (listener.accepts(pPlayerId)) {
                                    listener.tunerBandChanged(pBand);
                                }
                            }
                        }
                    });

                }
            };
            // A failed registration is only logged; the wrapper stays usable but no events will
            // arrive.
            final int res = capability.setTunerConfigObserver(observer);
            if (!ErrorController.isSuccessCode(res)) {
                Logger4.e(TAG, String.format(Locale.US, "Error setting TunerConfigObserver: %d, id=%d", res, pPlayerId));
            }
        } else {
            Logger4.e(TAG, String.format(Locale.US, "Error setting TunerConfigObserver: no capability found, id=%d",
                pPlayerId));
        }
    }

    /**
     * Stops the observer from listening and drops the capability.
     */
    public void release() {
        // Deregisters from the capability before dropping it; after this every setter returns
        // INVALID_NULL_ARG and every getter returns its fallback.
        observer = null;
        if (capability != null) {
            capability.setTunerConfigObserver(null);
        }
        capability = null;
    }

    private static List<TunerConfigListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<TunerConfigListener>(listeners);
        }
    }

    static List getListeners() {
        return copyListeners();
    }

    public static void addListener(TunerConfigListener pListener) {
        if (pListener != null) {
            synchronized (listeners) {
                // Duplicates are ignored, so a listener registered twice is still called once per
                // event.
                if (!listeners.contains(pListener)) {
                    listeners.add(pListener);
                }
            }
        }
    }

    public static void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static void removeListener(TunerConfigListener pListener) {
        if (pListener != null) {
            synchronized (listeners) {
                listeners.remove(pListener);
            }
        }
    }

    public int clearPreset(final int pPos) {
        // Without a capability the call reports INVALID_NULL_ARG instead of reaching the device.
        int ret = Result.INVALID_NULL_ARG.getCode();
        if (capability != null) {
            ret = capability.clearPreset(pPos);
        }
        return ret;
    }

    public int getCurrentPreset() {
        // Returns 0 when there is no capability, so 0 cannot be told apart from a real preset 0.
        int ret = 0;
        if (capability != null) {
            ret = capability.getCurrentPreset();
        }
        return ret;
    }

    public TunerConfigCapability.SearchMode getAlternateSearchMode() {
        TunerConfigCapability.SearchMode mode = getSearchMode();
        // Anything other than SM_AUTO, including SM_UNKNOWN when there is no capability, toggles
        // to SM_AUTO.
        if (mode == TunerConfigCapability.SearchMode.SM_AUTO) {
            return TunerConfigCapability.SearchMode.SM_MANUAL;
        }
        return TunerConfigCapability.SearchMode.SM_AUTO;
    }

    /**
     * Picks a supported band other than the current one, falling back to FM.
     */
    public TunerBand selectBestBand() {
        // Order of preference: from AM try FM then DAB, from FM try AM then DAB, from DAB try AM
        // then FM. An unknown band or no supported alternative yields FM even if FM is
        // unsupported.
        TunerBand current = getTunerBand();
        if (current == TunerBand.BAND_AM) {
            if (supportsBand(TunerBand.BAND_FM)) {
                return TunerBand.BAND_FM;
            } else if (supportsBand(TunerBand.BAND_DAB)) {
                return TunerBand.BAND_DAB;
            }
        } else if (current == TunerBand.BAND_FM) {
            if (supportsBand(TunerBand.BAND_AM)) {
                return TunerBand.BAND_AM;
            } else if (supportsBand(TunerBand.BAND_DAB)) {
                return TunerBand.BAND_DAB;
            }
        } else if (current == TunerBand.BAND_DAB) {
            if (supportsBand(TunerBand.BAND_AM)) {
                return TunerBand.BAND_AM;
            } else if (supportsBand(TunerBand.BAND_FM)) {
                return TunerBand.BAND_FM;
            }
        }
        return TunerBand.BAND_FM;
    }

    public String getPresetName(final int preset) {
        if (capability != null) {
            return capability.getPresetName(preset);
        } else {
            // Null means there is no capability; callers must handle it.
            return null;
        }
    }

    public TunerConfigCapability.SearchMode getSearchMode() {
        TunerConfigCapability.SearchMode ret = TunerConfigCapability.SearchMode.SM_UNKNOWN;
        if (capability != null) {
            ret = capability.getSearchMode();
        }
        return ret;
    }

    public TunerBand getTunerBand() {
        TunerBand ret = TunerBand.BAND_UNKNOWN;
        if (capability != null) {
            ret = capability.getTunerBand();
        }
        return ret;
    }

    public boolean supportsBand(TunerBand pBand) {
        boolean supported = false;
        if (capability != null) {
            supported = capability.isTunerBandSupported(pBand);
        }
        return supported;
    }

    public int setPreset(final int pPresetID) {
        int ret = Result.INVALID_NULL_ARG.getCode();
        if (capability != null) {
            ret = capability.setPreset(pPresetID);
        }
        return ret;
    }

    public int setSearchMode(final SearchMode pArg) {
        int ret = Result.INVALID_NULL_ARG.getCode();
        if (capability != null) {
            ret = capability.setSearchMode(pArg);
        }
        return ret;
    }

    public int setTunerBand(final TunerBand pBand) {
        int ret = Result.INVALID_NULL_ARG.getCode();
        if (capability != null) {
            ret = capability.setTunerBand(pBand);
        }
        return ret;
    }

    public int storePreset(final int pPosition) {
        int ret = Result.INVALID_NULL_ARG.getCode();
        if (capability != null) {
            ret = capability.storePreset(pPosition);
        }
        return ret;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "TunerConfigCapability [id:%d]", presetId);
    }

    /**
     * Implementations receive events from every wrapper and pick theirs through accepts.
     */
    public interface TunerConfigListener {
        /**
         * Returns whether this listener handles events of the wrapper with the given id.
         */
        public boolean accepts(int pId);

        public void presetChanged(int pPresetId);

        public void searchModeChanged(SearchMode pMode);

        public void tunerBandChanged(TunerBand pBand);
    }

}
