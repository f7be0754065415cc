package com.velrofen.heos.phone

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppPreferences

/**
 * Home's customise page (Settings > "Whats new title" row, as the code labels it > Advanced > Home
 * settings). The user hides the playlists section with its switch: back on Home the playlists row is gone while
 * the favourite stations and sources rows still show, and the choice is kept in the app's preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CustomizeHomeTest {
    @Test
    fun hidingASectionRemovesItFromHomeAndIsKept() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Road Trip"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        for (label in listOf("Whats new title", "Home settings", "Playlists")) {
            assertTrue(label, AppHost.waitFor(root, label))
            if (label != "Playlists") assertTrue(label, AppHost.click(root, label))
        }
        val switch = AppHost.semanticsNodes(root).first { node ->
            SemanticsProperties.ToggleableState in node.config &&
                node.parent!!.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Playlists" } == true }
        }
        switch.config[SemanticsActions.OnClick].action!!()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("PLAYLISTS", AppPreferences.getPreferences()!!.getString("homeSectionHidden", null))

        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Jazz FM"))
        AppHost.idle(Duration.ofSeconds(1))
        val texts = AppHost.texts(root)
        assertTrue(texts.containsAll(listOf("Category favorites", "Music sources title", "Aux title")))
        assertFalse(texts.any { it == "Playlists" || it == "Road Trip" })
    }
}
