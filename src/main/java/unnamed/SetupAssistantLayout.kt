/*
 * Builds a full-screen setup page with a scrolling header and image area, plus an optional footer.
 * content1 is the header, laid out in a column; content2 is the image area, handed a square,
 * width-capped modifier. The two are sized so that together they fill the height left above the
 * footer. content3, when given, is pinned to the bottom edge over the scrolling content. A
 * trailing spacer the size of the footer lets the end of the body scroll clear of it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.velrofen.heos.phone.R
import kotlin.math.max

@Composable
fun SetupAssistantLayout(
    modifier: Modifier = Modifier,
    content1: @Composable ColumnScope.() -> Unit,
    content2: @Composable (Modifier) -> Unit,
    content3: (@Composable () -> Unit)? = null,
) {
    val padding = dimensionResource(R.dimen.setup_assistant_padding)
    // Space kept free at the bottom for the footer, including its vertical padding.
    val footerHeight = dimensionResource(R.dimen.setup_assistant_footer_height) + 2.0f * padding
    BoxWithConstraints(modifier.fillMaxSize()) {
        // Height the header and image should fill together. For example, an 800dp screen with a
        // 56dp footer and 16dp padding gives 800 - 88 = 712dp.
        val bodyHeight = maxHeight - footerHeight
        // verticalScroll measures its children with unbounded height, so the body's size comes
        // from bodyHeight rather than from the screen.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            SetupAssistantBody(bodyHeight, content1, content2)
            // This space is reserved even when content3 is null.
            Spacer(Modifier.height(footerHeight))
        }
        if (content3 != null) {
            // The footer is declared after the Column, so it draws on top of it; its opaque
            // background hides content scrolling underneath.
            Box(
                Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = dimensionResource(R.dimen.setup_assistant_padding), vertical = padding)
            ) {
                content3()
            }
        }
    }
}

@Composable
private fun SetupAssistantBody(
    height: Dp,
    content1: @Composable ColumnScope.() -> Unit,
    content2: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    val minImageHeight = dimensionResource(R.dimen.setup_assistant_image_min_height)
    // The header keeps its natural height; the image area takes the rest of [height], but at least minImageHeight.
    val measurePolicy = remember(height, minImageHeight) {
        MeasurePolicy { measurables, constraints ->
            val header = measurables[0].measure(constraints.copy(minHeight = 0, maxHeight = Int.MAX_VALUE))
            // In pixels, with height 712 and a 300-tall header, the image gets 412. With a
            // 650-tall header it gets max(min, 62), so a minimum of 200 yields 200. The total then
            // exceeds height and the column scrolls.
            val imageHeight = max(minImageHeight.roundToPx(), height.roundToPx() - header.height)
            // The image box is forced to exactly imageHeight. content2 is centred inside it and
            // may be shorter, because its square shape is capped by the max size.
            val image = measurables[1].measure(constraints.copy(minHeight = imageHeight, maxHeight = imageHeight))
            layout(constraints.maxWidth, header.height + image.height) {
                header.placeRelative(0, 0)
                image.placeRelative(0, header.height)
            }
        }
    }
    // The order of the two children fixes the indices the policy reads: measurables[0] is the
    // header column and measurables[1] is the image box.
    Layout(
        content = {
            Column(Modifier.fillMaxWidth()) {
                content1()
            }
            Box(
                Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.setup_assistant_padding)),
                contentAlignment = Alignment.Center
            ) {
                content2(
                    Modifier.widthIn(max = dimensionResource(R.dimen.setup_assistant_image_max_size))
                        .fillMaxWidth()
                        .aspectRatio(1.0f)
                )
            }
        },
        modifier = modifier.fillMaxWidth(),
        measurePolicy = measurePolicy,
    )
}
