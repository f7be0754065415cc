package com.velrofen.heos.phone

import android.view.View
import android.webkit.WebView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 104: Living Room has a "plus" subscription configured, not paid. Settings -> the device list -> Living Room ->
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
        openRow(root, "Subscription")
        AppHost.idle(Duration.ofSeconds(1))
        val page = AppHost.findView(root) { it is WebView } as WebView
        assertEquals("https://membership.example/manage", shadowOf(page).lastLoadedUrl)
    }

    /** Home -> Settings -> the device list -> Living Room (the hub) -> the row. */
    private fun openRow(root: View, row: String) {
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.waitFor(root, "Account title"))
        assertTrue(AppHost.click(root, "Account title"))
        assertTrue(AppHost.waitFor(root, "Living Room"))
        assertTrue(AppHost.click(root, "Living Room"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, row))
        assertTrue(AppHost.click(root, row))
    }
}
