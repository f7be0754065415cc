package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 25: Home (v3 HomeScreen). A returning signed-in user's Home tab shows the account's rows as the stand-in's
 * service holds them (favourite stations, playlists), and its settings button opens Settings. Source tiles and quick
 * selects are not yet in the build (SourcesUseCase and the pages its tiles open still wait in src/pending).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsTheAccountsRowsAndLinksToSettings() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Sunday Morning"))
        assertTrue(AppHost.waitFor(root, "Classic Radio"))
        assertTrue(AppHost.texts(root).containsAll(listOf("Category favorites", "Jazz FM", "Playlists", "Road Trip")))

        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "General title"))
        assertTrue(AppHost.texts(root).contains("Account title"))
    }
}
