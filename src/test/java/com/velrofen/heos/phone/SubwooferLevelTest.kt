package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 91: Settings -> the device list -> Living Room, a bass unit -> "Subwoofer level" (0, the middle of 0-12) -> the
 * levels page: its slider to +3. The stand-in's subwoofer level is then 9, and back in the hub the row shows +3.
 */
@RunWith(RobolectricTestRunner::class)
class SubwooferLevelTest {
    @Test
    fun theSubwooferLevelIsSetOnItsPage() {
        AppHost.useData("hub.properties", "sublevel.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openRow(root, "Subwoofer level")
        assertTrue(AppHost.waitFor(root, "Subwoofer levels title"))
        val slider = nodes(root).first { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!(3f)
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(9, ShadowCAudioConfigCapability.level(1, "subwoofer_level"))
        assertTrue(AppHost.clickDescribed(root, "Top bar start button"))
        assertTrue(AppHost.waitFor(root, "+3"))
    }

    /** Home -> Settings -> the device list -> Living Room (the hub) -> the row. */
    private fun openRow(root: View, row: String) {
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Account title"))
        assertTrue(AppHost.click(root, "Account title"))
        assertTrue(AppHost.waitFor(root, "Living Room"))
        assertTrue(AppHost.click(root, "Living Room"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, row))
        assertTrue(AppHost.click(root, row))
        AppHost.idle(Duration.ofSeconds(1))
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        fun add(node: SemanticsNode) { out += node; node.children.forEach { add(it) } }
        if (view.visibility != View.VISIBLE) return out
        if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
        return out
    }
}
