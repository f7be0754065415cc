/*
 * Declares a screen subclass, built from a context and an attribute set, that adds no behavior of
 * its own beyond its parent's.
 */
package com.velrofen.heos.control.ui.settings.classe.remote

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.v3.Screen
import unnamed.Page

class RemoteControlScreen : Screen {
    constructor(context: Context, set: AttributeSet) : super(context, set)

    override fun onAttach(page: Page) {
        super.onAttach(page)
    }
}
