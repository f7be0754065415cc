package com.velrofen.heos.ui.imagebutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import unnamed.ButtonState
import unnamed.ImageButton

/**
 * Android View wrapper for [ImageButton] Compose component.
 *
 * This view bridges the Compose ImageButton to traditional Android View systems
 * via [AbstractComposeView].
 */
class ComposeImageButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // Compose state holders
    private val buttonStateHolder = mutableStateOf(ButtonState(true, 0, null, null))
    /**
     * Kept apart from ButtonState so enabling or disabling does not require building a new state
     * object.
     */
    private val enabledStateHolder = mutableStateOf(true)

    // Click listener callback
    private var onClickAction: () -> Unit = {}

    /**
     * Returns the current button state.
     */
    fun getButtonState(): ButtonState = buttonStateHolder.value

    /**
     * Sets the button state.
     */
    fun setButtonState(state: ButtonState) {
        // Writing to a mutableStateOf holder triggers recomposition of Content.
        buttonStateHolder.value = state
    }

    /**
     * Returns whether the button is enabled.
     */
    fun getEnabledState(): Boolean = enabledStateHolder.value

    /**
     * Sets the enabled state of the button.
     */
    fun setEnabledState(enabled: Boolean) {
        // Like the button state, this recomposes Content.
        enabledStateHolder.value = enabled
    }

    /**
     * A null listener still replaces the action, with a lambda that does nothing.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        onClickAction = { l?.onClick(this) }
    }

    /**
     * Reading both holders here subscribes this composition to their changes.
     */
    @Composable
    override fun Content() {
        // A missing label or description resource yields an empty string rather than null.
        ImageButton(
            modifier = Modifier,
            state = getButtonState(),
            onClick = onClickAction,
            enabled = getEnabledState(),
            label = getButtonState().labelResId?.let { stringResource(it) } ?: "",
            contentDescription = getButtonState().descriptionResId?.let { stringResource(it) } ?: ""
        )
    }
}
