package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.velrelor.aios.aci.FirmwareUpdateCapability.UpdateLevel
import com.velrelor.testing.shadows.ShadowCFirmwareUpdateCapability
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The software update settings (SoftwareUpdateItem, opened by the settings root's "Advanced title" row).
 * The auto-update switch shows the speakers' update level and sets it on them (the stand-in keeps it); the manual
 * check asks the speakers, which have no update, and says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class FirmwareUpdateTest {
    @Test
    fun autoUpdateSwitchAndManualCheck() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Advanced title"))
        assertTrue(AppHost.click(root, "Advanced title"))
        assertTrue(AppHost.waitFor(root, "Auto update label"))

        val speaker = SpeakerNetwork.get().players.first()
        assertFalse(switchOf(root, "Auto update label")!!.isChecked)
        switchOf(root, "Auto update label")!!.performClick()
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(UpdateLevel.UL_AUTO_INSTALL, ShadowCFirmwareUpdateCapability.level(speaker))
        assertTrue(switchOf(root, "Auto update label")!!.isChecked)

        assertTrue(AppHost.click(root, "Check update label"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { AppHost.dialog()?.let { AppHost.texts(it).contains("Update result message") } == true })
    }

    /** The switch in the list row that shows the label. */
    private fun switchOf(view: View, label: String): CompoundButton? {
        if (view is ViewGroup) {
            val labelled = (0 until view.childCount).map { view.getChildAt(it) }.any { it is TextView && it !is CompoundButton && it.text?.toString() == label }
            if (labelled) find(view)?.let { return it }
            for (i in 0 until view.childCount) switchOf(view.getChildAt(i), label)?.let { return it }
        }
        return null
    }

    private fun find(view: View): CompoundButton? {
        if (view is CompoundButton) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
