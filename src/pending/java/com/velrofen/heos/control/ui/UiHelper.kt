package com.velrofen.heos.control.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager

/**
 * What the v3 screens ask of the host window: its fragment manager (for dialogs), its layout
 * inflater, and showing or hiding the soft keyboard for a view.
 */
object UiHelper {
    @JvmStatic
    fun fragmentManager(): FragmentManager = ViewHandlerProvider.getHostFragmentManager()

    @JvmStatic
    fun layoutInflater(): LayoutInflater = ViewHandlerProvider.getInflater()

    /**
     * Shows the keyboard for the view (which takes the focus), or hides it from the view's
     * window.
     */
    @JvmStatic
    fun setKeyboardVisible(visible: Boolean, view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (visible) {
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
