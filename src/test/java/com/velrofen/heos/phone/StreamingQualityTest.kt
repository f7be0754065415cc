package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceConfigProvider

/**
 * Streaming quality: Settings -> the device list -> Kitchen -> Quality (normal: the speaker transcodes) ->
 * High: the speaker stops transcoding, and its settings show the high quality.
 */
@RunWith(RobolectricTestRunner::class)
class StreamingQualityTest {
    @Test
    fun aSpeakerIsSetToHighQualityFromItsSettings() {
        AppHost.useData("panel.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHub(root, "Kitchen")
        assertTrue(AppHost.waitFor(root, "Quality normal"))
        assertTrue(AppHost.click(root, "Quality"))
        assertTrue(AppHost.waitFor(root, "Quality high"))
        assertTrue(AppHost.click(root, "Quality high"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(DeviceConfigProvider.getDevice(2).transcodeStatus)
    }
}
