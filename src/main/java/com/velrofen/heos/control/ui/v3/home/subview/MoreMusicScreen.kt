/*
 * Shows the music-service list for the home screen inside a ComposeScreen, driven by a view model
 * read from the screen's state. Attaching a page resumes the view model's gate. The composed
 * content then reads the gate's uiState and sends item clicks to the gate's onButtonClick.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.MoreMusic as MoreMusicContent
import unnamed.MoreMusicPage as MoreMusicViewModel
import unnamed.Page

class MoreMusicScreen : ComposeScreen {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The cast is to a non-null type, so it throws if screenState is null or is not a
     * MoreMusicPage. Read it only once a page of that type is attached.
     */
    val viewModel: MoreMusicViewModel get() = screenState as MoreMusicViewModel

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // The gate is resumed only after super.onAttach has run, and it is resumed again each time
        // a page is attached.
        viewModel.gate.onResume()
    }

    override fun onCancel() {
        super.onCancel()
    }

    @Composable
    override fun ScreenContent() {
        val stateHolder = viewModel.gate
        // The same horizontal padding is applied to both sides before the content is stretched to
        // full width.
        val modifier = Modifier
            .padding(start = dimensionResource(AppResources.dimen.horizontalPadding), end = dimensionResource(AppResources.dimen.horizontalPadding))
            .fillMaxWidth()

        MoreMusicContent(
            musicServicesState = stateHolder.uiState,
            onItemClick = stateHolder::onButtonClick,
            modifier = modifier,
        )
    }

    override fun onDetach() {
        super.onDetach()
    }
}
