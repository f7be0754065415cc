/*
 * Layout for the save-queue dialog that gives its text field focus shortly after inflation.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import com.velrofen.heos.phone.AppResources

class SaveQueueDialogBody @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        val text = findViewById<AppCompatEditText>(AppResources.ViewIds.saveQueueEditText)
        // Focus is requested 250 ms later, after inflation has returned. The !! then throws if the
        // layout has no view with that id.
        postDelayed({
            focusText(text!!)
        }, 250)
    }

    companion object {
        fun focusText(text: AppCompatEditText) {
            text.requestFocus()
        }
    }
}
