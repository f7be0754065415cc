package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.testing.shadows.ShadowCGroupPresetManager
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Rooms tab's presets section (the speakers offer group presets). A new preset of the grouped rooms
 * (Living Room and Kitchen picked on the edit page) is named on the name page and kept by the speakers; with the
 * group broken up, a tap on the preset recalls it and the rooms are one group again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class GroupPresetsTest {
    @Test
    fun createNameAndRecallPreset() {
        AppHost.useData("presets.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(6))
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "New preset title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "Living Room"))
        assertTrue(AppHost.click(root, "Kitchen"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "New preset header"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.type(root, "Choose edit hint", "Evening"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Rename action next"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(setOf(1, 2), ShadowCGroupPresetManager.members("Evening").toSet())

        // Back on Rooms the preset is listed; Kitchen, held under the group (dragged out), leaves it.
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Evening"))
        assertTrue(longClick(root, "Kitchen"))
        AppHost.idle(Duration.ofSeconds(2))
        assertNull(SpeakerNetwork.get().getGroupOf(2))

        // The preset recalled (the app goes Home with its first room current): its rooms are one group again.
        assertTrue(AppHost.click(root, "Evening"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(setOf(1, 2), SpeakerNetwork.get().getGroupOf(2).members.toSet())
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Kitchen + Living Room"))
    }

    private fun longClick(view: View, text: String): Boolean {
        if (view is ViewRootForTest && longClick(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (longClick(view.getChildAt(i), text)) return true
        return false
    }

    private fun longClick(node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            node.config.getOrNull(SemanticsActions.OnLongClick)?.action?.let { it(); return true }
        }
        return node.children.any { longClick(it, text) }
    }
}
