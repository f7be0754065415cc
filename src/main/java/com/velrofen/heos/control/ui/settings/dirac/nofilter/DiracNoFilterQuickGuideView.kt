/*
 * Renders the Dirac quick-guide screen: a scrollable header image, title and introduction followed
 * by six steps, with a Next button held below the scrolling area. DiracNoFilterQuickGuideView
 * reads its DiracNoFilterQuickGuideModel from screenState and passes the model's state and
 * onUiAction down. The content forwards each button press as a DiracNoFilterQuickGuideEvent,
 * either Browse with the step's URL or Next. Only steps 1 and 6 take their icon from the state,
 * and step 1 also takes its button argument and link from it, while the other steps use fixed
 * resources.
 */
package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.PrimaryButton as ButtonPrimary
import unnamed.ButtonTertiaryOutlined
import unnamed.DiracNoFilterQuickGuideState
import unnamed.WindowSizeInfo.WindowSize as WindowWidthClass
import unnamed.currentWindowSize as currentWindowSizeInfo
import unnamed.headingL
import unnamed.headingM
import unnamed.paragraphM

/**
 * goHome sends Close to the model instead of navigating directly.
 */
class DiracNoFilterQuickGuideView(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {
    /**
     * Injects all the widgets into the layout.
     */
    @Composable
    override fun ScreenContent() {
        getModel()?.let {
            DiracNoFilterQuickGuideContent(it.state, it::onUiAction)
        }
    }

    override fun goHome() {
        getModel()?.onUiAction(DiracNoFilterQuickGuideModel.Action.Close)
    }

    /**
     * Returns null when screenState is not a DiracNoFilterQuickGuideModel; ScreenContent then
     * draws nothing and goHome does nothing.
     */
    fun getModel(): DiracNoFilterQuickGuideModel? {
        return screenState as? DiracNoFilterQuickGuideModel
    }
}

@Composable
private fun DiracNoFilterQuickGuideContent(
    state: DiracNoFilterQuickGuideState,
    onEvent: (DiracNoFilterQuickGuideEvent) -> Unit = {},
) {
    // Splits the height between the scrolling steps and the button: weight(1f) gives the inner
    // column all space left after the button is measured, so the button stays visible however long
    // the steps are.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes before verticalScroll, so the 16 dp margin stays fixed while content
        // scrolls, and background comes after it, so it covers the whole scrolled content rather
        // than only the viewport.
        Column(
            modifier = Modifier
                .padding(all = 16.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .background(AppTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Decorative header, so contentDescription is null and accessibility services skip
                // it.
                Image(
                    painter = painterResource(id = AppResources.ColorIds2.diracQuickGuideHeader),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.sectionSpacing)))

            // maxLines of Int.MAX_VALUE lets the title wrap over as many lines as it needs.
            headingL(
                text = stringResource(id = AppResources.StringIds.diracQuickGuideTitle),
                maxLines = Int.MAX_VALUE,
            )

            Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.itemSpacing)))

            paragraphM(text = stringResource(id = AppResources.StringIds.diracQuickGuideIntro))

            // Step 1's button label is the step-1 button string formatted with
            // state.descriptionArg, and its Browse event carries state.linkUrl.
            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep1Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = state.iconRes,
                descriptionRes = AppResources.StringIds.diracQuickGuideStep1Description,
                linkRes = null,
                buttonText = stringResource(AppResources.StringIds.diracQuickGuideStep1Button, state.descriptionArg),
                linkUrl = state.linkUrl,
                onEvent = onEvent,
            )

            // Steps 2 and 3 use fixed icons and open URLs read from string resources.
            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep2Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = AppResources.ColorIds2.diracQuickGuideStep2,
                descriptionRes = AppResources.StringIds.diracQuickGuideStep2Description,
                linkRes = null,
                buttonText = stringResource(id = AppResources.StringIds.diracQuickGuideStep2Button),
                linkUrl = stringResource(AppResources.StringIds.diracQuickGuideStep2Url),
                onEvent = onEvent,
            )

            // Step 3 passes a link resource instead of a description, so its paragraph text is
            // empty and the link is shown as parsed HTML.
            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep3Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = AppResources.ColorIds2.diracQuickGuideStep3,
                descriptionRes = null,
                linkRes = AppResources.StringIds.diracQuickGuideStep3Link,
                buttonText = stringResource(id = AppResources.StringIds.diracQuickGuideStep3Button),
                linkUrl = stringResource(AppResources.StringIds.diracQuickGuideStep3Url),
                onEvent = onEvent,
            )

            // Steps 4 to 6 pass no buttonText, so they show no button and their linkUrl stays
            // null.
            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep4Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = AppResources.ColorIds2.diracQuickGuideStep4,
                descriptionRes = AppResources.StringIds.diracQuickGuideStep4Description,
                onEvent = onEvent,
            )

            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep5Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = AppResources.ColorIds2.diracQuickGuideStep5,
                descriptionRes = AppResources.StringIds.diracQuickGuideStep5Description,
                onEvent = onEvent,
            )

            // The last step's icon comes from state.lastStepIconRes rather than a fixed resource.
            QuickGuideStepItem(
                titleRes = AppResources.StringIds.diracQuickGuideStep6Title,
                modifier = Modifier.fillMaxWidth(),
                iconRes = state.lastStepIconRes,
                descriptionRes = AppResources.StringIds.diracQuickGuideStep6Description,
                onEvent = onEvent,
            )
        }

        // Sits outside the scrolling column, so Next is always on screen; remember keyed on
        // onEvent reuses the click lambda across recompositions until the callback changes.
        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            text = stringResource(id = AppResources.StringIds.next),
            textColor = AppTheme.colors.surface,
            backgroundColor = AppTheme.colors.accent,
            onClick = remember(onEvent) { { onEvent(DiracNoFilterQuickGuideEvent.Next) } },
        )
    }
}

/**
 * Draws one guide step: spacing, a heading, an optional full-width icon, a paragraph and an
 * optional outlined button. A null iconRes leaves the icon box empty, a null descriptionRes gives
 * empty paragraph text, a null linkRes passes no link, and a null buttonText omits the button. The
 * button sends Browse with linkUrl, which may itself be null.
 */
@Composable
fun QuickGuideStepItem(
    titleRes: Int,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    descriptionRes: Int? = null,
    linkRes: Int? = null,
    buttonText: String? = null,
    linkUrl: String? = null,
    onEvent: (DiracNoFilterQuickGuideEvent) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.sectionSpacing)))

        headingM(text = stringResource(id = titleRes))

        Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.itemSpacing)))

        // Without an icon the box is empty, but the spacers on both sides remain, so the step
        // still gets two itemSpacing gaps there.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            if (iconRes != null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    // Centered on compact windows, start-aligned otherwise
                    alignment = if (currentWindowSizeInfo().widthInfo == WindowWidthClass.Compact) {
                        Alignment.Center
                    } else {
                        Alignment.CenterStart
                    },
                )
            }
        }

        Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.itemSpacing)))

        // orEmpty turns a missing description into an empty string, and the link resource is read
        // as HTML, so its markup becomes styled text in an AnnotatedString.
        paragraphM(
            text = descriptionRes?.let { stringResource(id = it) }.orEmpty(),
            link = linkRes?.let { AnnotatedString.fromHtml(stringResource(id = it)) },
        )

        Spacer(modifier = Modifier.height(height = dimensionResource(AppResources.DimensionIds.itemSpacing)))

        if (buttonText != null) {
            ButtonTertiaryOutlined(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                text = buttonText,
                enabledContentColor = AppTheme.colors.accent,
                onClick = remember(onEvent, linkUrl) {
                    { onEvent(DiracNoFilterQuickGuideEvent.Browse(linkUrl)) }
                },
            )
        }
    }
}
