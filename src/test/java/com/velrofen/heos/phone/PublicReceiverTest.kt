package com.velrofen.heos.phone

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import com.velrofen.heos.phone.mediaserver.LocalService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.BluetoothMonitor
import unnamed.NetworkMonitor

/**
 * The receiver SingleActivity registers follows the system's broadcasts: connectivity and Wi-Fi
 * changes reach NetworkMonitor (and the phone's media server stops and starts with the network), the
 * Bluetooth state reaches BluetoothMonitor, and a locale change reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
class PublicReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun systemBroadcastsReachTheMonitors() {
        val activity = AppHost.start().get()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = connectivity.activeNetworkInfo

        shadowOf(connectivity).setActiveNetworkInfo(null)
        broadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertFalse(NetworkMonitor.isConnected())
        assertEquals(LocalService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)

        shadowOf(app).clearStartedServices()
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        broadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        assertTrue(NetworkMonitor.isConnected())
        assertEquals(LocalService::class.java.name, shadowOf(app).nextStartedService?.component?.className)

        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setState(BluetoothAdapter.STATE_ON)
        broadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertTrue(BluetoothMonitor.isEnabled())

        // From API 29 the host keeps running through a locale change; below it, it closes to reload its
        // strings. Only SDK 34/35 are at hand, so the release is read as an API 28 phone's.
        broadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        assertFalse(activity.isFinishing)
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            broadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertTrue(activity.isFinishing)
    }
}
