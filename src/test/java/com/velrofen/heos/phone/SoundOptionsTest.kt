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
 * Job 63: the now-playing sheet's Sound options tab. The user opens the sheet from the banner (Living Room, playing
 * shuffled: the tab is enabled only then) and its Sound options tab, and moves the bass slider: the speaker's audio
 * config takes the new level and the tab shows it relative to the middle.
 */
@RunWith(RobolectricTestRunner::class)
class SoundOptionsTest {
    @Test
    fun bassSetFromTheSoundOptionsTab() {
        AppHost.useData("soundoptions.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        assertTrue(AppHost.waitFor(root, "Blue Morning"))
        assertTrue(AppHost.click(activity.findViewById<View>(R.id.nowPlayingBannerContainer)!!, "Blue Morning"))
        AppHost.idle(Duration.ofSeconds(2))
        val sheet = AppHost.dialog()!!
        assertTrue(AppHost.click(sheet, "Sound options"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(sheet).containsAll(listOf("Bass", "Treble", "Balance")))

        assertTrue(setFirstSlider(sheet, 9f))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(9, ShadowCAudioConfigCapability.level(1, "bass"))
        assertTrue(AppHost.texts(sheet).contains("+3"))
    }

    /** Moves the first slider the window shows (as a drag to that value would); false if none. */
    private fun setFirstSlider(view: View, value: Float): Boolean {
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.contains(SemanticsActions.SetProgress) }
            ?: node.children.firstNotNullOfOrNull { find(it) }
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode)
            ?.let { return it.config[SemanticsActions.SetProgress].action!!(value) }
        return view is ViewGroup && (0 until view.childCount).any { setFirstSlider(view.getChildAt(it), value) }
    }
}
