package com.velrofen.heos.phone

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.velrofen.heos.phone.ui.EntryActionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.SongActionsMenu
import unnamed.SongBase
import unnamed.SongContext

/**
 * The action sheet of a track. The app posts the track's actions to the host, which starts
 * EntryActionActivity for result 1; the sheet lists them, cancel closes it and runs nothing, and a
 * chosen action runs when the sheet returns (here "Play now" of a phone song, which offers the added track).
 */
@RunWith(RobolectricTestRunner::class)
class EntryActionActivityTest {
    @Test
    fun sheetListsTheActionsCancelClosesItAndAChosenActionRuns() {
        val main = AppHost.start().get()
        val song = SongBase(7, "Blue Train", 1, 1957, 215900, "/Music/Blue Train.mp3", 0, 3, "Blue Train", 2, "John Coltrane")
        song.context = SongContext(listOf(song))

        val cancelled = openSheet(main, song)
        assertTrue(AppHost.texts(cancelled.window.decorView).containsAll(listOf("Blue Train", "Play now", "Cancel")))
        cancelled.findViewById<android.view.View>(R.id.cancel_layout)!!.performClick()
        returnTo(main, cancelled)
        assertEquals(null, nextSheet(main))

        val chosen = openSheet(main, song)
        val list = chosen.findViewById<ListView>(R.id.action_list)!!
        list.performItemClick(list.getChildAt(0), 0, 0)
        returnTo(main, chosen)
        // "Play now" makes the song's media item (in the library) on a worker thread, then offers it in a new sheet.
        val next = waitForSheet(main)
        assertTrue(AppHost.texts(next.window.decorView).containsAll(listOf("Blue Train", "Added one track")))
    }

    private fun waitForSheet(main: Activity): Activity {
        repeat(50) {
            AppHost.idle(Duration.ofMillis(100))
            val started = nextSheet(main)
            if (started != null) return Robolectric.buildActivity(EntryActionActivity::class.java, started).setup().get()
            Thread.sleep(50)
        }
        throw AssertionError("no action sheet was started")
    }

    /** Posts the song's action sheet as the album page does and builds the activity the host starts. */
    private fun openSheet(main: Activity, song: SongBase): Activity {
        SongActionsMenu.show(song)
        return Robolectric.buildActivity(EntryActionActivity::class.java, nextSheet(main)!!).setup().get()
    }

    /** The next EntryActionActivity the host started for result 1 (it also starts others, e.g. permission requests). */
    private fun nextSheet(main: Activity): Intent? {
        while (true) {
            val started = shadowOf(main).nextStartedActivityForResult ?: return null
            if (started.intent.component?.className == EntryActionActivity::class.java.name) {
                assertEquals(1, started.requestCode)
                return started.intent
            }
        }
    }

    /** The sheet has closed; its result goes back to the host as Android would deliver it. */
    private fun returnTo(main: Activity, sheet: Activity) {
        assertTrue(sheet.isFinishing)
        shadowOf(main).receiveResult(sheet.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        AppHost.idle(Duration.ofSeconds(1))
    }
}
