package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

class PermissionHelper :
    PermissionCheck(
        PermissionCheck.Type.ID_NO_PERMISSION,
        "No Permission"
    ) {

    init {
        // The request only runs when some permission is required and at least one of them is not
        // granted yet.
        setRequester {
            val permissions = getRequiredPermissions()
            if (permissions != null && !hasPermissionsGranted(permissions)) {
                ViewHandlerProvider.requestPermissions(permissions, PermissionResultListener())
            }
        }
    }

    class PermissionResultListener : ViewHandlerProvider.PermissionCallback {
        override fun getRequestId(): Int {
            // This fixed request id ties permission results back to this listener.
            return 10
        }

        override fun onPermissionResult(permission: String, granted: Boolean) {
            // Only the storage and audio permissions change the local media server; other results
            // only reschedule the monitor.
            if (permission == "android.permission.READ_EXTERNAL_STORAGE" || permission == "android.permission.READ_MEDIA_AUDIO") {
                if (!granted) {
                    // On denial, this phone is disabled as a media source, the home sections
                    // reload, and the server stops.
                    AppPreferences.setThisPhone(false)
                    HomeScreenStateHolder.Companion.getInstance().reloadSections()
                    MediaServerController.applyAction(MediaServerController.Action.STOP, null, false)
                } else {
                    MediaServerController.applyAction(MediaServerController.Action.START, null, false)
                }
            }
            StartupController.scheduleMonitor()
            // Once any result arrives, rationaleShown is set, and from then on hasPermissions
            // always returns true.
            rationaleShown = true
        }
    }

    companion object {
        val storagePermissions: Array<String> =
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        val mediaPermissions: Array<String> =
            arrayOf("android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS")
        val notificationPermissions: Array<String> =
            arrayOf("android.permission.POST_NOTIFICATIONS")

        var rationaleShown: Boolean = false

        fun getRequiredPermissions(): Array<String>? {
            // Below API 33, storage permission is needed only when local media is used; on API 33
            // and above, the audio and notification permissions are needed, or just notifications.
            return if (!AppInfo.sdkAtLeast(33)) {
                if (isAndroid13OrLater()) storagePermissions else null
            } else {
                if (isAndroid13OrLater()) mediaPermissions else notificationPermissions
            }
        }

        @JvmStatic
        fun hasPermissions(): Boolean {
            // After the first result, the flag skips the check so the user is not asked again.
            return rationaleShown || hasPermissionsGranted(getRequiredPermissions())
        }

        fun hasPermissionsGranted(permissions: Array<String>?): Boolean {
            val appContext = AppContext.get()
            // A null list, or a result already received, counts as granted.
            if (permissions != null && !rationaleShown) {
                for (permission in permissions) {
                    if (appContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun isAndroid13OrLater(): Boolean {
            // Despite its name, this reports whether local media is in use, through this phone or
            // an exposed media server.
            if (AppPreferences.isThisPhone()) {
                return true
            }
            return AppPreferences.isLocalMediaServerExposed()
        }

        class OpenSettingsAction : ActionButton.ButtonAction() {
            override fun execute() {
                openAppSettings()
            }
        }

        @JvmStatic
        fun showDialog(message: String, cancelAction: ActionButton.ButtonAction?) {
            val errorMessage = ErrorMessage(StringResources.getString(AppResources.Strings.permission_dialog_title), message)
                .addButton(
                    ActionButton(
                        StringResources.getString(AppResources.Strings.permission_dialog_negative),
                        cancelAction,
                        ActionButton.ButtonType.NEGATIVE
                    )
                )
                .addButton(
                    ActionButton(
                        StringResources.getString(AppResources.Strings.permission_dialog_settings),
                        OpenSettingsAction(),
                        ActionButton.ButtonType.POSITIVE
                    )
                )
            ErrorController.showError(errorMessage)
        }

        @JvmStatic
        fun openAppSettings() {
            val intent = Intent().apply {
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                addCategory("android.intent.category.DEFAULT")
                // The package URI opens the settings page for this app itself.
                data = Uri.parse("package:" + AppInfo.packageName())
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // With no-history and exclude-from-recents, the settings screen does not remain in
                // the back stack.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            ViewHandlerProvider.dispatchIntent(intent)
        }
    }
}
