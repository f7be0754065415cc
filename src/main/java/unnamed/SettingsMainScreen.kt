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

/**
 * Root settings list. The items are built once in init and reordered into the list by
 * populateItems.
 */
class SettingsMainScreen : ListModel() {

    private val itemAbout: ListItemView

    private val itemAccount: ListItemView

    private val itemAdvanced: ListItemView

    private val itemAlerts: ListItemView

    private val itemAvs: ListItemView

    private val itemDeveloper: ListItemView

    private val itemDisplay: ListItemView

    private val itemGeneral: ListItemView

    private val itemHelp: ListItemView

    private val itemLegal: ListItemView

    private val itemSystem: ListItemView

    private val itemTips: ListItemView

    private val itemWhatsNew: ListItemView

    val layoutId: Int
        get() = LayoutIds.settingsMain

    override val pageIndex: Int
        get() = 0

    override val pageType: Navigation.NavigationScreen
        get() = Navigation.NavigationScreen.Settings

    override val title: String
        get() = ""

    /**
     * Inflates and initializes the settings view.
     *
     * @return The view.
     */
    override val view: SettingsStartView
        get() {
            // A new view is inflated and initialised on every read of this property.
            val view = ViewHandlerProvider.getInflater().inflate(layoutId, null) as SettingsStartView
            view.initViews()
            return view
        }

    override val isVisible: Boolean
        get() = true

    /**
     * Rebuilds the list from scratch. The clear comes first so that repeated calls never leave
     * duplicate items.
     */
    fun populateItems() {
        clearItems()

        val region: ReleaseChannel = AppPreferences.getRegion()
        // True for any non-production region, and for PRODUCTION_PRE1 as the one production
        // region; this alone gates itemTips.
        val isReleaseVersion: Boolean =
            !ReleaseChannel.isProduction(region) || region === ReleaseChannel.PRODUCTION_PRE1
        // True when any of the listed tip groups has a tip available. It gates itemAlerts,
        // together with WhatsNewUtils, and itemAbout.
        val haveValidTips: Boolean =
            FeatureFlags.isAnyTipAvailable(FeatureFlags.generalTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.voiceAssistantTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.receiverTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.speakerTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.soundbarTips) || FeatureFlags.isAnyTipAvailable(
                FeatureFlags.componentTips
            ) || FeatureFlags.isAnyTipAvailable(FeatureFlags.hifiminiTips)

        addItem(this.itemGeneral)

        // Both conditions must hold. Tips alone are not enough to add this item.
        if (haveValidTips && WhatsNewUtils.hasAvailablePages()) {
            addItem(this.itemAlerts)
        }

        addItem(this.itemAccount)

        addItem(this.itemWhatsNew)

        // Inserts or removes the AVS item right after the account item.
        this.updatePlatformItem()

        addItem(this.itemDeveloper)

        val prefs = StringResources.getPreferences()
        // itemHelp is shown only while the developer preference is on.
        val developerSettingEnabled = prefs.getBoolean(PrefKeys.developerEnabled)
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
        // This item is optional. A null result adds nothing.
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
        // Only the label is updated. itemDisplay is never added to the list in populateItems.
        this.itemDisplay.schedule(DeviceUtils.getNightModeLabel())
    }

    /**
     * Adds the AVS item after the account item when a device needs AVS setup, otherwise removes it.
     */
    fun updatePlatformItem() {
        // True once any device completes GroupEndCheck.
        val hasValidPlatform: Boolean =
            DeviceConfigProvider.forEachDevice<Boolean>(GroupEndCheck())
        if (hasValidPlatform) {
            // The contains check keeps repeated calls from adding the AVS item twice.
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

    companion object {
        private fun openAbout() {
            ViewHandlerProvider.pushView(AppSettingsPage())
        }

        /**
         * In demo mode this shows the unavailable message instead of opening anything. The other
         * openers with the same guard behave the same way.
         */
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
                // When there is no current page, position 0 is passed.
                ViewHandlerProvider.pushView(
                    ScreenOrientationItem().getChild(Navigation.currentPage()?.position ?: 0)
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
                // The host navigation is set before the help page is pushed.
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsHelp)
                val page = HelpPage()
                val currentPage: NavigationPage? = Navigation.currentPage()
                ViewHandlerProvider.pushView(page.getChild(currentPage?.position ?: 0))
            }
        }

        private fun openLegal() {
            // Night mode is applied before the legal page is pushed.
            DeviceUtils.applyNightMode()
            // Push the legal page on the view stack
            ViewHandlerProvider.pushView(LegalPage())
        }

        private fun openMainSettings() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                val page = SourcesPage()
                page.getChild(Navigation.currentPage()?.position ?: 0)
                ViewHandlerProvider.pushView(page)
            }
        }

        private fun openNotifications() {
            val page = NotificationsPage()
            page.getChild(Navigation.currentPage()?.position ?: 0)
            ViewHandlerProvider.pushView(page)
        }

        private fun openPasswordCheck() {
            // Restricted users get the password check through showView rather than pushView.
            if (AppPreferences.isUserRestricted()) {
                val page = UserRestrictedCheckPasswordView.CheckPasswordParams(ViewIds.passwordCheckPage)
                page.getChild(Navigation.currentPage()?.position ?: 0)
                ViewHandlerProvider.showView(page)
            } else {
                ViewHandlerProvider.pushView(DevicesSettingsPage())
            }
        }

        private fun openServices() {
            if (DeviceControl.isDemoMode()) {
                ErrorController.showError(ErrorMessage(StringResources.getString(StringIds.demoModeUnavailable)))
            } else {
                ServiceLocator.openServicesPage()
            }
        }

        private fun openTips() {
            ViewHandlerProvider.pushView(
                TipsMainStartView.MainStartMenu().getChild(Navigation.currentPage()?.position ?: 0)
            )
        }

        private fun openWhatsNew() {
            ViewHandlerProvider.pushView(
                WhatsNewStartView.WhatsNewStartPage().getChild(Navigation.currentPage()?.position ?: 0)
            )
        }
    }

    /**
     * Calls complete() for a device whose shouldSetupAvs(false) is true, which ends the scan with
     * a positive result.
     */
    class GroupEndCheck : Callback3<DeviceConfigWrapper>() {
        override fun onDevice(device: DeviceConfigWrapper) {
            if (device.shouldSetupAvs(false)) {
                complete()
            }
        }
    }

    init {
        itemGeneral = ListItemView(
            iconId = ColorIds2.generalColor,
            title = StringResources.getString(StringIds.generalTitle),
            showArrow = false,
            showDivider = true
        ).withAction { openServices() } as ListItemView

        itemAlerts = ListItemView(
            iconId = ColorIds2.alertsColor,
            title = StringResources.getString(StringIds.alertsTitle),
            showBadge = true
        ).withAction { openWhatsNew() } as ListItemView

        itemAccount = ListItemView(
            iconId = ColorIds2.accountColor,
            title = StringResources.getString(StringIds.accountTitle)
        ).withAction { openPasswordCheck() } as ListItemView

        itemAvs = ListItemView(
            iconId = ColorIds2.avsColor,
            title = StringResources.getString(StringIds.avsTitle)
        ).withAction { openAvsWizard() } as ListItemView

        itemHelp = ListItemView(
            iconId = ColorIds2.helpColor,
            title = StringResources.getString(StringIds.helpTitle)
        ).withAction { openMainSettings() } as ListItemView

        itemDisplay = ListItemView(
            iconId = ColorIds2.displayColor,
            title = StringResources.getString(StringIds.displayTitle)
        ).withAction { openLegal() } as ListItemView

        itemLegal = ListItemView(
            iconId = ColorIds2.legalColor,
            title = StringResources.getString(StringIds.legalTitle)
        ).withAction { openAbout() } as ListItemView

        itemAdvanced = ListItemView(
            iconId = ColorIds2.advancedColor,
            title = StringResources.getString(StringIds.advancedTitle)
        ).withAction { openGeneralSettings() } as ListItemView

        itemSystem = ListItemView(
            iconId = ColorIds2.systemColor,
            title = StringResources.getString(StringIds.systemTitle)
        ).withAction { openHelp() } as ListItemView

        itemAbout = ListItemView(
            iconId = ColorIds2.aboutColor,
            title = StringResources.getString(StringIds.aboutTitle)
        ).withAction { openTips() } as ListItemView

        // Unlike the other items, this one passes arguments by position, with true as the first
        // argument.
        itemTips = ListItemView(
            true,
            ColorIds2.tipsColor,
            StringResources.getString(StringIds.tipsTitle)
        ).withAction { openNotifications() } as ListItemView

        itemDeveloper = ListItemView(
            iconId = ColorIds2.developerColor,
            title = StringResources.getString(StringIds.developerTitle)
        ).withAction { openDeviceSettings() } as ListItemView

        itemWhatsNew = ListItemView(
            iconId = ColorIds2.whatsNewColor,
            title = StringResources.getString(StringIds.whatsNewTitle)
        ).withAction { openAdvanced() } as ListItemView
    }
}
