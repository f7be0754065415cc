package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.ShadowCNetworkShareCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> General (music sources) -> Network shares (shown when a speaker can hold a share: Bedroom)
 * -> Add network share -> Bedroom -> name and host, save: the speaker holds the share (the stand-in keeps it) and
 * its details show (device, path). Back (the title bar's back button) to the shares list: it lists the share, and
 * its row opens the details again.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSharesTest {
    @Test
    fun addedShareListsAndShowsItsDetails() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        NetworkSharesChecksTest.openAddShare(root)
        assertTrue(AppHost.type(root, "Share name", "Music"))
        assertTrue(AppHost.type(root, "Host", "//nas/music"))
        root.findViewById<View>(R.id.save_button)!!.performClick()
        AppHost.idle(Duration.ofSeconds(2))
        val share = ShadowCNetworkShareCapability.share(3)!!
        assertEquals(listOf("Music", "//nas/music"), listOf(share.name, share.path))
        val details = listOf("Music", "Device label", "Bedroom", "\\\\nas\\music")
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(details))

        while (unnamed.Navigation.getCurrentPage() !is unnamed.NetworkSharesPage) {
            root.findViewById<View>(R.id.back_button)!!.performClick()
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Music"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(details))
    }
}
