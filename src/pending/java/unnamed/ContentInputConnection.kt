/*
 * Forwards rich-content commits to whichever connection currentConnection() returns, and reports
 * false when there is none; the override is final, so subclasses cannot change this routing.
 */
package unnamed

import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

open class ContentInputConnection(
    connection: InputConnection,
    block: (EditableInputConnection) -> Unit
) : DelegatingInputConnection(
    connection,
    block
) {

    final override fun commitContent(
        info: InputContentInfo,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        return currentConnection()?.commitContent(info, flags, opts) ?: false
    }

}
