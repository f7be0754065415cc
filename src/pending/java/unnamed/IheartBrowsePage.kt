package unnamed

import com.velrelor.aios.aci.Station
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.control.ui.media.iheart.BrowseIheartView
import com.velrofen.heos.phone.AppResources
import java.util.Locale

/**
 * Search and sort are offered only while the iheartAccess permission is held; collapsing is never
 * offered.
 */
abstract class IheartBrowsePage(qe: ShowNotificationBase) :
    MediaListPresenter(qe) {
    private val hasIheartAccess: Boolean
        get() = hasPermission(AppResources.Ids.iheartAccess)

    override fun onItemAdded2(item: BindableItem) {
        // Only station items get the remove-on-click action, and only with iheartAccess; other
        // items are left unchanged.
        if (item is StationItem && hasPermission(AppResources.Ids.iheartAccess)) {
            item.setClickAction(RemoveStationTask(item))
        }
    }

    override val layoutId: Int
        get() = AppResources.Layouts.browseIheart

    override fun isCollapsible(): Boolean {
        return false
    }

    override fun isSearchable(): Boolean {
        return this.hasIheartAccess
    }

    override fun isSortable(): Boolean {
        return this.hasIheartAccess
    }

    override fun getView(): BrowseIheartView {
        // Inflated without a parent, so the layout resource id is also set on the view itself.
        val view: BrowseIheartView = inflater.inflate(this.layoutId, null) as BrowseIheartView
        view.setLayoutResource(this.layoutId)
        return view
    }

    /**
     * Removal happens only after the user confirms with the positive button; cancel does nothing.
     */
    private inner class RemoveStationTask(private val item: StationItem) : Runnable {
        override fun run() {
            // The prompt uses the default locale and puts the item's primary text into the string.
            ErrorController.showError(
                DialogModel(
                    String.format(
                        Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.removeFromLibraryPrompt), item.primaryText
                    )
                )
                    .withButton(
                        ActionButton(
                            StringResources.getString(AppResources.StringIds.removeButton),
                            object : ButtonAction {
                                override fun onClick() {
                                    // No station means nothing is removed and nothing is logged.
                                    val station: Station = item.station ?: return
                                    val service = ServiceProvider2.iHeart
                                    // Without the iHeart service the removal is skipped and only
                                    // logged; Locale.US keeps the log text the same on every
                                    // device.
                                    if (service != null) {
                                        service.removeFromLibrary(station)
                                        return
                                    }
                                    Logger4.info(
                                        "iheartradio",
                                        String.format(
                                            Locale.US,
                                            "removeFromLibrary(%s) failed, service=null",
                                            station
                                        )
                                    )
                                }
                            },
                            ButtonType.POSITIVE
                        )
                    )
                    .withButton(
                        ActionButton(
                            StringResources.getString(AppResources.StringIds.cancelButton),
                            null,
                            ButtonType.NEGATIVE
                        )
                    )
            )
        }
    }
}
