package com.velrofen.heos.control.ui.v3.favoritestation

/**
 * Two states only: where a favourite station row's swipe-to-remove drawer rests.
 */
enum class DrawerState {
    OPEN,
    CLOSED
}
