package com.velrofen.heos.phone

import android.app.NotificationManager
import com.velrelor.aios.asi.MediaServer
import com.velrofen.heos.phone.mediaserver.LocalService
import com.velrelor.testing.shadows.ShadowMediaServer
import com.velrelor.testing.shadows.SpeakerNetwork
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * This phone turned on starts the phone's media server (port 8015, named after the phone) beside the app's
 * foreground service and its notification; a phone song played (This phone -> Songs -> Copper Sky) is served to
 * whoever fetches the address the speaker got (the song's file on the phone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LocalMediaServerTest {
    @Test
    fun serverServesThePhonesSongsWhileThisPhoneIsOn() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        ThisPhoneMusicTest.askForThisPhone(activity)
        AppHost.allowPermissions(activity)
        AppHost.idle(Duration.ofSeconds(4))
        assertEquals(MediaServer.State.RUNNING, LocalService.getMediaServerState())
        assertEquals(8015, ShadowMediaServer.getSettings()!!["port"])
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.channelId == "heos_playback" })

        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        for (row in listOf("This phone title", "Songs", "Copper Sky")) {
            assertTrue(row, AppHost.waitFor(root, row))
            assertTrue(row, AppHost.click(root, row))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        val speaker = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { speaker.state == "playing" })
        val address = SpeakerNetwork.get().getMediaField(speaker.currentMedia(), "uri")
        assertEquals("placeholder audio: Copper Sky", String(URL(address).readBytes()))
        assertTrue(ShadowMediaServer.getRequests().single().endsWith("/Music/The Tin Lanterns/Field Notes/01 Copper Sky.mp3"))
    }
}
