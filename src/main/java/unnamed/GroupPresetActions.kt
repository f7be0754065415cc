/*
 * Asks the user to confirm deleting a group preset, then deletes it through the repository and
 * reports the outcome. deleteGroupPreset looks the preset up and builds a message whose title
 * carries its display name. It attaches a delete button and a cancel button and hands the message
 * to ErrorController to show. The deletion runs only when the delete button is clicked.
 */
package unnamed

import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.R
import java.util.Locale

class GroupPresetActions(
    val repository: PresetRepository,
) {
    fun deleteGroupPreset(preset: String) {
        // An unknown preset id yields null, and then no dialog is shown at all.
        repository.findPresetById(preset)?.let { pair ->
            val message = ErrorMessage(
                String.format(
                    Locale.getDefault(),
                    StringResources.getString(R.string.delete_group_preset_title),
                    pair.displayName
                ), StringResources.getString(R.string.delete_group_preset_message)
            )
            message.addButton(
                ActionButton(
                    StringResources.getString(R.string.delete),
                    object : ActionButton.ButtonAction() {
                        override fun onClick() {
                            val result =
                                repository.deletePreset(preset)
                            // Any result code other than OK is only logged, and the user sees no
                            // message in that case.
                            if (result == Status.Result.OK.code) {
                                SnackbarProvider.showTop(
                                    String.format(
                                        Locale.getDefault(),
                                        StringResources.getString(R.string.group_preset_deleted)
                                    )
                                )
                            } else Logger4.info(
                                "GroupPresets",
                                "deleteGroupPreset not success $result"
                            )
                        }
                    }, ActionButton.ButtonType.POSITIVE
                )
            )
            message.addButton(
                ActionButton(
                    StringResources.getString(R.string.cancel),
                    null,
                    ActionButton.ButtonType.NEGATIVE
                )
            )
            ErrorController.showError(message)
        }
    }
}
