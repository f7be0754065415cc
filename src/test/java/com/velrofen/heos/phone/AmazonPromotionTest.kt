package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Amazon Music's one-time promotion. Amazon Music offers its promotion to the account (the stand-in's promo
 * status "show"): when the user signs in from the welcome page, the app's user check (AmazonPromoFeature) shows the
 * promotion page; its Accept clears the promotion with the service (so no later check shows it again) and leaves
 * the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AmazonPromotionTest {
    @Test
    fun promotionShownOnSignInAndAcceptClearsIt() {
        AppHost.useData("streaming.properties", "amazonpromo.properties")
        val root = SignInTest.toSignIn()
        SignInTest.fill(root, "ann@example.com", "river-stone-42")
        assertTrue(AppHost.click(root, "Sign in"))
        assertTrue(AppHost.waitFor(root, "Accept"))

        assertTrue(AppHost.click(root, "Accept"))
        AppHost.idle(Duration.ofSeconds(3))
        assertEquals("", SpeakerNetwork.get().musicServices().findService("amazon").promo)
        assertFalse(AppHost.texts(root).contains("Accept"))
    }
}
