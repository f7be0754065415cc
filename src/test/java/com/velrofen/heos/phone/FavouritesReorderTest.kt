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
 * Favourites, drag to reorder. From a signed-in start, Home's favourites row opens the favourite stations page;
 * in edit mode (the menu's Edit favourites) a station's drag handle is drawn down past the next station, and Done
 * sends the new order: the account's favourites keep it, and the page shows it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesReorderTest {
    @Test
    fun aFavouriteDraggedInEditModeKeepsItsNewPlace() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Jazz FM"))
        assertTrue(AppHost.click(root, "Category favorites"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { stations(root) == listOf("Jazz FM", "Classic Radio") })

        assertTrue(AppHost.clickDescribed(root, "More options"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.popup() != null })
        assertTrue(AppHost.click(AppHost.popup()!!, "Edit favourites"))
        AppHost.idle(Duration.ofSeconds(1))
        dragDown(root, "Jazz FM")
        assertTrue(AppHost.clickDescribed(root, "Done"))

        val network = SpeakerNetwork.get()
        val account = network.accounts.first()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) {
            synchronized(network) { account.favourites.toList() }.map { network.getMediaField(it, "title") } == listOf("Classic Radio", "Jazz FM")
        })
        AppHost.idle(Duration.ofSeconds(2))
        assertEquals(listOf("Classic Radio", "Jazz FM"), stations(root))

        // Favourites the account keeps without an order (no MD_ORDER) are all listed, in the account's order: none
        // takes another's place.
        synchronized(network) { account.favourites.toList() }.forEach { network.setMediaField(it, "order", null) }
        AppHost.back(activity)
        assertTrue(AppHost.click(root, "Category favorites"))
        AppHost.waitFor(Duration.ofSeconds(10)) { stations(root) == listOf("Classic Radio", "Jazz FM") }
        assertEquals(listOf("Classic Radio", "Jazz FM"), stations(root))
    }

    private fun compose(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) compose(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The favourite stations the page lists, in its order (each row is described by the station's name first). */
    private fun stations(root: View): List<String> =
        AppHost.descriptions(root).map { it.substringBefore(",") }.filter { it == "Jazz FM" || it == "Classic Radio" }

    /** A finger on the station row's drag handle (at the row's end) drawn down by a row and a bit. */
    private fun dragDown(root: View, station: String) {
        fun find(n: SemanticsNode): SemanticsNode? {
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.startsWith(station) } == true) return n
            n.children.forEach { c -> find(c)?.let { return it } }
            return null
        }
        val row = find(compose(root)!!.semanticsOwner.unmergedRootSemanticsNode)!!.boundsInRoot
        val view = compose(root)!!.view
        val x = row.right - 29 * view.resources.displayMetrics.density
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) {
            val event = MotionEvent.obtain(time, time + step * 16, action, x, row.center.y + step * row.height * 0.06f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            AppHost.idle(Duration.ofMillis(50))
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 20)
        AppHost.idle(Duration.ofSeconds(1))
    }
}
