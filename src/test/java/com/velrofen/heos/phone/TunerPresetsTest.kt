package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 36, in part: with a HiFi receiver (receivers.properties' Study, a Denon HiFi with a tuner) made the active room in
 * the Rooms tab, Home shows its Tuner tile, and the tile plays the receiver's tuner (the input stream of its tuner
 * server). The presets themselves (TunerQueuePage) are the now-playing sheet's queue, which does not open yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TunerPresetsTest {
    @Test
    fun tunerTilePlaysTheReceiversTuner() {
        AppHost.useData("receivers.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Study")
        assertTrue(AppHost.waitFor(root, "Tuner title"))

        assertTrue(AppHost.click(root, "Tuner title"))
        val receiver = SpeakerNetwork.get().getPlayer(4)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { receiver.state == "playing" })
        assertEquals("local.tuner", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "service_origin"))
    }
}
