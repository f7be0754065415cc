package com.velrofen.heos.phone

import com.velrofen.heos.phone.ui.SingleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseManager

/**
 * The launcher is the main UI host. Started as Android starts it, it opens the album-art database,
 * registers the public receiver, builds the bottom tabs and shows the first screen (the intro on a first run).
 */
@RunWith(RobolectricTestRunner::class)
class MainUiHostTest {
    @Test
    fun launcherBuildsTheMainWindow() {
        assertEquals(SingleActivity::class.java.name, AppHost.launcherName())
        val activity = AppHost.start().get()
        assertTrue(DatabaseManager.getDatabase().isOpen)
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        assertTrue(receivers.any { it.broadcastReceiver is PublicReceiver })
        val texts = AppHost.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tab home", "Tab rooms", "Tab search", "Welcome", "1 of 4")))
    }
}
