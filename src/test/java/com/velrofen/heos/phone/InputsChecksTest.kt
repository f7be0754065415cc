package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rule for receivers: the inputs page (InputsView) lists the inputs of every speaker's media server of inputs,
 * and an AV receiver of the FY20-FY23 models (receivers.properties' Hall, an FY22 model) lists all of its visible
 * inputs there beside the speaker's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class InputsChecksTest {
    @Test
    fun theInputsPageListsAnAvReceiversInputsToo() {
        AppHost.useData("receivers.properties")
        val root = AppHost.start(signedIn = true).get().window.decorView
        AppHost.idle(Duration.ofSeconds(8))
        assertTrue(AppHost.click(root, "Tab home"))
        assertTrue(AppHost.waitFor(root, "Aux title"))

        assertTrue(AppHost.click(root, "Aux title"))
        assertTrue(AppHost.waitFor(root, "Optical In"))
        assertTrue(AppHost.texts(root).toString(), AppHost.waitFor(root, "Game Console"))
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Blu-ray"))
    }
}
