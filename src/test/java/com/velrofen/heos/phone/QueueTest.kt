package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The play queue. Signed in, the banner opens the now-playing sheet; its Queue tab lists the Living Room's
 * queue. A ticked row is deleted (after the confirm), a row dragged by its handle moves, and the queue is saved as a
 * playlist of the account; the speaker and the account's service keep each change.
 */
@RunWith(RobolectricTestRunner::class)
class QueueTest {
    private val network = SpeakerNetwork.get()

    @Test
    fun queueTabRemovesMovesAndSavesTheSpeakersQueue() {
        val sheet = openQueue()
        val player = network.getPlayer(1)
        fun queue() = synchronized(player.queue) { player.queue.map { network.getMediaField(it, "title") } }
        assertEquals(listOf("Blue Morning", "Night Drive", "Open Road"), AppHost.texts(sheet).filter { it in queue() })
        assertFalse(AppHost.texts(sheet).contains("Queue empty: Living Room"))

        // Tick Night Drive, "Queue delete selected", then the confirm's button of that name.
        (row(sheet, "Night Drive").getChildAt(0) as CheckBox).performClick()
        AppHost.idle(Duration.ofMillis(500))
        assertTrue(AppHost.click(sheet, "Queue delete selected"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Queue delete selected"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { queue() == listOf("Blue Morning", "Open Road") })

        // Drag Open Road's handle (≡) above Blue Morning.
        AppHost.idle(Duration.ofSeconds(2))
        val openRoad = row(sheet, "Open Road")
        drag(openRoad.getChildAt(openRoad.childCount - 1), -2f * openRoad.height)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { queue() == listOf("Open Road", "Blue Morning") })
        assertEquals(queue(), AppHost.texts(sheet).filter { it in queue() })

        // The bar's save action: the name dialog, "Evening Mix", Save.
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(sheet, "Queue subtitle label"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()!!
        assertTrue(AppHost.texts(dialog).contains("Save queue title"))
        assertTrue(AppHost.type(dialog, "", "Evening Mix"))
        assertTrue(AppHost.click(dialog, "Save"))
        val account = network.accounts.first()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { network.playlistNames(account).first() == "Evening Mix" })
        val saved = network.playlistTracks.values.last().map { network.getMediaField(it, "title") }
        assertEquals(listOf("Open Road", "Blue Morning"), saved)
    }

    companion object {
        /** Signed in, taps the banner's "Blue Morning", then the sheet's Queue tab; returns the sheet's window. */
        fun openQueue(): View {
            val root = AppHost.start(signedIn = true).get().window.decorView
            assertTrue(AppHost.waitFor(root, "Blue Morning"))
            assertTrue(AppHost.click(root, "Blue Morning"))
            AppHost.idle(Duration.ofSeconds(2))
            val sheet = AppHost.dialog()!!
            assertTrue(AppHost.click(sheet, "Queue"))
            assertTrue(AppHost.waitFor(sheet, "Open Road"))
            return sheet
        }

        /** The queue's row (check box, texts, handle) that shows the title. */
        private fun row(view: View, title: String): ViewGroup {
            fun find(v: View): View? = if (v is TextView && v.text.toString() == title) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(view)!!.parent.parent as ViewGroup
        }

        /** A finger on the view, moved by dy in steps, then lifted; the events go to the list the view is in. */
        private fun drag(view: View, dy: Float) {
            var list: View = view
            while (list !is RecyclerView) list = list.parent as View
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val origin = IntArray(2).also { list.getLocationInWindow(it) }
            val x = at[0] - origin[0] + view.width / 2f
            val y = at[1] - origin[1] + view.height / 2f
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, dyNow: Float) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dyNow, 0))
                AppHost.idle(Duration.ofMillis(100))
            }
            send(MotionEvent.ACTION_DOWN, 0f)
            for (step in 1..10) send(MotionEvent.ACTION_MOVE, dy * step / 10)
            send(MotionEvent.ACTION_UP, dy)
        }
    }
}
