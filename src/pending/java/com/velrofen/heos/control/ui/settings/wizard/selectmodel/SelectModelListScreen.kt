package com.velrofen.heos.control.ui.settings.wizard.selectmodel

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.BrandItem
import unnamed.SelectModelListContent

class SelectModelListScreen : ComposeScreen {
	constructor(context: Context, set: AttributeSet? = null): super(context, set)

	@Composable
	override fun ScreenContent() {
		// With no SelectModelWizardPage behind this screen, nothing is drawn.
		val presenter = getPresenter() ?: return
		val state: SelectModelListState by presenter.stateFlow.collectAsState()
		// Keyed on the presenter so a new page gets a new handler while recompositions reuse the
		// old one.
		val onClick: (BrandItem) -> Unit = remember(presenter) {
			{ item -> presenter.action(item) }
		}
		SelectModelListContent(state, onClick = onClick)
	}

	fun getPresenter(): SelectModelWizardPage? = getScreenState() as? SelectModelWizardPage
}
