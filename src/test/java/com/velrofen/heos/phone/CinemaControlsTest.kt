package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.testing.shadows.DeviceCapabilities
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.NowPlayingCinemaBinding

/**
 * The cinema controls. With the Living Room sound bar playing the TV (cinema.properties: its optical
 * input), the banner opens the sheet on the cinema page; tapping its night-mode and dialogue-enhance areas sets
 * them on the speaker, and the page reads them back. The page's layout is a placeholder whose texts are not inside the
 * areas that take the taps, so the test taps the areas the page's binding names (which area is which is assumed, see the log).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CinemaControlsTest {
    @Test
    fun nightModeAndDialogueEnhanceFromTheCinemaPage() {
        AppHost.useData("cinema.properties")
        val activity = AppHost.start(signedIn = true).get()
        AppHost.idle(Duration.ofSeconds(8))
        val player = SpeakerNetwork.get().getPlayer(1)
        val sheet = AppHost.openSheet(activity.window.decorView, "Optical In")
        val page = DataBindingUtil.getBinding<NowPlayingCinemaBinding>(find(sheet) { it is CinemaScreen }!!)!!
        assertEquals(listOf("Off", "Off"), AppHost.texts(sheet).filter { it == "On" || it == "Off" })

        val tv = DeviceCapabilities.get(DeviceCapabilities.handle(player, false, ConfigDevice.Capabilities.CAP_TV_CONTROL.code))
        assertTrue(page.detailContainer.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("true", tv.state["night_mode"])
        assertTrue(page.rowPanel.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("DE_ON_LOW", tv.state["dialogue_enhance"])
        assertEquals(listOf("On", "On"), AppHost.texts(sheet).filter { it == "On" || it == "Off" })
    }

    private fun find(view: View, pick: (View) -> Boolean): View? = if (pick(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), pick) } }
}
