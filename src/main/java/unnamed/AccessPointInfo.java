package unnamed;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigDevice;

/**
 * The values of one Wi-Fi network a device found in its scan, read once from the access point so
 * the list outlives the next scan.
 */
public class AccessPointInfo {
    private final String ssid;
    private final ConfigDevice.AuthMode authMode;
    private final ConfigDevice.Encryption encryption;
    private final int channel;
    private final int rssi;
    private final int quality;
    private final int signal;

    public AccessPointInfo(AccessPoint accessPoint) {
        ssid = accessPoint.getSsid();
        authMode = accessPoint.getAuthMode();
        encryption = accessPoint.getEncryptionMethod();
        channel = accessPoint.getChannel();
        rssi = accessPoint.getSignalRssi();
        quality = accessPoint.getSignalQuality();
        signal = accessPoint.getSignalStrength();
    }

    public String getSsid() {
        return ssid;
    }

    public String getName() {
        return ssid;
    }

    public ConfigDevice.AuthMode getAuthMode() {
        return authMode;
    }

    /**
     * The network's security as a rank for sorting: the auth mode's place in ConfigDevice.AuthMode,
     * open networks first; -1 when the mode is unknown.
     */
    public int getSecurity() {
        return authMode != null ? authMode.ordinal() : -1;
    }

    public ConfigDevice.Encryption getEncryption() {
        return encryption;
    }

    public int getChannel() {
        return channel;
    }

    public int getRssi() {
        return rssi;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Signal strength as the device reports it.
     */
    public int getSignal() {
        return signal;
    }
}
