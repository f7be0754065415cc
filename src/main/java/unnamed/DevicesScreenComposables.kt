/*
 * Supplies composable pieces of a devices screen, both as stored lambdas and as the functions
 * those lambdas call. The title is a full-width paragraph with horizontal padding, and the header
 * is text padded on every side and marked as a heading. The third piece renders the devices screen
 * content with fixed states.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.velrofen.heos.phone.R
import unnamed.DevicesUiState as DeviceListState
import unnamed.MyDevicesScreenContent as renderMyDevicesScreen

object DevicesScreenComposables {

    /**
     * Typed as an extension on LazyItemScope so it fits where lazy list item content is expected,
     * and it passes its receiver on to renderTitleText.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        renderTitleText(this)
    }

    val headerLambda: @Composable () -> Unit = {
        renderSectionHeader()
    }

    private val buttonLambda: @Composable () -> Unit = {
        renderSettingsButton()
    }

    @Composable
    fun renderTitleText(scope: LazyItemScope) {
        paragraphM(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.text_horizontal_padding)),
            text = stringResource(R.string.devices_list_text),
        )
    }

    @Composable
    fun renderSectionHeader() {
        // The heading semantics lets accessibility services announce this text as a heading and
        // jump to it.
        HeaderText(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.header_padding_top),
                    bottom = dimensionResource(R.dimen.header_padding_bottom),
                    start = dimensionResource(R.dimen.header_padding_start),
                    end = dimensionResource(R.dimen.header_padding_end),
                )
                .semantics { heading() },
            text = stringResource(R.string.devices_header_title),
        )
    }

    @Composable
    fun renderSettingsButton() {
        // The states are fixed: a visible, enabled top bar and a non-empty list that is still
        // loading; every event is ignored.
        renderMyDevicesScreen(
            topBarState = TopBarState(isVisible = true, isEnabled = true),
            listState = DeviceListState(isEmpty = false, isLoading = true),
            onEvent = {},
        )
    }
}
