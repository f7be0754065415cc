package com.velrofen.heos.phone

import android.widget.TextView
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Extender mode: Settings -> the device list -> Bedroom, a range extender on Wi-Fi -> Extender mode
 * ("Mode wireless") -> its page, the network way chosen; Extend starts the extend setup: the plug page, whose
 * button starts the join and shows its tries. The user plugs Bedroom in again: it leaves (the join page stays) and
 * comes back on Wi-Fi, which ends the join and the setup: its pages come off, back to the extender mode page (the
 * network way, as Bedroom came back over Wi-Fi), from where Settings opens with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class ExtenderModeTest {
    @Test
    fun anExtenderOnWiFiIsSetToExtend() {
        AppHost.useData("ext.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        ExternalControlTest.openDevice(root, "Bedroom")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Mode wireless"))
        assertTrue(AppHost.click(root, "Extender mode"))
        assertTrue(AppHost.waitFor(root, "Extender mode extend"))
        fun row(text: String) = AppHost.findView(root) { it is TextView && it.text.toString() == text }!!
        assertTrue(AppHost.waitFor(Duration.ofSeconds(2)) { row("Extender mode network").isActivated })
        assertTrue(!row("Extender mode extend").isActivated)
        assertTrue(AppHost.click(root, "Extender mode extend"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Next"))
        assertTrue(AppHost.waitFor(root, "Extend join count: 2"))
        SpeakerNetwork.get().replug(3)
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).contains("Extend join count: 2"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { !AppHost.texts(root).contains("Extend join count: 2") })
        assertTrue(!unnamed.StepController.isActive(64))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.texts(root).contains("Extender mode extend") })
        assertTrue(row("Extender mode network").isActivated && !AppHost.texts(root).contains("Next"))
        AppHost.backToSettings(activity, listOf("Extender mode network", "Extender mode extend"), 3)
    }
}
