package com.velrofen.heos.phone

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.aios.aci.LEDConfigCapability.LED
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Settings -> the device list -> Living Room -> its lights row "Status lights" (two status LEDs at 40 %)
 * -> the speaker lights page: the status slider moved to 75. The stand-in speaker's status LED follows, the page
 * shows 75 (the ambient light untouched), and back on the speaker's settings its row reads the new brightness.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerLightsTest {
    @Test
    fun theStatusLightsBrightnessIsChangedFromTheSpeakersSettings() {
        AppHost.useData("hub.properties", "lights.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Living Room")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Brightness: 40"))
        assertTrue(AppHost.click(root, "Status lights"))
        assertTrue(AppHost.waitFor(root, "Speaker lights status"))
        assertTrue(AppHost.texts(root).contains("40"))
        assertTrue(setStatusSlider(root, 75f))
        AppHost.idle(Duration.ofSeconds(1))
        val led = DeviceConfigProvider.getDevice(1)!!.getLedConfig()!!
        assertEquals(75, led.getStatusLedBrightness())
        assertTrue(AppHost.texts(root).contains("75"))
        assertTrue(led.isLedSupported(LED.LED_AMBIENT) && led.getAmbientBrightness2() == 50)
        assertTrue(AppHost.clickDescribed(root, "Back"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Brightness: 75"))
    }

    /** Moves the page's first slider (the status light's) through its accessibility action, as a drag would. */
    private fun setStatusSlider(root: View, value: Float): Boolean {
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsActions.SetProgress) != null } ?: n.children.firstNotNullOfOrNull(::find)
        val node = AppHost.findViews(root) { it is ViewRootForTest }
            .firstNotNullOfOrNull { find((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.getOrNull(SemanticsActions.SetProgress)?.action?.invoke(value) == true
    }
}
