/*
 * Builds a settings screen listing up to three health tips, each added only when its feature flag
 * allows it. Tapping a tip opens a web page. The view logs a screen analytics event on every
 * attach. Its nested page supplies the title, layout and items, and creates the view by inflating
 * the layout and calling initViews, which adds the menu button. Each tip's action logs its own
 * event, then passes the health title and a formatted address to the web page launcher. cancel
 * later detaches those actions.
 */
package com.velrofen.heos.control.ui.settings.tips.health

import unnamed.ContentCategory as EventCategory
import unnamed.ScreenStateBundle as ScreenEvent
import unnamed.AnalyticsScreen as ScreenName
import android.content.Context
import android.util.AttributeSet
import unnamed.MenuItem3 as DataItemDynamic
import com.velrofen.heos.control.ui.BaseDataListView
import com.velrofen.heos.phone.R
import unnamed.StringResources as ResourceText
import unnamed.BasePage2 as BaseDataListPage
import unnamed.FeatureFlags
import unnamed.Page
import unnamed.Analytics
import unnamed.WebPageScreen as WebPageLauncher
import java.util.Locale

class TipsHealthMenuView(
    context: Context?,
    attributeSet: AttributeSet?
) : BaseDataListView(context, attributeSet) {
    /**
     * Casts the base class's data set, so it throws ClassCastException if the attached page is not
     * a TipsHealthMenuPage.
     */
    override fun getDataSet(): TipsHealthMenuPage = super.getDataSet() as TipsHealthMenuPage

    override fun initViews(str: Int) {
        super.initViews(str)
        this.addMenuButton()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // This runs on every attach, so returning to the screen logs the health screen event
        // again.
        Analytics.logEventWithParams(EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHeosHealth))
    }

    class TipsHealthMenuPage : BaseDataListPage() {

        /**
         * Property initializers run in declaration order before the init block, so all three items
         * exist when init decides which to add. Each action lambda captures this page.
         */
        private var whyAddDeviceItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_why_add_device), 0)
            .setEndIconVisible(true)
            .setItemAction { this.openWhyAddDeviceLink() } as DataItemDynamic
        private var howAddDeviceItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_how_add_device), 0)
            .setEndIconVisible(true)
            .setItemAction { this.openHowToAddDeviceLink() } as DataItemDynamic
        private var compatibleDevicesItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_compatible_devices), 0)
            .setEndIconVisible(true)
            .setItemAction { this.openCompatibleDevicesLink() } as DataItemDynamic

        /**
         * Items are added in this fixed order. With all three flags off, the list stays empty.
         */
        init {
            if (isEnabled("healthWhyAddDeviceMasimoHealthApp")) {
                addItem(this.whyAddDeviceItem)
            }

            if (isEnabled("healthHowAddDeviceMasimoHealthApp")) {
                addItem(this.howAddDeviceItem)
            }

            if (isEnabled("healthDevicesCompatibleMasimoHealthApp")) {
                addItem(this.compatibleDevicesItem)
            }
        }

        private fun isEnabled(str: String): Boolean {
            return FeatureFlags.isTipAvailable(str)
        }

        private fun openWhyAddDeviceLink() {
            Analytics.logEventWithParams(EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHealthWhyAddDeviceMasimoHealthApp))
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            // After formatting, each %%s becomes a literal %s. The returned address therefore
            // still holds two unfilled placeholders: a path segment before the page file name, and
            // the theme query value.
            val url = String.format(
                Locale.US,
                "https://%s/%%s/%s?theme=%%s",
                "content.example/app/whats_new_and_tips",
                "tips_health_why_add_device_to_health_app.html"
            )
            WebPageLauncher(title, url)
        }

        private fun openHowToAddDeviceLink() {
            Analytics.logEventWithParams(EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHealthHowAddDeviceMasimoHealthApp))
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            val url =
                String.format(
                    Locale.US,
                    "https://%s/%%s/%s?theme=%%s",
                    "content.example/app/whats_new_and_tips",
                    "tips_health_how_add_device_to_health_app.html"
                )
            WebPageLauncher(title, url)
        }

        private fun openCompatibleDevicesLink() {
            Analytics.logEventWithParams(
                EventCategory.HEOS_TIPS,
                ScreenEvent(ScreenName.screenHealthDevicesCompatibleMasimoHealthApp)
            )
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            val url = String.format(
                Locale.US,
                "https://%s/%%s/%s?theme=%%s",
                "content.example/app/whats_new_and_tips",
                "tips_health_devices_compatible_with_health_app.html"
            )
            WebPageLauncher(title, url)
        }

        override fun getLayoutId(): Int = R.layout.tips_health_menu_view

        /**
         * Setting the actions to null drops the lambdas that reference this page. Nulling the
         * fields makes the ?. calls skip them if cancel runs again.
         */
        override fun cancel() {
            super.cancel()
            this.whyAddDeviceItem?.setItemAction(null)
            this.whyAddDeviceItem = null
            this.howAddDeviceItem?.setItemAction(null)
            this.howAddDeviceItem = null
            this.compatibleDevicesItem?.setItemAction(null)
            this.compatibleDevicesItem = null
        }

        override fun getTitle(): String = ResourceText.getString(R.string.tips_catgeory_title_health)

        override fun getView(): TipsHealthMenuView {
            // Inflates with a null parent. The cast throws if the layout root is not a
            // TipsHealthMenuView, and initViews then adds the menu button.
            val viewInflate =
                createLayoutInflater().inflate(this.layoutId, null) as TipsHealthMenuView
            viewInflate.initViews(layoutId)
            return viewInflate
        }
    }

    companion object
}
