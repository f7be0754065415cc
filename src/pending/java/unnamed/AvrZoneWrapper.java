package unnamed;

import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.AvrZoneObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps one zone's capability and fans its callbacks out to every registered ZoneListener on the
 * main thread. Listeners are shared by all wrappers and pick events through accepts().
 */
public class AvrZoneWrapper {
    private AvrZoneCapability capability;
    private int zoneId;
    private AvrZoneObserver observer;
    /**
     * Static, so one listener list serves every wrapper instance. Guard every access with a lock
     * on this list.
     */
    private final static List<ZoneListener> observers = new ArrayList<>();

    private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;

    public AvrZoneWrapper(AvrZoneCapability zoneCapability, int zoneId, ConfigDevice.DeviceModel deviceModel) {
        this.capability = zoneCapability;
        this.zoneId = zoneId;
        this.deviceModel = deviceModel;
        if (zoneCapability != null) {
            // Read before the observer is set, so the field is valid even if no update ever
            // arrives.
            minimised = zoneCapability.isMinimised();
            int rc = zoneCapability.setObserver(observer = new AvrZoneObserver() {
                @Override
                public void updated() {
                    // Refreshed on the callback thread before the post, so isMinimised() sees the
                    // new value before listeners run.
                    minimised = capability.isMinimised();
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("Avr", String.format("Wrapper:%s.updated()", AvrZoneWrapper.this.toString()));
                            // Iterate a copy so a listener may add or remove listeners during the
                            // callback without a concurrent modification error.
                            for (ZoneListener l : snapshotObservers()) {
                                // Filtering uses this wrapper's zone id, not the id passed in by
                                // the callback.
                                if (l.accepts(getZoneId()))
                                    l.updated();
                            }
                        }
                    });
                }

                @Override
                public void zoneActiveSourceChanged(int id, String source) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("Avr", String.format("Wrapper:%s.zoneActiveSourceChanged(%d, %s)", AvrZoneWrapper.this, id, source));
                            for (ZoneListener l : snapshotObservers()) {
                                if (l.accepts(getZoneId()))
                                    l.zoneActiveSourceChanged(id, source);
                            }
                        }
                    });
                }

                @Override
                public void zoneCountChanged() {
                    // nothing
                }

                @Override
                public void zoneNameChanged(int id, String name) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("Avr", String.format("Wrapper:%s.zoneNameChanged(%d, %s)", AvrZoneWrapper.this, id, name));
                            for (ZoneListener l : snapshotObservers()) {
                                if (l.accepts(getZoneId()))
                                    l.zoneNameChanged(id, name);
                            }
                        }
                    });
                }

                @Override
                public void zonePowerStatusChanged(int id, AvrZoneCapability.AvrZonePowerStatus powerStatus) {

                    MainThread.post(() -> notifyZonePowerStatusChanged(id, powerStatus));
                }

                @Override
                public void zoneSampleRateChanged(int id, int sampleRate) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("Avr", String.format("Wrapper:%s.zoneSampleRateChanged(%d, %d)", AvrZoneWrapper.this, id, sampleRate));
                            for (ZoneListener l : snapshotObservers()) {
                                if (l.accepts(getZoneId()))
                                    l.zoneSampleRateChanged(id, sampleRate);
                            }
                        }
                    });
                }

                @Override
                public void zoneSignalFormatChanged(int id, String signalFormat) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("Avr", String.format("Wrapper:%s.zoneSignalFormatChanged(%d, %s)", AvrZoneWrapper.this, id, signalFormat));
                            for (ZoneListener l : snapshotObservers()) {
                                if (l.accepts(getZoneId()))
                                    l.zoneSignalFormatChanged(id, signalFormat);
                            }
                        }
                    });
                }

                @Override
                public void zoneStatusChanged(int id, AvrZoneCapability.AvrZoneStatus status) {

                    MainThread.post(() -> notifyZoneStatusChanged(id, status));
                }

                private void notifyZonePowerStatusChanged(int id, AvrZoneCapability.AvrZonePowerStatus powerStatus) {
                    AppLog.log("Avr", String.format("Wrapper:%s.zonePowerStatusChanged(%d, %s)", AvrZoneWrapper.this, id, powerStatus));
                    for (ZoneListener l : snapshotObservers()) {
                        if (l.accepts(getZoneId()))
                            l.zonePowerStatusChanged(id, powerStatus);
                    }
                }

                private void notifyZoneStatusChanged(int id, AvrZoneCapability.AvrZoneStatus status) {
                    AppLog.log("Avr", String.format("Wrapper:%s.zoneStatusChanged(%d, %s)", AvrZoneWrapper.this, id, status));
                    for (ZoneListener l : snapshotObservers()) {
                        if (l.accepts(getZoneId()))
                            l.zoneStatusChanged(id, status);
                    }
                }

            });
            // A failed registration is only logged. The wrapper still works for direct queries but
            // sends no events.
            if (!EventBus.isSuccessCode(rc))
                AppLog.log("Avr", String.format(Locale.US, "Error setting AvrZoneObserver: %d, id=%d", rc, zoneId));
        } else {
            AppLog.log("Avr", String.format(Locale.US, "Error setting AvrZoneObserver: no capability found, id=%d", zoneId));
        }
    }

    /**
     * Copies under the lock so the callers can loop without holding it.
     */
    private  static List<ZoneListener> snapshotObservers() {
        synchronized (AvrZoneWrapper.observers) {
            return new ArrayList<>(AvrZoneWrapper.observers);
        }
    }

    /**
     * Null is ignored, and adding the same listener twice keeps a single entry, so it is called
     * once per event.
     */
    public static void addObserver(ZoneListener observer) {
        if (observer != null) {
            synchronized (observers) {
                if (!observers.contains(observer))
                    observers.add(observer);
            }
        }
    }

    /**
     * Drops the listeners of every wrapper, not only this one.
     */
    public static void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public static void removeObserver(ZoneListener observer) {
        if (observer != null) {
            synchronized (observers) {
                observers.remove(observer);
            }
        }
    }

    public int getZoneId() {
        return zoneId;
    }

    /**
     * Each query below falls back to a fixed default when there is no capability. Here that is
     * "unknown".
     */
    public String getZoneActiveSource(int zoneId) {
        if (capability != null)
            return capability.getZoneActiveSource(zoneId);
        else
            return "unknown";
    }

    public int getNumZones() {
        if (capability != null)
            return capability.getNumZones();
        else
            return 0;
    }

    /**
     * With no capability the name is made from the id, e.g. zone 2 gives "Zone 2".
     */
    public String getZoneName(int zoneId) {
        if (capability != null)
            return capability.getZoneName(zoneId);
        else
            return String.format(Locale.US, "Zone %d", zoneId);
    }

    public AvrZoneCapability.AvrZonePowerStatus getZonePowerStatus(int zoneId) {
        if (capability != null) {
            AvrZoneCapability.AvrZonePowerStatus zonePowerStatus = capability.getZonePowerStatus(zoneId);
            // Only the unknown result is logged, to trace zones whose state could not be read.
            if (zonePowerStatus == AvrZoneCapability.AvrZonePowerStatus.AZPS_UNKNOWN)
                AppLog.log("Avr", String.format(Locale.US,"%s.getZonePowerStatus(%d)=%s", this, zoneId, zonePowerStatus));
            return zonePowerStatus;
        }
        return AvrZoneCapability.AvrZonePowerStatus.AZPS_UNKNOWN;
    }



    public int getZoneSampleRate(int zoneId) {
        if (capability != null)
            return capability.getZoneSampleRate(zoneId);
        else
            return 0;
    }

    public String getZoneSignalFormat(int zoneId) {
        if (capability != null)
            return capability.getZoneSignalFormat(zoneId);
        else
            return "";
    }

    public AvrZoneCapability.AvrZoneStatus getZoneStatus(int zoneId) {
        if (capability != null)
            return capability.getZoneStatus(zoneId);
        else
            return AvrZoneCapability.AvrZoneStatus.AZS_INACTIVE;
    }

    public boolean hasMainZone() {
        if (capability != null)
            return capability.hasMainZone();
        else
            return false;
    }

    public boolean isInputSupported(int zoneId, String inputName) {
        if (capability != null)
            return capability.isInputSupported(zoneId, inputName);
        else
            return false;
    }

    private boolean minimised;

    public boolean isMinimised() {
        return minimised;
    }

    /**
     * Without a capability this returns INVALID_NULL_ARG and leaves the cached flag unchanged. The
     * flag changes only on a success code.
     */
    public int minimise(boolean minimised) {
        int rc = Status.Result.INVALID_NULL_ARG.getCode();
        if (capability != null)
            rc = capability.minimise(minimised);
        if (EventBus.isSuccessCode(rc))
            this.minimised = minimised;
        return rc;
    }

    /**
     * Detaches the observer first so no more callbacks arrive. After this every query returns its
     * default.
     */
    public void release() {
        observer = null;
        if (capability != null)
            capability.setObserver(null);
        capability = null;
    }

    /**
     * Returns INVALID_NULL_ARG when there is no capability.
     */
    public int setZoneStatus(int zoneId, AvrZoneCapability.AvrZoneStatus status) {
        int rc = Status.Result.INVALID_NULL_ARG.getCode();
        if (capability != null)
            rc = capability.setZoneStatus(zoneId, status);
        return rc;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "AvrZoneCapability [id:%d]", zoneId);
    }

    /**
     * accepts() runs before every other callback and decides whether this listener gets events for
     * a wrapper's zone id.
     */
    public interface ZoneListener {

        public boolean accepts(int zoneId);

        public void updated();

        public void zoneActiveSourceChanged(int zoneId, String inputName);

        public void zoneNameChanged(int zoneId, String name);

        public void zonePowerStatusChanged(int zoneId, AvrZoneCapability.AvrZonePowerStatus powerStatus);

        public void zoneSampleRateChanged(int zoneId, int sampleRate);

        public void zoneSignalFormatChanged(int zoneId, String sampleFormat);

        public void zoneStatusChanged(int zoneId, AvrZoneCapability.AvrZoneStatus status);
    }
}
