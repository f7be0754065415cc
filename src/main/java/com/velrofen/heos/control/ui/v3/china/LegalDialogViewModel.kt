/*
 * Keeps the agreement dialog's step, open legal document and visibility in Compose state and
 * changes them in response to events from LegalDialogScreen. It starts at the first step with no
 * document and the dialog visible. Link events switch between showing a document and showing the
 * dialog. Close events move from the first step to the second. Acceptance ends the flow.
 */
package com.velrofen.heos.control.ui.v3.china

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import unnamed.AppPreferences
import unnamed.BasePage
import unnamed.LegalDocument
import unnamed.LegalLinks
import unnamed.Logger
import unnamed.Navigation
import unnamed.StartupController
import unnamed.StringResources

class LegalDialogViewModel : BasePage() {
	private val stepState = mutableStateOf<EulaStep>(EulaStep.FirstStep)
	private val documentState = mutableStateOf<LegalDocument?>(null)
	private val visibleState = mutableStateOf(true)

	override fun getTitle(): String = ""

	override fun getThemeId(): Int = com.velrofen.heos.phone.AppResources.ColorIds.DEFAULT_THEME

	override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.NoEula

	fun getStep(): EulaStep = stepState.value

	fun getVisible(): Boolean = visibleState.value

	override fun getView(): LegalDialogScreen {
		// Calls onPostContent on each new screen before returning it.
		return LegalDialogScreen(ViewHandlerProvider.getInflater().context).also {
			it.onPostContent()
		}
	}

	fun getDocument(): LegalDocument? = documentState.value

	fun handleEvent(event: LegalDialogEvent) {
		when (event) {
			// Saves the acceptance first, then hides the dialog, pauses the host, removes the
			// NoEula screen from navigation and schedules the startup monitor.
			LegalDialogEvent.AcceptAction -> {
				AppPreferences.setEulaAccepted(true)
				setVisible(false)
				ViewHandlerProvider.pauseHost()
				Navigation.manager().clearScreen(Navigation.NavigationScreen.NoEula)
				StartupController.scheduleMonitor()
			}
			is LegalDialogEvent.CloseLinkAction -> {
				// The first step leads on to the second one; on the second only a log entry is written.
				if (getStep() is EulaStep.FirstStep) {
					setStep(EulaStep.SecondStep)
				} else {
					Logger.d("User declined EULA and PP")
				}
			}
			is LegalDialogEvent.DeclineAction -> {
				// An unknown value opens no document, yet the dialog is still hidden.
				AgreementType.findByValue(event.value)?.let { showLegalText(it) }
				setVisible(false)
			}
			LegalDialogEvent.ClickLinkAction -> {
				setDocument(null)
				setVisible(true)
			}
		}

	}

	fun setStep(step: EulaStep) {
		stepState.value = step
	}

	fun setDocument(document: LegalDocument?) {
		documentState.value = document
	}

	private fun showLegalText(type: AgreementType) {
		// The URL and title both come from the agreement type. Storing the document makes the
		// screen show its web view.
		val documentUrl = LegalLinks.getUrl(type)
		val documentTitle = StringResources.getString(LegalLinks.getTitleRes(type))
		setDocument(LegalDocument(documentTitle, documentUrl))
	}

	private fun setVisible(visible: Boolean) {
		visibleState.value = visible
	}
}
