/*
 * Builds the state for a device's important-information page and handles the actions raised from
 * it. On construction it looks up the device by itemId once and stores brand, model name and
 * quick-guide link in uiState, which is Compose state, so readers recompose when it is replaced.
 * onUiAction sends Next to the next view that ImportantInfoModelFilter accepts, Close to the Home
 * tab, and Guide to an ACTION_VIEW intent. getView creates the Compose view that reads this model
 * back.
 */
package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import unnamed.AppContext
import unnamed.BasePage
import unnamed.DeviceConfigProvider
import unnamed.DeviceUrls
import unnamed.ImportantInfoState
import unnamed.Navigation
import unnamed.StringResources

class DiracNoFilterImportantInfoModel(private val itemId: Int) : BasePage() {
    sealed interface Action {
        data object Next : Action
        data object Close : Action
        data class Guide(val webLink: String?) : Action
    }

    fun isCloseable(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.importantInfoTitle)
    }

    fun isNavigable(): Boolean {
        return true
    }

    fun getLayoutId(): Int {
        return 0
    }
    fun isFullScreen(): Boolean {
        return true
    }

    var uiState by mutableStateOf(ImportantInfoState())
        private set

    /**
     * Runs once per instance, so uiState shows the device as it was at construction; a missing
     * device gives an empty model name, a null link and the default brand name string.
     */
    init {
        val item = DeviceConfigProvider.getDevice(itemId)
        val model = item?.modelName ?: ""
        val quickGuideLink = if (item == null) null else
            DeviceUrls.forDevice(item)?.toString()
        val brand = item?.brandName ?: StringResources.getString(AppResources.StringIds.defaultBrandName)
        uiState = ImportantInfoState(brand,model,quickGuideLink)
    }

    fun onUiAction(action: Action) {
        when(action) {
            is Action.Next -> {
                // Shows the next view that ImportantInfoModelFilter accepts, which is a
                // NoFilterItem.
                ViewHandlerProvider.showViewWithFilter(ImportantInfoModelFilter())
            }
            is Action.Close -> {
                // The same Home screen is passed to both Navigation and ViewHandlerProvider.
                val screen = Navigation.NavigationScreen.Home
                Navigation.selectTab(screen)
                ViewHandlerProvider.selectTab(screen)
            }
            is Action.Guide -> {
                // A null link dispatches nothing.
                action.webLink?.let { webLink ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(webLink)
                    ViewHandlerProvider.dispatchIntent(intent)
                }
            }
        }
    }

    override fun getView(): DiracNoFilterImportantInfoView {
        val view = DiracNoFilterImportantInfoView(AppContext.get())
        view.onPostContent()
        return view
    }
}
