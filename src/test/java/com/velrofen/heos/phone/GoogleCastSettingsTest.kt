package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> General (music sources) -> Google Cast (shown once a speaker has Cast; Kitchen's terms are
 * accepted) opens the Cast settings: overview, help, legal and the hide-service switch. The switch hides the Google
 * Cast service for the account (the stand-in keeps it) and shows it checked.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleCastSettingsTest {
    @Test
    fun castSettingsHideTheService() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "General title"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).toString(), AppHost.click(root, "Google cast title"))
        AppHost.idle(Duration.ofSeconds(1))
        val texts = AppHost.texts(root)
        for (row in listOf("Cast overview title", "Cast help title", "Legal title", "Hide service label")) {
            assertTrue(texts.toString(), texts.contains(row))
        }
        val cast = SpeakerNetwork.get().musicServices().findService("googlecast")!!
        assertTrue(!cast.hidden)
        root.findViewById<View>(R.id.itemAccessory)!!.performClick()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(3)) { cast.hidden })
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(root.findViewById<android.widget.CompoundButton>(R.id.itemAccessory)!!.isChecked)
    }
}
