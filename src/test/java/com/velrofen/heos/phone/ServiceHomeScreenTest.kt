package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The shared v3 browse (ServiceHomeScreen, ContainerListPage, the track list). From a signed-in start, Home's
 * Qobuz tile opens the service's home; its "new releases" section lists the stand-in's album, the album its tracks,
 * and a track plays now on the active speaker (the stand-in's player plays it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceHomeScreenTest {
    @Test
    fun homesServiceTileBrowsesToATrackThatPlays() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Qobuz"))

        assertTrue(AppHost.click(root, "Qobuz"))
        assertTrue(AppHost.waitFor(root, "Qobuz new releases"))
        assertTrue(AppHost.click(root, "Qobuz new releases"))
        assertTrue(AppHost.waitFor(root, "Kind of Blue"))
        assertTrue(AppHost.click(root, "Kind of Blue"))
        assertTrue(AppHost.waitFor(root, "Blue in Green"))
        assertTrue(AppHost.click(root, "So What"))

        val player = SpeakerNetwork.get().getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(10)) { player.state == "playing" })
        assertEquals("So What", SpeakerNetwork.get().getMediaField(player.currentMedia(), "title"))
    }
}
