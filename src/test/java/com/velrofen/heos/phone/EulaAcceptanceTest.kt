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
 * The check, on the agreement page a country change shows (AccountEulaView: Settings' account button ->
 * Country -> a country): accept before both the terms and the policy were opened only says they must be read, and
 * the account keeps its country; a second tap asks to confirm, and confirming accepts: the service keeps the new
 * country and the account summary shows. (The agreement's links can't be opened here: their addresses come from a
 * remote setting the run has no service for, so the page's text holds no link.)
 */
@RunWith(RobolectricTestRunner::class)
class EulaAcceptanceTest {
    @Test
    fun acceptNeedsBothDocumentsOrAConfirmation() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Country"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Albania"))
        AppHost.idle(Duration.ofSeconds(1))

        val accept = root.findViewById<View>(R.id.accept_button)!!
        assertTrue(accept.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Eula read required"))
        assertEquals("US", SpeakerNetwork.get().accounts.first().fields["country"])
        assertTrue(AppHost.click(AppHost.dialog()!!, "OK"))
        AppHost.idle(Duration.ofSeconds(1))

        assertTrue(accept.performClick())
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Eula read confirm"))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Positive action"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("al", SpeakerNetwork.get().accounts.first().fields["country"])
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Account brief summary"))
    }
}
