/*
 * Compose-backed view for Android layouts whose content applies AppTheme with an empty body, so it
 * draws nothing of its own.
 */
package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.AppTheme

class StatusBarScrim @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        AppTheme { }
    }
}
