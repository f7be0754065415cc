package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PlayerManager

/**
 * The library's callbacks reach the app. With a run's data file of two speakers, the players that discovery
 * announces (through CallbackMessageService and the bridge's observer handlers) are the app's players, and the
 * Rooms tab lists them.
 */
@RunWith(RobolectricTestRunner::class)
class CallbackPumpTest {
    @After
    fun forgetDataFile() {
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun discoveredSpeakersReachTheApp() {
        val file = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        file.writeText("player.1.name=Study\nplayer.1.model=Speaker 150\nplayer.1.ip=192.0.2.11\nplayer.2.name=Hall\nplayer.2.model=Speaker 350\nplayer.2.ip=192.0.2.12\n" +
            "account.1.email=bo@example.com\naccount.1.password=quiet-lake-7\naccount.1.country=US\naccount.1.legal_policy_accepted=Yes\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, file.path)

        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertEquals(2, PlayerManager.countPlayers())
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).containsAll(listOf("Study", "Hall")))
    }
}
