package com.velrofen.heos.phone

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The gate: the troubleshooter is offered only where the remote setting enables it for the user's country;
 * with the setting naming only another country (DE; the account's is US) the failure dialog has no Troubleshoot.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTroubleshooterChecksTest {
    @Test
    fun noTroubleshootOutsideTheSettingsCountries() {
        val root = DiscoveryTroubleshooterTest.startWith("[\"DE\"]")
        val texts = AppHost.texts(DiscoveryTroubleshooterTest.playFails(root))
        assertTrue(texts.contains("Ok"))
        assertFalse(texts.contains("Troubleshoot"))
    }
}
