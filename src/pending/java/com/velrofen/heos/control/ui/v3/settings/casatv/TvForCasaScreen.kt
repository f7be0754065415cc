package com.velrofen.heos.control.ui.v3.settings.casatv

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

class TvForCasaScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

	private fun readState(state: State<TvForCasaState>): TvForCasaState {
		return state.value
	}

	@Composable
	override fun RenderBody() {
		val model = getModel()
		if (model != null) {
			// The state is collected only while the lifecycle is at least started, so updates stop
			// while the screen is in the background.
			val state = readState(model.getState().collectAsStateWithLifecycle())
			ScreenContent(state = state, onAction = model::onUiAction)
		}
	}

	override fun onBackPressed(): Boolean {
		val model = getModel()
		if (model != null) {
			model.onUiAction(TvForCasaAction.OnBack)
		}
		// The model receives OnBack, but false is still returned.
		return false
	}

	override fun goBack() {
		getModel()?.onUiAction(TvForCasaAction.OnBack)
	}

	override fun goHome() {
		getModel()?.onUiAction(TvForCasaAction.OnClose)
	}

	fun getModel(): TvForCasaModel? {
		// Returns null when screenState is not a TvForCasaModel, so every caller skips its action
		// instead of failing.
		return screenState as? TvForCasaModel
	}
}
