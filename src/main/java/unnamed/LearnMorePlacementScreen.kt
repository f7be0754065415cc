/*
 * Builds a fixed, scrollable information screen from string, drawable and dimension resources. An
 * outer Column fills the screen, applies the screen padding and the theme background. An inner
 * Column scrolls vertically using a remembered scroll state. The content is a title and an intro,
 * then four sections, each followed by a spacer; the first three sections each open with a
 * full-width image, and every section has a heading and one or two paragraphs.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import com.velrofen.heos.phone.R

/**
 * Takes no parameters, so everything it shows comes from resources and AppTheme; the only state is
 * the scroll position.
 */
@Composable
fun LearnMoreScreen() {
    // Remembered so the scroll offset survives recomposition; it is handed to the inner Column's
    // verticalScroll.
    val scrollState = rememberScrollState()

    // Padding comes before background in the chain, so the theme colour fills only the area inside
    // the screen padding, not the padding margin itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.screen_padding_horizontal),
                vertical = dimensionResource(id = R.dimen.screen_padding_vertical)
            )
            .background(AppTheme.colors.background)
    ) {
        // fillMaxSize precedes verticalScroll, so the viewport takes the padded area while the
        // children are measured with unbounded height and may run past the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            //Learn More Screen Content
            paragraphL(text = stringResource(id = R.string.learn_more_title), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // The intro resource is parsed as HTML (paragraphL takes its plain text). The other
            // paragraphs pass plain strings.
            paragraphL(text = AnnotatedString.fromHtml(stringResource(id = R.string.learn_more_intro)).text, modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // size sets both width and height to section_spacing; in the Column only the height
            // adds a gap, here between the intro and the first section.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            // A null contentDescription marks the image as decorative for accessibility services;
            // FillWidth scales it to the column width, keeping its aspect ratio, so its height
            // follows the drawable.
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_1_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            // Headings pad only their bottom while paragraphs pad above and below, so the gap
            // under a heading is heading_padding_bottom plus text_padding_vertical.
            headingM(
                text = stringResource(id = R.string.learn_more_section_1_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            paragraphL(text = stringResource(id = R.string.learn_more_section_1_text_1), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // Sections 1 and 4 carry two paragraphs and sections 2 and 3 carry one; every
            // paragraph passes maxLines = 15, as the title and intro do.
            paragraphL(text = stringResource(id = R.string.learn_more_section_1_text_2), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_2_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            headingM(
                text = stringResource(id = R.string.learn_more_section_2_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            paragraphL(text = stringResource(id = R.string.learn_more_section_2_text), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_3_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            headingM(
                text = stringResource(id = R.string.learn_more_section_3_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            paragraphL(text = stringResource(id = R.string.learn_more_section_3_text), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            // Section 4 has no image, so its heading follows the spacer directly.
            headingM(
                text = stringResource(id = R.string.learn_more_section_4_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            paragraphL(text = stringResource(id = R.string.learn_more_section_4_text_1), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            paragraphL(text = stringResource(id = R.string.learn_more_section_4_text_2), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // The trailing spacer leaves section_spacing of blank space below the last paragraph
            // at the end of the scroll content.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
        }
    }
}
