package com.velrofen.heos.phone

import android.content.Intent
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
 * Job 49: SiriusXM. Signed in, with SiriusXM linked and signed in for the account, Home's SiriusXM tile opens its browse
 * only with a subscription (SiriusXmSource.createBrowseScreen); without one it shows the no-subscription message, whose
 * Subscribe opens the subscribe page in the browser (the account is in the US, not Canada).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SiriusXmTest {
    @Test
    fun siriusXmTileWithoutSubscriptionOffersTheSubscribePage() {
        AppHost.useData("streaming.properties", "siriusxm-linked.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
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
