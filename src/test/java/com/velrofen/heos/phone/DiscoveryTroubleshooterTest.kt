package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The discovery troubleshooter. The Living Room speaker is reached only through the cloud (discovery could
 * not connect to it: the failed list has it, code 1) and playing through the cloud fails, so the library reports a
 * CC playback failure: the app's dialog offers Troubleshoot (the troubleshooting remote setting enables it for
 * Android in every country). Troubleshoot opens the not-connected step for that speaker, Next the restart step.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTroubleshooterTest {
    @Test
    fun troubleshootShowsTheSpeakerThatWasNotConnected() {
        val root = startWith("[\"all\"]")
        val dialog = playFails(root)
        assertTrue(AppHost.click(dialog, "Troubleshoot"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).any { it.contains("Ts check wired") && it.contains("Living Room") })
        assertTrue(AppHost.click(root, "Next"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Ts restart"))
    }

    /**
     * A repeated discovery test left running by the last start (two iterations to go, stop on failure, 99 speakers
     * expected): the start finds fewer, so the test stops, and the screen is no longer kept on.
     */
    @Test
    fun discoveryTestStoppedOnFailureNoLongerKeepsTheScreenOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", android.content.Context.MODE_PRIVATE)
            .edit().putInt("discovery-test-current", 2).putString("discovery-test-run-timestamp", "run")
            .putBoolean("discovery-test-stop-on-failure", true).putInt("discovery-test-total-speaker", 99)
            .putInt("discovery-test-shutdown", 1000).commit()
        val activity = AppHost.start(signedIn = true).get()
        AppHost.idle(Duration.ofSeconds(4))
        assertFalse(unnamed.DiscoveryTest.isActive())
        assertFalse(unnamed.AppPreferences.isScreenLock())
        assertEquals(0, activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /** A signed-in start on the data file plus the failing cloud-only speaker and the setting's countries. */
        fun startWith(countries: String): View {
            val data = File.createTempFile("troubleshoot", ".properties")
            data.deleteOnExit()
            data.writeText(DiscoveryTroubleshooterTest::class.java.classLoader.getResource(SpeakerNetwork.DEFAULT_RESOURCE)!!
                .readText() + "\n" + listOf("player.1.upnp=false", "player.1.ccPlayback=failed",
                "failed.1.name=Living Room", "failed.1.player=1", "failed.1.code=1",
                "setting.heosDiscoveryTroubleshooting={\"platforms\":[\"Android\"],\"countries\":$countries}").joinToString("\n"))
            System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
            try {
                SpeakerNetwork.reset()
                SpeakerNetwork.get()
            } finally {
                System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
            }
            val root = AppHost.start(signedIn = true).get().window.decorView
            AppHost.idle(Duration.ofSeconds(4))
            return root
        }

        /** Play on the banner: the library reports the cloud playback failure and the app shows its dialog. */
        fun playFails(root: View): View {
            AppHost.dialog()?.let { AppHost.click(it, "Cancel"); AppHost.idle(Duration.ofSeconds(1)) }
            assertTrue(AppHost.clickDescribed(root, "Play"))
            AppHost.idle(Duration.ofSeconds(2))
            assertEquals("stopped", SpeakerNetwork.get().getPlayer(1).state)
            val dialog = AppHost.dialog()!!
            assertTrue(AppHost.texts(dialog).contains("Codd restricted title"))
            return dialog
        }
    }
}
