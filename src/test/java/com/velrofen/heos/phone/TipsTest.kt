package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 85 and its flags: with the service's tips settings kept from an earlier run (an app tip for every
 * country, the AV receiver tips not for the US), Settings shows the tips row (labelled "About title": it opens
 * Tips) and the tips menu lists the app tips but not the AV receiver tips for the US account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class TipsTest {
    @Test
    fun tipsMenuListsTheTipGroupsAvailableInTheAccountsCountry() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Denon_Control_Preferences", 0).edit()
            .putString("heos_tips_pages", """{"appSearchMusic":{},"avReceiverSetup":{"unavailable":["US"]}}""")
            .commit()
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "About title"))
        assertTrue(AppHost.click(root, "About title"))
        assertTrue(AppHost.waitFor(root, "Tips heos app"))
        assertFalse(AppHost.texts(root).contains("Tips av receiver"))
    }
}
