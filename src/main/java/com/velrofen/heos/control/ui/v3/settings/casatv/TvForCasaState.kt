/*
 * Holds the state of one setup step: the device type, the current step, an optional problem type
 * and an optional model name. Every resource id and the text layout are computed on each read from
 * methods of the step, so copy(step = ...) changes them all at once. toScreenText chooses how the
 * body string is formatted, based on the step's hdmiMode.
 */
package com.velrofen.heos.control.ui.v3.settings.casatv

import com.velrofen.heos.phone.AppResources
import unnamed.DeviceType
import unnamed.HdmiMode
import unnamed.ProblemType

data class TvForCasaState(
	val deviceType: DeviceType = DeviceType.SPEAKER,
	val step: TvForCasaStep = TvForCasaStep.INTRO,
	val problemType: ProblemType? = null,
	val modelName: String? = null,
) {
	val stepCount: Int
		get() = step.stepCount(deviceType)

	val titleRes: Int?
		get() = step.titleRes(deviceType)

	val textRes: Int?
		get() = step.textRes(deviceType, problemType)

	val secondaryRes: Int?
		get() = step.secondaryRes(deviceType, problemType)

	val problemRes: Int?
		get() = step.problemRes(problemType)

	val hdmiMode: HdmiMode
		get() = step.hdmiMode()

	fun toScreenText(): ScreenText? {
		// A step without body text yields null, and the screen then skips the body.
		val textRes = textRes ?: return null
		// A missing model name is replaced so the format arguments are always present.
		val modelName = modelName ?: ""
		// As an expression, this when must cover every HdmiMode, so adding a mode fails to compile
		// until it is handled here.
		return when (hdmiMode) {
			HdmiMode.NONE -> ScreenText.Plain(textRes)
			HdmiMode.MODEL_NAME -> ScreenText.WithModelName(textRes, modelName)
			HdmiMode.HDMI_ARC_AND_MODEL_NAME -> ScreenText.WithHdmiArcAndModelName(
				textRes,
				hdmiArcRes = AppResources.StringIds.hdmi_arc,
				modelName
			)
		}
	}

	/**
	 * Each subtype carries the arguments for one format shape, with zero, one or two arguments
	 * after the string id.
	 */
	sealed class ScreenText {
		data class Plain(
			val textRes: Int,
		) : ScreenText()

		data class WithModelName(
			val textRes: Int,
			val modelName: String,
		) : ScreenText()

		data class WithHdmiArcAndModelName(
			val textRes: Int,
			val hdmiArcRes: Int,
			val modelName: String,
		) : ScreenText()
	}
}
