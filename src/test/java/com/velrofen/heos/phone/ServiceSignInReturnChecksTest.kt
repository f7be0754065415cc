package com.velrofen.heos.phone

import android.content.Intent
import android.net.Uri
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error path: a service sign-in's return link with any result but success tells the user it failed. */
@RunWith(RobolectricTestRunner::class)
class ServiceSignInReturnChecksTest {
    @Test
    fun failedServiceSignInShowsTheError() {
        val controller = AppHost.start(signedIn = true)
        assertTrue(AppHost.waitFor(controller.get().window.decorView, "Qobuz"))
        controller.pause().stop()
        AppHost.idle(Duration.ofSeconds(2))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example?service=qobuz&result=denied")))
        controller.restart().start().resume()
        assertTrue(AppHost.waitFor(Duration.ofSeconds(15)) {
            AppHost.dialog()?.let { AppHost.texts(it).contains("G authentication failed") } == true
        })
    }
}
