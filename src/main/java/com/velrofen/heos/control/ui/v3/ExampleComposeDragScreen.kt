package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ExampleDragScreen as ExampleDragPage
import unnamed.ExampleDragScreen

/**
 * Compose screen showing a drag list whose moves go back to the page.
 */
class ExampleComposeDragScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The cast throws if the screen state is not an ExampleDragPage.
     */
    val dragModel: ExampleDragPage
        get() = super.screenState as ExampleDragPage

    /**
     * The page's list is read again on each recomposition; the screen keeps no copy of it.
     */
    @Composable
    override fun ScreenContent() {
        val model = dragModel

        ExampleDragScreen(
            state = model.dragState,
            modifier = Modifier.fillMaxSize(),
            onMove = model::onMove
        )
    }
}
