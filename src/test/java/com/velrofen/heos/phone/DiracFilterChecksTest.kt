package com.velrofen.heos.phone

import com.velrofen.heos.control.ui.settings.dirac.filter.DiracFilterView
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check: Hall calibrated with Dirac Live -> Dirac opens the filter page (its model), not the no-filter info. */
@RunWith(RobolectricTestRunner::class)
class DiracFilterChecksTest {
    @Test
    fun aCalibratedReceiverShowsItsFilterPage() {
        AppHost.useData("receivers.properties", "dirac.properties", "dirac-filter.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Hall", "Dirac")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "AV Receiver"))
        assertTrue(AppHost.findView(root) { it is DiracFilterView && it.isShown } != null)
        assertFalse(AppHost.texts(root).contains("Zx"))
    }
}
