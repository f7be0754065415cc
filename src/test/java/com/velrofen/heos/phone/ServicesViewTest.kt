package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The music-service accounts list (ServicesView). Signed in, Home's music services heading opens it: one row
 * per service of the run's data file with the name of the service account
 * linked for the app account (Qobuz: ann.q); tapping the row opens that service's account page (its sign-out
 * page, InfoPanel with ConfigureServiceView), which shows the linked account.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesViewTest {
    @Test
    fun accountsListShowsEachServiceAndOpensItsAccountPage() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.openServicesList(root))
        assertEquals(listOf("Qobuz", "ann.q"), AppHost.texts(root).filter { it == "Qobuz" || it == "ann.q" })

        assertTrue(AppHost.click(root, "Qobuz"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.InfoPanel)
        assertTrue(AppHost.texts(root).contains("ann.q"))
    }
}
