package com.velrofen.heos.phone

import android.view.View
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
 * The sound mode and input: the Living Room sound bar plays the TV (in movie mode, from its optical input); on
 * the sheet's cinema page the user taps the sound mode area (music now) and the input area (HDMI ARC now); the bar
 * takes both and the page shows their names. The areas are those the page's binding names (which is which is assumed),
 * as in CinemaControlsTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CinemaSoundModeTest {
    @Test
    fun soundModeAndInputFromTheCinemaPage() {
        AppHost.useData("cinema.properties", "cinema-sound.properties")
        val activity = AppHost.start(signedIn = true).get()
        AppHost.idle(Duration.ofSeconds(8))
        val player = SpeakerNetwork.get().getPlayer(1)
        val sheet = AppHost.openSheet(activity.window.decorView, "Optical In")
        val page = DataBindingUtil.getBinding<NowPlayingCinemaBinding>(AppHost.findView(sheet) { it is CinemaScreen }!!)!!
        assertTrue(AppHost.texts(sheet).containsAll(listOf("Movie", "Optical")))

        fun state(code: ConfigDevice.Capabilities) = DeviceCapabilities.get(DeviceCapabilities.handle(player, false, code.code)).state
        assertTrue(page.bottomPanel.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("SOUND_MODE_MUSIC", state(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL)["sound_mode"])
        assertTrue(page.statusContainer.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("TV_HDMI_ARC", state(ConfigDevice.Capabilities.CAP_TV_CONTROL)["input"])
        assertTrue(AppHost.texts(sheet).containsAll(listOf("Music", "TV (HDMI ARC)")))
    }
}
