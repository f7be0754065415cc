package com.velrofen.heos.phone

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * What's new and its flags: with the service's what's-new and tips settings kept from an earlier run (the recents
 * page for every country, the subscription page not for the US), Settings shows the what's-new row (labelled "Alerts title": it
 * opens What's new), which lists the recents page but not the subscription page for the US account; the page opens its web page
 * at its address in the app's language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WhatsNewTest {
    @Test
    fun whatsNewListsThePagesAvailableInTheAccountsCountry() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putString("heos_tips_pages", """{"appSearchMusic":{}}""")
            .putString("heos_whatsnew_pages", """{"heosRecentsUpdate":{},"denonPlus":{"unavailable":["US"]}}""")
            .commit()
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Alerts title"))
        assertTrue(AppHost.click(root, "Alerts title"))
        assertTrue(AppHost.waitFor(root, "Whats new heos recents"))
        assertFalse(AppHost.texts(root).contains("Whats new denon plus"))

        assertTrue(AppHost.click(root, "Whats new heos recents"))
        AppHost.idle(Duration.ofSeconds(2))
        val url = shadowOf(webView(root)!!).lastLoadedUrl
        // The page opens in the app's language (the test runs in English) and its light theme.
        assertTrue(url, url.contains("/en/whats_new_heos_recents.html?theme=light&"))
    }

    private fun webView(view: View): WebView? {
        if (view is WebView && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webView(view.getChildAt(i))?.let { return it }
        return null
    }
}
