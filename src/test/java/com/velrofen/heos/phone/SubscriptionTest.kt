package com.velrofen.heos.phone

import android.webkit.WebView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Living Room has a "plus" subscription configured, not paid. Settings -> the device list -> Living Room ->
 * "Subscription" opens the membership management page, at the address the cloud's remote setting gives, in the
 * app's web page (the app takes no payment itself).
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @Test
    fun theSubscriptionRowOpensTheMembershipPage() {
        AppHost.useData("hub.properties", "subscription.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        AppHost.openHubRow(root, "Living Room", "Subscription")
        AppHost.idle(Duration.ofSeconds(1))
        val page = AppHost.findView(root) { it is WebView } as WebView
        assertEquals("https://membership.example/manage", shadowOf(page).lastLoadedUrl)
    }
}
