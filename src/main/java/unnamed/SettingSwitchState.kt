package unnamed

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * A settings row with an on/off switch (SettingSwitchRow): the row's texts and icon, and whether the
 * switch is on. id names the row; description is the row's longer text, kept with it.
 */
class SettingSwitchState(
    val id: String,
    private val title: String,
    private val subtitle: String?,
    private val isChecked: Boolean,
    private val icon: Int?,
    val description: String?,
) : SettingRowState {
    override fun title(): String = title

    override fun subtitle(): String? = subtitle

    override fun icon(): Int? = icon

    fun isChecked(): Boolean = isChecked
}

/** The switch SettingSwitchRow draws: the platform's look, or the app's own colours. */
enum class SettingSwitchType { DEFAULT, HEOS }

/** The plain switch, named by the row's title for accessibility. */
@Composable
fun SettingSwitchDefault(isChecked: Boolean, onChange: ((Boolean) -> Unit)?, title: String) {
    Switch(
        checked = isChecked,
        onCheckedChange = onChange,
        modifier = Modifier.semantics { contentDescription = title },
    )
}

/** The app's switch: its thumb and track in the theme's accent colour when on. */
@Composable
fun HeosSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, title: String) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.semantics { contentDescription = title },
        colors = SwitchDefaults.colors(checkedTrackColor = AppTheme.colors.accent),
    )
}
