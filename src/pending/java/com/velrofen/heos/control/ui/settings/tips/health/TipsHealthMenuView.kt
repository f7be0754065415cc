package com.velrofen.heos.control.ui.settings.tips.health

import analytics.EventCategory
import analytics.ScreenEvent
import analytics.ScreenName
import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.data.item.DataItemDynamic
import com.velrofen.heos.control.ui.BaseDataListView
import com.velrofen.heos.phone.R
import core.AppContext
import core.ResourceText
import datalist.BaseDataListPage
import features.FeatureFlags
import pages.Page
import tracking.EventTracker
import web.WebPageLauncher
import java.util.Locale

class TipsHealthMenuView(
    context: Context?,
    attributeSet: AttributeSet?
) : BaseDataListView(context, attributeSet) {
    override val page: TipsHealthMenuPage
        get() = super.page as TipsHealthMenuPage

    override fun refreshPage(str: Int) {
        super.refreshPage(str)
        this.updateItems()
    }

    override fun onPageShown(page: Page) {
        super.onPageShown(page)
        EventTracker.track(context, EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHeosHealth))
    }

    class TipsHealthMenuPage : BaseDataListPage() {

        /**
         * The items are nullable so that cancel can drop them; each action lambda captures this
         * page.
         */
        private var whyAddDeviceItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_why_add_device), 0)
            .setClickable(true)
            .setAction { this.openWhyAddDeviceLink() } as DataItemDynamic
        private var howAddDeviceItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_how_add_device), 0)
            .setClickable(true)
            .setAction { this.openHowToAddDeviceLink() } as DataItemDynamic
        private var compatibleDevicesItem: DataItemDynamic? = DataItemDynamic(ResourceText.getString(R.string.tips_health_compatible_devices), 0)
            .setClickable(true)
            .setAction { this.openCompatibleDevicesLink() } as DataItemDynamic

        /**
         * Property initializers and init blocks run in textual order, so the three items are
         * already built here. Moving this block above them would pass nulls to addItem. Each item
         * is added only when its flag is on, so with all three flags off the page has no items.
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
            return FeatureFlags.isEnabled(str)
        }

        private fun openWhyAddDeviceLink() {
            EventTracker.track(AppContext.get(), EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHealthWhyAddDeviceMasimoHealthApp))
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            val url = String.format(
                Locale.US,
                "https://%s/%%s/%s?theme=%%s",
                "content.example/app/whats_new_and_tips",
                "tips_health_why_add_device_to_health_app.html"
            )
            WebPageLauncher(title, url)
        }

        private fun openHowToAddDeviceLink() {
            EventTracker.track(AppContext.get(), EventCategory.HEOS_TIPS, ScreenEvent(ScreenName.screenHealthHowAddDeviceMasimoHealthApp))
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            // Same pattern as openWhyAddDeviceLink; only the page name differs, and both %s slots
            // remain unfilled.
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
            EventTracker.track(
                AppContext.get(),
                EventCategory.HEOS_TIPS,
                ScreenEvent(ScreenName.screenHealthDevicesCompatibleMasimoHealthApp)
            )
            val title = ResourceText.getString(R.string.tips_catgeory_title_health)
            // Same pattern again; the result still holds two unfilled %s slots.
            val url = String.format(
                Locale.US,
                "https://%s/%%s/%s?theme=%%s",
                "content.example/app/whats_new_and_tips",
                "tips_health_devices_compatible_with_health_app.html"
            )
            WebPageLauncher(title, url)
        }

        override val layoutId: Int
            get() = R.layout.tips_health_menu_view

        override fun cancel() {
            super.cancel()
            // Each action is cleared before its field is nulled, so an item still held elsewhere
            // no longer refers to this page.
            this.whyAddDeviceItem?.setAction(null)
            this.whyAddDeviceItem = null
            this.howAddDeviceItem?.setAction(null)
            this.howAddDeviceItem = null
            this.compatibleDevicesItem?.setAction(null)
            this.compatibleDevicesItem = null
        }

        override val title: String
            get() = ResourceText.getString(R.string.tips_catgeory_title_health)

        override val view: TipsHealthMenuView
            get() {
                // Every read inflates a new view with no parent and refreshes it with layoutId.
                val viewInflate =
                    getInflater().inflate(this.layoutId, null) as TipsHealthMenuView
                viewInflate.refreshPage(layoutId)
                return viewInflate
            }
    }

    companion object
}
