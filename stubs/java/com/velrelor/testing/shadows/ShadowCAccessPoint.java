// Stand-in for the native speaker library (libaioscontrol): a Wi-Fi network a speaker found when it scanned.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.bridge.CAccessPoint;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** One scan result of {@link SpeakerNetwork#getAccessPoints()} (the data file's wifi.N), by its handle. */
@Implements(value = CAccessPoint.class, isInAndroidSdk = false)
public class ShadowCAccessPoint {

    private static SpeakerNetwork.AccessPoint of(long internalObject) {
        return SpeakerNetwork.get().getAccessPointByHandle(internalObject);
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean initialize) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    @Implementation
    protected byte[] getSsid(long internalObject) {
        SpeakerNetwork.AccessPoint accessPoint = of(internalObject);
        return accessPoint != null ? accessPoint.ssid.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getAuthMode(long internalObject) {
        SpeakerNetwork.AccessPoint accessPoint = of(internalObject);
        return accessPoint != null ? ConfigDevice.AuthMode.valueOf(accessPoint.auth).ordinal() : 0;
    }

    @Implementation
    protected int getEncryptionMethod(long internalObject) {
        SpeakerNetwork.AccessPoint accessPoint = of(internalObject);
        return accessPoint != null ? ConfigDevice.Encryption.valueOf(accessPoint.encryption).ordinal() : 0;
    }

    @Implementation
    protected int getSignalStrength(long internalObject) {
        SpeakerNetwork.AccessPoint accessPoint = of(internalObject);
        return accessPoint != null ? accessPoint.signal : 0;
    }

    @Implementation
    protected int getSignalQuality(long internalObject) {
        return getSignalStrength(internalObject);
    }
}
