/*
 * Builds a scrollable information screen from string resources: five headings and three body
 * paragraphs in one column, in the order heading 1, body 1, heading 2, heading 3, body 2, heading
 * 4, body 3, heading 5. An outer column sizes and pads the screen and paints the theme background,
 * while an inner column holds the text and scrolls it. Every spacing value comes from dimension
 * resources, so spacing changes belong there rather than in this code.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.AppResources

@Composable
fun LearnMoreContent() {
    // Remembered so the scroll position survives recomposition; only the inner column's
    // verticalScroll reads it.
    val scrollState = rememberScrollState()
    // Modifier order matters here: padding is applied before background, so the background fills
    // only the area inside the padding, not the margin around it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(AppResources.Dimens.screenHorizontalPadding),
                    vertical = dimensionResource(AppResources.Dimens.screenVerticalPadding),
                )
                .background(AppTheme.colors.background),
    ) {
        // Scrolling sits on this inner column, so the outer padding stays fixed while the text
        // moves; fillMaxSize here takes the space left inside that padding.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
        ) {
            // A maxLines of Int.MAX_VALUE lets a long heading wrap onto as many lines as it needs
            // instead of being cut off; every heading on this screen passes the same value.
            HeadlineText(
                text = stringResource(AppResources.StringIds.learnMoreHeading1),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.headingVerticalPadding),
                        ),
                maxLines = Int.MAX_VALUE,
            )
            BodyText(
                text = stringResource(AppResources.StringIds.learnMoreBody1),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.bodyVerticalPadding),
                        ),
            )
            // Two headings follow each other here with no body paragraph between them, so the gap
            // between them comes only from each one's headingVerticalPadding.
            HeadlineText(
                text = stringResource(AppResources.StringIds.learnMoreHeading2),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.headingVerticalPadding),
                        ),
                maxLines = Int.MAX_VALUE,
            )
            HeadlineText(
                text = stringResource(AppResources.StringIds.learnMoreHeading3),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.headingVerticalPadding),
                        ),
                maxLines = Int.MAX_VALUE,
            )
            BodyText(
                text = stringResource(AppResources.StringIds.learnMoreBody2),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.bodyVerticalPadding),
                        ),
            )
            HeadlineText(
                text = stringResource(AppResources.StringIds.learnMoreHeading4),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.headingVerticalPadding),
                        ),
                maxLines = Int.MAX_VALUE,
            )
            BodyText(
                text = stringResource(AppResources.StringIds.learnMoreBody3),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.bodyVerticalPadding),
                        ),
            )
            HeadlineText(
                text = stringResource(AppResources.StringIds.learnMoreHeading5),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(AppResources.Dimens.headingVerticalPadding),
                        ),
                maxLines = Int.MAX_VALUE,
            )
            // Adds empty space after the last heading so the final text is not flush with the
            // bottom edge when scrolled to the end.
            Spacer(Modifier.height(dimensionResource(AppResources.Dimens.bottomSpacing)))
        }
    }
}
