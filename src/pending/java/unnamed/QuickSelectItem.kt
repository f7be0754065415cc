package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.quickselect.QuickSelectScreen
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import java.util.Objects

/**
 * Defaults give a secondary page with no number and an empty label.
 */
internal class QuickSelectItem(
    private val isPrimary: Boolean = false, private val number: Int = -1,
    private val label: String = ""
) : BasePage() {
    private val controller = QuickSelectStateHolder(isPrimary, number, label)

    /**
     * -1 until setPosition is called.
     */
    private var position = -1

    override fun isSecondary(): Boolean {
        return !isPrimary
    }

    override fun isPrimaryPage(): Boolean {
        return isPrimary
    }

    override fun getPosition(): Int {
        return position
    }

    override fun getNavigationScreen(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Home
    }

    internal fun getController(): QuickSelectStateHolder {
        return controller
    }

    /**
     * The name is read from the store on each access, so the title follows later renames.
     */
    override val title: String
        get() {
            if (isPrimary) {
                val name = QuickSelectStore.getName()
                // Primary pages append the number, e.g. title, name and number 3 give "<title>
                // <name> 3".
                return ResourceUtils.getString(AppResources.StringIds.quickSelectTitle) + " " + name + " " + number
            } else {
                val name = QuickSelectStore.getName()
                return String.format(
                    Locale.getDefault(),
                    ResourceUtils.getString(AppResources.StringIds.quickSelectTitleFormat),
                    name
                )
            }
        }

    /**
     * Each access inflates a new screen instead of caching one.
     */
    override val view: QuickSelectScreen
        get() {
            val view = QuickSelectScreen(
                Objects.requireNonNull(
                    ViewHandlerProvider.getInflater().context
                )
            )
            view.onPostContent()
            return view
        }

    override fun setPosition(page: Int): BasePage {
        position = page
        return this
    }

    /**
     * The controller resumes after the base page and pauses after it too, so it follows the page
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        controller.onResume()
    }

    override fun onPause() {
        super.onPause()
        controller.onPause()
    }

    override fun isFullScreen() = false
}
