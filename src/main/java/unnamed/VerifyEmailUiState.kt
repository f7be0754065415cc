package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * State of the e-mail verification page (VerifyEmailPresenter).
 *
 * resendingInProgress: true while the resend button may be pressed; the presenter sets it false
 * when a verification mail has just gone out and true again when the 60 s cooldown ends.
 * title: the address the mail went to. resendButtonState: the header above it.
 * lastSentEpochSeconds: seconds left of the cooldown (the countdown's onTick).
 * hasError: the app's region does not support the account service (checked on show).
 */
data class VerifyEmailUiState(
    val resendingInProgress: Boolean,
    val title: String,
    val resendButtonState: HeaderContent,
    val lastSentEpochSeconds: Long = 0,
    val hasError: Boolean = false,
)

/** The verification page's header: accent colour, title and message, as resource ids. */
data class HeaderContent(
    @ColorRes val color: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
)

/** What the verification page's buttons send to VerifyEmailPresenter.handleAction. */
sealed interface VerifyEmailAction {
    /** Send the verification mail again (after the cooldown). */
    data object Resend : VerifyEmailAction

    /** Confirm the account with the token of the last mail. */
    data object Confirm : VerifyEmailAction
}
