package com.velrofen.heos.control.ui.v3.china

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.LegalDialogContentInner
import unnamed.TopBarState
import unnamed.WebView

class LegalDialogScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
	private val viewModel: LegalDialogViewModel?
		get() = screenState as? LegalDialogViewModel

	@Composable
	override fun Content() {
		AppTheme {
			viewModel?.let { mode ->
				val url = mode.getDocument()?.url
				// The web view and the dialog are separate checks, not if/else, so both can be
				// composed at the same time.
				if (!url.isNullOrEmpty()) {
					WebView(
						url = url,
						topBar = TopBarState(
							showBackBtn = false,
							showCloseBtn = true,
							showTitle = true,
							title = mode.getDocument()?.title ?: ""
						),
						closeEvent = { mode.handleEvent(LegalDialogEvent.ClickLinkAction) }
					)
				}
				// DeclineAction hides the dialog while a document opens, and closing the web view
				// (ClickLinkAction) shows it again.
				if (mode.getVisible()) {
					LegalDialogContentInner(
						step = mode.getStep(),
						decline = { mode.handleEvent(LegalDialogEvent.DeclineAction(it)) },
						declineCanceledDialog = { mode.handleEvent(LegalDialogEvent.AcceptAction) },
						showNextStep = { mode.handleEvent(LegalDialogEvent.CloseLinkAction) }
					)
				}
			}
		}
	}

	@Composable
	override fun ScreenContent() {
		// The whole screen is drawn by Content().
	}
}
