package com.velrofen.heos.phone

import android.view.View
import android.widget.EditText
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An account whose service says its password must be changed (USER_PASSWORD_CHANGE set) gets the change
 * password page when start-up signs it in; the current and the new password typed there change the password the
 * service keeps, and the app shows that it changed. (The fields show no text: they are found by their ids.)
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @Test
    fun newPasswordIsKeptByTheService() {
        val root = toChangePassword()
        fill(root, "river-stone-42", "lake-cloud-77", "lake-cloud-77")
        assertTrue(AppHost.click(root, "Confirm label"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("lake-cloud-77", SpeakerNetwork.get().accounts.first().password)
        assertTrue(AppHost.texts(root).contains("Password changed summary"))
    }

    companion object {
        fun toChangePassword(): View {
            SpeakerNetwork.get().accounts.first().fields["password_change"] = "1"
            val root = AppHost.start(signedIn = true).get().window.decorView
            AppHost.idle(Duration.ofSeconds(4))
            assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.ChangePasswordPage)
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.currentPassword)!!.visibility)
            assertTrue(AppHost.texts(root).contains("Confirm label"))
            return root
        }

        fun fill(root: View, current: String, new: String, confirm: String) {
            root.findViewById<EditText>(R.id.currentPassword)!!.setText(current)
            root.findViewById<EditText>(R.id.newPassword)!!.setText(new)
            root.findViewById<EditText>(R.id.confirmPassword)!!.setText(confirm)
            AppHost.idle(Duration.ofMillis(300))
        }
    }
}
