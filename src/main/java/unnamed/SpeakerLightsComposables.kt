/*
 * Builds fixed preview content for a speaker lights settings screen out of Compose pieces. Two
 * item-scoped lambdas, a description paragraph and a tall spacer, are public for use as list
 * items. The others wrap a status slider or an ambient slider in a card with the theme's card
 * background. Each slider gets a SpeakerLightsState built from constant values and a callback that
 * discards every action it reports.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.settings.speakerlights.SpeakerLightsModel
import com.velrofen.heos.control.ui.v3.settings.speakerlights.ambientSlider
import com.velrofen.heos.control.ui.v3.settings.speakerlights.statusSlider
import com.velrofen.heos.phone.AppResources
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

object SpeakerLightsComposables
{
    // Held in fields so every caller gets the same function instance rather than a new lambda each
    // time.
    val topBarLambda: @Composable LazyItemScope.() -> Unit = { topBarContent() }
    val spacerLambda: @Composable LazyItemScope.() -> Unit = { spacerContent() }
    private val sliderLambda: @Composable () -> Unit = { sliderContent() }
    private val wrapperLambda: @Composable () -> Unit = { wrapperContent() }
    private val settingsLambda: @Composable () -> Unit = { settingsContent() }
    private val dividerLambda: @Composable () -> Unit = { dividerContent() }

    @Composable
    fun LazyItemScope.topBarContent()
    {
        // Padding is applied twice: first the horizontal inset from the dimension resource, then a
        // fixed 16 dp below the text.
        val paragraphModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(AppResources.DimenIds.horizontalPadding))
            .padding(bottom = 16.dp)

        paragraphM(stringResource(AppResources.StringIds.speakerLightsDescription), paragraphModifier)
    }

    @Composable
    fun LazyItemScope.spacerContent()
    {
        Spacer(modifier = Modifier.height(88.dp))
    }

    @Composable
    fun sliderContent()
    {
        val modifier = Modifier.fillMaxWidth()
        val state = SpeakerLightState(72)
        val sliderState = SpeakerLightsState(true, statusLight = state)

        statusSlider(sliderState, SpeakerLightsComposables::ignoreToggle, modifier)
    }

    @Composable
    fun wrapperContent()
    {
        // The card's content is the stored slider lambda, so wrapperContent shows the status
        // slider inside a card.
        Card(backgroundColor = AppTheme.colors.cardBackground, content = sliderLambda)
    }

    @Composable
    fun dividerContent()
    {
        Card(backgroundColor = AppTheme.colors.cardBackground, content = settingsLambda)
    }

    @Composable
    fun settingsContent()
    {
        val modifier = Modifier.fillMaxWidth()
        val state = SpeakerLightState(75, stepSize = 25)
        val sliderState = SpeakerLightsState(true, ambientLight = state)

        ambientSlider(sliderState, SpeakerLightsComposables::ignoreSelection, modifier)
    }

    private fun ignoreToggle(item: SpeakerLightsModel.Action)
    {
    }

    private fun ignoreSelection(item: SpeakerLightsModel.Action)
    {
    }
}
