package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The empty states the start-up shows (2 of 2, with NoWifiPageTest): a signed-in user whose speakers are no
 * longer on the network gets the No players page.
 */
@RunWith(RobolectricTestRunner::class)
class NoPlayersPageTest {
    @Test
    fun noPlayersPageWhenTheSpeakersAreGone() {
        // A network with no speakers (the account only); the user signed in before and used speaker 1.
        val data = File.createTempFile("no-speakers", ".properties")
        data.writeText(javaClass.classLoader.getResource(SpeakerNetwork.DEFAULT_RESOURCE)!!.readText()
            .lines().filter { it.startsWith("account.") }.joinToString("\n"))
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
        try {
            SpeakerNetwork.reset()
            AppHost.returningUser()
            RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
                .putInt("currentPlayerId", 1).commit()
            val root = AppHost.start().get().window.decorView
            AppHost.idle(Duration.ofSeconds(15))
            assertTrue(AppHost.texts(root).toString(),
                AppHost.texts(root).containsAll(listOf("No player title", "No player message")))
        } finally {
            System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
            data.delete()
        }
    }
}
