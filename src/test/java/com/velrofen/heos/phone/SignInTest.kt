package com.velrofen.heos.phone

import android.view.View
import com.velrelor.aios.aci.User
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StartUpTask
import unnamed.UserSessionManager

/**
 * From the app's first start, the welcome page's Sign in opens the sign-in page;
 * the account service refuses a wrong password with the error shown, and the right one signs in to the main UI.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val root = toSignIn()
        fill(root, "ann@example.com", "wrong-pass")
        assertTrue(AppHost.click(root, "Sign in"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Wrong password"))
        assertNull(UserSessionManager.getUser())

        assertTrue(AppHost.click(AppHost.dialog()!!, "OK"))
        fill(root, "ann@example.com", "river-stone-42")
        assertTrue(AppHost.click(root, "Sign in"))
        // Start-up goes on: it waits 5 s for a current speaker (none on a first run), then shows the main UI.
        AppHost.idle(Duration.ofSeconds(7))
        assertEquals("ann@example.com", UserSessionManager.getUser()!!.getMetadata(User.UserAttrs.USER_EMAIL))
        assertNotEquals(StartUpTask.Issue.ID_NO_USER, StartUpTask.detect())
        val texts = AppHost.texts(root)
        assertTrue(texts.containsAll(listOf("Tab home", "Tab rooms", "Tab search")))
        assertFalse(texts.contains("Sign in"))
    }

    companion object {
        /** From the first start to the welcome page (start-up finds no user), then its Sign in. */
        fun toSignIn(): View {
            val root = AppHost.startToWelcome().get().window.decorView
            assertEquals(StartUpTask.Issue.ID_NO_USER, StartUpTask.detect())
            assertTrue(AppHost.texts(root).containsAll(listOf("Welcome", "Sign in", "Register", "Demo mode")))
            assertTrue(AppHost.click(root, "Sign in"))
            AppHost.idle(Duration.ofSeconds(1))
            return root
        }

        /** Types the e-mail address and password over what the fields show (their hints, or what was typed before). */
        fun fill(root: View, email: String, password: String) {
            val texts = AppHost.texts(root)
            assertTrue(AppHost.type(root, if ("Email" in texts) "Email" else texts.first { "@" in it || "." in it }, email))
            assertTrue(AppHost.type(root, if ("Password" in texts) "Password" else texts.first { it.startsWith("•") }, password))
            AppHost.idle(Duration.ofSeconds(1))
        }
    }
}
