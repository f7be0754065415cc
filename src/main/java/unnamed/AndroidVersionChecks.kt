package unnamed

import android.os.Build

/**
 * Whether the current device is running Android 14 (API level 34) or higher.
 */
val atLeastAndroid14: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
