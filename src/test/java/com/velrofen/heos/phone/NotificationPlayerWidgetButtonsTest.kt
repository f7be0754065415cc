package com.velrofen.heos.phone

import android.app.PendingIntent
import android.content.Intent
import com.velrelor.testing.shadows.SpeakerNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppPreferences
import java.time.Duration

/**
 * The notification widget's buttons. The transport button plays or stops the current player,
 * and close shuts the app down, which ends the discovery session.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPlayerWidgetButtonsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The broadcast a widget button sends: its PendingIntent to WidgetReceiver, as WidgetController builds it. */
    private fun press(action: Int, code: Int) {
        val intent = Intent(app, WidgetReceiver::class.java).setAction(app.getString(action))
            .putExtra(app.getString(R.string.widget_extra_full), true)
        PendingIntent.getBroadcast(app, code, intent, PendingIntent.FLAG_IMMUTABLE).send()
        AppHost.idle(Duration.ofSeconds(1))
    }

    @Test
    fun buttonsControlTheCurrentPlayer() {
        AppPreferences.setCurrentPlayerId(2) // the player chosen in an earlier run, current again when found
        AppHost.start()
        val kitchen = SpeakerNetwork.get().getPlayer(2)
        assertEquals("stopped", kitchen.state)
        press(R.string.widget_action_stop, 18)
        assertEquals("playing", kitchen.state)
        press(R.string.widget_action_close, 19)
        assertFalse(SpeakerNetwork.get().isStarted) // the app shut down: the controller's discovery ended
    }
}
