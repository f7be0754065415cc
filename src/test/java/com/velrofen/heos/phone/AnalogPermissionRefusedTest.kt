package com.velrofen.heos.phone

import android.content.pm.PackageManager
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
 * The analog setup's permission ("a permission refused"): Add device → the second brand's MODEL 40n → its method entry's other
 * methods → the analog (headphone cable) row; the app asks for the microphone and the user refuses it. The app says so
 * and the analog setup does not start (no cable page).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AnalogPermissionRefusedTest {
    @Test
    fun refusedMicrophoneStopsTheAnalogSetup() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(4).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.addDevice(root, 1, "Device type amp preamp", "Marantz MODEL 40n")
        assertTrue(AppHost.click(root, "Toggleable note")); AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "W 8")); AppHost.idle(Duration.ofSeconds(2))   // analog
        val request = shadowOf(activity).lastRequestedPermission!!
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppHost.idle(Duration.ofSeconds(1))
        val shown = AppHost.texts(root)
        assertTrue(shown.toString(), shown.contains("Fx"))
        assertFalse(shown.contains("S k"))// no analog method entry
    }
}
