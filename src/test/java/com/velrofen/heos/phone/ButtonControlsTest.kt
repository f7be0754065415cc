package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Buttons: Settings -> the device list -> Kitchen (a speaker with a panel of buttons) -> its "Controls:
 * Buttons" row: the button-controls page lists its model's buttons, and its switch turns the buttons' light off
 * on the speaker.
 */
@RunWith(RobolectricTestRunner::class)
class ButtonControlsTest {
    @Test
    fun theButtonsLightIsTurnedOffFromTheSpeakersSettings() {
        AppHost.useData("panel.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Kitchen")
        assertTrue(AppHost.waitFor(root, "Controls: Buttons"))
        assertTrue(AppHost.click(root, "Controls: Buttons"))
        assertTrue(AppHost.waitFor(root, "Home 200 button 1 title"))
        assertTrue(AppHost.clickDescribed(root, "Button controls switch label"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(DeviceConfigProvider.getDevice(2).ledConfig.isTouchLedEnabled)
    }
}
