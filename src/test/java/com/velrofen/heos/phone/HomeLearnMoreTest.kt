package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Help's "Reset app" (Settings -> System -> Reset app, confirmed) signs out and starts again at the welcome
 * page; Home then shows its customise tip, whose "learn more" opens the customise-home tips page in the app's web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeLearnMoreTest {
    @Test
    fun afterAResetHomesTipOpensTheLearnMorePage() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(3))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.click(root, "System title"))
        assertTrue(AppHost.waitFor(root, "Reset app"))
        assertTrue(AppHost.click(root, "Reset app"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(AppHost.dialog()!!, "Reset app confirm"))
        assertTrue(AppHost.waitFor(root, "Welcome"))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Tips customize home"))
        assertTrue(AppHost.click(root, "Home go to learn more title"))
        assertTrue(AppHost.waitFor(Duration.ofSeconds(5)) { AppHost.shownWebView(root) != null })
        val url = shadowOf(AppHost.shownWebView(root)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("https://content.example/") && url.contains("/tips_customize_home_screen.html?"))
    }
}
