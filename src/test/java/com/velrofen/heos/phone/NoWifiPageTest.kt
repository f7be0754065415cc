package com.velrofen.heos.phone

import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The empty states the start-up shows (1 of 2, with NoPlayersPageTest): with the phone's Wi-Fi off, the
 * start-up stops at the No Wi-Fi page, and goes on (to a signed-out user's welcome page) when Wi-Fi is back.
 */
@RunWith(RobolectricTestRunner::class)
class NoWifiPageTest {
    @Test
    fun noWifiPageUntilWifiIsBack() {
        val app = RuntimeEnvironment.getApplication()
        val controller = AppHost.start()
        val root = controller.get().window.decorView
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        for (label in listOf("Next", "Next", "Next", "Get started")) {
            assertTrue(label, AppHost.click(root, label))
            AppHost.idle(Duration.ofSeconds(1))
        }
        AppHost.allowPermissions(controller.get())
        AppHost.idle(Duration.ofSeconds(3))
        assertEquals(listOf("No Wi-Fi connection", "Connect this phone to the Wi-Fi network that your speakers use."),
            AppHost.texts(root))

        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(30)) {
            AppHost.texts(root).containsAll(listOf("Sign in", "Register", "Demo mode"))
        })
    }
}
