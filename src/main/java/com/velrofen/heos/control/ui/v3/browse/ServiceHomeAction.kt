package com.velrofen.heos.control.ui.v3.browse

import unnamed.BannerState

/**
 * What the service home screen (ServiceHomeScreen) asks its page (ServiceHomePage) to do: the top
 * bar's action, opening a section's own page (its title tapped), or moving a section to the place
 * of another one (null: to the end).
 */
sealed class ServiceHomeAction {
    data object TopBarAction : ServiceHomeAction()

    data class OpenSection(val section: BannerState) : ServiceHomeAction()

    data class Move(val from: BannerState, val to: BannerState?) : ServiceHomeAction()
}
