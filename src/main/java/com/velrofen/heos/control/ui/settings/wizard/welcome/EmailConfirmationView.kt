/*
 * Shows an email-confirmation step of a welcome wizard as a Compose screen hosted in an Android
 * view. ScreenContent reads the current screen state, hands its account to EmailConfContent, and
 * routes button presses back to the model's handleAction. The layout stacks two full-width images,
 * an explanatory text and a text built with the account's email in a scrollable area, with a
 * primary button pinned below it.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AccountState
import unnamed.PrimaryButton
import unnamed.AppTheme
import unnamed.EmailConfirmationScreen
import unnamed.TextEditorial

class EmailConfirmationView
/**
 * Makes Kotlin generate both the one-argument and the two-argument constructor, so the view can be
 * built in code or inflated from layout XML with attributes.
 */
@JvmOverloads
constructor(context: Context, attrs:AttributeSet?=null):
    ComposeScreen(context, attrs) {

        // onAction defaults to a no-op, so a caller that omits it gets a button that does nothing.
        @Composable
        private fun EmailConfContent(account: AccountState, onAction: (WelcomeAction) ->Unit={}) {
            // The inner column's weight(1f) gives it only the height left after the button is
            // measured, so the button stays at the bottom and taller content scrolls instead of
            // pushing the button off screen.
            Column(modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Scrollable content above the action button
                Column(modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .background(AppTheme.colors.background)) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center){
                        Image(painter = painterResource(AppResources.ColorIds2.headerImage),
                            contentDescription = null, modifier = Modifier.fillMaxWidth())}
                    Spacer(modifier = Modifier.height(dimensionResource(AppResources.DimenIds.contentSpacing)))
                    Box(modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center){
                        Image(painter = painterResource(AppResources.ColorIds2.bannerImage),
                            contentDescription = null, modifier = Modifier.fillMaxWidth())}
                    Spacer(modifier = Modifier.height(20.dp))
                    TextEditorial(stringResource(AppResources.StringIds.confirmationText),
                                                                      modifier=Modifier.padding(
                                                                          vertical = dimensionResource(AppResources.DimenIds.verticalSpacing),
                                                                          horizontal = dimensionResource(AppResources.DimenIds.contentSpacing)))

                    // account.email is passed as a format argument to confirmationEmailText, so
                    // the displayed text changes with the account and is drawn in the accent
                    // colour.
                    TextEditorial(modifier = Modifier.padding(
                        vertical = dimensionResource(AppResources.DimenIds.verticalSpacing),
                        horizontal = dimensionResource(AppResources.DimenIds.contentSpacing)
                    ),
                                text = stringResource(AppResources.StringIds.confirmationEmailText, account.email),
                                textColor = AppTheme.colors.accent
                    )
                }
                // Every click sends WelcomeAction.Next; the button has no enabled state, so it is
                // always clickable.
                PrimaryButton(modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(AppResources.StringIds.actionButtonLabel),
                    textColor = AppTheme.colors.background,
                    backgroundColor = AppTheme.colors.primary,
                    onClick = {
                        onAction(WelcomeAction.Next)
                    }
                )
                }
        }

        @Composable
        override fun ScreenContent() {
            // When the screen state is not an EmailConfirmationScreen, this returns early and the
            // screen draws nothing.
            val model = (getModel() ?: return)
            val account = model.viewModel
            EmailConfContent(account, onAction =model::handleAction)
        }

        // The safe cast yields null both when screenState is null and when it holds a different
        // screen type.
        fun getModel():EmailConfirmationScreen? = screenState as? EmailConfirmationScreen
    }
