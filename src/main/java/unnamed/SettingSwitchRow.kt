/*
 * Wraps SettingRow with a trailing switch picked by type; both variants read the checked state and
 * the title from the same state object.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SettingSwitchRow(
    state: SettingSwitchState, 
    modifier: Modifier = Modifier, 
    type: SettingSwitchType = SettingSwitchType.DEFAULT,
    onChange: ((Boolean) -> Unit)? = null
) {
    SettingRow(modifier = modifier, state = state, trailingContent = {
        when (type) {
            SettingSwitchType.DEFAULT -> {
                SettingSwitchDefault(
                    isChecked = state.isChecked(),
                    onChange = onChange,
                    title = state.title()
                )
            }
            SettingSwitchType.HEOS -> {
                HeosSwitch(
                    checked = state.isChecked(),
                    onCheckedChange = onChange ?: ::ignoreChange,
                    title = state.title()
                )
            }
        }
    })
}

private fun ignoreChange(isChecked: Boolean) {
    // no-op
}
