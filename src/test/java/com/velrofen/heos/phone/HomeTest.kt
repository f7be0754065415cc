package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 25: Home (v3 HomeScreen). So far only its link to Settings: in demo mode (the start without an account) the
 * Home tab shows its title bar, and its settings button opens the Settings tab. Source tiles, recents and quick
 * selects are not yet in the build (SourcesUseCase and the pages its tiles open still wait in src/pending).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeSettingsButtonOpensSettings() {
        val activity = AppHost.start().get()
        val root = activity.window.decorView
        for (label in listOf("Next", "Next", "Next", "Get started")) {
            assertTrue(label, AppHost.click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.idle(Duration.ofSeconds(1))
        AppHost.allowPermissions(activity)
        AppHost.idle(Duration.ofSeconds(5))
        assertTrue(AppHost.click(root, "Demo mode"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Demo first option title"))
        AppHost.idle(Duration.ofSeconds(10))

        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Tab home"))
        assertTrue(clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).containsAll(listOf("General title", "Account title")))
    }

    /** Taps the Compose button described by the text (an icon button has a description, no text). */
    private fun clickDescribed(view: View, description: String): Boolean {
        if (view is ViewRootForTest && clickDescribed(view.semanticsOwner.unmergedRootSemanticsNode, description)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickDescribed(view.getChildAt(i), description)) return true
        return false
    }

    private fun clickDescribed(node: SemanticsNode, description: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true) {
            node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
        }
        return node.children.any { clickDescribed(it, description) }
    }
}
