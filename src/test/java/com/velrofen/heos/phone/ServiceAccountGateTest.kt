package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app-account gate: the music services need a signed-in app account. Not signed in, Home shows no
 * music services; once signed in (Settings' account button), Home's music services heading opens the accounts list
 * with the account's services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceAccountGateTest {
    @Test
    fun servicesAskForTheAppAccountFirst() {
        AppHost.useData("streaming.properties")
        val root = AppHost.startToWelcome().get().window.decorView
        assertTrue(AppHost.click(root, "Tab home"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(!AppHost.texts(root).contains("Music services title"))
        assertTrue(AppHost.clickDescribed(root, "Settings"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(AppHost.clickDescribed(root, "Z 2"))
        AppHost.idle(Duration.ofSeconds(2))
        assertTrue(unnamed.Navigation.getCurrentPage() is com.velrofen.heos.control.ui.v3.signin.SignInPage)

        SignInTest.fill(root, "ann@example.com", "river-stone-42")
        assertTrue(AppHost.click(root, "Sign in"))
        AppHost.idle(Duration.ofSeconds(4))
        assertTrue(AppHost.openServicesList(root))
        assertTrue(AppHost.waitFor(root, "ann.q"))
        assertTrue(unnamed.Navigation.getCurrentPage() is unnamed.ServiceListPage)
    }
}
