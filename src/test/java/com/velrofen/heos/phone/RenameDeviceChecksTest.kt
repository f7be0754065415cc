package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The check: a sound bar's name may have at most 30 characters. A 31-character name is refused with a
 * message and the speaker keeps its name; 30 characters are taken.
 */
@RunWith(RobolectricTestRunner::class)
class RenameDeviceChecksTest {
    @Test
    fun aBarNameOverThirtyCharactersIsRefused() {
        AppHost.useData("hub.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        RenameDeviceTest.openRename(root)
        assertTrue(AppHost.type(root, "Living Room", "L".repeat(31)))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()
        assertTrue(dialog != null && AppHost.texts(dialog).contains("Name too long: at most 30 characters"))
        assertEquals("Living Room", SpeakerNetwork.get().players.first { it.id == 1 }.name)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.type(root, "L".repeat(31), "L".repeat(30)))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("L".repeat(30), SpeakerNetwork.get().players.first { it.id == 1 }.name)
    }
}
