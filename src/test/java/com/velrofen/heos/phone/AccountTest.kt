package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StartUpTask
import unnamed.UserSessionManager

/**
 * Signed in, Settings' account button (the settings list's header button; its description is the string
 * z2's) opens the account page with the account's address and country; Sign out, confirmed, signs the account out
 * of the service and start-up returns to the welcome page.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun accountPageShowsTheAccountAndSignOutReturnsToWelcome() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).containsAll(listOf("ann@example.com", "Country", "United States", "Sign out")))

        assertTrue(AppHost.click(root, "Sign out"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Sign out"))
        // Start-up runs again, finds no user (waiting up to 15 s for a sign-in in progress) and shows the welcome page.
        assertTrue(AppHost.waitFor(Duration.ofSeconds(30)) { AppHost.texts(root).contains("Welcome") })
        assertTrue(AppHost.texts(root).containsAll(listOf("Sign in", "Register")))
        assertEquals(StartUpTask.Issue.ID_NO_USER, StartUpTask.detect())
        assertNull(UserSessionManager.getUser())
        assertFalse(SpeakerNetwork.get().accounts.first().loggedIn)
    }
}
