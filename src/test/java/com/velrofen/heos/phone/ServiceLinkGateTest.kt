package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The service-link gate: a service whose account is not linked for the signed-in user shows its welcome
 * page instead of its browse. SiriusXM, not linked in the run's data file, has no Home tile; its row in the accounts
 * list ("Not signed in") opens SiriusXM's welcome page with its sign-in entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceLinkGateTest {
    @Test
    fun unlinkedServiceShowsItsWelcomePage() {
        AppHost.useData("streaming.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Deezer"))
        assertTrue(!AppHost.texts(root).contains("SiriusXM"))

        assertTrue(AppHost.openServicesList(root))
        assertTrue(AppHost.waitFor(root, "SiriusXM"))
        assertTrue(AppHost.click(root, "SiriusXM"))
        assertTrue(AppHost.waitFor(root, "Siriusxm welcome title"))
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.SiriusXmWelcomePage)
    }
}
