/*
 * Extends Android's InputConnection with one extra call, flushEdits.
 */
package unnamed

import android.view.inputmethod.InputConnection

internal interface EditableInputConnection : InputConnection {
    fun flushEdits()
}
