package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.testing.shadows.SpeakerNetwork
import com.velrofen.heos.control.ui.rooms.RoomsScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.MainTab
import unnamed.Navigation

/**
 * A returning user whose App settings chose Rooms as the start screen lands on it, with no dialog, as the
 * speakers are found; for a signed-in user the Rooms tab lists the network's rooms, a group (the library's zone) as
 * one row with its rooms under it; a room held (picked up) and dropped on a group joins it, and a member
 * room held under the group (dragged out) leaves it. The stand-in keeps the groups, and the list follows
 * its zone events.
 */
@RunWith(RobolectricTestRunner::class)
class RoomsListAndGroupingTest {
    @Test
    fun listGroupAndUngroupRooms() {
        AppHost.returningUser()
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putInt("coldStartDestination", MainTab.Rooms.order).commit()
        val activity = AppHost.start().get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertEquals(Navigation.NavigationScreen.Rooms, Navigation.getCurrentScreen())
        assertNull(AppHost.dialog())
        assertEquals(listOf("Bedroom", "Living Room + Kitchen", "Living Room", "Kitchen"), rooms(root))

        // Bedroom, held (as a drag starts), is dropped on the group; it joins it.
        assertTrue(longClick(root, "Bedroom"))
        assertTrue(AppHost.click(root, "Living Room + Kitchen"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(listOf(1, 2, 3), SpeakerNetwork.get().getGroupOf(3).members)
        assertEquals(listOf("Living Room + Kitchen", "Living Room", "Kitchen", "Bedroom"), rooms(root))

        // Kitchen, held under the group (dragged out), leaves it.
        assertTrue(longClick(root, "Kitchen"))
        AppHost.idle(Duration.ofSeconds(2))
        assertNull(SpeakerNetwork.get().getGroupOf(2))
        assertEquals(listOf(1, 3), SpeakerNetwork.get().getGroupOf(1).members)
        assertEquals(listOf("Kitchen", "Living Room + Kitchen", "Living Room", "Bedroom"), rooms(root))
    }

    /** The room rows the Rooms tab's list shows, in order. */
    private fun rooms(root: View): List<String> {
        val names = setOf("Living Room", "Kitchen", "Bedroom")
        return AppHost.texts(find(root)!!).filter { it in names || it.contains(" + ") }
    }

    private fun find(view: View): RoomsScreen? {
        if (view is RoomsScreen) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Long-presses the Compose node that shows the text (or its nearest ancestor that takes a long press). */
    private fun longClick(view: View, text: String): Boolean {
        if (view is ViewRootForTest && longClick(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (longClick(view.getChildAt(i), text)) return true
        return false
    }

    private fun longClick(node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            var ancestor: SemanticsNode? = node
            while (ancestor != null) {
                ancestor.config.getOrNull(SemanticsActions.OnLongClick)?.action?.let { it(); return true }
                ancestor = ancestor.parent
            }
        }
        return node.children.any { longClick(it, text) }
    }
}
