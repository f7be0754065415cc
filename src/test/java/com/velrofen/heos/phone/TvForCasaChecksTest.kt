package com.velrofen.heos.phone

import com.velrelor.testing.shadows.ShadowCTVConfigCapability
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The check: a TV without HDMI CEC leaves the check open; after its 90 seconds the flow names the missing CEC.
 * With the TV's CEC turned on, Retry finds the bar ready.
 */
@RunWith(RobolectricTestRunner::class)
class TvForCasaChecksTest {
    @Test
    fun aTvWithoutCecIsReportedAndRetried() {
        AppHost.useData("casa-tv.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        TvForCasaTest.openTvConnection(root)
        assertTrue(AppHost.click(root, "Connect"))
        ShadowCTVConfigCapability.connectTv(1, false)
        AppHost.idle(Duration.ofSeconds(60))
        assertTrue(AppHost.texts(root).contains("Connecting message: Soundbar 500"))
        AppHost.idle(Duration.ofSeconds(31))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Hdmi cec not available title"))
        assertTrue(AppHost.click(root, "Retry"))
        ShadowCTVConfigCapability.connectTv(1, true)
        assertTrue(AppHost.waitFor(root, "Device name is ready: Soundbar 500"))
    }
}
