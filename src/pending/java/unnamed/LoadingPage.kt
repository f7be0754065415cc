package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.launch.IntroScreen

/**
 * The introduction shown on the Loading screen while the app starts, when the introduction is
 * still to be shown (ViewHandlerProvider puts it in place of the startup page). It goes through
 * the IntroStep pages; at the end, or when skipped, the introduction counts as shown and the
 * start-up goes on. While it is on screen the tabs do not switch (isBlocked).
 */
class LoadingPage : BasePage() {

    companion object {
        /** True while the introduction is the page on screen. */
        @JvmStatic
        fun isBlocked(): Boolean = Navigation.getCurrentPage() is LoadingPage
    }

    /** Compose state, so IntroScreen redraws when the step changes. */
    var step: IntroStep by mutableStateOf(IntroStep.entries.first())
        private set

    /** The next introduction page, or the end after the last one. */
    fun next() {
        val steps = IntroStep.entries
        if (step.ordinal < steps.size - 1) {
            step = steps[step.ordinal + 1]
        } else {
            skip()
        }
    }

    /** Ends the introduction and goes on with the start-up. */
    fun skip() {
        AppPreferences.setIntroduceShown(false)
        Navigation.manager().clear()
        StartupController.scheduleMonitor()
    }

    override fun getView(): IntroScreen {
        return IntroScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
