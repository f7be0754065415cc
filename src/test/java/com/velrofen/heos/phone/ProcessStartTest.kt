package com.velrofen.heos.phone

import android.app.NotificationManager
import android.content.Context
import com.velrofen.heos.phone.ui.HeosApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContext
import unnamed.ServiceBootstrap

/** The process start creates the playback notification channel and runs the service bootstrap. */
@RunWith(RobolectricTestRunner::class)
class ProcessStartTest {
    @Test
    fun processStartCreatesChannelAndBootstraps() {
        val app = RuntimeEnvironment.getApplication()
        assert(app is HeosApplication)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(app.getString(R.string.notification_channel_id))
        assertNotNull(channel)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertNotNull(ServiceBootstrap.scope)
        assertSame(app, AppContext.getAppContext())
    }
}
