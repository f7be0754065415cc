package com.velrofen.heos.control.ui.v3.browse.promotion

/**
 * The UI actions a promotion page reacts to; each is a singleton object, so the when in onUiAction
 * can match on identity.
 */
sealed class PromotionAction {
    object AcceptAction: PromotionAction()
    object DeclineAction: PromotionAction()
    object ClickLinkAction: PromotionAction()
    object CloseLinkAction: PromotionAction()
}
