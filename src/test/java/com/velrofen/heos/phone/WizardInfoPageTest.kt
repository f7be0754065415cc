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
 * Job 117's info page: a speaker with Dirac Live set up (Add device -> MODEL 40n by Ethernet, named) is told of
 * on the wizards' info page (WizardInfoScreen) with its model; Next goes on to the finish page, which mentions Dirac.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WizardInfoPageTest {
    @Test
    fun theSetupsInfoPageNamesTheModelAndGoesOn() {
        AppHost.useData("new-speaker.properties", "avr-exit.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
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
    }
}
