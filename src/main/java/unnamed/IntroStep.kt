package unnamed

import androidx.compose.ui.graphics.Color
import com.velrofen.heos.phone.R

/**
 * The pages of the introduction (LoadingPage, drawn by IntroContent): title, text and page
 * counter, the primary button and, where secondaryLabel is null, the secondary (skip) button, with
 * their colours; an optional background, image, icon or Lottie animation.
 */
enum class IntroStep(
    val title: Int,
    val body: Int,
    val counter: Int?,
    val primaryLabel: Int,
    val secondaryLabel: Int? = null,
    val titleColor: Int = R.color.primary_text_color,
    val counterColor: Int = R.color.text_grey_bright,
    val primaryColorRes: Int? = R.color.accentColor,
    val primaryTextColorRes: Int = R.color.defaultBackground,
    val secondaryColorRes: Int? = null,
    val secondaryTextColorRes: Int = R.color.primary_text_color,
    val padding: Color? = null,
    val topBarColor: Int? = null,
    val imageRes: Int? = null,
    val iconRes: Int? = null,
    val animationRaw: Int? = null,
    val iterations: Int = 1,
    val showIconButton: Boolean = false
) {
    STEP_0(R.string.introStep1Title, R.string.introStep1Body, R.string.introStep1Counter, R.string.introNextAction),
    STEP_1(R.string.introStep2Title, R.string.introStep2Body, R.string.introStep2Counter, R.string.introNextAction),
    STEP_2(R.string.introStep3Title, R.string.introStep3Body, R.string.introStep3Counter, R.string.introNextAction),

    /** The last page: its button ends the introduction, and it has no skip button. */
    STEP_3(
        R.string.introStep4Title,
        R.string.introStep4Body,
        R.string.introStep4Counter,
        R.string.introDoneAction,
        secondaryLabel = R.string.introDoneAction
    )
}
