package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.ShadowCNetworkShareCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The check: a share needs a host. Saving the add-share form with a name but no host says "enter a host"
 * and adds nothing to the speaker. (The name may be empty: the form then names the share after its host.)
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSharesChecksTest {
    @Test
    fun aShareWithoutHostIsRefused() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openAddShare(root)
        assertTrue(AppHost.type(root, "Share name", "Music"))
        root.findViewById<View>(R.id.save_button)!!.performClick()
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("Share enter host", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowCNetworkShareCapability.share(3)!!.configured)
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.AddSharePage)
    }

    companion object {
        /** Settings -> General -> Network shares -> Add network share -> Bedroom: the add-share form. */
        fun openAddShare(root: View) {
            assertTrue(AppHost.clickDescribed(root, "Settings"))
            AppHost.idle(Duration.ofSeconds(1))
            for (row in listOf("General title", "Network shares title", "Add network share", "Bedroom")) {
                assertTrue(AppHost.texts(root).toString(), AppHost.click(root, row))
                AppHost.idle(Duration.ofSeconds(1))
            }
        }
    }
}
