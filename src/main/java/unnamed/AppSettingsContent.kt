package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.R

/**
 * The rows of the app settings screen (AppSettingsScreen): the haptics switch, the app theme with
 * its current name, and the start screen with the chosen tab. Each row reports its SettingsOption
 * to onAction (AppSettingsPage.handleAction), which updates uiState and opens the theme or start
 * screen page.
 */
@Composable
fun AppSettingsContent(
    uiState: AppSettingsUiState,
    onAction: (SettingsOption) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (uiState.hapticFeedback) {
            ListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAction(SettingsOption.ToggleHaptics(!uiState.introduceShown)) },
                headlineContent = { Text(stringResource(R.string.app_settings_haptics)) },
                trailingContent = {
                    Switch(
                        checked = uiState.introduceShown,
                        onCheckedChange = { checked -> onAction(SettingsOption.ToggleHaptics(checked)) }
                    )
                }
            )
        }
        ListItem(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAction(SettingsOption.AppThemeSelection) },
            headlineContent = { Text(stringResource(R.string.app_settings_theme)) },
            supportingContent = { Text(uiState.themeLabel) }
        )
        ListItem(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAction(SettingsOption.DefaultStartupScreen) },
            headlineContent = { Text(stringResource(R.string.app_settings_startup)) },
            supportingContent = { Text(stringResource(uiState.tab.titleResId)) }
        )
    }
}
