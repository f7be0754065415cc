package com.velrofen.heos.control.ui.v3.favoritestation

/**
 * Two states only; it is private to this file, so no other file can use it.
 */
private enum class DrawerState {
    OPEN,
    CLOSED
}
