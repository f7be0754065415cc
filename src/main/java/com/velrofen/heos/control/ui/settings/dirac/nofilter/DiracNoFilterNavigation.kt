package com.velrofen.heos.control.ui.settings.dirac.nofilter

/** Where the Dirac no-filter page goes: on to the important information, or closed (NoFilterItem.onEvent). */
sealed interface DiracNoFilterNavigation {
    data object Next : DiracNoFilterNavigation

    data object Close : DiracNoFilterNavigation
}
