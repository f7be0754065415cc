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
 * Settings → System (the row that opens Help) → System settings lists the system
 * check; App info shows the device report with the app's version and each speaker the network has, and Help sends it
 * by e-mail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AboutTest {
    @Test
    fun appInfoReportsEachSpeakerAndHelpEmailsTheReport() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "App info"))
        AppHost.idle(Duration.ofSeconds(3))

        val report = AppHost.texts(root).first { it.startsWith("App info header") }
        val app = RuntimeEnvironment.getApplication()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!.also { assertTrue(it.isNotEmpty()) }
        assertTrue(report, report.contains("Version label: $version\n"))
        for (speaker in listOf("Living Room" to "192.168.1.20", "Kitchen" to "192.168.1.21", "Bedroom" to "192.168.1.22")) {
            assertTrue(report, report.contains("Device name label: ${speaker.first}\nIp address label: ${speaker.second}"))
        }

        assertTrue(AppHost.click(root, "Help"))
        AppHost.idle(Duration.ofSeconds(2))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertTrue(android.net.Uri.decode(email.dataString).contains("Device name label: Kitchen\nIp address label: 192.168.1.21"))
    }
}
