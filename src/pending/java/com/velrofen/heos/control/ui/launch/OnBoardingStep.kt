package com.velrofen.heos.control.ui.launch

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.AppTheme
import unnamed.ContentScale
import unnamed.localizedString

/**
 * Each step overrides only what differs; anything not overridden falls back to these defaults,
 * which read theme values, so they must be read inside composition.
 */
sealed class OnBoardingStep {
    open val lottieAnimation: Int
        /**
         * Zero is the default for a step with no animation; every step shown supplies its own.
         */
        @Composable get() = 0

    open val contentScale: ContentScale
        @Composable get() = ContentScale.a_4.g()

    open val titleText: String
        /**
         * An empty title is the default when a step does not set one.
         */
        @Composable get() = ""

    open val backgroundColor: Long
        @Composable get() = AppTheme.colors.deviceTileImageBackground

    open val textColor: Long
        @Composable get() = AppTheme.palette.mediumGrey

    open val textBackgroundColor: Long
        @Composable get() = AppTheme.colors.textBackground

    object STEP0 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.WELCOME_LOGO

        override val contentScale: ContentScale
            @Composable get() = ContentScale.a_4.a()

        override val textColor: Long
            @Composable get() = AppTheme.colors.text

        override val titleText: String
            @Composable get() = localizedString(StringIds.ONE_ACCOUNT_MANY_PRODUCTS)
    }

    object STEP1 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.COBROWSE_STEP1

        override val titleText: String
            @Composable get() = localizedString(
                StringIds.AMAZON_MOMENTS_FOR_YOUR_MUSIC,
            )

        /**
         * Inverted scheme: the background uses the text colour and the text uses the background
         * colour, so the title stays readable.
         */
        override val backgroundColor: Long
            @Composable get() = AppTheme.colors.text

        override val contentScale: ContentScale
            @Composable get() = ContentScale.a_4.d()

        override val textColor: Long
            @Composable get() = AppTheme.colors.background

        override val textBackgroundColor: Long
            @Composable get() = AppTheme.colors.text
    }

    object STEP2 : OnBoardingStep() {

        override val lottieAnimation: Int
            @Composable get() = SetupImageIdsAlt.COBROWSE_STEP2

        override val titleText: String
            @Composable get() =
                localizedString(StringIds.ALEXA_VOICE_CONTROL)

        override val backgroundColor: Long
            /**
             * Matches the base default; kept explicit here rather than inherited.
             */
            @Composable get() = AppTheme.colors.deviceTileImageBackground

        override val contentScale: ContentScale
            @Composable get() = ContentScale.a_4.d()

        override val textColor: Long
            @Composable get() = AppTheme.colors.text
    }
}
