package com.velrofen.heos.phone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import android.widget.TextView
import com.velrelor.testing.shadows.ShadowCAudioConfigCapability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The now-playing sheet's Sound options tab. The user opens the sheet from the banner (Living Room, playing
 * shuffled: the tab is enabled only then) and its Sound options tab, and moves the bass slider: the speaker's audio
 * config takes the new level and the bass row shows it relative to the middle.
 */
@RunWith(RobolectricTestRunner::class)
class SoundOptionsTest {
    @Test
    fun bassSetFromTheSoundOptionsTab() {
        AppHost.useData("soundoptions.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        val sheet = AppHost.openSheet(root, "Blue Morning")
        assertTrue(AppHost.click(sheet, "Sound options"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(sheet).containsAll(listOf("Bass", "Treble", "Balance")))

        // The bass row: its title, labels and slider; the slider set to 9 as a drag there would (fromUser).
        val row = find(sheet) { it is TextView && it.text == "Bass" }!!.parent as ViewGroup
        assertTrue(AppHost.texts(row).containsAll(listOf("Bass", "0", "-6", "+6")))
        val bar = find(row) { it is SeekBar } as SeekBar
        assertTrue(bar.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 9f) }))
        AppHost.idle(Duration.ofSeconds(1))
        assertEquals(9, ShadowCAudioConfigCapability.level(1, "bass"))
        assertTrue(AppHost.texts(row).contains("+3"))
    }

    private fun find(view: View, match: (View) -> Boolean): View? = view.takeIf(match)
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
