package com.velrofen.heos.phone

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The permission step: Add device → the first brand → speaker → its model, whose first method is BLE; the
 * app asks for the Bluetooth permissions and the user refuses them in the system's dialog. The wizard then shows its
 * permission prompt instead of searching (no BLE scan), and the prompt's first option opens the app's settings page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SetupPermissionRefusedTest {
    @Test
    fun refusedBluetoothPermissionStopsTheBleSetup() {
        AppHost.useData("new-speaker.properties")
        val activity = AppHost.startWithoutLastSpeaker(5).get()
        val root = activity.window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        val adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)                          // the phone's Bluetooth is on
        AppHost.addDevice(root, 0, "Device type speaker", "Denon Home 200")
        val request = shadowOf(activity).lastRequestedPermission!!
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.BLUETOOTH_SCAN))
        // The user refuses (the opposite of AppHost.allowPermissions).
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.texts(root).contains("Permission prompt message"))
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
        val app = shadowOf(activity.application)
        while (app.nextStartedActivity != null) Unit
        assertTrue(AppHost.click(root, "Permission prompt option")); AppHost.idle(Duration.ofSeconds(2))
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", app.nextStartedActivity?.action)
    }
}
