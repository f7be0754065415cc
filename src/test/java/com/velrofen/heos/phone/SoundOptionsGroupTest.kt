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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sound options in a group: Living Room plays grouped with Kitchen, and the sheet's Sound options tab shows one set of levels
 * per group member. In Kitchen's set (the second) the user moves the balance and subwoofer sliders: Kitchen takes them,
 * Living Room keeps its own balance.
 */
@RunWith(RobolectricTestRunner::class)
class SoundOptionsGroupTest {
    @Test
    fun balanceAndSubwooferOfOneGroupMember() {
        AppHost.useData("soundoptions.properties", "kitchen-sound.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        val sheet = AppHost.openSheet(root, "Blue Morning")
        assertTrue(AppHost.click(sheet, "Sound options"))
        AppHost.idle(Duration.ofSeconds(2))
        val members = AppHost.findViews(sheet) { it.id == R.id.sound_options_item }
        assertEquals(2, members.size)
        assertTrue(AppHost.texts(members[1]).contains("Balance center"))

        // A slider row of Kitchen's set, by its title, set as a drag there would (fromUser).
        fun set(title: String, value: Int): ViewGroup {
            val row = AppHost.findView(members[1]) { it is TextView && it.text == title }!!.parent as ViewGroup
            val bar = AppHost.findView(row) { it is SeekBar } as SeekBar
            assertTrue(bar.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id,
                Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value.toFloat()) }))
            AppHost.idle(Duration.ofSeconds(1))
            return row
        }
        val balance = set("Balance", 9)
        assertEquals(listOf(6, 9), listOf(1, 2).map { ShadowCAudioConfigCapability.level(it, "balance") })
        assertFalse(AppHost.texts(balance).contains("Balance center"))
        val sub = set("Subwoofer level", 7)
        assertEquals(7, ShadowCAudioConfigCapability.level(2, "subwoofer_level"))
        assertTrue(AppHost.texts(sub).contains("+2"))
    }
}
