package com.velrofen.heos.control.ui.v3.nowplaying.warning.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.BannerAction
import unnamed.BodyText
import unnamed.PrimaryButton
import unnamed.TitleText

/**
 * The HDMI connection card: an icon tinted with the given colour resource, the title, the
 * description in its own style and an optional section (a note) under them. An id of 0 draws no
 * icon or uses the theme's icon colour.
 */
@Composable
fun ConnectionCard(
    description: String,
    descriptionStyle: TextStyle,
    title: String,
    imageId: Int,
    imageTintNameId: Int,
    section: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
            .padding(16.dp),
    ) {
        if (imageId != 0) {
            Icon(
                painter = painterResource(imageId),
                contentDescription = null,
                tint = if (imageTintNameId != 0) colorResource(imageTintNameId) else AppTheme.colors.iconTint,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column {
            TitleText(title, maxLines = Int.MAX_VALUE)
            Text(text = description, style = descriptionStyle, color = AppTheme.colors.bodyText)
            if (section != null) {
                Spacer(modifier = Modifier.height(8.dp))
                section()
            }
        }
    }
}

/**
 * The banner's action under the card: its label and detail, and the call-to-action button. A tap
 * on the button runs the action's own onTap, then onPrimaryClick. With no action nothing is drawn.
 */
@Composable
fun ConnectionButtons(
    buttons: BannerAction?,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    if (buttons == null) {
        return
    }
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        TitleText(buttons.label, maxLines = Int.MAX_VALUE)
        BodyText(buttons.detail)
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttons.ctaPrimary,
            onClick = {
                buttons.onTap()
                onPrimaryClick()
            },
        )
    }
}
