package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> General (music sources) -> Music sources -> Living Room (its input server) -> AUX In -> the
 * input's menu -> Input name -> the rename page: "Turntable", Done. The speaker's input server has the new name
 * (the stand-in keeps it) and the input's menu shows it.
 */
@RunWith(RobolectricTestRunner::class)
class MusicSourcesTest {
    @Test
    fun anInputIsRenamedOnItsSpeaker() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openRename(root)
        assertTrue(AppHost.type(root, "AUX In", "Turntable"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("Turntable", auxTitle())
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(listOf("Input name", "Turntable")))
    }

    companion object {
        /** The name the stand-in's Living Room input server holds for its first input (AUX In). */
        fun auxTitle(): String? {
            val network = SpeakerNetwork.get()
            val server = network.getMediaServers().first { it.id == 1 }
            return network.getMediaField(server.entries[0], "title")
        }

        /** Settings -> General -> Music sources -> Living Room -> AUX In -> Input name: the rename page. */
        fun openRename(root: View) {
            assertTrue(AppHost.clickDescribed(root, "Settings"))
            AppHost.idle(Duration.ofSeconds(1))
            for (row in listOf("General title", "Music sources title", "Living Room", "AUX In", "Input name")) {
                assertTrue(AppHost.texts(root).toString(), AppHost.click(root, row))
                AppHost.idle(Duration.ofSeconds(1))
            }
        }
    }
}
