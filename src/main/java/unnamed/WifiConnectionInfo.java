/*
 * Reads the current Wi-Fi connection's BSSID, SSID and IPv4 address through WifiManager.
 * Connection info is fetched once in the constructor and reused by every getter. Each getter
 * returns an empty string when the manager or the info is missing. The address getter falls back
 * to scanning network interfaces when WifiInfo reports no address.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class WifiConnectionInfo {
    private WifiManager wifiManager = null;
    private WifiInfo wifiInfo = null;

    public WifiConnectionInfo(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        // Both fields are assigned only here, so every getter reads the info captured at
        // construction.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
    }

    public String getBssid() {
        String bssid;
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            WifiInfo wifiInfo = this.wifiInfo;
            if (wifiInfo != null && (bssid = wifiInfo.getBSSID()) != null) {
                // Non-null values pass through StringUtils.normalize before being returned.
                return StringUtils.normalize(bssid);
            }
            return "";
        }
        return "";
    }

    public String getSsid() {
        String ssid;
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            WifiInfo wifiInfo = this.wifiInfo;
            if (wifiInfo != null && (ssid = wifiInfo.getSSID()) != null) {
                // Same path as getBssid: a missing manager, info or SSID gives an empty string.
                return StringUtils.normalize(ssid);
            }
            return "";
        }
        return "";
    }

    public String getIpAddress() {
        int ipAddress;
        if (this.wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = this.wifiInfo;
        if (wifiInfo != null) {
            ipAddress = wifiInfo.getIpAddress();
        } else {
            ipAddress = 0;
        }
        // An address of 0 from WifiInfo, or no WifiInfo at all, triggers the interface scan.
        if (ipAddress == 0) {
            // No address from WifiInfo; look for an IPv4 address on a wireless or access point interface.
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    String name = networkInterface.getName();
                    // Only interfaces whose names begin with "wl" or "ap" are searched, and the
                    // first non-loopback IPv4 address found is returned in its text form.
                    if (StringUtils.startsWith(name, "wl") || StringUtils.startsWith(name, "ap")) {
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress address = inetAddresses.nextElement();
                            if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                                return address.getHostAddress();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger4.e("WiFi", String.format(Locale.US, "Looking for AP address failed: %s", e));
            }
        }
        // Octets are taken from the lowest byte up, so the low byte is printed first; e.g.
        // 0x0101A8C0 becomes 192.168.1.1.
        return String.format(Locale.US, "%d.%d.%d.%d", Integer.valueOf(ipAddress & 255), Integer.valueOf((ipAddress >> 8) & 255), Integer.valueOf((ipAddress >> 16) & 255), Integer.valueOf((ipAddress >> 24) & 255));
    }
}
