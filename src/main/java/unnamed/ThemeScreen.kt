/*
 * Shows the app theme choices as full-width selectable rows. ThemeScreenInt builds one ThemeItem
 * per mode, marks the one equal to currentMode and reports clicks through onModeChanged. It keeps
 * no selection of its own, so the highlight moves only when the caller passes a new currentMode.
 * ThemeItem switches its background, text style and trailing icon on isSelected alone.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.R

@Composable
fun ThemeScreenInt(
    currentMode: ThemeMode,
    onModeChanged: (ThemeMode) -> Unit = {},
) {
    // Rows are listed in a fixed order: light, dark, then the optional follow-system row.
    Column(modifier = Modifier.fillMaxWidth()) {
        ThemeItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.theme_light),
            isSelected = currentMode == ThemeMode.LIGHT,
            onClick = { onModeChanged(ThemeMode.LIGHT) },
        )
        ThemeItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.theme_dark),
            isSelected = currentMode == ThemeMode.DARK,
            onClick = { onModeChanged(ThemeMode.DARK) },
        )

        // "Follow System" option available only on Android 10+
        if (AppInfo.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            // On older SDKs this row is absent, so if currentMode is AUTO there, no row appears
            // selected.
            ThemeItem(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.theme_follow_system),
                isSelected = currentMode == ThemeMode.AUTO,
                onClick = { onModeChanged(ThemeMode.AUTO) },
            )
        }
    }
}

@Composable
fun ThemeItem(
    modifier: Modifier = Modifier,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The selected row stands out from the others through its background color.
    val bgColor: Color = if (isSelected) {
        AppTheme.colors.selectedBackground
    } else {
        AppTheme.colors.background
    }

    // Background and clickable come before padding, so the colored and tappable area covers the
    // horizontal padding as well as the content.
    Row(
        modifier = modifier
            .background(bgColor)
            .height(dimensionResource(R.dimen.theme_item_height))
            .clickable { onClick() }
            .padding(horizontal = dimensionResource(R.dimen.theme_item_horizontal_padding)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title uses a separate selected text composable rather than only changing its color.
        if (isSelected) {
            SelectedDataText(
                title,
                Modifier.wrapContentHeight().wrapContentWidth(),
            )
        } else {
            DataText(
                title,
                Modifier.wrapContentHeight().wrapContentWidth(),
            )
        }

        // The weighted spacer takes up the free width and pushes the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // Only the selected icon gets the "selected" content description; the unselected icon
        // passes null, so accessibility services treat it as decorative.
        Image(
            painter = painterResource(
                if (isSelected) {
                    R.drawable.ic_item_selected
                } else {
                    R.drawable.ic_item_unselected
                },
            ),
            contentDescription = if (isSelected) "selected" else null,
            modifier = Modifier.size(dimensionResource(R.dimen.theme_item_icon_size)),
        )
    }
}
