/*
 * Computes a button's elevation as an animated Dp state from its enabled flag and the interactions
 * it receives. A coroutine collects the InteractionSource into a snapshot list of active press,
 * hover and focus interactions. The most recent of these picks the target elevation, and being
 * disabled overrides all of them. A remembered Animatable then moves to that target. It snaps
 * while disabled and otherwise animates through animateElevation, which is given the interaction
 * matching the old elevation and the current one.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

/**
 * Represents the elevation used in a button in different states.
 */
private class DefaultButtonElevation(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val disabledElevation: Dp,
    private val hoveredElevation: Dp,
    private val focusedElevation: Dp,
) : ButtonElevation {

    @Composable
    override fun elevation(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<Dp> {
        // A snapshot list, so each add or remove triggers recomposition and the target below is
        // recomputed as interactions start and end.
        val interactions = remember { mutableStateListOf<Interaction>() }
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        interactions.add(interaction)
                    }
                    is PressInteraction.Release -> {
                        // Release and Cancel both remove the Press they end, found through
                        // interaction.press, so a finished press stops affecting the target either
                        // way.
                        interactions.remove(interaction.press)
                    }
                    is PressInteraction.Cancel -> {
                        interactions.remove(interaction.press)
                    }
                    is HoverInteraction.Enter -> {
                        interactions.add(interaction)
                    }
                    is HoverInteraction.Exit -> {
                        interactions.remove(interaction.enter)
                    }
                    is FocusInteraction.Focus -> {
                        interactions.add(interaction)
                    }
                    is FocusInteraction.Unfocus -> {
                        interactions.remove(interaction.focus)
                    }
                }
            }
        }

        // The last-added interaction wins. For example, hovering and then pressing gives
        // pressedElevation, and releasing falls back to hoveredElevation while the hover is still
        // in the list.
        val interaction = interactions.lastOrNull()
        val target = when {
            !enabled -> disabledElevation
            interaction is PressInteraction.Press -> pressedElevation
            interaction is HoverInteraction.Enter -> hoveredElevation
            interaction is FocusInteraction.Focus -> focusedElevation
            else -> defaultElevation
        }

        // Created once with the first target; later targets reach it only through the effect
        // below.
        val animatable0 = remember {
            Animatable(target, Dp.VectorConverter)
        }
        LaunchedEffect(target) {
            if (animatable0.value != target) {
                if (!enabled) {
                    // No transition when we're disabled
                    animatable0.snapTo(target)
                } else {
                    // Rebuild the interaction matching the current elevation to animate from it
                    val lastInteraction = when (animatable0.value) {
                        // Matches the current value by equality, so if two configured elevations
                        // are equal, the first matching branch decides the interaction.
                        pressedElevation -> PressInteraction.Press(Offset.Zero)
                        hoveredElevation -> HoverInteraction.Enter()
                        focusedElevation -> FocusInteraction.Focus()
                        else -> null
                    }
                    animatable0.animateElevation(target, lastInteraction, interaction)
                }
            }
        }
        return animatable0.asState()
    }
}
