package com.velrofen.heos.phone

import com.velrofen.heos.phone.SignInTest.Companion.fill
import com.velrofen.heos.phone.SignInTest.Companion.toSignIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks: the e-mail must match the address pattern; Sign in needs a password of at least 5 characters. */
@RunWith(RobolectricTestRunner::class)
class SignInChecksTest {
    @Test
    fun emailPatternAndPasswordLength() {
        val root = toSignIn()
        fill(root, "ann.example.com", "river-stone-42")
        assertTrue(AppHost.click(root, "Sign in"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Email error"))
        assertTrue(AppHost.click(AppHost.dialog()!!, "OK"))

        fill(root, "ann@example.com", "abcd")
        assertEquals(false, AppHost.isEnabled(root, "Sign in"))
        fill(root, "ann@example.com", "abcde")
        assertEquals(true, AppHost.isEnabled(root, "Sign in"))
    }
}
