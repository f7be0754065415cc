package com.velrofen.heos.phone

import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An AV receiver's signal information. With the Hall receiver (receivers.properties) playing its Blu-ray HDMI
 * input (avr-tv.properties) made the active room, the banner opens the sheet and its More tab shows the receiver's
 * info page (AvrMoreInfoPage): the zone, its signal format and the channels of the input signal, then the sound mode
 * and the output channels, as the stand-in receiver reports them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AvrSignalInfoTest {
    @Test
    fun moreShowsTheReceiversInputAndOutputSignals() {
        AppHost.useData("receivers.properties", "avr-tv.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        AppHost.makeActiveRoom(root, "Hall")
        val sheet = AppHost.openSheet(root, "Blu-ray")
        assertTrue(AppHost.click(sheet, "More"))
        assertTrue(AppHost.waitFor(sheet, "SW"))

        val shown = AppHost.texts(sheet)
        assertTrue(shown.contains("Hall - Main Zone"))
        val input = shown.indexOf("Dolby Digital")
        val output = shown.indexOf("Dolby Surround")
        assertEquals(listOf("FL", "C", "FR", "LFE", "SL", "SR"), shown.subList(input + 1, input + 7))
        assertEquals(listOf("FL", "C", "FR", "SW", "SL", "SR"), shown.subList(output + 1, output + 7))
    }
}
