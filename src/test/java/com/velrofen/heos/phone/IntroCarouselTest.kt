package com.velrofen.heos.phone

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On a first run the intro carousel shows; Next leads through its steps and Get started leaves it. */
@RunWith(RobolectricTestRunner::class)
class IntroCarouselTest {
    @Test
    fun nextLeadsThroughTheStepsAndGetStartedLeaves() {
        val root = AppHost.start().get().window.decorView
        assertTrue(AppHost.texts(root).contains("1 of 4"))
        repeat(3) { assertTrue(AppHost.click(root, "Next")); AppHost.idle(Duration.ofSeconds(1)) }
        assertTrue(AppHost.texts(root).contains("4 of 4"))
        assertTrue(AppHost.click(root, "Get started"))
        AppHost.idle(Duration.ofSeconds(1))
        assertFalse(AppHost.texts(root).any { it.endsWith(" of 4") })
    }
}
