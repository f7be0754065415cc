/*
 * Draws the music-service customization view from a CustomizeMusicServicePage, passing in its
 * state and sending every user action back through onAction.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.CustomizeMusicService
import unnamed.CustomizeMusicServicePage as CustomizeMusicServiceModel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier as Modifier2

class CustomizeMusicServiceScreen(context: Context, attrs: AttributeSet? = null): ComposeScreen(context, attrs) {
    /**
     * The safe cast gives null, not an exception, when the screen state is missing or of another
     * type.
     */
    val model: CustomizeMusicServiceModel?
        get() = super.screenState as? CustomizeMusicServiceModel

    @Composable
    override fun ScreenContent() {
        // When there is no matching model, nothing is drawn.
        model?.let { model ->
            CustomizeMusicService(
                modifier = Modifier2.fillMaxSize(),
                state = model.getState(),
                onAction = { model.onAction(it) }
          )
      }
    }
}
