/*
 * Wraps one device's cast-configuration capability and relays its events to listeners. The
 * constructor registers an inner observer on the capability. Each castEnabled or usageDataChanged
 * callback is reposted through UiThread.post, and there it fans out to every static Listener whose
 * appliesTo accepts this wrapper's device id. The listener list is static and shared by all
 * wrappers, and it is guarded by locking on the list object. Query and command methods forward to
 * the capability. Once the capability is null they fall back to INVALID_NULL_ARG, false or an
 * empty string. release detaches the observer and nulls the capability, so every later forward
 * takes the fallback.
 */
package unnamed;

import com.velrelor.aios.aci.CastConfigCapability;
import com.velrelor.aios.aci.CastConfigObserver;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CastWrapper {
    /**
     * Shared by every CastWrapper instance. Each read or write locks on this list object itself,
     * and each dispatch filters its entries per device through appliesTo.
     */
    private static List<Listener> observers = new ArrayList();
    private CastConfigCapability capability;
    private int deviceId;
    private String deviceName;
    /**
     * Each callback defers its work with UiThread.post, so the logging and the listener dispatch
     * run inside the posted Runnable rather than in the caller of the callback.
     */
    private CastConfigObserver observer = new CastConfigObserver() {
        @Override
        public void castEnabled() {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    AppLog.log("CastWrapper", String.format("Wrapper:%s.castEnabled()", CastWrapper.this.toString()));
                    // Iterates a snapshot rather than the live list, so a listener that adds or
                    // clears observers during its callback cannot disturb this loop. For a wrapper
                    // with device id 3, only listeners whose appliesTo(3) returns true are
                    // notified.
                    for (Listener listener : (List<Listener>) CastWrapper.snapshotObservers()) {
                        if (listener.appliesTo(CastWrapper.this.getDeviceId())) {
                            listener.castEnabled();
                        }
                    }
                }
            });
        }

        @Override
        public void usageDataChanged(final boolean enabled) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // The captured final value is logged as the text "true" or "false" and passed
                    // unchanged to each matching listener.
                    AppLog.log("CastWrapper", String.format("Wrapper:%s.usageDataChanged(%s)", CastWrapper.this.toString(), enabled ? "true" : "false"));
                    for (Listener listener : (List<Listener>) CastWrapper.snapshotObservers()) {
                        if (listener.appliesTo(CastWrapper.this.getDeviceId())) {
                            listener.usageDataChanged(enabled);
                        }
                    }
                }
            });
        }
    };

    /**
     * appliesTo is consulted once per listener on every event. A listener that returns true for
     * any id receives events from all wrappers.
     */
    public interface Listener {
        boolean appliesTo(int deviceId);

        void castEnabled();

        void usageDataChanged(boolean enabled);
    }

    /**
     * Copies under the same lock that addObserver and clearObservers use, so the copy never sees a
     * half-applied add or clear.
     */
    private static List<Listener> copyObservers() {
        List<Listener> list;
        synchronized (observers) {
            list = new ArrayList<>(observers);
        }
        return list;
    }

    static List snapshotObservers() {
        return copyObservers();
    }

    /**
     * Ignores null and any listener already present by equals, so registering the same listener
     * twice still gives one callback per event.
     */
    public static void addObserver(Listener listener) {
        if (listener != null) {
            synchronized (observers) {
                if (!observers.contains(listener)) {
                    observers.add(listener);
                }
            }
        }
    }

    public static void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    /**
     * A null capability, or a non-success code from setCastConfigObserver, is only logged. The
     * wrapper is still built and still stores its id and name.
     */
    public CastWrapper(CastConfigCapability castConfigCapability, int deviceId, String deviceName) {
        this.capability = castConfigCapability;
        CastConfigCapability castConfigCapability2 = this.capability;
        if (castConfigCapability2 != null) {
            int castConfigObserver = castConfigCapability2.setCastConfigObserver(this.observer);
            if (!ErrorController.isSuccessCode(castConfigObserver)) {
                AppLog.log("CastWrapper", String.format("Error setting CastConfigObserver: %d", Integer.valueOf(castConfigObserver)));
            }
        } else {
            AppLog.log("CastWrapper", String.format("Error setting CastConfigObserver: no capability found", new Object[0]));
        }
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public int getCastToSShownStatus() {
        CastConfigCapability castConfigCapability = this.capability;
        // INVALID_NULL_ARG doubles as the "no capability" result here, in requestEnableCast and in
        // setUsageData.
        return castConfigCapability != null ? castConfigCapability.castToSShown() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int requestEnableCast() {
        CastConfigCapability castConfigCapability = this.capability;
        return castConfigCapability != null ? castConfigCapability.enableCast() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public String getVersion() {
        CastConfigCapability castConfigCapability = this.capability;
        return castConfigCapability != null ? castConfigCapability.getVersion() : "";
    }

    public boolean isCastEnabled() {
        CastConfigCapability castConfigCapability = this.capability;
        // Short-circuits to false when there is no capability, so a false result does not separate
        // "disabled" from "released".
        return castConfigCapability != null && castConfigCapability.isCastEnabled();
    }

    public boolean isUsageDataEnabled() {
        CastConfigCapability castConfigCapability = this.capability;
        return castConfigCapability != null && castConfigCapability.isUsageDataEnabled();
    }

    /**
     * Passes null to setCastConfigObserver before dropping the reference, which undoes the
     * constructor's registration. The return code of that call is not checked.
     */
    public void release() {
        CastConfigCapability castConfigCapability = this.capability;
        if (castConfigCapability != null) {
            castConfigCapability.setCastConfigObserver(null);
        }
        this.capability = null;
    }

    public int setUsageData(boolean enabled) {
        CastConfigCapability castConfigCapability = this.capability;
        return castConfigCapability != null ? castConfigCapability.usageData(enabled) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Override
    public String toString() {
        // Formats with the default locale, so name "Kitchen" with id 7 gives "CastConfigCapability
        // [Kitchen:7]".
        return String.format(Locale.getDefault(), "CastConfigCapability [%s:%d]", this.deviceName, Integer.valueOf(this.deviceId));
    }
}
