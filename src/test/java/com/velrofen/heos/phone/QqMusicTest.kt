package com.velrofen.heos.phone

import android.content.Intent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * QQ Music is played from the QQ Music app. Home's QQ Music tile opens the helper page; with the app not
 * installed on the phone (Robolectric's package manager has no com.tencent.qqmusic) its button offers to get the app
 * and opens QQ Music's download page in the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class QqMusicTest {
    @Test
    fun qqMusicTileOffersTheAppsDownloadPage() {
        AppHost.useData("streaming.properties")
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "QQ Music"))

        assertTrue(AppHost.click(root, "QQ Music"))
        assertTrue(AppHost.waitFor(root, "Get qq music"))
        assertTrue(AppHost.click(root, "Get qq music"))
        AppHost.idle(Duration.ofSeconds(1))
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://y.qq.com/download/download.html", started.dataString)
    }
}
