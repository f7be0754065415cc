package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The HDMI connection warning. The signed-in user's Living Room plays with the Kitchen as a stereo-pair
 * surround; only the Living Room's TV is on HDMI ARC (no centre on it), so the main UI warns, and the warning's
 * action opens the group's members with their HDMI ARC state.
 */
@RunWith(RobolectricTestRunner::class)
class HdmiConnectionWarningTest {
    @Test
    fun warningForAPartlyConnectedSurroundOpensItsMembers() {
        val data = File.createTempFile("surround", ".properties")
        data.writeText(javaClass.classLoader.getResource(SpeakerNetwork.DEFAULT_RESOURCE)!!.readText() + "\n" + listOf(
            "group.1.type=GT_STEREO_PAIR_SURROUND", "group.1.channels=GC_STEREO_LEFT,GC_STEREO_RIGHT",
            "player.1.machineId=machine-1", "player.2.machineId=machine-2",
            "player.1.capabilities=CAP_TV_CONTROL", "player.1.tv.connected=TV_HDMI_ARC").joinToString("\n"))
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
        try {
            SpeakerNetwork.reset()
            val root = AppHost.start(signedIn = true).get().window.decorView
            assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Hdmi banner message: Living Room"))
            assertTrue(AppHost.click(root, "Hdmi action button"))
            AppHost.idle(Duration.ofSeconds(2))
            assertTrue(AppHost.texts(root).toString(),
                AppHost.texts(root).containsAll(listOf("Living Room", "Hdmi arc", "Kitchen", "Hdmi arc not available title")))
        } finally {
            System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
            data.delete()
        }
    }
}
