package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the welcome page, Register with an e-mail address and a password; the account service takes the
 * registration (it waits for the address to be verified) and the app leaves the form for the verification page.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @Test
    fun registerSendsTheRegistrationToTheService() {
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Register"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "Email label", "bob@example.com"))
        assertTrue(AppHost.type(root, "Password label", "meadow-lark-7"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Register"))
        // The app registers on a background dispatcher; then it shows the verification page.
        AppHost.idle(Duration.ofSeconds(8))
        assertEquals(mapOf("bob@example.com" to "meadow-lark-7"), SpeakerNetwork.get().registrations)
        val texts = AppHost.texts(root)
        assertTrue(texts.containsAll(listOf("Verify your email", "bob@example.com")))
        assertFalse(texts.contains("Create an account"))
    }
}
