package com.velrofen.heos.phone

import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrofen.heos.control.ui.v3.common.ExitDemoFabView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import unnamed.DeviceControl
import unnamed.PlayerManager

/**
 * Demo mode. From the welcome flow (what a signed-out user gets) the user picks "Demo mode" and the
 * demo option; the library's demo players replace the network's, and the Rooms tab lists them under the exit-demo button.
 * Tapping it stops the app, which ends demo mode.
 */
@RunWith(RobolectricTestRunner::class)
class DemoModeTest {
    @Test
    fun enterUseAndExitDemoMode() {
        val activity = AppHost.start().get()
        val root = activity.window.decorView
        val fab = activity.findViewById<ExitDemoFabView>(R.id.exitDemoFab)!!
        assertEquals(View.GONE, fab.visibility)

        // Through the introduction; the user allows the notification permission it asks for. Start-up then finds
        // no signed-in user and opens the welcome flow.
        for (label in listOf("Next", "Next", "Next", "Get started")) {
            assertTrue(label, click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.allowPermissions(activity)
        AppHost.idle(Duration.ofSeconds(5))
        assertTrue(click(root, "Demo mode"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(click(root, "Demo first option text"))
        AppHost.idle(Duration.ofSeconds(10))

        assertTrue(DeviceControl.isDemoMode())
        assertTrue(AppHost.texts(root).contains("Demo Living Room"))
        // Rooms: the demo players, with the exit-demo button over them.
        assertTrue(click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, fab.visibility)
        assertTrue(AppHost.texts(root).containsAll(listOf("Demo Living Room", "Demo Kitchen", "Exit demo")))
        assertEquals(null, PlayerManager.getPlayerById(2))

        assertTrue(click(root, "Exit demo"))
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(DeviceControl.isDemoMode())
    }

    /** Taps the visible text (a Compose node's nearest clickable ancestor, or a TextView). */
    private fun click(view: View, text: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is ViewRootForTest && click(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return view is android.widget.TextView && view.text.toString() == text && view.performClick()
    }

    private fun click(node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) {
            var ancestor: SemanticsNode? = node
            while (ancestor != null) {
                ancestor.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return true }
                ancestor = ancestor.parent
            }
        }
        return node.children.any { click(it, text) }
    }
}
