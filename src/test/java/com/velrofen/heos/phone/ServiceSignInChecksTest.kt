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
import org.robolectric.annotation.Config

/**
 * The check: the generic service sign-in (BaseSignInServiceView) refuses empty fields. On SiriusXM's user-name
 * sign-in, submitting without a user name shows "Username required", with a user name and no password "Password
 * required"; the service stays unlinked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceSignInChecksTest {
    @Test
    fun serviceSignInRefusesEmptyFields() {
        AppHost.useData("streaming.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.openServicesList(root))
        for (step in listOf("SiriusXM", "Siriusxm welcome title")) {
            assertTrue(step, AppHost.waitFor(root, step))
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        val submit = root.findViewById<View>(R.id.submitButton)!!
        assertTrue(submit.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).toString(), AppHost.texts(AppHost.dialog()!!).contains("Username required"))
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        AppHost.idle(Duration.ofSeconds(1))

        root.findViewById<EditText>(R.id.usernameInput)!!.setText("ann.sxm")
        assertTrue(submit.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).toString(), AppHost.texts(AppHost.dialog()!!).contains("Password required"))
        assertEquals("", SpeakerNetwork.get().musicServices().findService("siriusxm")!!.linked)
    }
}
