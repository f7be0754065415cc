package com.velrofen.heos.control.ui.settings.dirac.nofilter

/** What the Dirac quick guide's buttons ask: Next, or open a step's web address. */
sealed interface DiracNoFilterQuickGuideEvent {
    data object Next : DiracNoFilterQuickGuideEvent

    data class Browse(val url: String?) : DiracNoFilterQuickGuideEvent
}
