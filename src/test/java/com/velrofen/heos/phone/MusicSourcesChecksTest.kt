package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The check: an input's new name may not be longer than its input server takes (Living Room's inputs: 12
 * characters). A 13-character name is refused with a message and the input keeps its name; the rename page stays.
 */
@RunWith(RobolectricTestRunner::class)
class MusicSourcesChecksTest {
    @Test
    fun anInputNameOverTheLimitIsRefused() {
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(4))
        MusicSourcesTest.openRename(root)
        assertTrue(AppHost.type(root, "AUX In", "Turntable 123"))
        AppHost.idle(Duration.ofSeconds(1))
        assertTrue(AppHost.click(root, "Done"))
        AppHost.idle(Duration.ofSeconds(1))
        val dialog = AppHost.dialog()
        assertTrue(dialog != null && AppHost.texts(dialog).contains("Name too long: at most 12 characters"))
        assertEquals("AUX In", MusicSourcesTest.auxTitle())
    }
}
