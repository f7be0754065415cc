package com.velrofen.heos.phone

import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The service-link gate for every service: with none of the streaming services linked, each row of the accounts
 * list opens the service's welcome page (Spotify: its helper page), and each of the page's two entries (sign-in, help)
 * opens without a crash; the services with a user name and password sign-in reach that page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceWelcomePagesTest {
    @Test
    fun everyUnlinkedServiceShowsItsWelcomePage() {
        AppHost.useData("streaming.properties", "services-unlinked.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.openServicesList(root))
        val names = AppHost.texts(root).filter { it !in setOf("Qobuz", "ann.q", "Not signed in") }
        assertEquals(names.toString(), 17, names.size)
        val signIns = sortedSetOf<String>()
        for (name in names) for (entry in listOf(R.id.secondaryLayout, R.id.primaryLayout)) {
            assertTrue(AppHost.openServicesList(root))
            assertTrue(name, AppHost.click(root, name))
            AppHost.idle(Duration.ofSeconds(2))
            assertTrue(name, unnamed.Navigation.getCurrentPage() !is unnamed.ServiceListPage)
            if (name == "Spotify") continue
            val welcome = root.findViewById<View>(R.id.primaryTitle)
            assertTrue(name, welcome != null && welcome.isShown)
            root.findViewById<View>(entry)?.takeIf { it.isShown }?.performClick()
            AppHost.idle(Duration.ofSeconds(2))
            if (root.findViewById<View>(R.id.usernameInput)?.isShown == true) signIns.add(name)
            ShadowDialog.getLatestDialog()?.dismiss()
        }
        assertEquals("[Juke, MoodMix, Napster, Pandora, SiriusXM, TuneIn, iHeartRadio]", signIns.toString())
    }
}
