/*
 * Declares a file-private enum with two states: OPEN and CLOSED.
 */
package com.velrofen.heos.control.ui.v3.recents

private enum class DrawerState {
    OPEN,
    CLOSED
}
