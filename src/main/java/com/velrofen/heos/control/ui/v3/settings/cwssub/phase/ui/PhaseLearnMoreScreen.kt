/*
 * Compose-backed view that wraps its content in AppTheme. JvmOverloads lets it be built from code
 * with a Context alone or inflated with XML attributes.
 */
package com.velrofen.heos.control.ui.v3.settings.cwssub.phase.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme

class PhaseLearnMoreScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        AppTheme {

        }
    }
}
