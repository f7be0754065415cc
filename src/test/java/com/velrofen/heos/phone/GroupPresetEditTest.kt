package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.testing.shadows.ShadowCGroupPresetManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Editing group presets: the Rooms tab's presets heading opens the presets list. A preset is moved down, another renamed in
 * the rename dialog (from the row's menu icon) and a third deleted after its confirm; the speakers keep each change.
 * Moving and deleting are reached as a screen reader offers them (the row's actions; a drag needs a long press).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class GroupPresetEditTest {
    @Test
    fun reorderRenameAndDeletePresets() {
        AppHost.useData("presets.properties", "presets-saved.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(6))
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Presets title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.descriptions(root).containsAll(listOf("Evening", "Morning", "Party")))

        assertTrue(act(root, "Evening", "Move action label: Move down"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(listOf("Morning", "Evening", "Party"), ShadowCGroupPresetManager.names())

        assertTrue(tapMenu(root, "Morning"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.popup()!!, "Rename"))
        AppHost.idle(Duration.ofSeconds(1))
        val rename = AppHost.dialog()!!
        assertTrue(AppHost.type(rename, "Morning", "Sunrise"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(rename, "Rename"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(listOf("Sunrise", "Evening", "Party"), ShadowCGroupPresetManager.names())
        assertEquals(listOf(2, 3), ShadowCGroupPresetManager.members("Sunrise"))
        assertTrue(AppHost.descriptions(root).contains("Sunrise"))

        assertTrue(act(root, "Party", "Delete"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Delete"))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(listOf("Sunrise", "Evening"), ShadowCGroupPresetManager.names())
        assertTrue("Party" !in AppHost.descriptions(root))

        // The back key in the rename dialog's field ends the rename once: one press (a key-down, then a key-up)
        // renames the preset, and no second rename follows (it would find no preset being renamed: an error).
        assertTrue(tapMenu(root, "Evening"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.popup()!!, "Rename"))
        AppHost.idle(Duration.ofSeconds(1))
        val dusk = AppHost.dialog()!!
        AppHost.semanticsNodes(dusk).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Evening" }
            .config[SemanticsActions.RequestFocus].action!!()
        assertTrue(AppHost.type(dusk, "Evening", "Dusk"))
        AppHost.idle(Duration.ofSeconds(1))
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dusk.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(listOf("Sunrise", "Dusk"), ShadowCGroupPresetManager.names())
        assertNull(AppHost.dialog()?.let { AppHost.texts(it).toString() })
    }

    /** Taps the menu icon at the end of the row described so (the row's semantics hide the icon). */
    private fun tapMenu(view: View, description: String): Boolean {
        if (view is ViewRootForTest) {
            val row = find(view.semanticsOwner.unmergedRootSemanticsNode, description)
            if (row != null) {
                val bounds = row.boundsInRoot
                val x = bounds.right - 32 * view.resources.displayMetrics.density
                val time = SystemClock.uptimeMillis()
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bounds.center.y, 0))
                AppHost.idle(Duration.ofMillis(50))
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, bounds.center.y, 0))
                return true
            }
        }
        return view is ViewGroup && (0 until view.childCount).any { tapMenu(view.getChildAt(it), description) }
    }

    private fun find(node: SemanticsNode, description: String): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: node.children.firstNotNullOfOrNull { find(it, description) }

    /** Runs the custom action so labelled on the Compose node described so (a screen reader's action). */
    private fun act(view: View, description: String, label: String): Boolean {
        if (view is ViewRootForTest && act(view.semanticsOwner.unmergedRootSemanticsNode, description, label)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (act(view.getChildAt(i), description, label)) return true
        return false
    }

    private fun act(node: SemanticsNode, description: String, label: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true) {
            node.config.getOrNull(SemanticsActions.CustomActions)?.firstOrNull { it.label == label }
                ?.let { return it.action() }
        }
        return node.children.any { act(it, description, label) }
    }
}
