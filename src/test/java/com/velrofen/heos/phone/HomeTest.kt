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
 * Job 25: Home (v3 HomeScreen). A returning signed-in user's Home tab shows the account's rows as the stand-in's
 * service holds them (favourite stations, playlists), and its settings button opens Settings. Source tiles and quick
 * selects are not yet in the build (SourcesUseCase and the pages its tiles open still wait in src/pending).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsTheAccountsRowsAndLinksToSettings() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Sunday Morning"))
        assertTrue(AppHost.waitFor(root, "Classic Radio"))
        assertTrue(AppHost.texts(root).containsAll(listOf("Category favorites", "Jazz FM", "Playlists", "Road Trip")))

        assertTrue(clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "General title"))
        assertTrue(AppHost.texts(root).contains("Account title"))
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
