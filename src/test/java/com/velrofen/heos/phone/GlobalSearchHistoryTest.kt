package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Global search's more results and history. A signed-in user searches "Miles": Qobuz's tracks section shows
 * its first page and its More brings the rest; the emptied field shows the history, whose entry searches again, and
 * Clear history empties it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GlobalSearchHistoryTest {
    @Test
    fun moreResultsAndTheHistory() {
        AppHost.useData("search-more.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab search"))
        assertTrue(AppHost.type(root, "Search hint", "Miles"))
        assertTrue(AppHost.imeAction(root))
        assertTrue(AppHost.waitFor(root, "Take 8"))
        assertFalse(AppHost.texts(root).contains("Take 9"))
        assertTrue(AppHost.click(root, "More"))
        assertTrue(AppHost.waitFor(root, "Take 9"))

        assertTrue(AppHost.type(root, "Miles", ""))
        assertTrue(AppHost.waitFor(root, "History title"))
        assertTrue(AppHost.click(root, "Miles"))
        assertTrue(AppHost.waitFor(root, "Take 8"))
        assertTrue(AppHost.type(root, "Miles", ""))
        assertTrue(AppHost.waitFor(root, "History title") && AppHost.texts(root).contains("Miles"))
        assertTrue(AppHost.click(root, "Clear history"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { !AppHost.texts(root).contains("Miles") })
    }
}
