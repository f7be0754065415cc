// Stand-in for the native speaker library (libaioscontrol): a speaker's wireless profile (the Wi-Fi network it joins).
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CWirelessProfile;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The profile of the speaker it was read from (SpeakerNetwork.Player's wifiSsid and wifiPassphrase), by its handle. */
@Implements(value = CWirelessProfile.class, isInAndroidSdk = false)
public class ShadowCWirelessProfile {

    private static SpeakerNetwork.Player of(long internalObject) {
        return SpeakerNetwork.get().getPlayerByProfile(internalObject);
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    @Implementation
    protected byte[] getSsid(long internalObject) {
        SpeakerNetwork.Player player = of(internalObject);
        return (player != null ? player.wifiSsid : "").getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] getPassphrase(long internalObject) {
        SpeakerNetwork.Player player = of(internalObject);
        return (player != null ? player.wifiPassphrase : "").getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] getBssid(long internalObject) {
        return new byte[0];
    }
}
