package com.velrofen.heos.control.ui.v3.settings.roomeq

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas for the Room EQ content: a section spacer and sample content states.
 */

object RoomEqComposables {

    /**
     * Takes the caller's ColumnScope, but the spacer height comes only from getSectionSpacing.
     */
    val spacerLambda = @Composable { columnScope: ColumnScope ->
        dividerContent(columnScope)
    }
    /**
     * Names do not match content: titleLambda shows the empty state, subtitleLambda the
     * calibration state, secondaryLabelLambda the processing state.
     */
    val titleLambda = @Composable {
        titleContent()
    }
    val subtitleLambda = @Composable {
        noticeContent()
    }
    val secondaryLabelLambda = @Composable {
        subtitleContent()
    }
    /**
     * Renders RoomEqScreen2 with only a state, using that composable's defaults for every other
     * parameter.
     */
    @Composable
    fun noticeContent(){
        RoomEqScreen2(
            uiState = RoomEqStates.State.calibrationState(),
        )
    }

    @Composable
    fun dividerContent(columnScope: ColumnScope){
        Spacer(Modifier.height(getSectionSpacing()))
    }

    @Composable
    fun titleContent(){
        RoomEqScreen2(
            uiState = RoomEqStates.State.emptyState()
        )
    }

    @Composable
    fun subtitleContent(){
        RoomEqScreen2(
            uiState = RoomEqStates.State.processingState()
        )
    }
}

/** The space between the room EQ content's sections (RoomEqScreen2's SECTION_SPACING). */
fun getSectionSpacing(): Dp = 23.dp
