package com.velrofen.heos.phone

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.oneskyapp.screenshot.ScreenshotBubbleView
import com.oneskyapp.screenshot.ScreenshotButtonService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl

/** While a client is bound, the screenshot bubble shows; a tap broadcasts the capture action. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotBubbleTest {
    @Test
    fun boundBubbleShowsAndTapBroadcastsCapture() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScreenshotButtonService::class.java)
        val controller = Robolectric.buildService(ScreenshotButtonService::class.java, intent).create()
        val windows = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val bubble = (shadowOf(windows) as ShadowWindowManagerImpl).views.filterIsInstance<ScreenshotBubbleView>().single()
        assertEquals(View.GONE, bubble.visibility)
        controller.bind()
        assertEquals(View.VISIBLE, bubble.visibility)
        bubble.performClick()
        assertEquals("com.oneskyapp.screenshot.ScreenshotButtonService.CAPTURE_ACTION",
            shadowOf(app).broadcastIntents.last().action)
        controller.unbind()
        assertEquals(View.GONE, bubble.visibility)
    }
}
