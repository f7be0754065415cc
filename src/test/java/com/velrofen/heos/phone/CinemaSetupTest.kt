package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.TVConfigCapability.IRKey
import com.velrelor.testing.shadows.ShadowCConfigDevice
import com.velrelor.testing.shadows.ShadowCTVConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room (a sound bar taking the TV on optical, no HDMI ARC) -> Tv
 * connection: the home cinema setup. The TV on, the wrong input (Coaxial) chosen: after its minute the input error
 * page leads back through the TV off to the start. Then Optical chosen and found connected, the bar learns the TV remote's
 * volume keys as they are pressed, the remote tested, the TV speakers off: the bar keeps the learned keys and its
 * setup done.
 */
@RunWith(RobolectricTestRunner::class)
class CinemaSetupTest {
    @Test
    fun theBarIsSetUpWithTheTvRemote() {
        AppHost.useData("cinema-setup.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Tv connection")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Power on tv title"))
        tap(root, R.id.next_button)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Select input title"))
        // The wrong input first (the TV is on optical): its connect page waits a minute (of real time) for the TV
        // on coaxial, then the input error page's Next turns the TV off and brings the wizard back to its start.
        assertTrue(AppHost.click(root, "Coaxial"))
        tap(root, R.id.next_button)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Connect coax: Coaxial Living Room"))
        val deadline = System.currentTimeMillis() + 75_000
        while (!AppHost.texts(root).contains("Ob") && System.currentTimeMillis() < deadline) AppHost.waitFor(Duration.ofSeconds(1)) { false }
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Next"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Power off tv title"))
        assertTrue(AppHost.click(root, "Next"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Power on tv title"))
        tap(root, R.id.next_button)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Select input title"))
        assertTrue(AppHost.click(root, "Optical"))
        tap(root, R.id.next_button)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Ir control test title: Living Room"))
        tap(root, R.id.secondary_button)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Learn ir remote title"))
        tap(root, R.id.next_button)
        for (key in listOf(IRKey.IR_VOL_UP, IRKey.IR_VOL_DOWN, IRKey.IR_VOL_MUTE)) {
            AppHost.idle(Duration.ofSeconds(1))
            ShadowCTVConfigCapability.pressRemoteKey(1, key)
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Learn ir continue"))
        assertTrue(AppHost.click(root, "Learn ir continue"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Test remote title"))
        tap(root, R.id.alternateButton)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Turn off tv speakers title"))
        tap(root, R.id.primaryButton)
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Complete heading"))
        assertEquals("IR_VOL_UP,IR_VOL_DOWN,IR_VOL_MUTE", ShadowCTVConfigCapability.learnedKeys(1))
        val done = ConfigDevice.ConfigurationStatus.CS_SETUP_DONE.code
        assertEquals(done, ShadowCConfigDevice.configurationStatusOf(1) and done)
    }

    /** Taps the shown view with that id (several of the wizard's buttons share a word). */
    private fun tap(root: View, id: Int) {
        val button = AppHost.findView(root) { it.id == id && it.isShown }
        assertTrue(AppHost.texts(root).toString(), button != null && button.performClick())
        AppHost.idle(Duration.ofSeconds(1))
    }
}
