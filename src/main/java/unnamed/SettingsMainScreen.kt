/*
 * Builds the settings main screen as a list of thirteen prebuilt items, each tied to a companion
 * opener. An opener either pushes a page, starts the AVS wizard or, in demo mode, shows a
 * demoModeUnavailable error. populateItems clears the list and re-adds the items in a fixed order.
 * Some items are gated by tip availability, What's New pages, a developer preference, the region
 * and an extra-items provider. updatePlatformItem keeps itemAvs beside itemAccount according to
 * device state, while getView inflates the screen and refreshRemoteOption updates itemDisplay's
 * subtitle.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.ScreenOrientationItem
import com.velrofen.heos.control.ui.settings.SoftwareUpdateItem
import com.velrofen.heos.control.ui.settings.SourcesPage
import com.velrofen.heos.control.ui.settings.UserRestrictedCheckPasswordView
import com.velrofen.heos.control.ui.settings.tips.TipsMainStartView
import com.velrofen.heos.control.ui.settings.whatsnew.WhatsNewStartView
import com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard
import com.velrofen.heos.control.ui.v3.settings.SettingsStartView
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.LayoutIds
import com.velrofen.heos.phone.AppResources.PrefKeys
import com.velrofen.heos.phone.AppResources.StringIds
import com.velrofen.heos.phone.AppResources.ViewIds
import unnamed.IndexedItemList as ListModel

class SettingsMainScreen : ListModel() {

    /**
     * Opens the tips main menu; added only when some tip group has tips.
     */
    private val itemAbout: ListItemView

    /**
     * Opens the password check for restricted users and the devices settings page for everyone
     * else; it is always added and anchors itemAvs.
     */
    private val itemAccount: ListItemView

    /**
     * Pushes SoftwareUpdateItem unless in demo mode; always added.
     */
    private val itemAdvanced: ListItemView

    /**
     * Opens the What's New start page; added only when tips and What's New pages are both
     * available.
     */
    private val itemAlerts: ListItemView

    /**
     * Starts the AVS setup wizard; updatePlatformItem inserts or removes it.
     */
    private val itemAvs: ListItemView

    /**
     * Pushes a ScreenOrientationItem child unless in demo mode; always added.
     */
    private val itemDeveloper: ListItemView

    /**
     * Opens the legal page after applying night mode; refreshRemoteOption writes its subtitle.
     */
    private val itemDisplay: ListItemView

    /**
     * Always the first item; opens the services page unless in demo mode.
     */
    private val itemGeneral: ListItemView

    /**
     * Pushes SourcesPage unless in demo mode; added only when the developer preference is true.
     */
    private val itemHelp: ListItemView

    /**
     * Pushes AppSettingsPage; always added.
     */
    private val itemLegal: ListItemView

    /**
     * Pushes a HelpPage child unless in demo mode; always added.
     */
    private val itemSystem: ListItemView

    /**
     * Opens NotificationsPage; added only when isReleaseVersion is true.
     */
    private val itemTips: ListItemView

    /**
     * Pushes AdvancedPage unless in demo mode; always added.
     */
    private val itemWhatsNew: ListItemView

    /**
     * Layout inflated by getView; its root must be a SettingsStartView, or the cast there throws
     * ClassCastException.
     */
    val layoutId: Int
        get() = LayoutIds.settingsMain

    override fun getIndex(): Int = 0

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun getTitle(): String = ""

    /**
     * Inflates and initializes the settings view.
     *
     * @return The view.
     */
    override fun getView(): SettingsStartView {
        val view = ViewHandlerProvider.getInflater().inflate(layoutId, null) as SettingsStartView
        // Views are bound before the caller gets the view, so it arrives ready to use.
        view.bindViews()
        return view
    }

    override fun isVisible(): Boolean = true

    /**
     * Rebuilds the visible list from the same item instances, so identity checks in
     * updatePlatformItem keep working across calls.
     */
    fun populateItems() {
        // Clearing first stops repeated calls from adding the same items twice.
        clear()

        val region: ReleaseChannel = AppPreferences.getRegion()
        // True for any region that is not production, and also for PRODUCTION_PRE1. For example, a
        // non-production region gives true and itemTips is shown, while a plain production region
        // gives false and itemTips is left out.
        val isReleaseVersion: Boolean =
            !ReleaseChannel.isProduction(region) || region === ReleaseChannel.PRODUCTION_PRE1
        // True as soon as any one of the seven tip groups reports an available tip.
        val haveValidTips: Boolean =
            FeatureFlags.isAnyTipAvailable(FeatureFlags.generalTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.voiceAssistantTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.receiverTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.speakerTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.soundbarTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.componentTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.hifiminiTips)

        addItem(this.itemGeneral)

        if (haveValidTips && WhatsNewUtils.hasAvailablePages()) {
            addItem(this.itemAlerts)
        }

        // Must be added before updatePlatformItem runs, because itemAvs goes in at the account
        // index plus one. If itemAccount were absent, indexOfFirst would return -1 and itemAvs
        // would land at index 0.
        addItem(this.itemAccount)

        // Added before the AVS insertion, so when itemAvs is shown it sits between Account and
        // this item.
        addItem(this.itemWhatsNew)

        // Inserts or removes the AVS item right after the account item.
        this.updatePlatformItem()

        addItem(this.itemDeveloper)

        val prefs = AppPreferences.getPreferences()
        // Reads the boolean stored under the developerEnabled key, which is false when the key is
        // absent.
        val developerSettingEnabled = prefs.getBoolean(StringResources.getString(PrefKeys.developerEnabled), false)
        if (developerSettingEnabled) {
            addItem(this.itemHelp)
        }

        addItem(this.itemLegal)

        addItem(this.itemAdvanced)

        addItem(this.itemSystem)

        if (haveValidTips) {
            addItem(this.itemAbout)
        }

        // Fetch extra settings items.
        val item = ExtraSettingsItems.get()
        // A null result from the provider adds nothing.
        if (item != null) {
            addItem(item)
        }

        if (isReleaseVersion) {
            addItem(this.itemTips)
        }
    }

    /**
     * Updates the display item with the current night mode label.
     */
    fun refreshRemoteOption() {
        // Only updates the existing item's subtitle; it does not rebuild the list.
        this.itemDisplay.setSubtitle(DeviceUtils.getNightModeLabel())
    }

    /**
     * Adds the AVS item after the account item when a device needs AVS setup, otherwise removes it.
     */
    fun updatePlatformItem() {
        // Walks the devices with a GroupEndCheck, which calls found() for any device whose
        // shouldSetupAvs(false) is true.
        val hasValidPlatform: Boolean =
            DeviceConfigProvider.forEachDevice(GroupEndCheck())
        if (hasValidPlatform) {
            // The contains check keeps repeated calls from inserting a second copy.
            if (!this.items.contains(this.itemAvs)) {
                // drop in after Account.
                val index = this.items.indexOfFirst { it == this.itemAccount }
                this.items.add(index + 1, this.itemAvs)
            }
        } else {
            // Removing an item that is not in the list leaves the list unchanged.
            this.items.remove(this.itemAvs)
        }
    }

    /**
     * Seven openers check DeviceControl.isDemoMode() and show the demoModeUnavailable error
     * instead of navigating. openAbout, openLegal, openNotifications, openPasswordCheck, openTips
     * and openWhatsNew navigate without that check.
     */
    companion object {
        private fun openAbout() {
            ViewHandlerProvider.pushView(AppSettingsPage())
        }

        private fun openAdvanced() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                ViewHandlerProvider.pushView(AdvancedPage())
            }
        }

        private fun openAvsWizard() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                val wizard = ServiceLocator.get(AvsSetupWizard::class.java) as AvsSetupWizard
                wizard.start()
            }
        }

        private fun openDeviceSettings() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                // Without a current page, position 0 is passed to getChild.
                ViewHandlerProvider.pushView(
                    ScreenOrientationItem().getChild(Navigation.getCurrentPage()?.position ?: 0)
                )
            }
        }

        private fun openGeneralSettings() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                ViewHandlerProvider.pushView(SoftwareUpdateItem())
            }
        }

        private fun openHelp() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                // The help analytics screen is set as host navigation before the page is pushed.
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsHelp)
                val page = HelpPage()
                val currentPage: Page? = Navigation.getCurrentPage()
                ViewHandlerProvider.pushView(page.getChild(currentPage?.position ?: 0))
            }
        }

        private fun openLegal() {
            // Night mode is applied before the legal page is pushed.
            DeviceUtils.applyNightMode()
            // Push the legal page on the view stack
            ViewHandlerProvider.pushView(LegalFragment())
        }

        private fun openMainSettings() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                val page = SourcesPage()
                // getChild is called with the current position, but the page object itself is what
                // gets pushed.
                page.getChild(Navigation.getCurrentPage()?.position ?: 0)
                ViewHandlerProvider.pushView(page)
            }
        }

        private fun openNotifications() {
            val page = NotificationsPage()
            page.getChild(Navigation.getCurrentPage()?.position ?: 0)
            ViewHandlerProvider.pushView(page)
        }

        private fun openPasswordCheck() {
            // Restricted users get the password check page through showView, while other users get
            // DevicesSettingsPage pushed.
            if (AppPreferences.isUserRestricted()) {
                val page = UserRestrictedCheckPasswordView.CheckPasswordParams(ViewIds.passwordCheckPage)
                page.getChild(Navigation.getCurrentPage()?.position ?: 0)
                ViewHandlerProvider.showView(page)
            } else {
                ViewHandlerProvider.pushView(DevicesSettingsPage())
            }
        }

        private fun openServices() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                // Navigation here is left to ServiceLocator.openServicesPage.
                ServiceLocator.openServicesPage()
            }
        }

        private fun openTips() {
            ViewHandlerProvider.pushView(
                TipsMainStartView.MainStartMenu().getChild(Navigation.getCurrentPage()?.position ?: 0)
            )
        }

        private fun openWhatsNew() {
            ViewHandlerProvider.pushView(
                WhatsNewStartView.WhatsNewStartPage().getChild(Navigation.getCurrentPage()?.position ?: 0)
            )
        }
    }

    /**
     * Device callback used by updatePlatformItem to detect any device that needs AVS setup.
     */
    class GroupEndCheck : Callback3<DeviceConfigWrapper>() {
        override fun onItem(device: DeviceConfigWrapper) {
            // found() is called only for devices where shouldSetupAvs(false) returns true.
            if (device.shouldSetupAvs(false)) {
                found()
            }
        }
    }

    /**
     * Each item is built once with a color icon and a title string, and setItemAction's result is
     * cast back to ListItemView.
     */
    init {
        // The only item built with a header and without an end icon.
        itemGeneral = ListItemView(
            iconRes = ColorIds2.generalColor,
            primaryText = StringResources.getString(StringIds.generalTitle),
            showEndIcon = false,
            showHeader = true
        ).setItemAction { openServices() } as ListItemView

        // The only item that sets showIcon explicitly.
        itemAlerts = ListItemView(
            iconRes = ColorIds2.alertsColor,
            primaryText = StringResources.getString(StringIds.alertsTitle),
            showIcon = true
        ).setItemAction { openWhatsNew() } as ListItemView

        itemAccount = ListItemView(
            iconRes = ColorIds2.accountColor,
            primaryText = StringResources.getString(StringIds.accountTitle)
        ).setItemAction { openPasswordCheck() } as ListItemView

        itemAvs = ListItemView(
            iconRes = ColorIds2.avsColor,
            primaryText = StringResources.getString(StringIds.avsTitle)
        ).setItemAction { openAvsWizard() } as ListItemView

        itemHelp = ListItemView(
            iconRes = ColorIds2.helpColor,
            primaryText = StringResources.getString(StringIds.helpTitle)
        ).setItemAction { openMainSettings() } as ListItemView

        itemDisplay = ListItemView(
            iconRes = ColorIds2.displayColor,
            primaryText = StringResources.getString(StringIds.displayTitle)
        ).setItemAction { openLegal() } as ListItemView

        itemLegal = ListItemView(
            iconRes = ColorIds2.legalColor,
            primaryText = StringResources.getString(StringIds.legalTitle)
        ).setItemAction { openAbout() } as ListItemView

        itemAdvanced = ListItemView(
            iconRes = ColorIds2.advancedColor,
            primaryText = StringResources.getString(StringIds.advancedTitle)
        ).setItemAction { openGeneralSettings() } as ListItemView

        itemSystem = ListItemView(
            iconRes = ColorIds2.systemColor,
            primaryText = StringResources.getString(StringIds.systemTitle)
        ).setItemAction { openHelp() } as ListItemView

        itemAbout = ListItemView(
            iconRes = ColorIds2.aboutColor,
            primaryText = StringResources.getString(StringIds.aboutTitle)
        ).setItemAction { openTips() } as ListItemView

        // Uses positional arguments, so true, the color id and the title must follow the
        // constructor's parameter order.
        itemTips = ListItemView(
            true,
            ColorIds2.tipsColor,
            StringResources.getString(StringIds.tipsTitle)
        ).setItemAction { openNotifications() } as ListItemView

        itemDeveloper = ListItemView(
            iconRes = ColorIds2.developerColor,
            primaryText = StringResources.getString(StringIds.developerTitle)
        ).setItemAction { openDeviceSettings() } as ListItemView

        itemWhatsNew = ListItemView(
            iconRes = ColorIds2.whatsNewColor,
            primaryText = StringResources.getString(StringIds.whatsNewTitle)
        ).setItemAction { openAdvanced() } as ListItemView
    }
}
