package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.settings.wizard.common.basicinifo.WizardInfoScreen
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The AV receiver setup's end (the exit wizard): Add device -> the second brand's MODEL 40n (here with surround speakers and Dirac Live) set up
 * by Ethernet and named; the setup's end tells of Dirac on the wizards' info page (the WizardInfoScreen, with the
 * model) (Next), the finish page mentions it, and going on from it gives the
 * surround advice (I understand, twice) before the speaker is listed in the Rooms tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AvrSetupExitTest {
    @Test
    fun aReceiverSetupEndsWithDiracAndSurroundAdvice() {
        AppHost.useData("new-speaker.properties", "avr-exit.properties")
        val root = AppHost.startWithoutLastSpeaker(4).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
        fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
        AppHost.addDevice(root, 1, "Device type amp preamp", "Marantz MODEL 40n")
        assertTrue(AppHost.click(root, "Next option")); step()
        assertTrue(AppHost.click(root, "Next option")); step()
        SpeakerNetwork.get().plugIn(4); step(8)
        tap(R.id.action_button); step()
        tap(R.id.cancel_button); step()
        tap(R.id.primary_button); step()
        assertTrue(AppHost.click(root, "Done")); step()
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Dirac quick guide intro"))
        assertNotNull(AppHost.findView(root) { it is WizardInfoScreen && it.isShown })
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).any { it.contains("MODEL 40n") })
        assertTrue(AppHost.click(root, "Next")); step()
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Denon marantz account functions moved to: Dirac heos Dirac heos"))
        assertTrue(AppHost.click(root, "Done configuring heos")); step()
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Getting the best surround experience"))
        assertTrue(AppHost.click(root, "I understand")); step()
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Not all heos speakers support surround sound yet"))
        assertTrue(AppHost.click(root, "I understand")); step(3)
        assertTrue(AppHost.click(root, "Tab rooms")); step(3)
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
    }
}
