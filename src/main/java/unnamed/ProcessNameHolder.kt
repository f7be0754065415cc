/*
 * Returns the current process name from the static Application.getProcessName call.
 */
package unnamed

import android.app.Application

internal object ProcessNameHolder {
    fun getProcessName():String{
        return Application.getProcessName()
    }
}
