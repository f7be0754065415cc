package unnamed

import android.os.Looper

/**
 * Checks if the current thread is the main thread,
 * by checking if the current looper is the main looper.
 */
internal fun isMainThread(): Boolean = isMainLooper()

/**
 * Only the main thread has the main looper, so a thread with no looper or a different one compares
 * unequal.
 */
private fun isMainLooper(): Boolean = Looper.myLooper() == Looper.getMainLooper()
