/*
 * Drives the amp front-speaker wizard as a two-step sequence on top of StepController. A channel
 * number picks the device whose model name fills each step's message, and each step pushes a
 * FrontItem page for AmpFrontView to show. setChannel stores the channel and advances. toggleFront
 * moves from no step to the right step, from right to left, and from left to finishing, where any
 * stored completion action runs before finish.
 */
package com.velrofen.heos.control.ui.settings.wizard.amp

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import unnamed.CompletionAction
import unnamed.DeviceConfigProvider
import unnamed.StepController
import unnamed.StringResources
import unnamed.WizardStep

class AmpSetupPresenter : StepController() {

    /**
     * Declared inner so that show() reads label, and therefore the channel, at the moment the step
     * is shown.
     */
    private inner class AddLeftFrontStep : WizardStep() {
        override fun show() {
            ViewHandlerProvider.pushView(
                AmpFrontView.FrontItem(
                    StringResources.getString(AppResources.StringIds.ampFrontLeftTitle),
                    String.format(
                        Locale.US,
                        StringResources.getString(AppResources.StringIds.ampFrontLeftMessage),
                        label,
                    ),
                    AppResources.ColorIds2.ampFrontLeftPrimary,
                    AppResources.ColorIds2.ampFrontLeftSecondary,
                )
            )
        }

        override fun getName(): String = "Amp Add Front: LEFT"
    }

    private inner class AddRightFrontStep : WizardStep() {
        override fun show() {
            ViewHandlerProvider.pushView(
                AmpFrontView.FrontItem(
                    StringResources.getString(AppResources.StringIds.ampFrontRightTitle),
                    String.format(
                        Locale.US,
                        StringResources.getString(AppResources.StringIds.ampFrontRightMessage),
                        label,
                    ),
                    AppResources.ColorIds2.ampFrontRightPrimary,
                    AppResources.ColorIds2.ampFrontRightSecondary,
                )
            )
        }

        override fun getName(): String = "Amp Add Front: RIGHT"
    }

    private var channel: Int = 0

    override fun getFlags(): Int = 16777216

    /**
     * Falls back to the default device name when no device exists for the channel or its model
     * name is null.
     */
    private val label: String
        get() = DeviceConfigProvider.getDevice(channel)?.modelName
            ?: StringResources.getString(AppResources.StringIds.defaultDeviceName)

    /**
     * Re-applies the stored channel, so each call also advances the wizard one step.
     */
    fun applyChannel() {
        setChannel(channel)
    }

    fun clearSelection() {
        // The action runs only if one was stored under the completionAction id, and always before
        // finish.
        if (getData(AppResources.ViewIds.completionAction) != null) {
            (getData(AppResources.ViewIds.completionAction) as CompletionAction).execute()
        }
        finish()
    }

    // Shows the right front step first, then the left one, then finishes.
    fun toggleFront() {
        // Example: with no current step, setChannel(3) pushes the right step, the next continue
        // pushes the left step, and the one after that calls clearSelection. The else branch also
        // catches any other step type and restarts at the right step.
        when (currentStep) {
            is AddLeftFrontStep -> {
                clearSelection()
            }
            is AddRightFrontStep -> {
                pushStep(AddLeftFrontStep())
            }
            else -> {
                pushStep(AddRightFrontStep())
            }
        }
    }

    fun setChannel(channel: Int) {
        this.channel = channel
        toggleFront()
    }
}
