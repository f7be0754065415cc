/*
 * Registers a low-importance notification channel, whose id and name come from string resources,
 * when the process starts, then starts the service bootstrap with a coroutine scope held for the
 * application's lifetime.
 */
package com.velrofen.heos.phone.ui

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.velrofen.heos.phone.AppResources
import unnamed.CoroutineScopes
import unnamed.ServiceBootstrap

class HeosApplication : Application() {
    // Application-wide scope handed to the service bootstrap.
    private val applicationScope = CoroutineScopes.create()

    override fun onCreate() {
        super.onCreate()

        // The channel is registered before ServiceBootstrap.start runs, so the channel already
        // exists during the bootstrap.
        val channelId = getString(com.velrofen.heos.phone.AppResources.StringIds.notification_channel_id)
        val channelName = getString(com.velrofen.heos.phone.AppResources.StringIds.notification_channel_name)
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering an id that already exists does not create a second channel, so running this
        // on every process start is harmless.
        manager.createNotificationChannel(channel)

        ServiceBootstrap.start(this, applicationScope)
    }
}
