package com.velrofen.heos.phone

import com.velrelor.testing.shadows.ShadowCGroupPresetManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The checks: a preset holds no more rooms than a group may (two here: the third room tapped stays unpicked),
 * and the name page takes no empty name (Next stays disabled until a name is typed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class GroupPresetChecksTest {
    @Test
    fun memberLimitAndEmptyName() {
        AppHost.useData("presets.properties", "presets-two-rooms.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(6))
        assertTrue(AppHost.click(root, "Tab rooms"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "New preset title"))
        AppHost.idle(Duration.ofSeconds(2))
        for (room in listOf("Bedroom", "Kitchen", "Living Room")) assertTrue(AppHost.click(root, room))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "New preset header"))
        AppHost.idle(Duration.ofSeconds(2))

        assertEquals(false, AppHost.isEnabled(root, "Rename action next"))
        AppHost.click(root, "Rename action next")
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(AppHost.texts(root).contains("Ux"))
        assertTrue(AppHost.type(root, "Choose edit hint", "Two rooms"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Rename action next"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(listOf(3, 2), ShadowCGroupPresetManager.members("Two rooms"))
    }
}
