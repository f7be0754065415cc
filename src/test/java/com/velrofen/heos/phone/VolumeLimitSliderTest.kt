package com.velrofen.heos.phone

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velrelor.testing.shadows.ShadowCConfigDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room, whose volume limit is set on a slider -> "Volume limit" (Off) ->
 * its page: the switch turns the limit on (the range's top, 95 %), the slider sets 80 %; the stand-in keeps each,
 * and back on the hub its row shows 80 %.
 */
@RunWith(RobolectricTestRunner::class)
class VolumeLimitSliderTest {
    @Test
    fun theVolumeLimitIsSetOnItsSlider() {
        AppHost.useData("hub.properties", "volumelimit.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Volume limit")
        assertTrue(AppHost.waitFor(root, "Volume limit enable"))
        AppHost.semanticsNodes(root).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("95", ShadowCConfigDevice.settingOf(1, "volume_limit"))
        AppHost.semanticsNodes(root).first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!(80f)
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("80", ShadowCConfigDevice.settingOf(1, "volume_limit"))
        assertTrue(AppHost.clickDescribed(root, "Top bar start button"))
        assertTrue(AppHost.waitFor(root, "80%"))
    }
}
