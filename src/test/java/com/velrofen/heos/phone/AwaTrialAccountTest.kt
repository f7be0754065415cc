package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The check: AWA's trial accounts are refused. With the account's AWA a trial account, Home's AWA tile shows the
 * trial-account message instead of AWA's browse (AwaBrowseSource.createBrowseScreen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AwaTrialAccountTest {
    @Test
    fun awaTrialAccountIsRefusedBrowse() {
        AppHost.useData("streaming.properties", "awa-trial.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "AWA"))

        assertTrue(AppHost.click(root, "AWA"))
        AppHost.idle(Duration.ofSeconds(2))
        val dialog = AppHost.dialog()
        assertNotNull(dialog)
        assertTrue(AppHost.texts(dialog!!).toString(), AppHost.texts(dialog).contains("Trial account title"))
        assertFalse(unnamed.Navigation.getCurrentPage() is unnamed.SearchScreen2)
        assertFalse(AppHost.texts(root).contains("Tab browse"))
    }
}
