package com.velrofen.heos.phone

import android.content.pm.PackageManager
import com.velrofen.heos.phone.mediaserver.LocalService
import com.velrelor.testing.shadows.ShadowMediaServer
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences

/**
 * The check: the media permission refused when this phone is turned on: the app says so, this phone stays off,
 * no media server starts, and Home's This phone tile shows how to use it instead of the phone's music.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ThisPhoneMusicChecksTest {
    @Test
    fun refusedMediaPermissionKeepsThisPhoneOff() {
        val activity = AppHost.start(signedIn = true).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        ThisPhoneMusicTest.askForThisPhone(activity)
        AppHost.idle(Duration.ofSeconds(1))
        val request = shadowOf(activity).lastRequestedPermission!!
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppHost.idle(Duration.ofSeconds(4))

        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { AppHost.texts(it.window!!.decorView) }
        assertTrue(shown.toString(), shown.any { it.contains("Media permission denied") })
        assertFalse(AppPreferences.isThisPhone())
        assertTrue(LocalService.isServerStopped())
        assertNull(ShadowMediaServer.getSettings())
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "This phone title"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("This phone how to title"))
    }
}
