package com.velrofen.heos.phone

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account's recents. From a signed-in start, Home's recents row (the feedback service's history) opens the
 * Recents page: its filter chips, a filter's clear (after a confirm), a row's swipe-to-remove and a row's tap (open:
 * the speaker plays it); the service keeps the deletes.
 */
@RunWith(RobolectricTestRunner::class)
class RecentsTest {
    private val network get() = SpeakerNetwork.get()

    @Test
    fun homesRecentsRowFiltersClearsDeletesAndOpens() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Jazz24"))
        assertTrue(AppHost.click(root, "Category recents"))
        assertTrue(AppHost.waitFor(root, "Recents filter albums"))
        val account = network.accounts.first()
        val page = AppHost.texts(root)
        // The page's chips: the categories the history holds (the station comes as an entry, filed under tracks).
        assertTrue(page.containsAll(listOf("Recents filter all", "Recents filter tracks", "So What", "Jazz24", "Kind of Blue")))
        assertTrue(!page.contains("Category favorites"))

        // The Albums filter, then its clear: the confirm's "Recents clear" deletes the account's albums.
        assertTrue(AppHost.click(root, "Recents filter albums"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(!AppHost.texts(root).contains("So What"))
        assertTrue(AppHost.click(root, "Recents action"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog() ?: root
        assertTrue(AppHost.texts(dialog).contains("Recents clear albums title"))
        assertTrue(AppHost.click(dialog, "Recents clear"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { network.historyTitles(account) == listOf("So What", "Jazz24", "Around the World") })
        assertTrue(AppHost.waitFor(root, "So What"))
        assertTrue(!AppHost.texts(root).contains("Kind of Blue"))

        // A row swiped left shows its Remove: the entry leaves the service's history and the list.
        swipeLeft(root, "So What")
        tapEnd(root, "So What")
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { network.historyTitles(account) == listOf("Jazz24", "Around the World") })
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { !AppHost.texts(root).contains("So What") })

        // A row's tap opens it: the speaker plays the station.
        assertTrue(AppHost.click(root, "Jazz24"))
        val player = network.getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("Jazz24", network.getMediaField(player.currentMedia(), "title"))
    }

    private fun compose(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) compose(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The bounds (in the window) of the Compose node showing the text. */
    private fun bounds(root: View, text: String): androidx.compose.ui.geometry.Rect {
        fun find(n: SemanticsNode): SemanticsNode? {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return n
            n.children.forEach { c -> find(c)?.let { return it } }
            return null
        }
        return find(compose(root)!!.semanticsOwner.unmergedRootSemanticsNode)!!.boundsInRoot
    }

    private fun touch(view: View, action: Int, down: Long, time: Long, x: Float, y: Float) {
        val event = MotionEvent.obtain(down, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A finger drawn leftwards across the row that shows the text. */
    private fun swipeLeft(root: View, text: String) {
        val view = compose(root)!!.view
        val y = bounds(root, text).center.y
        val x = view.width - 10f
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down, down, x, y)
        for (i in 1..10) touch(view, MotionEvent.ACTION_MOVE, down, down + i * 16, x - i * 20f, y)
        touch(view, MotionEvent.ACTION_UP, down, down + 176, x - 200f, y)
        AppHost.idle(Duration.ofSeconds(2))
    }

    /** A tap at the row's end (where a swiped row shows its Remove). */
    private fun tapEnd(root: View, text: String) {
        val view = compose(root)!!.view
        val y = bounds(root, text).center.y
        val time = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, time, time, view.width - 10f, y)
        touch(view, MotionEvent.ACTION_UP, time, time + 50, view.width - 10f, y)
        AppHost.idle(Duration.ofSeconds(2))
    }
}
