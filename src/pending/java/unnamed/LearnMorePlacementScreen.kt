package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.R

@Composable
fun LearnMoreScreen() {
    // The scroll position is remembered across recompositions, so it survives a redraw of this
    // screen.
    val scrollState = rememberScrollState()

    // Padding is applied before background, so the background fills only the padded interior.
    // Swapping the two would also paint the padding strip.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.screen_padding_horizontal),
                vertical = dimensionResource(id = R.dimen.screen_padding_vertical)
            )
            .background(AppTheme.color.background)
    ) {
        // Only this inner column scrolls. The outer padding stays fixed, and content clips at its
        // edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            //Learn More Screen Content
            TextParagraphL(text = stringResource(id = R.string.learn_more_title), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // The intro resource is parsed as HTML so its markup renders as styled text. The other
            // paragraphs pass plain strings.
            TextParagraphL(annotatedText = AnnotatedString.fromHtml(stringResource(id = R.string.learn_more_intro)), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            // In a column only the height of this square spacer matters. It separates the
            // sections.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            // Decorative image: a null contentDescription makes accessibility services skip it.
            // FillWidth scales it to the column width and keeps its aspect ratio, so its height
            // follows the image.
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_1_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            // Each section follows the same order: image, heading, then one or more paragraphs.
            TextHeadingM(
                text = stringResource(id = R.string.learn_more_section_1_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_1_text_1), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_1_text_2), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_2_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            TextHeadingM(
                text = stringResource(id = R.string.learn_more_section_2_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_2_text), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            Image(
                painter = painterResource(id = R.drawable.learn_more_section_3_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.image_padding_bottom)),
                contentScale = ContentScale.FillWidth
            )
            TextHeadingM(
                text = stringResource(id = R.string.learn_more_section_3_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_3_text), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
            // Section 4 has no image, unlike sections 1 to 3.
            TextHeadingM(
                text = stringResource(id = R.string.learn_more_section_4_heading),
                modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(id = R.dimen.heading_padding_bottom))
            )
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_4_text_1), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            TextParagraphL(text = stringResource(id = R.string.learn_more_section_4_text_2), modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.text_padding_vertical)), maxLines = 15)
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.section_spacing)))
        }
    }
}
