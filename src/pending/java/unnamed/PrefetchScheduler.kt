/*
 * Chooses the prefetch scheduler for a composition: a shared no-op filter under Robolectric,
 * otherwise one ViewDecoration cached on the host view's tag.
 */
package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import java.util.Locale

/**
 * Evaluated once from the build fingerprint.
 */
private val robolectricScheduler = if (Build.FINGERPRINT?.lowercase(Locale.ROOT) == "robolectric") {
    object : RequestFilter {
        override fun decorate(task: PrefetchTask) {}
    }
} else {
    null
}

@Composable
fun rememberDefaultPrefetchScheduler(): RequestFilter =
    robolectricScheduler ?: run {
        val view = LocalView.current
        // Reuses a RequestFilter already tagged on the view, so compositions sharing a view share
        // one scheduler.
        remember(view) {
            (view.getTag(ViewResourceIds.viewId) as? RequestFilter)
                ?: ViewDecoration(view).also { view.setTag(ViewResourceIds.viewId, it) }
        }
    }
