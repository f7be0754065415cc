package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Spotify Connect helper. Spotify is played from the Spotify app, so the app has no Spotify sign-in: in
 * the music-service accounts list (Home's music services heading) the Spotify row opens the helper page that tells the
 * user to cast from the Spotify app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SpotifyHelperTest {
    @Test
    fun spotifyRowOpensTheHelperPage() {
        AppHost.useData("streaming.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.openServicesList(root))
        assertTrue(AppHost.waitFor(root, "Spotify"))

        assertTrue(AppHost.click(root, "Spotify"))
        assertTrue(AppHost.waitFor(root, "Spotify helper title"))
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.SpotifyHelperPage)
    }
}
