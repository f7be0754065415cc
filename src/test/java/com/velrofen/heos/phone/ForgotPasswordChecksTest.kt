package com.velrofen.heos.phone

import com.velrelor.testing.shadows.SpeakerNetwork
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check: an empty address is refused with an error and nothing is sent to the service. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordChecksTest {
    @Test
    fun emptyAddressIsRefused() {
        val root = ForgotPasswordTest.toRecovery()
        assertTrue(AppHost.click(root, "Reset"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.texts(AppHost.dialog()!!).contains("Username required title"))
        assertTrue(SpeakerNetwork.get().passwordResets.isEmpty())
    }
}
