/*
 * Lists the two fixed steps of the end-user agreement dialog. Each step holds resource ids for its
 * title, body, button and accept label, plus a link text built from one shared legal link string.
 */
package com.velrofen.heos.control.ui.v3.china

import com.velrofen.heos.phone.AppResources
import unnamed.ActionLink

sealed class EulaStep(
	val titleResId: Int,
	val bodyResId: Int,
	val legalText: ActionLink,
	val buttonResId: Int,
	val acceptResId: Int
) {
	data object FirstStep : EulaStep(
		titleResId = AppResources.Strings.eulaTitle,
		bodyResId = AppResources.Strings.firstStepBody,
		legalText = AgreementType.buildLinkText(
			stringResId = AppResources.Strings.legalLinkText,
		),
		buttonResId = AppResources.Strings.firstStepButton,
		acceptResId = AppResources.Strings.firstStepAccept
	) {
		/**
		 * Gives each step a short fixed label in place of the data object's default name.
		 */
		override fun toString(): String {
			return "STEP0"
		}
	}

	data object SecondStep : EulaStep(
		titleResId = AppResources.Strings.eulaTitle,
		bodyResId = AppResources.Strings.secondStepBody,
		legalText = AgreementType.buildLinkText(
			stringResId = AppResources.Strings.legalLinkText,
		),
		buttonResId = AppResources.Strings.secondStepButton,
		acceptResId = AppResources.Strings.secondStepAccept
	) {
		override fun toString(): String {
			return "STEP1"
		}
	}
}
