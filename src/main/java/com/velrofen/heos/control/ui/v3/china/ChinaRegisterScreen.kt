/*
 * Draws a registration page in Compose, taking its state from the attached screen state when that
 * state is a RegisterPage. When the page's dialog state holds a non-empty URL, a web view with a
 * close button and the dialog title takes the place of the form. Otherwise a top bar and the
 * registration content are drawn. Every user action becomes a RegisterEvent passed to the page's
 * onEvent. Attaching the screen also sets how the host window handles the soft keyboard.
 */
package com.velrofen.heos.control.ui.v3.china

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.Page
import unnamed.RegisterPage
import unnamed.TopBar
import unnamed.TopBarState
import unnamed.WebView
import unnamed.RegisterContent

class ChinaRegisterScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
	/**
	 * This is null when there is no screen state or it has another type, and then Content draws
	 * nothing inside the theme.
	 */
	val registerViewModel: RegisterPage?
		get() =  screenState as? RegisterPage

	@Composable
	override fun Content() {
		AppTheme {
			registerViewModel?.let { mode ->
				val url = mode.dialogState?.url
				// A null or empty URL both lead to the form. Dismissing the web view sends
				// DialogDismissed.
				if (!url.isNullOrEmpty()) {
					WebView(
						url = url,
						topBarState = TopBarState(
							showBackBtn = false,
							showCloseBtn = true,
							showTitle = true,
							title = mode.dialogState?.title ?: ""
						),
						onDismiss = { mode.onEvent(RegisterEvent.DialogDismissed) }
					)
				} else {
					Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
						// The page decides whether the back and close icons show, and the title
						// and action stay hidden. The bar's action callback sends CancelClicked.
						TopBar(
							state = TopBarState(
								showBackBtn = mode.hasTopBarBackIcon(),
								showCloseBtn = mode.hasTopBarCloseIcon(),
								showTitle = false,
								showAction = false,
								title = "",
							),
							navIconRes = AppResources.ColorIds.n5,
							iconRes = AppResources.ColorIds.v5,
							onAction = { mode.onEvent(RegisterEvent.CancelClicked) },
						)

						RegisterContent(
							state = mode.screenState,
							onSignInClicked = { mode.onEvent(RegisterEvent.LoginClicked) },
							onEmailChanged = { mode.onEvent(RegisterEvent.EmailChanged(it)) },
							onPasswordChanged = { mode.onEvent(RegisterEvent.PasswordChanged(it)) },
							onShowPasswordChanged = { mode.onEvent(RegisterEvent.PasswordVisibilityChanged(it)) },
							onRegister = { mode.onEvent(RegisterEvent.RegisterClicked) }
						)
					}
				}
			}
		}
	}

	override fun onAttach(page: Page) {
		super.onAttach(page)
		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears, so the form can move above it. This runs after the base class has attached the
		// page.
		ViewHandlerProvider.getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	@Composable
	override fun ScreenContent() {
		// The whole screen is drawn by Content().
	}
}
