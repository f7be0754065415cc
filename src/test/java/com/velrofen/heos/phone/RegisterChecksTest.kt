package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks: the e-mail must match the address pattern; Register needs a password of at least 8 characters. */
@RunWith(RobolectricTestRunner::class)
class RegisterChecksTest {
    @Test
    fun emailPatternAndPasswordLength() {
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Register"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "Email label", "bob@example.com"))
        assertTrue(AppHost.type(root, "Password label", "abcdefg"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(false, AppHost.isEnabled(root, "Register"))
        assertTrue(AppHost.type(root, "•••••••", "abcdefgh"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(true, AppHost.isEnabled(root, "Register"))

        assertTrue(AppHost.type(root, "bob@example.com", "bob.example.com"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Register"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Email error"))
    }
}
