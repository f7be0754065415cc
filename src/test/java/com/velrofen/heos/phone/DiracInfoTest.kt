package com.velrofen.heos.phone

import com.velrofen.heos.control.ui.settings.dirac.nofilter.DiracNoFilterImportantInfoView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Hall (an AV receiver offering Dirac Live, not yet calibrated with it) ->
 * Dirac: the no-filter page tells how to measure; its button opens the important information with the receiver's
 * model.
 */
@RunWith(RobolectricTestRunner::class)
class DiracInfoTest {
    @Test
    fun aReceiverWithoutDiracFilterShowsTheInfo() {
        AppHost.useData("receivers.properties", "dirac.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Hall", "Dirac")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Zx"))
        assertTrue(AppHost.click(root, "Zx"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "AV Receiver"))
        assertTrue(AppHost.findView(root) { it is DiracNoFilterImportantInfoView && it.isShown } != null)
    }
}
