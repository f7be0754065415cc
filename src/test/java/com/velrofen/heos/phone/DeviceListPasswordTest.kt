package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rule: while the user restriction is on (a password set in an earlier run), the device list opens only
 * after the password: a wrong one keeps the user on the password page, the right one opens the list.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceListPasswordTest {
    @Test
    fun restrictedDeviceListNeedsThePassword() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putBoolean("UserRestricted", true).putString("UserRestrictPassword", "tulip42").commit()
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Account title"))
        assertTrue(AppHost.click(root, "Account title"))
        AppHost.idle(Duration.ofSeconds(1))

        enterPassword(root, "tulip")
        assertFalse(AppHost.texts(root).contains("Kitchen"))
        enterPassword(root, "tulip42")
        assertTrue(AppHost.waitFor(root, "Kitchen"))
    }

    /** Types into the (empty) password field and presses the keyboard's Done. */
    private fun enterPassword(root: View, password: String) {
        assertTrue(AppHost.type(root, "", password))
        field(root)!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppHost.idle(Duration.ofSeconds(1))
    }

    private fun field(view: View): EditText? {
        if (view is EditText && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) field(view.getChildAt(i))?.let { return it }
        return null
    }
}
