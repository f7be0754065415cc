package com.velrofen.heos.phone

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.velrofen.heos.control.ui.rooms.RoomsScreen
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A music service's web sign-in returns to the running app through its link; the signed-in service opens
 * where the app shows it, on Home (the user was on the Rooms tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class ServiceSignInReturnTest {
    @Test
    fun serviceSignInReturnOpensTheService() {
        val controller = AppHost.start(signedIn = true)
        val root = controller.get().window.decorView
        assertTrue(AppHost.waitFor(root, "Qobuz"))
        assertTrue(AppHost.click(root, "Tab rooms"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { find(root)?.isShown == true })
        // The sign-in page, in the browser, returns through the link.
        controller.pause().stop()
        AppHost.idle(Duration.ofSeconds(2))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example?service=qobuz&result=success")))
        controller.restart().start().resume()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { find(root)?.isShown != true && AppHost.texts(root).contains("Qobuz") })
    }

    private fun find(view: View): RoomsScreen? {
        if (view is RoomsScreen) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
