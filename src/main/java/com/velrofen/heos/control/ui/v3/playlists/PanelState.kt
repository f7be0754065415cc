/*
 * Declares a two-value open-or-closed enum, visible only within this file.
 */
package com.velrofen.heos.control.ui.v3.playlists

private enum class PanelState {
    OPEN, CLOSED
}
