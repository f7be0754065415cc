package com.velrofen.heos.phone

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.velrofen.heos.control.ui.rooms.RoomsScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's own link with its launch extras, opened while the app runs in the background, opens the view it
 * names (rooms) and selects the speaker at AutoSelectIPAddress as the current player.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchLinkTest {
    @Test
    fun linkOpensRoomsWithTheNamedSpeaker() {
        val controller = AppHost.start(signedIn = true)
        val root = controller.get().window.decorView
        assertTrue(AppHost.waitFor(root, "Qobuz"))
        // The link is opened from another app while this one runs in the background.
        controller.pause().stop()
        AppHost.idle(Duration.ofSeconds(2))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("heos://launch"))
            .putExtra("HEOSLaunchViewKey", "rooms")
            .putExtra("AutoSelectIPAddress", "192.168.1.22"))
        controller.restart().start().resume()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { find(root)?.isShown == true })
        assertEquals(3, unnamed.PlayerManager.getCurrentPlayer()?.id)
    }

    private fun find(view: View): RoomsScreen? {
        if (view is RoomsScreen) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
