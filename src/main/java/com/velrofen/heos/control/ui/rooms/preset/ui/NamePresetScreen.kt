/*
 * Compose screen for naming a preset. The text field shows a name state that onAttach takes from
 * the PresetNameScreenModel, so the model's setName updates what is displayed. Submit asks the
 * model to save.
 */
package com.velrofen.heos.control.ui.rooms.preset.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.PresetNameScreenModel
import unnamed.NamePresetScreenContent
import unnamed.Page
import unnamed.StringResources

class NamePresetScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * A var holding a MutableState, so onAttach can swap in the model's own state object.
     */
    private var name = mutableStateOf("")

    @Composable
    override fun ScreenContent() {
        NamePresetScreenContent(
            name = name.value,
            // The labels come from a single pipe-separated string resource
            list = StringResources.getString(R.string.name_preset_title).split(Regex("\\|")),
            onNameChange = { nameModel?.setName(it) },
            onSubmit = { nameModel?.savePreset() })
    }

    val nameModel: PresetNameScreenModel?
        get() = screenState as PresetNameScreenModel?

    override fun onAttach(model: Page) {
        super.onAttach(model)
        // Without a model, a fresh empty state is used so the screen still has a name to show.
        name = nameModel?.nameState ?: mutableStateOf("")
    }
}
