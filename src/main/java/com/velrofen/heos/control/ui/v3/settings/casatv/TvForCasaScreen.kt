/*
 * Hosts a Compose setup screen that finds its TvForCasaModel in screenState, collects the model's
 * stateFlow with lifecycle awareness and renders the current TvForCasaState. Each user input (the
 * two buttons, back and home) becomes a TvForCasaAction passed to the model's handleAction. Text,
 * hero visual and buttons all come from derived properties of the state. Those properties delegate
 * to the current TvForCasaStep. When screenState is not a TvForCasaModel, nothing is drawn and
 * every input is dropped.
 */
package com.velrofen.heos.control.ui.v3.settings.casatv

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.control.ui.v3.settings.casatv.TvForCasaState.ScreenText
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.SetupAssistantLayout as HeroScreenLayout
import unnamed.PrimaryButton
import unnamed.ButtonSecondary as SecondaryButton
import unnamed.TitleText

class TvForCasaScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

	/**
	 * Reading value during composition subscribes ScreenContent to the State, so each new emission
	 * from stateFlow triggers recomposition.
	 */
	private fun readState(state: State<TvForCasaState>): TvForCasaState {
		return state.value
	}

	@Composable
	override fun ScreenContent() {
		// A null model leaves the screen blank rather than failing.
		val model = getModel()
		if (model != null) {
			val state = readState(model.stateFlow.collectAsStateWithLifecycle())
			// The bound handleAction is the only click sink, so every button press goes straight
			// to the model.
			TvForCasaScreenContent(state = state, onClick = model::handleAction)
		}
	}

	/**
	 * Forwards OnBack when a model exists, and returns false in every case, including when no
	 * model was found.
	 */
	fun onBackPressed(): Boolean {
		val model = getModel()
		if (model != null) {
			model.handleAction(TvForCasaAction.OnBack)
		}
		return false
	}

	override fun goBack() {
		getModel()?.handleAction(TvForCasaAction.OnBack)
	}

	/**
	 * Home is reported to the model as OnClose, while back is reported as OnBack.
	 */
	override fun goHome() {
		getModel()?.handleAction(TvForCasaAction.OnClose)
	}

	/**
	 * The as? cast yields null when screenState holds any other type, and every caller then does
	 * nothing.
	 */
	fun getModel(): TvForCasaModel? {
		return screenState as? TvForCasaModel
	}
}


/**
 * The defaults allow a call with no arguments, which shows the INTRO step for a SPEAKER and
 * ignores clicks.
 */
@Composable
private fun TvForCasaScreenContent(
	state: TvForCasaState = TvForCasaState(),
	onClick: ((TvForCasaAction) -> Unit) = {},
) {
	Card(
		modifier = Modifier
			.fillMaxSize(),
		backgroundColor = AppTheme.colors.background
	) {
		val hasActions = state.step.primaryButtonRes != null || state.step.secondaryButtonRes != null
		// The actions slot is only passed when the step has at least one button
		HeroScreenLayout(
			content1 = { TvForCasaTextContent(state) },
			content2 = { modifier -> TvForCasaHeroImageOrLottie(state, modifier) },
			content3 = if (hasActions) {
				{ TvForCasaActions(state.step, onClick, Modifier.fillMaxWidth()) }
			} else {
				null
			}
		)
	}
}

@Composable
private fun TvForCasaTextContent(
	state: TvForCasaState,
	modifier: Modifier = Modifier
) {
	// The minimum height keeps the text area at least that tall even when a step has no title or
	// body text.
	Column(
		modifier = modifier
			.fillMaxWidth()
			.heightIn(min = dimensionResource(R.dimen.tv_for_casa_text_min_height)),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {

		// The title and the spacer below it appear only when the step yields a problemRes for the
		// current problemType.
		state.problemRes?.let {
			TitleText(
				text = stringResource(it),
				modifier = Modifier.padding(
					start = dimensionResource(R.dimen.tv_for_casa_title_padding_start),
					top = dimensionResource(R.dimen.tv_for_casa_title_padding_top),
					end = dimensionResource(R.dimen.tv_for_casa_title_padding_end),
					bottom = dimensionResource(R.dimen.tv_for_casa_title_padding_bottom)
				),
			)
			Spacer(Modifier.height(dimensionResource(R.dimen.tv_for_casa_title_spacing)))
		}

		// Null means the step has no textRes, so no body text is drawn. Each variant supplies
		// exactly the format arguments its string expects: none, the model name, or the resolved
		// HDMI ARC string followed by the model name.
		when (val text = state.toScreenText()) {
			is ScreenText.Plain -> BodyText(
				text = stringResource(text.textRes),
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = dimensionResource(R.dimen.tv_for_casa_text_padding)),
				color = AppTheme.colors.onBackground
			)

			is ScreenText.WithModelName -> BodyText(
				text = stringResource(text.textRes, text.modelName),
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = dimensionResource(R.dimen.tv_for_casa_text_padding)),
				color = AppTheme.colors.onBackground
			)
			is ScreenText.WithHdmiArcAndModelName -> {
				// The HDMI ARC label is resolved to text first, so it fills the first placeholder
				// and the model name fills the second.
				BodyText(
					text = stringResource(text.textRes, stringResource(text.hdmiArcRes), text.modelName),
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = dimensionResource(R.dimen.tv_for_casa_text_padding)),
					color = AppTheme.colors.onBackground
				)
			}
			null -> {}
		}

		// The vertical gap reuses the horizontal text padding dimension.
		state.secondaryRes?.let {
			Spacer(modifier = Modifier.height(dimensionResource(R.dimen.tv_for_casa_text_padding)))
			BodyText(
				text = stringResource(it),
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = dimensionResource(R.dimen.tv_for_casa_text_padding)),
				color = AppTheme.colors.onBackground
			)
		}
	}
}


@Composable
private fun TvForCasaActions(
	step: TvForCasaStep,
	onClick: ((TvForCasaAction) -> Unit),
	modifier: Modifier = Modifier,
) {
	// Secondary is placed before primary. Each button has weight 1f, so two buttons split the
	// width equally around the 12dp gap, and a single button fills the row.
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.spacedBy(12.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		step.secondaryButtonRes?.let {
			SecondaryButton(
				Modifier.weight(1f),
				stringResource(it),
				onClick = { onClick(TvForCasaAction.OnSecondaryClick) }
			)
		}
		step.primaryButtonRes?.let {
			PrimaryButton(
				Modifier.weight(1f),
				stringResource(it),
				onClick = { onClick(TvForCasaAction.OnPrimaryClick) }
			)
		}
	}

}


@Composable
private fun TvForCasaHeroImageOrLottie(
	state: TvForCasaState,
	modifier: Modifier = Modifier
) {
	// A non-null titleRes is used as the raw resource for a looping Lottie animation. Only when it
	// is null does the device type's static image show.
	state.titleRes?.let { TvForCasaHeroLottie(it, modifier) }
		?: TvForCasaHeroImage(state.deviceType.imageRes, modifier)
}

@Composable
private fun TvForCasaHeroImage(imageRes: Int, modifier: Modifier = Modifier) {
	// The image is clipped to the large shape over the surface colour. Its contentDescription is
	// null, so accessibility services skip it.
	Box(
		modifier = modifier
			.clip(AppTheme.shapes.large)
			.background(AppTheme.colors.surface)
	) {
		Image(
			painter = painterResource(id = imageRes),
			contentDescription = null,
			modifier = Modifier.fillMaxSize()
		)
	}
}

@Composable
private fun TvForCasaHeroLottie(rawRes: Int, modifier: Modifier = Modifier) {
	// The composition loads asynchronously and is null until ready, so the animation area stays
	// empty at first.
	val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
	val progress by animateLottieCompositionAsState(
		composition = composition,
		iterations = LottieConstants.IterateForever
	)
	// aspectRatio(1f) keeps the animation box square at whatever width the layout gives it.
	Box(
		modifier = modifier
			.aspectRatio(1f)
			.clip(AppTheme.shapes.large),

		) {
		LottieAnimation(
			composition = composition,
			progress = { progress },
			modifier = Modifier.fillMaxWidth()
		)
	}
}
