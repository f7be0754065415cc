package com.velrofen.heos.phone

import android.view.View
import android.widget.TextView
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
 * Settings -> the device list -> Living Room (a sound bar with a TV connection: cinema.properties and
 * tv-inputs.properties) -> TV input: the page names the input the bar takes the TV from (HDMI ARC). Its default-input
 * page lists the bar's inputs; a tap on Optical sets it on the bar, and the page checks that row.
 */
@RunWith(RobolectricTestRunner::class)
class TvInputTest {
    @Test
    fun theDefaultInputIsSetOnTheSoundBar() {
        AppHost.useData("cinema.properties", "tv-inputs.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Tv input")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "TV (HDMI ARC)"))

        assertTrue(AppHost.click(root, "Rd"))
        assertTrue(AppHost.waitFor(root, "Optical"))
        assertTrue(AppHost.click(root, "Optical"))
        val bar = SpeakerNetwork.get().getPlayer(1)
        val tv = DeviceCapabilities.get(DeviceCapabilities.handle(bar, false, ConfigDevice.Capabilities.CAP_TV_CONTROL.code))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(3)) { tv.state["input"] == "TV_OPTICAL" })
        AppHost.idle(Duration.ofSeconds(1))
        val row = AppHost.findView(root) { it is TextView && it.isShown && it.text == "Optical" }!!.parent as View
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.check_mark)!!.visibility)
    }
}
