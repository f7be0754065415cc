/*
 * Builds sample crossover screens by passing hand-made OptimizedChoiceState values to
 * CrossoversContent. Two of the samples are fixed states with no event handling. A third is
 * interactive: its state lives in remembered Compose state and a local event handler rewrites it.
 * Each composable is wrapped in a lambda value. dividerContent nests the interactive sample inside
 * a background-coloured Panel, and previewLambda, the only non-private declaration here, renders
 * FooterBox.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.AppTheme
import unnamed.ButtonRadioState
import androidx.compose.foundation.layout.BoxScope as ContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface as Panel
import androidx.compose.ui.unit.dp
import unnamed.OptimizedChoiceState

@Composable
private fun fullRangeContent() {
    CrossoversContent(
        oe = OptimizedChoiceState(
            optimizedChoiceName = "Optimized",
            optimizedChoiceSelected = false,
            otherChoiceName = "Full Range",
            showNext = true
        )
    )
}

@Composable
private fun otherPresetContent() {
    CrossoversContent(
        oe = OptimizedChoiceState(
            optimizedChoiceName = "Optimized",
            optimizedChoiceSelected = true,
            otherChoiceName = "Other",
            showNext = true
        )
    )
}

@Composable
private fun optimizedPresetsContent() {
    // remember keeps this state across recompositions, and each assignment through the delegated
    // var triggers a recomposition. The buttonId of each option is its list index, so the ninth
    // label (index 8) starts out selected.
    var selectionState by remember {
        mutableStateOf(
            OptimizedChoiceState(
                optimizedChoiceName = "Optimized",
                optimizedChoiceSelected = false,
                otherChoiceName = "Other",
                otherOptions = listOf(
                    StringIds.crossoverOption0,
                    StringIds.crossoverOption1,
                    StringIds.crossoverOption2,
                    StringIds.crossoverOption3,
                    StringIds.crossoverOption4,
                    StringIds.crossoverOption5,
                    StringIds.crossoverOption6,
                    StringIds.crossoverOption7,
                    StringIds.crossoverOption8,
                    StringIds.crossoverOption9,
                    StringIds.crossoverOption10,
                    StringIds.crossoverOption11,
                    StringIds.crossoverOption12
                ).mapIndexed { index, labelRes ->
                    ButtonRadioState(
                        labelResId = labelRes,
                        buttonId = index,
                        selected = index == 8
                    )
                },
                showNext = true
            )
        )
    }

    // Next marks the optimized choice as selected and puts the radio selection back on index 8.
    // Select moves the selection to the tapped button. Reset only clears the optimized flag and
    // leaves the radio selection as it is. Any other event is ignored.
    fun onEvent(optChoiceEvent: ChoiceEvent) {
        when (optChoiceEvent) {
            is ChoiceEvent.Next -> {
                selectionState = selectionState.copy(
                    optimizedChoiceSelected = true,
                    otherOptions = selectionState.otherOptions.map {
                        it.copy(
                            // same option as the initial selection
                            selected = it.buttonId == 8
                        )
                    }
                )
            }

            is ChoiceEvent.Select -> {
                selectionState = selectionState.copy(
                    otherOptions = selectionState.otherOptions.map {
                        // Because buttonIds are distinct indices, at most one option ends up
                        // selected; an id outside 0..12 leaves none selected.
                        it.copy(
                            selected = it.buttonId == optChoiceEvent.button.buttonId
                        )
                    }
                )
            }

            is ChoiceEvent.Reset -> {
                selectionState = selectionState.copy(
                    optimizedChoiceSelected = false
                )
            }

            else -> {}
        }

    }

    // The Modifier is passed positionally as the second argument, and the handler forwards every
    // event to the local onEvent.
    CrossoversContent(
        oe = selectionState,
        Modifier.padding(16.dp).fillMaxSize(),
        onEvent = {onEvent(it)}
    )
}

@Composable
private fun dividerContent() {
    Panel(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
        content = optimizedPresetsLambda
    )
}

@Composable
private fun previewContent() {
    FooterBox()
}

/**
 * Wrapping each composable in a function-typed value lets it be passed where content lambdas are
 * expected, as dividerContent does with optimizedPresetsLambda.
 */
private val fullRangeLambda: @Composable () -> Unit = { fullRangeContent() }
private val otherPresetLambda: @Composable () -> Unit = { otherPresetContent() }
private val optimizedPresetsLambda: @Composable () -> Unit = { optimizedPresetsContent() }
private val dividerLambda: @Composable () -> Unit = { dividerContent() }
internal val previewLambda: @Composable ContentScope.() -> Unit = { previewContent() }
