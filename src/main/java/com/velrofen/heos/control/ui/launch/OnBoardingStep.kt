/*
 * Describes each onboarding page's animation, scaling, title and colours through composable
 * getters, so every value is read from the current theme and locale during composition. The base
 * class supplies defaults: a zero animation id, stretched scaling, an empty title and theme
 * colours. Each step object overrides only what differs, and callers read a step's properties from
 * inside a composable.
 */
package com.velrofen.heos.control.ui.launch

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource as localizedString
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.AppTheme

sealed class OnBoardingStep {
    open val lottieAnimation: Int
        @Composable get() = 0

    open val contentScale: ContentScale
        @Composable get() = ContentScale.FillBounds

    open val titleText: String
        @Composable get() = ""

    open val backgroundColor: Color
        @Composable get() = AppTheme.colors.deviceTileImageBackground

    open val textColor: Color
        @Composable get() = AppTheme.colors.secondaryText

    open val textBackgroundColor: Color
        @Composable get() = AppTheme.colors.textBackground

    /**
     * STEP0 keeps the default background colours but crops its animation, which trims the edges
     * instead of distorting the image.
     */
    object STEP0 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.WELCOME_LOGO

        override val contentScale: ContentScale
            @Composable get() = ContentScale.Crop

        override val textColor: Color
            @Composable get() = AppTheme.colors.text

        override val titleText: String
            @Composable get() = localizedString(StringIds.ONE_ACCOUNT_MANY_PRODUCTS)
    }

    /**
     * STEP1 inverts the palette: the text colour becomes the theme background, and the background
     * and text backing use the theme text colour, so the title stays readable.
     */
    object STEP1 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.COBROWSE_STEP1

        override val titleText: String
            @Composable get() = localizedString(
                StringIds.AMAZON_MOMENTS_FOR_YOUR_MUSIC,
            )

        override val backgroundColor: Color
            @Composable get() = AppTheme.colors.text

        override val contentScale: ContentScale
            @Composable get() = ContentScale.FillWidth

        override val textColor: Color
            @Composable get() = AppTheme.colors.background

        override val textBackgroundColor: Color
            @Composable get() = AppTheme.colors.text
    }

    object STEP2 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.COBROWSE_STEP2

        override val titleText: String
            @Composable get() =
                localizedString(StringIds.ALEXA_VOICE_CONTROL)

        /**
         * This repeats the base default, so the result is the same as inheriting it.
         */
        override val backgroundColor: Color
            @Composable get() = AppTheme.colors.deviceTileImageBackground

        override val contentScale: ContentScale
            @Composable get() = ContentScale.FillWidth

        override val textColor: Color
            @Composable get() = AppTheme.colors.text
    }
}
