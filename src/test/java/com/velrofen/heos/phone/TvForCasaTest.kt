package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.ShadowCTVConfigCapability
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room (a sound bar taking its TV on HDMI ARC, casa-tv.properties) ->
 * Tv connection: the TV for Casa flow asks for the TV on the bar's HDMI ARC port; Connect waits while the bar checks,
 * the TV is plugged in (its HDMI CEC on), the flow finds the bar ready, and Done leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class TvForCasaTest {
    @Test
    fun aTvPluggedIntoTheBarIsFound() {
        AppHost.useData("casa-tv.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openTvConnection(root)
        assertTrue(AppHost.click(root, "Connect"))
        assertTrue(AppHost.waitFor(root, "Connecting message: Soundbar 500"))
        ShadowCTVConfigCapability.connectTv(1, true)
        assertTrue(AppHost.waitFor(root, "Device name is ready: Soundbar 500"))
        assertTrue(AppHost.click(root, "Done"))
        assertTrue(AppHost.waitFor(root, "Tv connection"))
    }

    companion object {
        /** Home -> Settings -> the device list -> Living Room -> Tv connection: the flow's first step. */
        fun openTvConnection(root: View) {
            AppHost.openHubRow(root, "Living Room", "Tv connection")
            assertTrue(AppHost.waitFor(root, "Connect hdmi arc: Hdmi arc Soundbar 500"))
        }
    }
}
