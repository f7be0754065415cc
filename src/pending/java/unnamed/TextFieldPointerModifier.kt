/*
 * Composable entry point that forwards every argument unchanged and in order to
 * TextFieldPointers.pointerModifier and returns its modifier, adding no logic of its own.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun textFieldPointer(
    modifier: ComposeModifier,
    fieldState: FieldState,
    enabled: Boolean,
    interactionSource: InteractionSource,
    selection: FieldSelection,
    colorSpec: ColorSpec,
    writeable: Boolean,
    pointerConfig: PointerConfig
): ComposeModifier = TextFieldPointers.pointerModifier(
    modifier,
    fieldState,
    enabled,
    interactionSource,
    selection,
    colorSpec,
    writeable,
    pointerConfig
);
