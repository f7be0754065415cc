package com.velrofen.heos.phone

import android.view.KeyEvent
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 60, its app-wide part: the phone's volume keys change the volume of the speaker now playing. (The sheet the
 * banner opens waits on the data-binding classes, see the session log; its test comes with it.)
 */
@RunWith(RobolectricTestRunner::class)
class NowPlayingSheetTest {
    @Test
    fun volumeKeysChangeTheSpeakersVolume() {
        val activity = AppHost.start(signedIn = true).get()
        AppHost.idle(Duration.ofSeconds(8))
        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.texts(activity.window.decorView).contains("Living Room"))
        val before = player.volume

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(player.volume > before)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(before, player.volume)
    }
}
