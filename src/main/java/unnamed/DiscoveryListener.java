/*
 * Finds services of one ServiceType on the local network through Android's NsdManager and hands
 * each resolved service's host, port and re-encoded TXT record to the subclass's onDeviceFound.
 * The constructor fetches the manager and starts a search at once. startSearch and stopSearch
 * guard a shared searchTimer under the object's monitor, and that timer also ends each search
 * after 60 seconds. Discovery callbacks post a delayed resolve, the resolve listener retries one
 * failure code, and a resolved service must pass an optional AttributeFilter before it is
 * reported.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class DiscoveryListener {
    private final AttributeFilter filter;
    private final NsdManager nsdManager;
    private final NsdDiscoveryListener discoveryListener;
    private final ServiceType serviceType;
    /**
     * Non-null while a search counts as active: startSearch refuses while it is set and stopSearch
     * refuses while it is null. Every read and write of it happens under this object's monitor.
     */
    private Timer searchTimer;

    /**
     * Each constant carries the DNS-SD service type string that startSearch passes to
     * discoverServices.
     */
    public enum ServiceType {
        AIRPLAY("_airplay._tcp"),
        HEOS("_heos-audio._tcp");
        
        private final String serviceName;

        private ServiceType(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceName() {
            return this.serviceName;
        }
    }

    /**
     * Key/value pairs that a resolved service's TXT attributes must match, as checked by the
     * filter loop in onServiceResolved.
     */
    public static class AttributeFilter {
        private final Map<String, String> attributes = new HashMap();

        /**
         * Adding a key again replaces its earlier value. Returns this so that calls can be
         * chained.
         */
        public AttributeFilter addAttribute(String key, String value) {
            attributes.put(key, value);
            return this;
        }
    }

    private class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
        private NsdDiscoveryListener() { }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onDiscoveryStarted(%s)", serviceType));
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onDiscoveryStopped(%s)", serviceType));
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onServiceFound(%s)", serviceInfo));
            // Resolution is not started inside the callback but posted with a 1000 ms delay, and
            // each found service gets its own new NsdResolveListener.
            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DiscoveryListener.this.nsdManager.resolveService(serviceInfo, new NsdResolveListener());
                }
            }, 1000L);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onServiceLost(%s)", serviceInfo));
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onStartDiscoveryFailed(%s, %d)", serviceType, Integer.valueOf(errorCode)));
            // Clearing the timer under the shared monitor lets a later startSearch run, because
            // startSearch refuses while searchTimer is set. cancel also drops the pending
            // one-minute stop task.
            synchronized (DiscoveryListener.this) {
                if (DiscoveryListener.this.searchTimer != null) {
                    DiscoveryListener.this.searchTimer.cancel();
                    DiscoveryListener.this.searchTimer = null;
                }
            }
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onStopDiscoveryFailed(%s, %d)", serviceType, Integer.valueOf(errorCode)));
        }
    }

    private class NsdResolveListener implements NsdManager.ResolveListener {
        private NsdResolveListener() { }

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "onResolveFailed(%s, %d)", serviceInfo, Integer.valueOf(errorCode)));
            // Only error code 3 is retried, by posting another resolve with a new listener after
            // 1000 ms. Each retry that fails with the same code schedules another one, while other
            // codes end resolution of this service after the log line.
            if (DiscoveryListener.this.nsdManager != null && errorCode == 3) {
                UiThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "TRY RESOLVE AGAIN: %s", serviceInfo));
                        DiscoveryListener.this.nsdManager.resolveService(serviceInfo, new NsdResolveListener());
                    }
                }, 1000L);
            }
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            String logTag = DiscoveryListener.this.buildLogTag();
            Logger4.info(logTag, String.format(Locale.US, "onServiceResolved(%s)", serviceInfo));
            String hostAddress = serviceInfo.getHost().getHostAddress();
            int port = serviceInfo.getPort();

            // Encode the TXT record as length-prefixed "key=value" entries
            ByteArrayOutputStream txtRecord = new ByteArrayOutputStream();
            Map<String, byte[]> attributeMap = serviceInfo.getAttributes();
            if (attributeMap != null && !attributeMap.isEmpty()) {
                ByteArrayOutputStream entry = null;
                for (String key : attributeMap.keySet()) {
                    byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                    byte[] value = attributeMap.get(key);
                    // Entries with an empty key, or with a null or empty value, are left out of
                    // the record.
                    if (keyBytes != null && keyBytes.length != 0 && value != null && value.length != 0) {
                        // One buffer is reused across entries, and reset empties it so that each
                        // entry's size starts from zero.
                        if (entry == null) {
                            entry = new ByteArrayOutputStream();
                        } else {
                            entry.reset();
                        }
                        try {
                            entry.write(keyBytes);
                            entry.write(61);
                            entry.write(value);
                            int entrySize = entry.size();
                            // An entry's length is written as a single byte, so entries over 255
                            // bytes are logged and dropped. Example: key "model" (5 bytes), the
                            // separator and a 10-byte value give size 16, written as the byte 16
                            // followed by those 16 bytes.
                            if (255 >= entrySize) {
                                txtRecord.write(entrySize);
                                txtRecord.write(entry.toByteArray());
                            } else {
                                Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "key(%s) is too big, sz=%d", key, Integer.valueOf(entrySize)));
                            }
                        } catch (IOException e) {
                            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "Failed to encode txtRecord(%s)", e));
                        }
                    }
                }
            }

            try {
                // With no filter or an empty one, every resolved service is reported and the
                // method returns early.
                if (DiscoveryListener.this.filter == null || DiscoveryListener.this.filter.attributes.isEmpty()) {
                    Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "Found unfiltered device IP:%s %d", hostAddress, Integer.valueOf(port)));
                    DiscoveryListener.this.onDeviceFound(hostAddress, port, txtRecord.toByteArray());
                    return;
                } else {
                    Map<String, byte[]> stillToFind = serviceInfo.getAttributes();
                    // Every filter key must be present among the service's attributes, and the
                    // first missing key rejects the device.
                    Iterator<String> iterator = DiscoveryListener.this.filter.attributes.keySet().iterator();
                    while (iterator.hasNext()) {
                        String filterKey = iterator.next();
                        if (!stillToFind.containsKey(filterKey)) {
                            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "Filter out device missing '%s' IP:%s", filterKey, hostAddress));
                            return;
                        }
                        byte[] stillToFindItem = stillToFind.get(filterKey);
                        // A present key whose value is null or empty counts as a match. Otherwise
                        // the value, decoded with the platform default charset, must equal the
                        // filter value ignoring case. Example: filter model=abc accepts model=ABC
                        // and rejects model=xyz.
                        if (stillToFindItem != null && stillToFindItem.length > 0) {
                            if (!StringUtils.equalsIgnoreCase(new String(stillToFindItem), DiscoveryListener.this.filter.attributes.get(filterKey))) {
                                Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "Filter out device by '%s' IP:%s", filterKey, hostAddress));
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here is logged, and control then continues to the report below, so
                // the device is still passed to onDeviceFound.
                Logger4.logWithThrowable(DiscoveryListener.this.buildLogTag(), "Error parsing response", e);
            }
            // Reached only when every filter key passed, or after a caught exception.
            Logger4.info(DiscoveryListener.this.buildLogTag(), String.format(Locale.US, "Found filtered device IP:%s", hostAddress));
            DiscoveryListener.this.onDeviceFound(hostAddress, port, txtRecord.toByteArray());
        }
    }

    /**
     * txtRecord holds the length-prefixed entries built in onServiceResolved, or is empty when no
     * attribute qualified. Repeated reports of the same device are not suppressed.
     */
    public abstract void onDeviceFound(String hostAddress, int port, byte[] txtRecord);

    public DiscoveryListener(ServiceType serviceType) {
        this(serviceType, null);
    }

    /**
     * Without an NsdManager the object stays inert: startSearch and stopSearch then only log and
     * return false. Otherwise discovery is requested before the constructor returns.
     */
    public DiscoveryListener(ServiceType serviceType, AttributeFilter filter) {
        this.serviceType = serviceType;
        this.filter = filter;
        this.nsdManager = (NsdManager) AppContext.getInstance().getSystemService("servicediscovery");
        this.discoveryListener = new NsdDiscoveryListener();
        if (this.nsdManager == null) {
            Logger4.info(buildLogTag(), "Error: Cannot get NSD Manager");
        } else {
            startSearch();
        }
    }

    private String buildLogTag() {
        // Gives one log tag per service type, for example Bonjour_AIRPLAY.
        return String.format(Locale.US, "Bonjour_%s", this.serviceType.name());
    }

    /**
     * Returns true only when a new discovery was requested. Returns false when the manager is
     * missing or a search is already active.
     */
    public synchronized boolean startSearch() {
        if (this.nsdManager == null) {
            Logger4.info(buildLogTag(), "Search Error: NSD Manager is not available");
            return false;
        } else if (this.searchTimer != null) {
            Logger4.info(buildLogTag(), "Search: Search is already in progress");
            return false;
        } else {
            Logger4.info(buildLogTag(), "Search");
            // The task compares searchTimer with the timer it was created for, so a timer left
            // over from an earlier search cannot stop a newer one.
            final Timer timer = new Timer();
            this.searchTimer = timer;
            // Stop the search automatically after one minute
            this.searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (DiscoveryListener.this) {
                        if (DiscoveryListener.this.searchTimer == timer) {
                            DiscoveryListener.this.stopSearch();
                            // Cleared even when stopSearch failed and left the field set, so a
                            // later startSearch is not blocked.
                            DiscoveryListener.this.searchTimer = null;
                        }
                    }
                }
            }, 60000L);
            this.nsdManager.discoverServices(this.serviceType.getServiceName(), 1, this.discoveryListener);
            return true;
        }
    }

    /**
     * Returns true only when stopServiceDiscovery succeeded. If it throws, the timer stays set and
     * false is returned.
     */
    public synchronized boolean stopSearch() {
        if (this.nsdManager == null) {
            Logger4.info(buildLogTag(), "Stop Error: NSD Manager is not available");
            return false;
        } else if (this.searchTimer == null) {
            Logger4.info(buildLogTag(), "Stop: Already stopped");
            return false;
        } else {
            Logger4.info(buildLogTag(), "Stop");
            if (this.nsdManager == null || this.searchTimer == null) {
                return false;
            }
            try {
                this.nsdManager.stopServiceDiscovery(this.discoveryListener);
                // Cancelling the timer also drops its pending one-minute task.
                this.searchTimer.cancel();
                this.searchTimer = null;
                return true;
            } catch (Exception e) {
                Logger4.logWithThrowable(buildLogTag(), "Stop Error", e);
                return false;
            }
        }
    }
}
