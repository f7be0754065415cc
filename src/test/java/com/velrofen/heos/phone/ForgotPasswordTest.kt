package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in page's "Forgot password?" link opens password recovery; the address typed there is sent to
 * the account service, which keeps the reset request, and the app says the reset was sent. The recovery page's
 * field is found by its hint and its button by its word.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @Test
    fun recoverySendsTheResetToTheService() {
        val root = toRecovery()
        assertTrue(AppHost.texts(root).toString(), AppHost.type(root, "Email", "ann@example.com"))
        assertTrue(AppHost.click(root, "Reset"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(listOf("ann@example.com"), SpeakerNetwork.get().passwordResets)
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Password reset sent"))
    }

    companion object {
        /** From the first start: the welcome page's Sign in, then the sign-in page's "Forgot password?". */
        fun toRecovery(): View {
            val root = SignInTest.toSignIn()
            assertTrue(AppHost.click(root, "Forgot password?"))
            AppHost.idle(Duration.ofSeconds(1))
            return root
        }
    }
}
