/*
 * Shows a home-mode navigation page whose view is a `MoreMusicScreen` built from the inflater's
 * context. It attaches `gate` in `onResume` and detaches it in `onPause`, so the gate is attached
 * only while the page is resumed.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.subview.MoreMusicScreen
import java.util.Objects

class MoreMusicPage : BasePage() {

    val gate = MusicServicesStateHolder(false)

    fun getTitleResId(): Int = 0

    public override fun getTitle(): String = ""

    fun hasActions(): Boolean = false

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Home

    public override fun getView(): MoreMusicScreen {
        // Each call builds a fresh screen. `requireNonNull` throws `NullPointerException` if the
        // inflater has no context.
        val moreMusicScreen = MoreMusicScreen(Objects.requireNonNull(ViewHandlerProvider.getInflater().context))
        moreMusicScreen.onPostContent()
        return moreMusicScreen
    }

    override fun onPause() {
        super.onPause()
        gate.onDetach()
    }

    fun isRoot(): Boolean = true

    override fun onResume() {
        super.onResume()
        gate.onAttach()
    }
}
