/*
 * Builds the root settings list screen, keeps it in step with device configuration and user
 * changes, and opens the account page from a header button. On attach it records the analytics
 * screen, refreshes the remote option, fills the list, signals ready, and then registers a device
 * detector and a user listener. onDetach unregisters both. Each detector event rebuilds the list,
 * and each non-null user change resets feature flags and requests pages. A click on the settings
 * button shows an error in demo mode; otherwise it posts to the UI thread and pushes an account
 * page once the user is logged in.
 */
package com.velrofen.heos.control.ui.v3.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.velrelor.aios.aci.User
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.AccountView
import com.velrofen.heos.control.ui.v3.ListScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AccessibilityHelper
import unnamed.AccessibilityNode
import unnamed.AnalyticsScreen
import unnamed.BaseFragmentPage
import unnamed.CompletionAction
import unnamed.DetectorRegistry
import unnamed.DeviceControl
import unnamed.DeviceDetector
import unnamed.ConfigEventType
import unnamed.ErrorController
import unnamed.ErrorMessage
import unnamed.FeatureFlags
import unnamed.Page
import unnamed.WhatsNewUtils
import unnamed.SettingsMainScreen as SettingsRootModel
import unnamed.StringResources
import unnamed.UiThread
import unnamed.UserSessionManager

class SettingsStartView(context: Context, attrs: AttributeSet) : ListScreen(context, attrs),
    UserSessionManager.UserChangeListener {

    private var settingsButton: ImageView? = null
    private var statusIcon: ImageView? = null

    /**
     * The field is nullable so onCancel can drop the detector, which then no longer holds this
     * view through its inner-class reference.
     */
    private var dynamicPlayerDetector: DeviceDetector? = object : DeviceDetector() {
        override fun getName(): String = "Settings:Root:DynamicPlayerDetector"

        override fun isActive(): Boolean {
            // Events are handled only while both the detector's own active check and this screen's
            // active check pass.
            return super.isActive() && this@SettingsStartView.isActive()
        }

        override fun getCount(): Int {
            // Combines the masks of the four configuration event types with bitwise or, so the
            // detector covers players arriving, leaving, discovery changes and updates.
            return ConfigEventType.CONFIG_IN.mask or ConfigEventType.CONFIG_OUT.mask or
                ConfigEventType.CONFIG_DISCOVERY_CHANGE.mask or ConfigEventType.CONFIG_UPDATED.mask
        }

        override fun getPosition(): Int {
            return 0
        }

        // Every subscribed event is handled the same way: the list is rebuilt from the data model
        // and onReady is called again. The reserved argument and the event type are ignored.
        override fun bind(reserved: Int, event: ConfigEventType) {
            getDataModel().populateItems()
            onReady()
        }

        override fun isExpandable(): Boolean {
            return false
        }
    }

    override fun getDataModel(): SettingsRootModel {
        // Narrows the inherited model, so this screen requires a SettingsRootModel as its data
        // model or the cast throws.
        return super.getDataModel() as SettingsRootModel
    }

    override fun bindViews() {
        super.bindViews()

        // findViewById can return null for this layout, so the click handler, description and
        // accessibility role are set up only when the view exists.
        settingsButton = findViewById<ImageView?>(AppResources.id.Lc).also { button ->
            if (button != null) {
                button.setOnClickListener { onSettingsButtonClick(this, it) }
                val description = StringResources.getString(AppResources.string.z2)
                button.contentDescription = description
                AccessibilityHelper.setRole(
                    button,
                    AccessibilityNode.ViewRole.Button,
                    StringResources.getString(AppResources.string.y2),
                    null
                )
            }
        }
        // This icon gets a description and a button role for accessibility but no click listener.
        statusIcon = findViewById<ImageView?>(AppResources.id.T).also { button ->
            if (button != null) {
                button.contentDescription = StringResources.getString(AppResources.string.B1)
                AccessibilityHelper.setRole(
                    button,
                    AccessibilityNode.ViewRole.Button,
                    StringResources.getString(AppResources.string.x2),
                    null
                )
            }
        }
    }

    override fun onCancel() {
        // Clears the detector and the click listener before the superclass cancels, so neither
        // keeps a reference to this view afterwards.
        dynamicPlayerDetector = null
        settingsButton?.setOnClickListener(null)
        settingsButton = null
        super.onCancel()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)

        // The first list build happens here before the detector is registered; later rebuilds come
        // only from detector events.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsRoot)
        getDataModel().refreshRemoteOption()
        getDataModel().populateItems()
        onReady()

        DetectorRegistry.register(dynamicPlayerDetector)
        UserSessionManager.addListener(this)
    }

    override fun onDetach() {
        // Unregisters in the reverse of the attach setup, before the superclass detaches, so no
        // detector or user callback reaches a detached screen.
        DetectorRegistry.unregister(dynamicPlayerDetector)
        UserSessionManager.removeListener(this)

        super.onDetach()
    }

    override fun onUserChanged(newUser: User?) {
        // A null user leaves the state untouched and skips onReady.
        if (newUser != null) {
            resetSettingsState()
            onReady()
        }
    }

    private fun resetSettingsState() {
        FeatureFlags.reset()
        WhatsNewUtils.requestPages()
    }

    private fun handleAccountClick() {
        // In demo mode the account screen is never opened; an error message is shown in its place.
        if (DeviceControl.isDemoMode()) {
            ErrorController.showError(ErrorMessage(resources.getString(AppResources.string.A3)))
        } else {
            // Opening the account page is posted to the UI thread instead of running inside the
            // click callback.
            UiThread.post {
                showAccountScreen(this)
            }
        }
    }

    private fun onSettingsButtonClick(view: SettingsStartView, it: View?) {
        view.handleAccountClick()
    }

    private fun showAccountScreen(view: SettingsStartView) {
        // The item index is read once and used both as the account page's container id and as the
        // second argument to runWhenLoggedIn.
        val itemIndex = view.itemIndex
        UserSessionManager.runWhenLoggedIn(object : CompletionAction() {
            // Runs only through runWhenLoggedIn; it builds a new account page, assigns the
            // captured container id, pushes it and returns 1.
            override fun complete(): Int {
                val accountView: BaseFragmentPage = AccountView.AccountPage()
                accountView.setContainerId(itemIndex)
                ViewHandlerProvider.pushView(accountView)
                return 1
            }
        }, itemIndex)
    }
}
