package com.velrofen.heos.phone

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.velrelor.testing.shadows.SpeakerNetwork
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 108 (with 106's model and method choice): the start's "No player" dialog → Add device → power on → Marantz →
 * amp/preamp → MODEL 40n, whose first method is Ethernet → LED check → the user plugs the new speaker in (the
 * stand-in's plugIn) → it is found → confirmed → finish → name → done; the Rooms tab then lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class EthernetSetupTest {
    @Test
    fun addDeviceByEthernetSetsUpTheNewSpeaker() {
        val data = File.createTempFile("ethernet", ".properties")
        data.writeText(javaClass.classLoader.getResource(SpeakerNetwork.DEFAULT_RESOURCE)!!.readText() +
            "\nplayer.4.name=Study\nplayer.4.model=MODEL 40n\nplayer.4.ip=192.168.1.24\nplayer.4.setup=ethernet\nplayer.4.network=ethernet\n")
        System.setProperty(SpeakerNetwork.FILE_PROPERTY, data.path)
        try {
            SpeakerNetwork.reset()
            val root = AppHost.start(signedIn = true).get().window.decorView
            AppHost.idle(Duration.ofSeconds(4))
            fun step(wait: Long = 2) = AppHost.idle(Duration.ofSeconds(wait))
            fun tap(id: Int) = assertTrue(root.findViewById<View>(id)!!.performClick())
            assertTrue(AppHost.click(AppHost.dialog()!!, "Add device")); step()
            assertTrue(AppHost.click(root, "Setup button label")); step()
            brandLogos(root)[1].config[SemanticsActions.OnClick].action!!.invoke(); step()
            assertTrue(AppHost.click(root, "Device type amp preamp")); step()
            assertTrue(AppHost.click(root, "Marantz MODEL 40n")); step()
            assertTrue(AppHost.click(root, "Next option")); step()      // method entry: Ethernet
            assertTrue(AppHost.click(root, "Next option")); step()      // the LED is on
            assertTrue(AppHost.texts(root).contains("Ethernet summary: Marantz MODEL 40n"))
            assertFalse(AppHost.texts(root).contains("Study"))
            SpeakerNetwork.get().plugIn(4); step(8)
            tap(R.id.action_button); step()                            // found: go on with it
            tap(R.id.cancel_button); step()                            // confirm view: that is the speaker
            tap(R.id.primary_button); step()                           // finish here
            assertTrue(AppHost.texts(root).containsAll(listOf("Device name", "Study")))
            assertTrue(AppHost.click(root, "Done")); step()
            assertTrue(AppHost.texts(root).contains("Done configuring heos"))
            tap(R.id.vBtnPrimary); step(3)
            assertTrue(AppHost.click(root, "Tab rooms")); step(3)
            assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Study"))
        } finally {
            System.clearProperty(SpeakerNetwork.FILE_PROPERTY)
            data.delete()
        }
    }

    /** The brand rows: clickable logos with no text or description. */
    private fun brandLogos(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun labelled(n: SemanticsNode): Boolean = n.config.contains(SemanticsProperties.Text) ||
            n.config.contains(SemanticsProperties.ContentDescription) || n.children.any { labelled(it) }
        fun collect(node: SemanticsNode) {
            if (node.config.contains(SemanticsActions.OnClick) && !labelled(node)) out += node
            node.children.forEach { collect(it) }
        }
        fun walk(view: View) {
            if (view is ViewRootForTest && view.isShown) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }
}
