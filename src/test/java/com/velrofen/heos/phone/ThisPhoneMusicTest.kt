package com.velrofen.heos.phone

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With this phone's music turned on (Settings' General row -> the sources toggle -> the system's media
 * permission allowed), Home's This phone tile lists the phone's media store: Artists -> Lena Hart -> her album Quiet
 * Roads -> Harbour Lights -> "Play now" on its action sheet: the speaker plays it from the song's address on the
 * phone's media server, with its artist and album, and Now playing shows its artist. Then back on This phone: Genres
 * lists Folk, whose page lists the genre's artists (The Tin Lanterns, and Lena Hart once for her two songs); Playlists
 * lists Evening Walk with its summary ("2 songs") and hides the empty Rainy Day's row; Evening Walk -> Copper Sky ->
 * "Play now": the speaker plays it from its file's address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ThisPhoneMusicTest {
    @Test
    fun aPhoneSongPlaysFromItsLocalAddress() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        askForThisPhone(activity)
        AppHost.allowPermissions(activity)
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        fun open(vararg rows: String) = rows.forEach { row ->
            assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, row))
            assertTrue(row, AppHost.click(root, row))
            AppHost.idle(Duration.ofSeconds(1))
        }
        open("This phone title", "Artists", "Lena Hart", "Quiet Roads", "Harbour Lights")
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        val network = SpeakerNetwork.get()
        val speaker = network.getPlayer(1)
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { speaker.state == "playing" })
        val uri = network.getMediaField(speaker.currentMedia(), "uri")
        assertTrue(uri, Regex("http://[0-9.]+:8015/direct-file/.*/Music/Lena\\+Hart/Quiet\\+Roads/02\\+Harbour\\+Lights\\.mp3").matches(uri))
        assertEquals("Harbour Lights", network.getMediaField(speaker.currentMedia(), "title"))
        assertEquals("Lena Hart", network.getMediaField(speaker.currentMedia(), "artist"))
        assertEquals("Quiet Roads", network.getMediaField(speaker.currentMedia(), "album"))

        // Back: the album comes off and the app brings up Now playing (a sheet), which back closes; back twice more
        // leads from Lena Hart to This phone.
        AppHost.back(activity)
        val nowPlaying = checkNotNull(AppHost.dialog()) { "no Now playing sheet" }
        // The sheet shows the new item once its loading ends (at the latest by a timer of the app's, about 10 s of real
        // time), at the speaker's next report.
        assertTrue(AppHost.texts(nowPlaying).toString(),
            AppHost.waitFor(Duration.ofSeconds(120)) { "Lena Hart" in AppHost.texts(nowPlaying) })
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
            nowPlaying.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        AppHost.idle(Duration.ofSeconds(1))
        repeat(2) { AppHost.back(activity) }
        open("Genres", "Folk")
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "The Tin Lanterns"))
        assertEquals(AppHost.texts(root).toString(), 1, AppHost.texts(root).count { it == "Lena Hart" })
        repeat(2) { AppHost.back(activity) }
        open("Playlists")
        val playlists = AppHost.texts(root)
        assertTrue(playlists.toString(), playlists.containsAll(listOf("Evening Walk", "2 songs")))
        assertFalse(playlists.toString(), playlists.contains("Rainy Day"))
        open("Evening Walk", "Copper Sky")
        assertTrue(AppHost.chooseAction(activity, AppHost.actionSheet(activity), "Play now"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) {
            speaker.state == "playing" && network.getMediaField(speaker.currentMedia(), "title") == "Copper Sky"
        })
        val songUri = network.getMediaField(speaker.currentMedia(), "uri")
        assertTrue(songUri, songUri.endsWith("/Music/The+Tin+Lanterns/Field+Notes/01+Copper+Sky.mp3"))
    }

    companion object {
        /** Settings -> General -> the "this phone" switch: the system asks for the media permission. */
        fun askForThisPhone(activity: Activity) {
            val root = activity.window.decorView
            assertTrue(AppHost.click(root, "Tab home"))
            AppHost.idle(Duration.ofSeconds(1))
            assertTrue(AppHost.clickDescribed(root, "Settings"))
            AppHost.idle(Duration.ofSeconds(1))
            assertTrue(AppHost.click(root, "General title"))
            AppHost.idle(Duration.ofSeconds(1))
            root.findViewById<View>(R.id.itemAccessory)!!.performClick()
            AppHost.idle(Duration.ofSeconds(1))
            assertEquals(listOf("android.permission.READ_MEDIA_AUDIO"),
                shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        }
    }
}
