/*
 * Draws a scrollable demo entry screen that offers one or two tappable help items and reports the
 * chosen one as a DemoOption through onOptionClick. EnterDemoScreen asks demoModel whether the
 * first item appears. The second item is always drawn. HelpInfoItem lays out each item, and only
 * its link text responds to taps.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The outer Column paints the theme background over the whole area, and the inner Column scrolls.
 * The items are spaced 8 dp apart inside the scrolling content.
 */
@Composable
fun EnterDemoScreen(
    modifier: Modifier = Modifier,
    demoModel: DemoModel,
    onOptionClick: (DemoOption) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(modifier = modifier.fillMaxSize().background(AppTheme.colors.background)) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // When this check is false, both the first item and its divider are left out, so the
            // second item sits at the top.
            if (demoModel.isFirstVisible()) {
                HelpInfoItem(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    icon = R.drawable.demo_first_option,
                    title = R.string.demo_first_option_title,
                    text = R.string.demo_first_option_text
                ) {
                    onOptionClick(DemoOption.First)
                }
                // The divider goes only between the two items, so it appears only when the first
                // item does.
                Divider(
                    modifier = Modifier.padding(vertical = 16.dp),
                    thickness = 2.dp,
                    color = AppTheme.colors.divider
                )
            }

            HelpInfoItem(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                icon = R.drawable.demo_second_option,
                title = R.string.demo_second_option_title,
                text = R.string.demo_second_option_text
            ) {
                onOptionClick(DemoOption.Second)
            }
        }
    }
}

/**
 * Stacks an image, a title and a link-styled text from resource ids. Each part is drawn only when
 * its id is non-null, so calling it with all defaults produces an empty column.
 */
@Composable
fun HelpInfoItem(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    title: Int? = null,
    text: Int? = null,
    onClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        icon?.let {
            // The image is stretched to the full column width. Its empty content description gives
            // it no text for accessibility services.
            Image(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        title?.let {
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(vertical = 16.dp)
            )
        }

        // onClick is attached only to the text, so an item passed without text can never fire its
        // callback.
        text?.let {
            LinkText(
                text = stringResource(text),
                modifier = Modifier.clickable {
                    onClick()
                },
                color = AppTheme.colors.link
            )
        }
    }
}
