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
import unnamed.ChinaRegisterViewModel
import unnamed.Page
import unnamed.TopBar
import unnamed.TopBarState
import unnamed.WebView
import unnamed.registerContent

/**
 * Registration screen. Every value shown and every user action goes through the view model held as
 * screenState.
 */
class ChinaRegisterScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
	val registerViewModel: ChinaRegisterViewModel?
		get() =  screenState as? ChinaRegisterViewModel

	@Composable
	override fun Content() {
		AppTheme {
			// Until screenState is a ChinaRegisterViewModel, nothing is drawn inside the theme.
			registerViewModel?.let { mode ->
				val url = mode.legalDocument()?.url
				// A non-empty document URL replaces the whole registration form with the web view.
				// A null or empty URL falls back to the form.
				if (!url.isNullOrEmpty()) {
					WebView(
						url = url,
						topBar = TopBarState(
							showBackBtn = false,
							showCloseBtn = true,
							showTitle = true,
							title = mode.legalDocument()?.title ?: ""
						),
						closeEvent = { mode.dispatch(RegisterEvent.CloseDocument) }
					)
				} else {
					Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
						TopBar(
							topBar = TopBarState(
								showBackBtn = mode.showBack(),
								showCloseBtn = mode.showClose(),
								showTitle = false,
								showActionBtn = false,
								title = "",
							),
							shadow = true,
							primaryColor = AppResources.Colors.topBarPrimary,
							secondaryColor = AppResources.Colors.topBarSecondary,
							closeEvent = { mode.dispatch(RegisterEvent.Close) },
						)

						registerContent(
							state = mode.registerState(),
							settings = { mode.dispatch(RegisterEvent.Settings) },
							onOptionChanged = { mode.dispatch(RegisterEvent.OptionChanged(it)) },
							onNameChanged = { mode.dispatch(RegisterEvent.NameChanged(it)) },
							onCheckedChanged = { mode.dispatch(RegisterEvent.CheckedChanged(it)) },
							onGenderSelected = { mode.dispatch(RegisterEvent.GenderSelected(it)) },
							onRegister = { mode.dispatch(RegisterEvent.Register) }
						)
					}
				}
			}
		}
	}

	override fun bindPage(page: Page) {
		super.bindPage(page)
		// On bind, the keyboard starts hidden and the window resizes around it, so the form fields
		// stay reachable above the keyboard rather than being covered.
		ViewHandlerProvider.getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	@Composable
	override fun ScreenContent() {
		// The whole screen is drawn by Content().
	}
}
