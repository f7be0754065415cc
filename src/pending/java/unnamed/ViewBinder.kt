/*
 * Exposes a view and a suspending bind whose Nothing return type means it never returns normally.
 */
package unnamed

import android.view.View

interface ViewBinder {
    val view: View

    suspend fun bind(args: BindArgs): Nothing
}
