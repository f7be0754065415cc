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
 * The check: the generic service sign-in (BaseSignInServiceView) takes an e-mail address where the service signs
 * in with one (iHeartRadio, from its welcome page) and refuses one that is not an address ("Enter a valid email address."), the service staying
 * unlinked; a valid address with the service account's password links it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceSignInEmailChecksTest {
    @Test
    fun serviceSignInRefusesAMalformedEmail() {
        AppHost.useData("streaming.properties", "iheart-unlinked.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.openServicesList(root))
        for (step in listOf("iHeartRadio", "Iheart welcome title")) {
            assertTrue(step, AppHost.waitFor(root, step))
            assertTrue(step, AppHost.click(root, step))
            AppHost.idle(Duration.ofSeconds(1))
        }
        val iheart = SpeakerNetwork.get().musicServices().findService("iheartradio")!!
        val submit = root.findViewById<View>(R.id.submitButton)!!
        root.findViewById<EditText>(R.id.usernameInput)!!.setText("ann.h.example.com")
        root.findViewById<EditText>(R.id.passwordInput)!!.setText("tide-pool-9")
        assertTrue(submit.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).toString(), AppHost.texts(AppHost.dialog()!!).contains("Enter a valid email address."))
        assertEquals("", iheart.linked)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        AppHost.idle(Duration.ofSeconds(1))

        root.findViewById<EditText>(R.id.usernameInput)!!.setText("ann.h@example.com")
        assertTrue(submit.performClick())
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { iheart.linked == "ann@example.com" })
    }
}
