/*
 * Draws the button controls settings screen in Compose and routes every user interaction to the
 * page as a ButtonControlsAction. Content collects the page's state flow with the lifecycle,
 * builds a TopBarState from the page and passes both to ButtonControlsScreenContent with
 * page::handleAction as the handler. ButtonControlsScreenContent lays out a lazy list with an
 * optional top spacer, a switch row or a placeholder, one row per button, an optional image and an
 * optional bottom spacer. When shown, a Close button is overlaid at the bottom, with a divider
 * that appears while the list can still scroll down.
 */
package com.velrofen.heos.control.ui.v3.settings.buttoncontrols.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.ButtonControlRow
import unnamed.ButtonControlsState
import unnamed.Page
import unnamed.PrimaryButton
import unnamed.TitleText
import unnamed.SettingSwitchRow
import unnamed.SettingSwitchState
import unnamed.SettingSwitchType
import unnamed.LargeTopBarScreen
import unnamed.TopBarState

class ButtonControlsScreen(
    context: Context, attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {
    /**
     * Safe cast: when the screen state is not a ButtonControlsPage this is null, and Content then
     * draws nothing.
     */
    val model: ButtonControlsPage?
        get() = screenState as? ButtonControlsPage

    // The whole screen is drawn by Content().
    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        model?.let { page ->
            val state = page.state.collectAsStateWithLifecycle()
            AppTheme {
                renderContentItem(page, this, state)
            }
        }
    }

    @Composable
    private fun renderContentItem(
        page: ButtonControlsPage,
        screen: ButtonControlsScreen,
        state: State<ButtonControlsState>
    ) {
        // Reading value here during composition subscribes this composable, so every new state
        // emitted by the page triggers a recomposition.
        val s = unwrapState(state)
        // The top bar is rebuilt on each recomposition, so back and close visibility and the title
        // follow the page's current answers.
        val topBarState = TopBarState(
            showBackBtn = page.isBackEnabled(),
            backBtnDesc = screen.context.getString(AppResources.string.B1),
            showAction = page.hasTopBarCloseIcon(),
            title = page.title,
            drawInsets = true,
        )
        ButtonControlsScreenContent(
            topBarState = topBarState,
            state = s,
            onAction = page::handleAction
        )
    }

    private fun unwrapState(state: State<ButtonControlsState>): ButtonControlsState {
        return state.value
    }

    fun onBackPressed(): Boolean {
        // Back presses go through the same page handler as the top-bar back arrow, and the method
        // returns false whatever the page does with the action.
        model?.handleAction(ButtonControlsAction.Back)
        return false
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)

        // Tags the host navigation with the button controls analytics screen each time the screen
        // is attached.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsButtonControls)
    }
}

// Section: Screen Content

// Top-level screen content
@Composable
fun ButtonControlsScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: ButtonControlsState = ButtonControlsState(),
    onAction: (ButtonControlsAction) -> Unit = {}
) {
    // The scroll state comes from the page's state object, so scrolling is kept by the page rather
    // than remembered in this composable.
    val listState = state.listState
    // The divider above the bottom button is shown while the list can still scroll down
    val isDividerVisible by remember(listState) {
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // offset. The remember key rebuilds it whenever a different listState arrives.
        derivedStateOf { listState.canScrollForward }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The top bar's back icon sends Back and its action icon sends Next; the same title
            // appears in the top bar and in the large header.
            LargeTopBarScreen(
                listState = state.listState,
                state = topBarState,
                headerContent = {
                    TitleText(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen.title_padding_top),
                                bottom = dimensionResource(R.dimen.title_padding_bottom),
                                start = dimensionResource(R.dimen.title_padding_start),
                                end = dimensionResource(R.dimen.title_padding_end)
                            )
                            .semantics { heading() },
                        text = topBarState.title
                    )
                },
                backIconRes = R.drawable.ic_top_bar_navigation,
                actionIconRes = R.drawable.ic_top_bar_action,
                refreshing = false,
                onNavigate = { onAction(ButtonControlsAction.Back) },
                onAction = { onAction(ButtonControlsAction.Next) }
            ) {
                if (state.isTopSpacerVisible) {
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.button_controls_list_top_space)))
                    }
                }

                // Switch row, or a placeholder spacer when the switch is hidden
                item {
                    if (state.isSwitchVisible) {
                        // The switch shows state.isSwitchChecked and only reports the new value
                        // through OnSwitchChange, so its position changes only when the page emits
                        // an updated state.
                        SettingSwitchRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp),
                            state = SettingSwitchState(
                                id = "control_switch",
                                title = stringResource(R.string.button_controls_switch_label),
                                subtitle = null,
                                isChecked = state.isSwitchChecked,
                                icon = null,
                                description = null
                            ),
                            type = SettingSwitchType.HEOS,
                            onChange = { isChecked ->
                                onAction(ButtonControlsAction.OnSwitchChange(isChecked))
                            }
                        )
                    } else {
                        // The placeholder keeps this list slot filled when the switch is hidden.
                        Spacer(Modifier.size(dimensionResource(R.dimen.button_controls_switch_placeholder)))
                    }
                }

                // Rows are keyed by button id so each row keeps its identity when the list
                // changes; Compose lazy lists require these keys to be unique.
                items(state.buttons, key = { it.id }) { button ->
                    ButtonControlRow(Modifier.fillMaxWidth(), button)
                }

                // Decorative image below the list
                state.imageRes?.let { imageRes ->
                    item {
                        // The image is decorative: it is hidden from accessibility and has no
                        // content description.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics { hideFromAccessibility() },
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(imageRes),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }

                // Leaves room so the last row is not covered by the bottom button
                if (state.isBottomButtonVisible) {
                    item {
                        // Its height should match the overlaid bottom button area, since the
                        // spacer exists only to keep the last row clear of it.
                        Spacer(Modifier.height(dimensionResource(R.dimen.button_controls_bottom_button_space)))
                    }
                }
            }

            if (state.isBottomButtonVisible) {
                // Drawn after the list inside the same Box, so it stacks above the list at the
                // bottom. The background colour keeps list rows from showing through behind it.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(AppTheme.colors.background)
                ) {
                    // Example: with a long list scrolled to the top, canScrollForward is true and
                    // the divider shows; at the end of the list it becomes false and the divider
                    // is removed.
                    if (isDividerVisible) {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(R.dimen.divider_height))
                                .background(AppTheme.colors.divider)
                        )
                    }
                    // The full-width bottom button always sends Close.
                    PrimaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.bottom_button_padding)),
                        stringResource(R.string.button_controls_bottom_button),
                        onClick = { onAction(ButtonControlsAction.Close) }
                    )
                }
            }
        }
    }
}
