package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Hall (an AV receiver) -> Speakers -> Front speakers starts the front speakers wizard: right, left,
 * "Has center option", center; at its end the stand-in receiver has its front left and center speakers on, and the
 * wizard's pages come off, back to the Speakers page, from where Settings opens with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class FrontSpeakersSetupTest {
    @Test
    fun theFrontSpeakersWizardTurnsOnTheCenter() {
        AppHost.useData("receivers.properties", "speaker-setup.properties", "front-speakers.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Hall", "Speakers")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Front speakers"))
        assertTrue(AppHost.click(root, "Front speakers"))
        fun next(title: String) {
            assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, title))
            val button = AppHost.findView(root) { it.id == R.id.next_button && it.isShown }!!
            assertTrue(button.isEnabled)
            assertTrue(button.performClick())
            AppHost.idle(Duration.ofSeconds(1))
        }
        next("Add right title")
        next("Add left title")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Has center option"))
        assertTrue(AppHost.click(root, "Has center option"))
        next("Has center option")
        next("Add center title")
        val hall = SpeakerNetwork.get().players.first { it.id == 5 }
        val speakers = DeviceCapabilities.get(DeviceCapabilities.handle(hall, false, ConfigDevice.Capabilities.CAP_SURROUND_SPEAKER_CONTROL.code))
        assertEquals("true", speakers.state["SPKR_FRONT_LEFT.enabled"])
        // Both front speakers were added: the right front (off in the data, like the left) is turned on as well.
        assertEquals("true", speakers.state["SPKR_FRONT_RIGHT.enabled"])
        assertEquals("true", speakers.state["SPKR_CENTER.enabled"])
        assertTrue(!AppHost.texts(root).contains("Add center title"))
        AppHost.backToSettings(activity, listOf("Setup speakers", "Front speakers", "Center speaker"), 3)
    }
}
