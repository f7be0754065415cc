package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UserSessionManager

/**
 * Deleting the account: the account page's Delete account asks for the account's password, then for a confirmation;
 * confirmed, the service deletes the account and start-up returns to the welcome page.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeleteTest {
    @Test
    fun deleteAfterPasswordAndConfirmation() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Delete account"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "Password", "river-stone-42"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()!!
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains("Delete account message"))
        assertTrue(AppHost.click(dialog, "Delete account confirm"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(30)) { AppHost.texts(root).contains("Welcome") })
        assertNull(SpeakerNetwork.get().findAccount("ann@example.com"))
        assertNull(UserSessionManager.getUser())
    }
}
