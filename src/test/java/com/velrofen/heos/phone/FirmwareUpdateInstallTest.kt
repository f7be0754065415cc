package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.ShadowCFirmwareUpdateCapability
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The firmware update's install half: the manual check (software update settings) finds the speaker's update and starts the
 * update wizard; the user goes on (Later, then the info page's action), the speaker downloads (progress), installs, reboots with the new
 * firmware, and the wizard says the update is complete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class FirmwareUpdateInstallTest {
    @After
    fun forgetDataFile() {
        System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
    }

    @Test
    fun speakerWithAnUpdateIsUpdatedThroughTheWizard() {
        val file = File.createTempFile("speakers", ".properties").apply { deleteOnExit() }
        file.writeText("player.1.name=Study\nplayer.1.model=Speaker 350\nplayer.1.ip=192.0.2.11\n" +
            "player.1.capabilities=CAP_FIRMWARE_UPDATE\nplayer.1.firmware=2.100.1\nplayer.1.update.status=UPDATE_AVAILABLE\n" +
            "player.1.update.progress=40,100\nplayer.1.update.time=60\nplayer.1.update.version=2.200.1\n" +
            "account.1.email=bo@example.com\naccount.1.password=quiet-lake-7\naccount.1.country=US\n" +
            "account.1.legal_policy_accepted=Yes\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, file.path)

        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Advanced title"))
        assertTrue(AppHost.click(root, "Advanced title"))
        assertTrue(AppHost.waitFor(root, "Check update label"))
        assertTrue(AppHost.click(root, "Check update label"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(20)) { root.findViewById<View>(R.id.introLaterButton)?.isShown == true })
        root.findViewById<View>(R.id.introLaterButton)!!.performClick()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { root.findViewById<View>(R.id.infoActionButton)?.isShown == true })
        root.findViewById<View>(R.id.infoActionButton)!!.performClick()

        assertTrue(AppHost.waitFor(root, "Update in progress"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(60)) { AppHost.texts(root).contains("Update complete status") })
        assertEquals("2.200.1", ShadowCFirmwareUpdateCapability.firmware(SpeakerNetwork.get().players.first()))
    }
}
