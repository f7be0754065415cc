package unnamed

import androidx.compose.ui.res.colorResource

/**
 * The top bar of a page in a service's style: the service's title, its primary (and secondary)
 * colour as the bar's background and its text colour for the title and buttons; the theme's
 * colours where the style has none.
 */
fun ServiceStyle.asTopBarState(): TopBarState {
    val style = this
    return TopBarState(
        title = style.title,
        titleColor = { style.textColor?.let { colorResource(it) } ?: AppTheme.colors.foreground },
        backgroundColor = { style.primaryColor?.let { colorResource(it) } ?: AppTheme.colors.background },
        backgroundColorSecondary = { style.secondaryColor?.let { colorResource(it) } },
        buttonTint = { style.textColor?.let { colorResource(it) } ?: AppTheme.colors.foreground },
        drawInsets = style.drawInsets,
    )
}
