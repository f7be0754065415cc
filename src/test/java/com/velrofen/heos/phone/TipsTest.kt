package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Tips and their flags: with the service's tips settings kept from an earlier run (an app tip for every
 * country, one AV receiver tip not for the US, another for every country), Settings shows the tips row (labelled
 * "About title": it opens Tips); the AV receiver's tips menu lists its tip for every country but not the one
 * closed to the US account, and the app's tips menu opens its tip's web page in the app's language and theme.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class TipsTest {
    @Test
    fun tipsMenusListTheTipsAvailableInTheAccountsCountryAndOpenTheirPages() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putString("heos_tips_pages",
                """{"appSearchMusic":{},"avReceiverSetup":{"unavailable":["US"]},"avReceiverStreamingMusic":{}}""")
            .commit()
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "About title"))
        assertTrue(AppHost.click(root, "About title"))
        assertTrue(AppHost.waitFor(root, "Tips heos app"))
        assertTrue(AppHost.click(root, "Tips av receiver"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Tips av receiver streaming"))
        assertFalse(AppHost.texts(root).contains("Tips av receiver setup"))

        assertTrue(AppHost.clickDescribed(root, "Back description"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Tips heos app"))
        assertTrue(AppHost.click(root, "Tips heos app"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Tips search music"))
        assertTrue(AppHost.click(root, "Tips search music"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.shownWebView(root) != null })
        val url = shadowOf(AppHost.shownWebView(root)!!).lastLoadedUrl
        assertTrue(url, url.endsWith("/en/tips_heos_app_search_music_in_HEOS.html?theme=light"))
    }
}
