package com.velrofen.heos.control.ui.settings.wizard.selectmodel

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.BrandItem
import unnamed.SelectBrandListScreenContent

class SelectBrandListScreen : ComposeScreen {
	constructor(context: Context, set: AttributeSet? = null): super(context, set)

	@Composable
	override fun ScreenContent() {
		// With no SelectModelWizardPage behind this screen, nothing is drawn.
		val presenter = getPresenter() ?: return
		val state: SelectModelListState by presenter.stateFlow.collectAsState()
		// Remembered per presenter so the click lambda stays the same across recompositions and
		// only changes when the presenter does.
		val onClick: (BrandItem) -> Unit = remember(presenter) {
			{ item -> presenter.action(item) }
		}
		SelectBrandListScreenContent(state = state, onClick = onClick)
	}

	fun getPresenter(): SelectModelWizardPage? = getScreenState() as? SelectModelWizardPage
}
