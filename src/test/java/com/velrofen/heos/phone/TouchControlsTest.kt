package com.velrofen.heos.phone

import androidx.appcompat.widget.SwitchCompat
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Touch controls: Settings -> the device list -> Living Room (touch LED on at 60 %) -> its "Touch controls"
 * row -> the touch controls page: its switch turns touch control off. The stand-in speaker's touch LED is off, and
 * the page shows the switch off and the brightness bar disabled.
 */
@RunWith(RobolectricTestRunner::class)
class TouchControlsTest {
    @Test
    fun touchControlIsTurnedOffFromTheSpeakersSettings() {
        AppHost.useData("hub.properties", "lights.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.waitFor(root, "Touch controls"))
        assertTrue(AppHost.click(root, "Touch controls"))
        var switch: SwitchCompat? = null
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) {
            switch = AppHost.findView(root) { it.id == R.id.touchControlsSwitch && it.isShown } as SwitchCompat?
            switch != null
        })
        assertTrue(switch!!.isChecked)
        switch!!.performClick() // a switch's click reports false (no click listener); it toggles
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(DeviceConfigProvider.getDevice(1)!!.getLedConfig()!!.isTouchLedEnabled())
        assertFalse(switch!!.isChecked)
        assertFalse(AppHost.findView(root) { it.id == R.id.brightnessSeekBar }!!.isEnabled)
    }
}
