package com.velrofen.heos.phone

import android.view.ViewGroup
import android.widget.TextView
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The check: Study controls a hi-fi amplifier and a CD player by two switches (no "none" row). HiFi on,
 * then CD on gives both; HiFi off then leaves CD alone: the speaker keeps each way and the switches show it.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalControlSwitchesTest {
    @Test
    fun theHiFiAndCdSwitchesCombine() {
        AppHost.useData("ext.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        ExternalControlTest.openDevice(root, "Study")
        assertTrue(AppHost.waitFor(root, "Control"))
        assertTrue(AppHost.click(root, "Control"))
        assertTrue(AppHost.waitFor(root, "Control hifi"))
        assertTrue(!AppHost.texts(root).contains("Control none"))
        val study = SpeakerNetwork.get().players.first { it.id == 4 }
        val external = DeviceCapabilities.get(DeviceCapabilities.handle(study, false,
            ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT.code))!!.state
        fun switch(title: String) = (AppHost.findView(root) { it is TextView && it.text.toString() == title }!!
            .parent as ViewGroup).let { row -> AppHost.findView(row) { it is CustomSwitch } as CustomSwitch }
        for ((title, way) in listOf("Control hifi" to "ED_CONTROL_HIFI_EXTERNAL",
                "Control cd" to "ED_CONTROL_CD_AND_HIFI_EXTERNAL", "Control hifi" to "ED_CONTROL_CD_EXTERNAL")) {
            switch(title).performClick()
            AppHost.idle(Duration.ofSeconds(1))
            assertEquals(way, external["control_option"])
        }
        assertTrue(switch("Control cd").isChecked && !switch("Control hifi").isChecked)
    }
}
