package unnamed;

import com.velrelor.aios.aci.QuickSelectCapability;
import com.velrelor.aios.aci.QuickSelectObserver;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps a device's quick-select capability (numbered slots that save and recall a source and its
 * settings), forwarding its events to the shared static listeners on the UI thread. Slots are
 * numbered from 1; a change event for slot 0 means all slots.
 */
public class QuickSelectConfig {

    private static final String TAG = "QuickSelect";

    /**
     * Shared by every wrapper; each listener picks the events of its own player with isPlayer.
     */
    private static final List<Listener> listeners = new ArrayList<Listener>();
    private QuickSelectCapability capability;
    private QuickSelectObserver observer;
    private final int playerId;

    public interface Listener {
        boolean isPlayer(int playerId);

        void onChanged(int quickSelectId);

        void error(int quickSelectId);
    }

    public QuickSelectConfig(QuickSelectCapability pCapability, final int pPlayerId) {
        capability = pCapability;
        playerId = pPlayerId;
        if (capability != null) {
            observer = new QuickSelectObserver() {
                @Override
                public void quickSelectUpdated(final int quickSelectId) {
                    Logger4.e(TAG, String.format(Locale.US, "Wrapper:%s quickSelectUpdated(%d)", QuickSelectConfig.this, quickSelectId));
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Listener listener : copyListeners()) {
                                if (listener.isPlayer(pPlayerId)) {
                                    listener.onChanged(quickSelectId);
                                }
                            }
                        }
                    });
                }

                @Override
                public void error(final int quickSelectId) {
                    Logger4.e(TAG, String.format(Locale.US, "Wrapper:%s error(%d)", QuickSelectConfig.this, quickSelectId));
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Listener listener : copyListeners()) {
                                if (listener.isPlayer(pPlayerId)) {
                                    listener.error(quickSelectId);
                                }
                            }
                        }
                    });
                }
            };
            capability.setQuickSelectObserver(observer);
        }
    }

    public int getCount() {
        return capability != null ? capability.getNumOfQuickSelects() : 0;
    }

    public String getName(int quickSelectId) {
        return capability != null ? capability.getQuickSelectName(quickSelectId) : "";
    }

    /**
     * Recalls the slot on the device.
     */
    public int select(int quickSelectId) {
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return capability.recallQuickSelect(quickSelectId);
    }

    /**
     * Stores what the device plays now in the slot.
     */
    public int save(int quickSelectId) {
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return capability.saveQuickSelect(quickSelectId);
    }

    /**
     * Renames the slot on the device.
     */
    public int rename(int quickSelectId, String name) {
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return capability.setQuickSelectName(quickSelectId, name);
    }

    /**
     * Empties the slot. The device's quick-select capability has no call for that (only recall,
     * save and rename), so the answer is ACTION_UNSUPPORTED's code.
     */
    public int remove(int quickSelectId) {
        return Status.Result.ACTION_UNSUPPORTED.getCode();
    }

    public void release() {
        observer = null;
        if (capability != null) {
            capability.setQuickSelectObserver(null);
        }
        capability = null;
    }

    private static List<Listener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<Listener>(listeners);
        }
    }

    public static void addListener(Listener pListener) {
        if (pListener != null) {
            synchronized (listeners) {
                if (!listeners.contains(pListener)) {
                    listeners.add(pListener);
                }
            }
        }
    }

    public static void removeListener(Listener pListener) {
        if (pListener != null) {
            synchronized (listeners) {
                listeners.remove(pListener);
            }
        }
    }

    /**
     * Drops every listener (on shutdown).
     */
    public static void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "QuickSelectConfig[id:%d]", playerId);
    }
}
