package com.velrofen.heos.phone

import android.view.KeyEvent
import android.widget.EditText
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Changing the password on a tablet: the change password page's confirmation field takes the new password typed key by key, letters
 * included, as the other fields do (ChangePasswordTest's steps).
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTabletTest {
    /** On a tablet the confirmation is typed key by key like the other fields, letters included. */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h1400dp")
    fun onATabletTheConfirmationTakesLetters() {
        val root = ChangePasswordTest.toChangePassword()
        ChangePasswordTest.fill(root, "river-stone-42", "lakecloud77", "")
        val confirm = root.findViewById<EditText>(R.id.confirmPassword)!!
        confirm.requestFocus()
        confirm.setSelection(0)
        for (c in "lakecloud77") {
            val code = if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c - 'a')
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) confirm.dispatchKeyEvent(KeyEvent(action, code))
        }
        AppHost.idle(Duration.ofMillis(300))
        assertEquals("lakecloud77", confirm.text.toString())
        assertTrue(AppHost.click(root, "Confirm label"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("lakecloud77", SpeakerNetwork.get().accounts.first().password)
    }
}
