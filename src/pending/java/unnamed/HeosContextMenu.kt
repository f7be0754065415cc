package unnamed

import androidx.compose.runtime.Composable

/**
 * Displays a context menu, a dropdown menu that provides a list of options (menu items)
 * that users can select, allowing for quick access to actions or settings.
 *
 * @param modifier modifiers for the context menu.
 * @param expanded the state of the context menu's visibility.
 * @param onDismissRequest the callback that will be invoked when the menu asks to be dismissed,
 * and after a menu item has been clicked.
 * @param offset the offset of the menu.
 * @param items the list of data for the menu items.
 * @param textColor the color of the menu text, used when an item has no title tint.
 * @param iconColor the menu's icons tint, used when an item has no icon tint.
 * @param dividerColor the color passed to the dividers between the menu items.
 */
@Composable
fun HeosContextMenu(
    modifier: p77 = p77,
    expanded: Boolean,
    onDismissRequest: () -> Unit = { },
    offset: Long = z93.b.a(),
    items: List<ContextMenuItem> = bf1.o(),
    textColor: Long = g15.a().l(),
    iconColor: Long = g15.a().l(),
    dividerColor: Long = g15.a().g()
) {
    // Each item is drawn in list order, and an item with hasDivider gets its divider straight
    // after its row, even when it is the last row.
    am.d(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset,
        content = {
            items.forEach { item ->
                @Composable
                fun drawTitle() {
                    // An item's own title tint wins over textColor; textColor applies only when
                    // titleTint is null.
                    c3c.o(
                        text = item.title,
                        modifier = p77.b(1f),
                        color = item.titleTint?.invoke()?.v() ?: textColor
                    )
                }

                // The item action runs first, then the menu is dismissed, so every click closes
                // the menu without the caller doing it.
                fun invokeAction() {
                    item.action()
                    onDismissRequest()
                }

                // The leadingIcon!! below holds only because this is called only when leadingIcon
                // is non-null.
                @Composable
                fun drawLeadingIcon() {
                    t95.e(
                        painter = h78.c(item.leadingIcon!!),
                        contentDescription = item.leadingIconDescription,
                        modifier = l3b.q(p77, w93.s(24f)),
                        tint = item.leadingIconTint?.invoke()?.v() ?: iconColor
                    )
                }

                // The trailingIcon!! below holds only because this is called only when
                // trailingIcon is non-null.
                @Composable
                fun drawTrailingIcon() {
                    t95.e(
                        painter = h78.c(item.trailingIcon!!),
                        contentDescription = item.trailingIconDescription,
                        modifier = l3b.q(p77, w93.s(24f)),
                        tint = item.trailingIconTint?.invoke()?.v() ?: iconColor
                    )
                }

                // A null icon passes null rather than an empty slot, so no icon space is kept for
                // that side.
                am.e(
                    text = { drawTitle() },
                    onClick = ::invokeAction,
                    modifier = bc0.d(p77, g15.a().e()),
                    leadingIcon = if (item.leadingIcon == null) null else ({ drawLeadingIcon() }),
                    trailingIcon = if (item.trailingIcon == null) null else ({ drawTrailingIcon() })
                )
                if (item.hasDivider)
                    w83.c(l3b.h(p77), item.dividerColor, dividerColor)
            }
        }
    )
}
