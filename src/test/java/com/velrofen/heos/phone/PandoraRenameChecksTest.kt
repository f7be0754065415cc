package com.velrofen.heos.phone

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.velrofen.heos.control.ui.components.edittext.CustomEditText
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The check: a Pandora station's new name must be non-empty and not "quickmix"/"shuffle" (RenameStationView).
 * Long press on the station -> sheet "Edit station" -> "Rename station" -> an empty name, a name of spaces, " QuickMix " and
 * "Shuffle" are refused with their messages, the stand-in's station keeps its name; a valid name renames it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PandoraRenameChecksTest {
    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun pandoraRenameRefusesEmptyAndReservedNames() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Pandora"))
        assertTrue(AppHost.click(root, "Pandora"))
        assertTrue(AppHost.waitFor(root, "Today's Hits Radio"))

        // A long press on the station's row (the list's item long click, as a finger's).
        var row: View = find(root, "Today's Hits Radio")!!
        while (row.parent !is AdapterView<*>) row = row.parent as View
        val list = row.parent as AdapterView<*>
        val position = list.getPositionForView(row)
        assertTrue(list.onItemLongClickListener!!.onItemLongClick(list, row, position, list.getItemIdAtPosition(position)))
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Edit station"))
        assertTrue(AppHost.click(root, "Rename station"))
        AppHost.idle(Duration.ofSeconds(1))

        val station = SpeakerNetwork.get().musicServices().findService("pandora")!!.items[0]
        val field = root.findViewById<CustomEditText>(R.id.station_name_input)!!
        val done = root.findViewById<View>(R.id.done_button)!!
        for ((name, message) in listOf("" to "Station name empty", "   " to "Station name empty", " QuickMix " to "Station name quickmix",
                "Shuffle" to "Station name shuffle")) {
            field.setInputText(name)
            assertTrue(done.performClick())
            AppHost.idle(Duration.ofSeconds(1))
            assertTrue(message, AppHost.waitFor(root, message))
            assertEquals("Today's Hits Radio", SpeakerNetwork.get().getMediaField(station, "title"))
        }

        field.setInputText("Morning Hits")
        assertTrue(done.performClick())
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals("Morning Hits", SpeakerNetwork.get().getMediaField(station, "title"))
    }
}
