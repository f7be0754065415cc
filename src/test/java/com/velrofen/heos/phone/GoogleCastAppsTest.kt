package com.velrofen.heos.phone

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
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
 * Google Cast apps. From a signed-in start (a speaker with Google Cast enabled), Home's Google Cast tile
 * opens the list of cast-enabled apps (GoogleCastRootView); an app installed on the phone is launched, one that is
 * not opens its Play Store page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GoogleCastAppsTest {
    @Test
    fun castAppsLaunchTheInstalledAppOrOpenTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = ComponentName("com.example.radiodeck", "com.example.radiodeck.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Google Cast"))
        assertTrue(AppHost.click(root, "Google Cast"))
        assertTrue(AppHost.waitFor(root, "Podcast Port"))

        assertTrue(AppHost.click(root, "Radio Deck"))
        AppHost.idle(Duration.ofSeconds(1))
        val launched = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(launcher, launched.component)

        assertTrue(AppHost.click(root, "Podcast Port"))
        AppHost.idle(Duration.ofSeconds(1))
        val store = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.podcastport", store.dataString)
    }
}
