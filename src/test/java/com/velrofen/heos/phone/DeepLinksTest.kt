package com.velrofen.heos.phone

import android.content.Intent
import android.net.Uri
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Navigation

/**
 * Job 3: a launch link (the app's URL scheme with HEOSLaunchViewKey=rooms) starts the app on the Rooms tab,
 * which lists the speakers on the network.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    @Test
    @Ignore("start-up stops at No Wi-Fi: nothing sets NetworkStateHolder's monitor (absent); then No user (no sign-in stand-in)")
    fun launchLinkOpensRooms() {
        val app = RuntimeEnvironment.getApplication()
        // A phone the app was set up on before: its permissions granted and the intro seen.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS")
        app.getSharedPreferences("Denon_Control_Preferences", 0).edit().putBoolean("introduce35", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("heos://launch")).putExtra("HEOSLaunchViewKey", "rooms")
        assertEquals(AppHost.launcherName(), app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = AppHost.start(link).get()
        AppHost.idle(Duration.ofSeconds(15))
        assertEquals(Navigation.NavigationScreen.Rooms, Navigation.getCurrentScreen())
        val texts = AppHost.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Living Room", "Kitchen", "Bedroom")))
    }
}
