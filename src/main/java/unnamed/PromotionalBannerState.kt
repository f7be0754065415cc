/*
 * Holds the display data for one promotional banner: the base banner fields, optional text and
 * image resource ids, a feature list, colors, close-icon visibility and a scroll position. Every
 * field has a default, so callers build a banner by naming only what differs. The companion object
 * holds three ready-made presets with more and more content, and variants are usually made from
 * them with copy().
 */
package unnamed

import androidx.compose.foundation.ScrollState
import com.velrofen.heos.phone.AppResources.ColorIds
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * The id, visible, order and contentState values are passed on to BannerState. Each nullable Int
 * is an AppResources id, and null means that part is not set. Unlike the presets, the fallback
 * colors are swapped between the button and the banner: buttonColor takes the content color and
 * buttonTextColor takes the background color. A new ScrollState starting at 0 is made only when
 * none is passed in.
 */
data class PromotionalBannerState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    override val contentState: ContentState = ContentState.Initial,

    val title: Int? = null,
    val description: Int? = null,
    val logoRes: Int? = null,
    val contentImageRes: Int? = null,
    val features: List<Feature2> = emptyList(),
    val promoNotification: Int? = null,
    val actionButtonText: Int? = null,
    val continueAction: Int? = null,
    val additionalLinkText: Int? = null,
    val additionalLink: ActionLink? = null,

    val backgroundColor: Int = ColorIds.bannerBackgroundDefault,
    val contentColor: Int = ColorIds.bannerContentDefault,
    val buttonColor: Int = ColorIds.bannerContentDefault,
    val buttonTextColor: Int = ColorIds.bannerBackgroundDefault,
    val showCloseIcon: Boolean = true,

    val scrollState: ScrollState = ScrollState(0),
) : BannerState(id, visible, order, contentState) {

    /**
     * Each preset is a single object kept for the life of the app, so every use of a preset shares
     * its ScrollState. copy() keeps that same ScrollState unless a new one is passed.
     */
    companion object{
        /**
         * This is the simplest preset: title, description, image and one action button, with no
         * features and no continue action or link.
         */
        val Default = PromotionalBannerState(
            title = StringIds.promoBannerTitle,
            description = StringIds.promoBannerDescription,
            logoRes = ColorIds2.promoBannerLogo,
            contentImageRes = ColorIds2.promoBannerImage,
            promoNotification = StringIds.promoBannerNotification,
            features = emptyList(),
            backgroundColor = ColorIds.promoBannerBackground,
            contentColor = ColorIds.promoBannerContent,
            buttonColor = ColorIds.promoBannerContent,
            buttonTextColor = ColorIds.promoBannerButtonText,
            actionButtonText = StringIds.promoBannerAction,
            continueAction = null,
            additionalLinkText = null,
            additionalLink = null,
        )

        /**
         * This preset drops the description in favor of four feature rows that share one icon.
         * additionalLink is left at its null default.
         */
        val WithFeatures = PromotionalBannerState(
            title = StringIds.promoFeaturesTitle,
            description = null,
            logoRes = ColorIds2.promoBannerLogo,
            contentImageRes = ColorIds2.promoBannerImage,
            promoNotification = StringIds.promoBannerNotification,
            features = listOf(
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature1),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature2),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature3),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature4),
            ),
            backgroundColor = ColorIds.promoBannerBackground,
            contentColor = ColorIds.promoBannerContent,
            buttonColor = ColorIds.promoBannerContent,
            buttonTextColor = ColorIds.promoBannerButtonText,
            actionButtonText = StringIds.promoFeaturesAction,
            continueAction = null,
            additionalLinkText = null
        )

        /**
         * This is the only preset with the close icon hidden and with a continue action and link
         * text set. additionalLink stays null.
         */
        val Full = PromotionalBannerState(
            title = StringIds.promoFullTitle,
            description = StringIds.promoBannerDescription,
            logoRes = ColorIds2.promoBannerLogo,
            contentImageRes = ColorIds2.promoBannerImage,
            promoNotification = StringIds.promoBannerNotification,
            features = listOf(
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature1),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature2),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature3),
                Feature2(ColorIds2.promoFeatureIcon, StringIds.promoFeature4),
            ),
            backgroundColor = ColorIds.promoBannerBackground,
            contentColor = ColorIds.promoBannerContent,
            buttonColor = ColorIds.promoBannerContent,
            buttonTextColor = ColorIds.promoBannerButtonText,
            showCloseIcon = false,
            actionButtonText = StringIds.promoBannerAction,
            continueAction = StringIds.promoContinue,
            additionalLinkText = StringIds.promoLink,
        )
    }
}
