package com.velrofen.heos.phone

import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings -> the device list -> Living Room (its settings, PlayerView) -> Device name -> the rename page:
 * "Den", Done. The stand-in speaker keeps the new name; the rename page comes off, back to the speaker's settings
 * with the new name, from where Settings and the Rooms tab show it.
 */
@RunWith(RobolectricTestRunner::class)
class RenameDeviceTest {
    @Test
    fun aSpeakerIsRenamedFromItsSettings() {
        AppHost.useData("hub.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        openRename(root)
        assertTrue(AppHost.type(root, "Living Room", "Den"))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("Den", SpeakerNetwork.get().players.first { it.id == 1 }.name)
        AppHost.backToSettings(activity, listOf("Device name", "Den"), 2)
        assertTrue(AppHost.click(root, "Tab rooms"))
        assertTrue(AppHost.waitFor(root, "Den"))
    }

    companion object {
        /** Home -> Settings -> the device list -> Living Room -> Device name: the rename page. */
        fun openRename(root: View) {
            AppHost.openHubRow(root, "Living Room", "Device name")
            AppHost.idle(Duration.ofSeconds(1))
        }
    }
}
