// Stand-in for the native speaker library (libaioscontrol): a player's id and name.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CMediaPlayer;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads a player's id and name from {@link SpeakerNetwork} by its native handle.
 */
@Implements(value = CMediaPlayer.class, isInAndroidSdk = false)
public class ShadowCMediaPlayer {

    @Implementation
    protected int getId(long internalObject) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.id : 0;
    }

    /** The library returns names as UTF-8 bytes; every name option gives the player's name. */
    @Implementation
    protected byte[] getName(long internalObject, int nameOption) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByHandle(internalObject);
        return player != null ? player.name.getBytes(StandardCharsets.UTF_8) : null;
    }
}
