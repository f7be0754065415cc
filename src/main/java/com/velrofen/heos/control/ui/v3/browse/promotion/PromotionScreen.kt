package com.velrofen.heos.control.ui.v3.browse.promotion

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.Page
import unnamed.PromotionalBannerState
import unnamed.TopBar
import unnamed.TopBarState
import unnamed.PromotionalBanner

class PromotionScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    private fun unwrapState(state: State<PromotionalBannerState?>): PromotionalBannerState? {
        return state.value
    }

    @Composable
    override fun Content() {
        val page = getPage ?: return
        // Nothing is drawn while the page is missing or its state is still null.
        val stateNullable = unwrapState(page.state.collectAsState()) ?: return
        val state = stateNullable

        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(colorResource(state.backgroundColor))
                .verticalScroll(state.scrollState)
        ) {
            TopBar(
                modifier = Modifier.fillMaxWidth(),
                state = TopBarState(
                    showAction = page.isRefreshable(),
                    showBackBtn = page.isBackVisible(),
                    backgroundColor = { colorResource(state.backgroundColor) },
                    titleColor = { colorResource(state.contentColor) }
                ),
                iconRes = AppResources.Drawable.editIcon,
                navIconRes = AppResources.Drawable.resetIcon,
                onAction = ::goBack,
                onNavigate = ::goBack,
            )

            PromotionalBanner(
                state = state,
                modifier = Modifier.fillMaxSize(),
                onContinue = { onDismissClick(page) },
                onAdditionalLink = { onOpenLinkClick(page) },
                onClose = { onCloseClick(page) }
            )
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
    }

    /**
     * Back counts as accepting: the promotion is marked as selected and the dismiss callback runs.
     */
    override fun goBack() {
        getPage?.onUiAction(PromotionAction.AcceptAction)
    }

    @Composable
    override fun ScreenContent() {
        // Everything is drawn in Content
    }

    /**
     * Null when the screen state is not a PromotionPage, and Content then draws nothing.
     */
    val getPage: PromotionPage?
        get() = super.getScreenState() as? PromotionPage

    private fun onDismissClick(page: PromotionPage) {
        page.onUiAction(PromotionAction.AcceptAction)
    }

    /**
     * Opening the link is routed as DeclineAction, which fetches the URI and opens it.
     */
    private fun onOpenLinkClick(page: PromotionPage) {
        page.onUiAction(PromotionAction.DeclineAction)
    }

    private fun onCloseClick(page: PromotionPage) {
        page.onUiAction(PromotionAction.AcceptAction)
    }
}
