package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 58: global search from the Search tab. A signed-in user searches; the term goes into the search history, which
 * the emptied field shows, and a history entry searches again. (The results come from the signed-in music services,
 * which have no stand-in yet: here no service answers, so the search ends with no results.)
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchTest {
    @Test
    fun searchThenSearchAgainFromTheHistory() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab search"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("History title"))
        assertTrue(AppHost.type(root, "Search hint", "Blue"))
        assertTrue(AppHost.imeAction(root))
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.texts(root).contains("No search results: Blue"))

        assertTrue(AppHost.type(root, "Blue", ""))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).containsAll(listOf("History title", "Blue")))
        assertTrue(AppHost.click(root, "Blue"))
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.texts(root).contains("No search results: Blue"))
    }
}
