/*
 * Supplies a ComposeScreen whose content is one centered line of text. Its lifecycle hooks only
 * call through to ComposeScreen, so attach, show, hide and detach behave exactly as in the base
 * class.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.velrofen.heos.control.ui.v3.common.ComposeScreen

import unnamed.Page

class AirplayScreen : ComposeScreen {
    /**
     * Both constructors pass their arguments unchanged to the matching ComposeScreen constructor,
     * and attrs may be null.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onAttach(page: Page) {
        super.onAttach(page)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onHide() {
        super.onHide()
    }


    /**
     * AirPlay - placeholder instructions centered on the screen.
     */
    @Composable
    override fun ScreenContent() {

        // The Box fills the width but takes its height from the Text unless the parent sets a
        // minimum height, so Center mostly places the text horizontally.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Add 'How To' content here"
            )
        }

    }

}
