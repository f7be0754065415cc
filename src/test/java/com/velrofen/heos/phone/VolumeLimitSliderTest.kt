package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.velrelor.testing.shadows.ShadowCConfigDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 90: Settings -> the device list -> Living Room, whose volume limit is set on a slider -> "Volume limit" (Off) ->
 * its page: the switch turns the limit on (the range's top, 95 %), the slider sets 80 %; the stand-in keeps each.
 * (Not checked: the hub's row after going back. Each change the speaker reports sends the app to Home through
 * AccountMonitor, see src/pending/joins/s12/levels12.md.)
 */
@RunWith(RobolectricTestRunner::class)
class VolumeLimitSliderTest {
    @Test
    fun theVolumeLimitIsSetOnItsSlider() {
        AppHost.useData("hub.properties", "volumelimit.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openRow(root, "Volume limit")
        assertTrue(AppHost.waitFor(root, "Volume limit enable"))
        nodes(root).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("95", ShadowCConfigDevice.settingOf(1, "volume_limit"))
        nodes(root).first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!(80f)
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals("80", ShadowCConfigDevice.settingOf(1, "volume_limit"))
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
