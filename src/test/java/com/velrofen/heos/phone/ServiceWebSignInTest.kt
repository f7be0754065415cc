package com.velrofen.heos.phone

import android.content.Intent
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A web sign-in's start: an unlinked web sign-in service (Deezer) opens from the accounts list; its welcome page's
 * sign-in asks the library for the service's sign-in page and opens it in the browser (the return is
 * ServiceSignInReturnTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceWebSignInTest {
    @Test
    fun deezerSignInOpensItsWebPage() {
        AppHost.useData("streaming.properties", "services-unlinked.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.openServicesList(root))
        assertTrue(AppHost.click(root, "Deezer"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(root.findViewById<View>(R.id.secondaryLayout)?.performClick() == true)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { shadowOf(activity).peekNextStartedActivity() != null })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("http://127.0.0.1/signin/deezer", started.dataString)
    }
}
