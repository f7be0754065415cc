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
 * The CD transport: with a HiFi receiver (receivers.properties' Study, a HiFi receiver with a CD drive) made the active room
 * in the Rooms tab, Home shows its CD tile, and the tile starts the CD (the input stream of its CD drive's server); the
 * banner opens the sheet, whose transport pauses the CD. The classic transport buttons (ExternalCDView) are opened by
 * nothing in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CdTransportTest {
    @Test
    fun cdTilePlaysTheReceiversCd() {
        AppHost.useData("receivers.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Study")
        assertTrue(AppHost.waitFor(root, "Cd title"))

        assertTrue(AppHost.click(root, "Cd title"))
        val receiver = SpeakerNetwork.get().getPlayer(4)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { receiver.state == "playing" })
        assertEquals("local.cd.cdda", SpeakerNetwork.get().getMediaField(receiver.currentMedia(), "service_origin"))

        assertTrue(AppHost.clickDescribed(AppHost.openSheet(root, "CD"), "Pause label"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { receiver.state == "paused" })
    }
}
