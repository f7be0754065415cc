/*
 * Wraps the themed tertiary outlined Compose button as a View. The label comes from a string
 * resource ID, or is empty when unset, and taps go to the listener given to setOnClickListener.
 */
package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import unnamed.AppTheme
import unnamed.ButtonTertiaryOutlined as TertiaryOutlinedButton

class ButtonTertiaryOutlined @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var labelResId: Int? = null

    private var clickAction: () -> Unit = { }

    @Composable
    override fun Content() {
        AppTheme {
            TertiaryOutlinedButton(
                text = labelResId?.let { stringResource(it) } ?: "",
                onClick = clickAction
            )
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // The listener receives this view; a null listener yields a no-op action. Compose does not
        // observe this plain field.
        clickAction = {
            listener?.onClick(this)
        }
    }

    fun setLabelResId(value: Int?) {
        labelResId = value
    }
}
