package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The marketing choice: signed in, Settings' account button → Marketing preferences; the user turns the opt-in
 * on and taps Done, and the account service keeps the consent.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingPreferencesTest {
    @Test
    fun optingInIsKeptByTheAccount() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Marketing preferences"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("No", SpeakerNetwork.get().accounts.first().fields["consent_to_marketing"])

        assertTrue(toggle(root))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Done"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) {
            SpeakerNetwork.get().accounts.first().fields["consent_to_marketing"] == "Yes"
        })
    }

    /** Taps the screen's switch (a Compose node with a toggle state). */
    private fun toggle(view: View): Boolean {
        if (view is ViewRootForTest && toggle(view.semanticsOwner.unmergedRootSemanticsNode)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (toggle(view.getChildAt(i))) return true
        return false
    }

    private fun toggle(node: SemanticsNode): Boolean {
        if (node.config.contains(SemanticsProperties.ToggleableState)) {
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
        }
        return node.children.any { toggle(it) }
    }
}
