package com.velrofen.heos.control.ui.v3.browse.promotion

import android.content.Intent
import android.widget.Toast
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.china.AgreementType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.BasePage
import unnamed.ContentServiceWrapper
import unnamed.EventBus
import unnamed.PageView
import unnamed.PhotoSource
import unnamed.PromotionalBannerState
import unnamed.Result as RequestResult
import unnamed.SourceType
import unnamed.Tracker

/**
 * Page showing a promotional banner.
 */
class PromotionPage(sourceType: SourceType) : BasePage() {

    private val promotion: ContentServiceWrapper? = SourceType.getServiceInfo(sourceType)

    private val repository: PhotoSource? = promotion?.photoSource

    /**
     * The first state is built from the repository when the property is initialised, so later
     * repository changes are not picked up here.
     */
    private val mutableState = MutableStateFlow<PromotionalBannerState>(initialState())
    val state: StateFlow<PromotionalBannerState> = mutableState.asStateFlow()

    /** Invoked after the promotion has been accepted. */
    var dismissCallback: (() -> Unit)? = null

    private fun initialState(): PromotionalBannerState {
        val existing = repository?.observe(promotion?.id)

        val linkText = existing?.let {
            // additionalLinkText holds a resource id as text; when it is absent the banner shows
            // no extra link, and text that is not a number throws.
            val resId = existing.additionalLinkText?.toInt() ?: return@let null
            AgreementType.buildLinkTextWithAction(
                stringResId = resId,
                textColor = existing.contentColor,
                linkColor = existing.contentColor
            ) { type -> handleLinkClick(type) }
        }

        // With no service or no stored banner, a default PromotionalBannerState is used instead.
        return existing?.copy(additionalLink = linkText) ?: PromotionalBannerState()
    }

    private fun handleLinkClick(type: AgreementType) {
        when (type) {
            AgreementType.PRIVACY_POLICY -> onUiAction(PromotionAction.ClickLinkAction)
            AgreementType.USER_AGREEMENT -> onUiAction(PromotionAction.CloseLinkAction)
        }
    }

    fun getMenuResId(): Int = 0

    override fun getTitle(): String = ""

    /**
     * Every read of view builds a fresh PromotionScreen and runs onPostContent on it.
     */
    override fun getView(): PageView =
        PromotionScreen(ViewHandlerProvider.getInflater().context).apply {
            onPostContent()
        }

    fun hasToolbar(): Boolean = false

    fun isRefreshable(): Boolean = true

    fun isFullScreen(): Boolean = true

    fun isBackVisible(): Boolean = false

    fun onUiAction(action: PromotionAction) {
        when (action) {
            // Marks this service's promotion as selected before telling the owner, so the owner
            // sees it as already handled once dismissed.
            PromotionAction.AcceptAction -> {
                repository?.select(promotion?.id)
                dismissCallback?.invoke()
            }

            PromotionAction.ClickLinkAction -> {
                Toast.makeText(AppContext.get(), "Privacy Policy clicked", Toast.LENGTH_SHORT).show()
            }

            PromotionAction.CloseLinkAction -> {
                Toast.makeText(AppContext.get(), "Terms of Service clicked", Toast.LENGTH_SHORT).show()
            }

            PromotionAction.DeclineAction -> pageScope().launch {
                // Without a photo source there is no URI to open, so the action quietly does
                // nothing.
                if (repository == null) {
                    return@launch
                }
                Tracker.raise(Tracker(16))
                // The same tracker event 16 is sent before the fetch and again on each failed
                // result, so a failure logs it twice.
                when (val result = repository.fetchPhotoUri()) {
                    is RequestResult.Success -> {
                        Tracker.dismiss(8)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = result.data
                        }
                        ViewHandlerProvider.dispatchIntent(intent)
                        // Opening the link also accepts the promotion, so the banner is dismissed
                        // after a successful open.
                        onUiAction(PromotionAction.AcceptAction)
                    }

                    is RequestResult.Error -> {
                        Tracker.raise(Tracker(16))
                        EventBus.showError(
                            EventBus.createErrorWithParam(
                                result.error,
                                result.param
                            )
                        )
                    }

                    else -> {
                        Tracker.raise(Tracker(16))
                        EventBus.showError(
                            EventBus.createErrorWithParam(
                                Status.Result.UNCLASSIFIED_ERROR.code,
                                promotion?.errorParam ?: 0
                            )
                        )
                    }
                }
            }
        }
    }
}
