package unnamed;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigObserver;
import com.velrofen.heos.control.ui.settings.networktools.WifiScanModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Observes the configuring session a network-tools Wi-Fi scan opens on one device. Once it
 * starts, the device's access points (hidden ones without an SSID left out) become the scan's
 * results and the session is cancelled again, as the setup wizards do after their scans. A
 * failure still marks the scan done, keeping the previous results.
 */
public class ScanConfigObserver implements ConfigObserver {
    private final int deviceId;
    private final WifiScanModel scan;

    public ScanConfigObserver(int deviceId, WifiScanModel scan) {
        this.deviceId = deviceId;
        this.scan = scan;
    }

    @Override
    public void success() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device == null) {
            scan.setResults(null);
            return;
        }
        List<AccessPointInfo> results = new ArrayList<>();
        int count = device.getAccessPointCount();
        for (int i = 0; i < count; i++) {
            AccessPoint accessPoint = device.getAccessPoint(i);
            if (!StringUtils.isEmpty(accessPoint.getSsid())) {
                results.add(new AccessPointInfo(accessPoint));
            }
        }
        scan.setResults(results);

        int result = device.cancelConfiguration(new WifiScanRefreshObserver());
        Logger4.e("Wifi Scan", String.format(Locale.US, "cancel/releaseToken configuration: %d", result));
    }

    @Override
    public void failure(int value) {
        Logger4.e("Wifi Scan", String.format(Locale.US, "startConfiguring ASYNC Error: %d", value));
        scan.setResults(null);
    }
}
