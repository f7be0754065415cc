package unnamed

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * The v3 settings root's notifications page (SettingsMainScreen.openNotifications). The app posts
 * one kind of notification, the playback notification of its channel notification_channel_id
 * (WidgetController), so the page lists that channel; choosing it opens the system's settings for
 * the channel (before Android 8, where there are no channels, the app's notification settings).
 */
class NotificationsPage : BasePage2() {

    init {
        val playback = MenuItem2(StringResources.getString(StringIds.notification_channel_name), 0)
        playback.setEndIconVisible(true)
        playback.setItemAction { openChannelSettings() }
        addItem(playback)
    }

    override fun getTitle(): String = StringResources.getString(StringIds.notification_channel_name)

    private fun openChannelSettings() {
        val packageName = AppContext.getAppContext().packageName
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, StringResources.getString(StringIds.notification_channel_id))
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", packageName, null))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ViewHandlerProvider.dispatchIntent(intent)
    }
}
