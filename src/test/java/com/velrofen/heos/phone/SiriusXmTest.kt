package com.velrofen.heos.phone

import android.content.Intent
import android.view.View
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * SiriusXM. Signed in, with SiriusXM not linked, its accounts-list row opens its welcome page, whose sign-in
 * entry opens the user-name sign-in (SiriusXmSignInScreen); signing in with the SiriusXM account links it and gives it a
 * Home tile. Its browse needs a subscription (SiriusXmSource.createBrowseScreen): without one the tile shows the
 * no-subscription message, whose Subscribe opens the subscribe page in the browser (the account is in the US).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SiriusXmTest {
    @Test
    fun siriusXmSignInThenTheTileOffersTheSubscribePage() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.openServicesList(root))
        for (step in listOf("SiriusXM", "Siriusxm welcome title")) {
            assertTrue(step, AppHost.waitFor(root, step))
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.SiriusXmSignInScreen)
        root.findViewById<EditText>(R.id.usernameInput)!!.setText("ann.sxm")
        root.findViewById<EditText>(R.id.passwordInput)!!.setText("orbit-seven")
        assertTrue(root.findViewById<View>(R.id.submitButton)!!.performClick())
        AppHost.idle(Duration.ofSeconds(3))

        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "SiriusXM"))
        assertTrue(AppHost.click(root, "SiriusXM"))
        AppHost.idle(Duration.ofSeconds(2))
        val dialog = AppHost.dialog()
        assertNotNull(dialog)
        assertTrue(AppHost.texts(dialog!!).contains("Sirius xm no subscription title"))
        assertTrue(AppHost.click(dialog, "Sirius xm subscribe"))
        AppHost.idle(Duration.ofSeconds(1))
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.example.com/sirius-xm-subscribe-url", started.dataString)
    }
}
