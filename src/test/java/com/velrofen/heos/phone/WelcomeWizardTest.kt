package com.velrofen.heos.phone

import com.velrelor.aios.aci.User
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UserSessionManager

/**
 * The welcome wizard's steps after registering. The verification page resends the mail; once the user has
 * opened the service's link the app sees the address verified, then asks for the country, the agreement and the
 * marketing choice, and creates the account: the service holds it with the chosen country, verified and with the
 * agreement accepted, the new user is signed in and the wizard ends on the account brief.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeWizardTest {
    @Test
    fun registerThroughCountryAndAgreementCreatesTheAccount() {
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Register"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "Email label", "bob@example.com"))
        assertTrue(AppHost.type(root, "Password label", "meadow-lark-7"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Register"))
        assertTrue(AppHost.waitFor(root, "Verify your email"))
        assertTrue(AppHost.click(root, "Resend email"))
        AppHost.idle(Duration.ofSeconds(2))
        SpeakerNetwork.get().verifyRegistration("bob@example.com")
        assertTrue(AppHost.waitFor(root, "Confirmation email text: bob@example.com"))
        assertTrue(AppHost.click(root, "Action button label"))
        assertTrue(AppHost.waitFor(root, "Country selection title"))
        assertTrue(AppHost.click(root, "Albania"))
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Positive action"))
        assertTrue(AppHost.waitFor(root, "Marketing preferences"))
        assertTrue(AppHost.click(root, "Done"))
        assertTrue(AppHost.waitFor(root, "Account brief summary"))

        val account = SpeakerNetwork.get().findAccount("bob@example.com")!!
        assertEquals(listOf("al", "1", "Yes"), listOf("country", "email_verified", "legal_policy_accepted").map { account.fields[it] })
        assertEquals("bob@example.com", UserSessionManager.getUser()!!.getMetadata(User.UserAttrs.USER_EMAIL))
    }
}
