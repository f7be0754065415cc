/*
 * Draws a radio-style selectable button in Compose from a ButtonRadioState and a ButtonRadioStyle.
 * buttonRadio builds a Material3 Button whose container, border and enabled state follow the
 * state. It then calls buttonRadioContent inside the button's RowScope to lay out the inside. That
 * content row picks its padding, draws an optional on/off icon at the start or the end, and shows
 * either a single label or a label with a message under it.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.buttonRadioContent(
    state:ButtonRadioState,
    style:ButtonRadioStyle

) {
    // Icon padding applies when radioIconAlwaysOn or showIcon is set, so radioIconAlwaysOn
    // reserves icon space even when showIcon is false and no icon is drawn. Only CenterStart and
    // CenterEnd get icon padding. Any other alignment falls back to paddingNoIcon.
    val modifierContentPadding = if (style.radioIconAlwaysOn || state.showIcon) {
        when (style.radioIconAlignment) {
            Alignment.CenterStart -> {
                style.paddingWithIconStart()
            }
            Alignment.CenterEnd -> {
                style.paddingWithIconEnd()
            }
            else -> {
                style.paddingNoIcon()
            }
        }
    } else {
        style.paddingNoIcon()
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(modifierContentPadding)
    ) {

        // The start icon needs both showIcon and CenterStart alignment. The drawable and the tint
        // both switch on selected. A null contentDescription marks the icon as decorative.
        if (state.showIcon && style.radioIconAlignment == Alignment.CenterStart) {
            Icon(
                contentDescription = null,
                painter = painterResource(
                    if (state.selected) {
                        style.radioIconResOn
                    } else {
                        style.radioIconResOff

                    }
                ),
                tint = if (state.selected) {
                    style.radioIconColorSelected()
                } else {
                    style.radioIconColorDefault()
                },
                modifier = Modifier.size(style.radioIconSize())
            )
        }
        // labelString takes precedence even when labelResId is also set. If both are null, the
        // label is an empty string rather than missing.
        val alabel = state.labelString  ?: state.labelResId?.let {
            stringResource(id = it)
        } ?: ""
        // A message switches to a stacked label-and-message layout. In this branch both texts use
        // the default color and style, whatever enabled and selected are. weight(1f) keeps any end
        // icon pushed to the row's edge.
        if (state.messageResId!=null) {
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
            ){
                Text(
                    text = alabel,
                    color = style.textColorDefault(),
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    textAlign = style.textAlignment,
                    style = style.textStyleDefault()
                )
                Spacer(modifier = Modifier.size(8.dp))
                // The non-null assertion relies on the enclosing messageResId check. The
                // Int.MAX_VALUE limit lets the message wrap to as many lines as it needs.
                Text(
                    text = stringResource(id = state.messageResId!!),
                    color = style.textColorDefault(),
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    maxLines = Int.MAX_VALUE,
                    style = style.messageStyleDefault()
                )
            }
        }
        else{
            // For color, disabled wins over selected. For example, a disabled but selected item
            // gets textColorDisabled. The text style depends only on selected. weight(1f) fills
            // the space left over, so an end icon sits at the far edge.
            Text(
                text = alabel,
                color =
                    if (!state.enabled) {
                        style.textColorDisabled()
                    } else {
                        if (state.selected) {
                            style.textColorSelected()
                        } else {
                            style.textColorDefault()
                        }
                    },
                modifier = Modifier
                    .weight(1f),
                textAlign = style.textAlignment,
                style =
                if (state.selected) {
                    style.textStyleSelected()
                } else {
                    style.textStyleDefault()
                }

            )
        }

        // This mirrors the start icon and is drawn only for CenterEnd alignment, so at most one of
        // the two icons appears.
        if (state.showIcon && style.radioIconAlignment == Alignment.CenterEnd) {
            Icon(

                contentDescription = null,
                painter = painterResource(
                    if (state.selected) {
                        style.radioIconResOn
                    } else {
                        style.radioIconResOff
                    }
                ),
                tint = if (state.selected) {
                    style.radioIconColorSelected()
                } else {
                    style.radioIconColorDefault()
                },
                modifier = Modifier
                    .size(style.radioIconSize())

            )
        }
    }
}
@Composable
fun buttonRadio(
    modifier: Modifier = Modifier,
    state: ButtonRadioState,
    style: ButtonRadioStyle = ButtonRadioStyle.emptyStyle(),
    onClick: () -> Unit = { }
) {
    // A fixed height is applied only when the style supplies buttonHeight. Otherwise the caller's
    // modifier and the content decide the height. It is chained after the caller's modifier.
    val customModifier: Modifier = if (style.buttonHeight != null) {
        Modifier.height(style.buttonHeight())
    } else {
        Modifier
    }
    // Zero content padding leaves the padding chosen in buttonRadioContent as the only inner
    // spacing.
    Button(
        onClick = onClick,
        enabled = state.enabled,
        shape = RoundedCornerShape(style.buttonRounding()),
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (state.selected) {
                style.containerColorSelected()
            } else {
                style.containerColorDefault()
            },
            disabledContainerColor = style.containerColorDisabled(),
            disabledContentColor = style.contentColorDisabled()
        ),
        modifier = modifier.then(customModifier),
        border = BorderStroke(
            width = style.buttonBorderWidth(),
            color = when {
                // Border precedence is disabled, then selected, then default. The container only
                // switches between selected and default, because the button uses
                // disabledContainerColor when enabled is false.
                !state.enabled -> style.borderColorDisabled()
                state.selected -> style.borderColorSelected()
                else -> style.borderColorDefault()
            }
        )
    )
    {
        // The Button content lambda runs in a RowScope, which is why buttonRadioContent is a
        // RowScope extension and can use weight.
        buttonRadioContent(
            state = state,
            style = style,
        )
    }
}
