/*
 * Draws a collection heading made of an optional description line and a title row, or, when
 * showPlaceholder is true, solid bars of matching height in their place. The expanded flag picks
 * the row's trailing control. When expanded, it is a menu button with a dropdown if menuItems is
 * given, otherwise a clickable subtitle link that calls onToggle. When collapsed and onClick is
 * not null, the whole column is clickable and a chevron is shown. The text's reported line count
 * sets isMultiline, which rekeys the remembered title modifier and so changes the row layout on
 * the next composition.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun CollectionTitle(
    text: String?,
    expanded: Boolean,
    subtitle: String = stringResource(R.string.collection_title_action),
    description: String? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = {},
    onToggle: () -> Unit = {},
    showPlaceholder: Boolean = false,
    color: Color? = MaterialTheme.colors.onSurface,
    menuItems: List<MenuEvent>? = null,
) {
    // Set once the title text wraps onto two or more lines
    var isMultiline by remember { mutableStateOf(false) }

    // The placeholder draws a bar only for the description and text values that are non-null, so
    // the skeleton has the same lines the real content will have.
    if (showPlaceholder) {
        // Placeholder bars sized like the description and title text
        Column(modifier = modifier) {
            if (description != null) {
                // Converts the subtitle2 font size from sp to dp with the current density, so the
                // bar is as tall as the description's font size.
                val barHeight = with(LocalDensity.current) {
                    MaterialTheme.typography.subtitle2.fontSize.toDp()
                }
                Spacer(
                    Modifier
                        .width(dimensionResource(R.dimen.placeholder_description_width))
                        .height(barHeight)
                        .background(MaterialTheme.colors.secondary),
                )
                // This spacer uses its own modifier, so any padding or size passed in is
                // applied only to the column.
                Spacer(Modifier.size(dimensionResource(R.dimen.placeholder_spacing)))
            }
            if (text != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val barHeight = with(LocalDensity.current) {
                        MaterialTheme.typography.h6.fontSize.toDp()
                    }
                    Spacer(
                        Modifier
                            .width(dimensionResource(R.dimen.placeholder_title_width))
                            .height(barHeight)
                            .background(MaterialTheme.colors.secondary),
                    )
                }
            }
        }
    } else {
        // A collapsed heading with an onClick acts as one tappable heading, and the click label
        // gets an empty string when text is null. Passing onClick = null turns off both the click
        // and the chevron, while the default empty lambda keeps them.
        val columnModifier = if (!expanded && onClick != null) {
            modifier
                .semantics { heading() }
                .clickable(
                    onClickLabel = stringResource(R.string.collection_title_click_label, text ?: ""),
                ) { onClick() }
        } else {
            modifier
        }

        Column(modifier = columnModifier) {
            if (description != null) {
                // Hidden from accessibility because the title's contentDescription already
                // includes it, so screen readers announce it only once.
                SecondaryText(description, Modifier.semantics { hideFromAccessibility() })
                Spacer(Modifier.size(4.dp))
            }
            if (text != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A single-line collapsed title keeps its natural width, so the chevron sits
                    // right after the text. An expanded or wrapped title takes the remaining row
                    // width, which pushes the trailing control to the end and still leaves room
                    // for it. The modifier is keyed on both values, so it is rebuilt when either
                    // changes.
                    val titleModifier = remember(isMultiline, expanded) {
                        if (!expanded && !isMultiline) {
                            Modifier.alignByBaseline()
                        } else {
                            Modifier.alignByBaseline().weight(1f)
                        }
                    }
                    // A null color falls back to onSurface, the same value as the parameter's
                    // default.
                    val titleColor = color ?: MaterialTheme.colors.onSurface
                    TitleText(
                        text,
                        titleModifier.then(
                            Modifier.semantics {
                                heading()
                                // For description "Albums" and text "Recent" this yields "Albums.
                                // Recent"; a null or blank description leaves just the text.
                                contentDescription = if (!description.isNullOrBlank()) "$description. $text" else text
                            },
                        ),
                        titleColor,
                        onTextLayout = { isMultiline = it.lineCount >= 2 },
                    )

                    if (expanded) {
                        // The open or closed state is remembered inside this branch, so it starts
                        // closed again whenever the branch is left and re-entered.
                        if (menuItems != null) {
                            var menuExpanded by remember { mutableStateOf(false) }
                            Spacer(Modifier.size(8.dp))
                            Box {
                                IconButton(
                                    onClick = { menuExpanded = true },
                                    modifier = Modifier.size(26.dp),
                                ) {
                                    // The icon follows menuExpanded; dismissing the dropdown sets
                                    // it back to false, which swaps the icon back.
                                    val painter = if (menuExpanded) {
                                        painterResource(R.drawable.ic_menu_open)
                                    } else {
                                        painterResource(R.drawable.ic_menu_closed)
                                    }
                                    Image(
                                        painter = painter,
                                        contentDescription = null,
                                        modifier = Modifier.size(26.dp),
                                    )
                                }
                                MenuDropdown(
                                    modifier = Modifier.background(MaterialTheme.colors.surface),
                                    expanded = menuExpanded,
                                    onDismissRequest = { menuExpanded = false },
                                    items = menuItems,
                                    textColor = MaterialTheme.colors.onSurface,
                                )
                            }
                        } else {
                            // Without menu items the subtitle acts as a button that calls
                            // onToggle. Its click label joins subtitle and title with a space, so
                            // subtitle "More" and text "Recent" read as "More Recent".
                            LinkText(
                                subtitle,
                                Modifier
                                    .clickable(
                                        onClickLabel = "$subtitle $text",
                                        role = Role.Button,
                                    ) { onToggle() }
                                    .width(IntrinsicSize.Min)
                                    .alignByBaseline(),
                            )
                        }
                    } else {
                        // The chevron only marks that the collapsed column is clickable, so it is
                        // left out when onClick is null.
                        if (onClick != null) {
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron),
                                contentDescription = null,
                                tint = color ?: MaterialTheme.colors.onSurface,
                            )
                        }
                    }
                }
            }
        }
    }
}
