package com.velrofen.heos.phone

import android.view.View
import com.velrofen.heos.phone.ChangePasswordTest.Companion.fill
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules: the current password must be the account's, the new one needs 8 characters (isValidPassword)
 * and must match its confirmation; each refusal shows its error and the service keeps the old password.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordChecksTest {
    @Test
    fun wrongCurrentShortOrUnmatchedNewIsRefused() {
        val root = ChangePasswordTest.toChangePassword()
        refused(root, "wrong-password", "lake-cloud-77", "lake-cloud-77", "Current password incorrect")
        refused(root, "river-stone-42", "lake-77", "lake-77", "Password invalid")
        refused(root, "river-stone-42", "lake-cloud-77", "lake-cloud-78", "Passwords do not match")
        assertEquals("river-stone-42", SpeakerNetwork.get().accounts.first().password)
    }

    private fun refused(root: View, current: String, new: String, confirm: String, error: String) {
        fill(root, current, new, confirm)
        assertTrue(AppHost.click(root, "Confirm label"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()!!
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains(error))
        dialog.findViewById<View>(android.R.id.button1)?.performClick() ?: AppHost.click(dialog, "OK")
        AppHost.idle(Duration.ofMillis(500))
    }
}
