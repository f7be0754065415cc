package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Intent
import android.net.Uri
import com.velrofen.heos.control.ui.ViewHandlerProvider
import unnamed.AppContext
import unnamed.BasePage
import unnamed.DiracNoFilterQuickGuideState
import unnamed.Navigation

/**
 * The page of the Dirac quick guide (DiracNoFilterQuickGuideView): its state, and what its buttons
 * do, as the important information page does: Next goes on to the no-filter page, a step's button
 * opens its address in the browser, Close goes Home.
 */
class DiracNoFilterQuickGuideModel(val state: DiracNoFilterQuickGuideState) : BasePage() {
    sealed interface Action : DiracNoFilterQuickGuideEvent {
        data object Close : Action
    }

    fun onUiAction(event: DiracNoFilterQuickGuideEvent) {
        when (event) {
            is DiracNoFilterQuickGuideEvent.Next -> ViewHandlerProvider.showViewWithFilter(ImportantInfoModelFilter())
            is DiracNoFilterQuickGuideEvent.Browse -> event.url?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                ViewHandlerProvider.dispatchIntent(intent)
            }
            is Action.Close -> {
                val screen = Navigation.NavigationScreen.Home
                Navigation.selectTab(screen)
                ViewHandlerProvider.selectTab(screen)
            }
        }
    }

    override fun getView(): DiracNoFilterQuickGuideView =
        DiracNoFilterQuickGuideView(AppContext.getContext()).apply { onPostContent() }
}
