/*
 * Shows the home-screen customization list in Compose and sends its drag and visibility events
 * back to the page's holder. When attached, it reports the edit-home analytics screen to
 * ViewHandlerProvider. At each composition, ScreenContent casts the current screen state to
 * CustomizeHomeHolder and forwards reordering, drag completion and visibility toggles to that
 * holder's model.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AnalyticsScreen
import unnamed.CustomizeHome
import unnamed.CustomizeHomeHolder
import unnamed.Page

class CustomizeHomeScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    override fun onAttach(screenState: Page) {
        super.onAttach(screenState)
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenEditHome)
    }

    /**
     * The cast runs on every read, so a Page of any other type throws ClassCastException here.
     */
    val model: CustomizeHomeHolder
        get() = screenState as CustomizeHomeHolder
    
    @Composable
    override fun ScreenContent() {
        // The holder is read once and kept in a local, so all three callbacks use the same
        // instance for this composition.
        val holder = model.model
        CustomizeHome(
            modifier = Modifier.fillMaxSize(),
            items = holder.items,
            onMove = { from, to -> holder.onMove(from, to) },
            onCompleteDrag = { holder.onCompleteDrag() },
            onVisibilityClick = { item -> holder.onVisibilityClick(item) },
        )
    }
}
