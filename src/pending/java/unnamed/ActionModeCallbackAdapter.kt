/*
 * Adapts a delegate to the framework's ActionMode.Callback2, forwarding the create, prepare, click
 * and destroy callbacks with their arguments and returning the delegate's results.
 * onGetContentRect is the one conversion: the delegate supplies a rectangle whose edges are
 * rounded to whole pixels and written into the Rect the framework passes in.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class ActionModeCallbackAdapter(
    private val delegate: ActionModeDelegate
) : ActionMode.Callback2() {
    override fun onActionItemClicked(
        mode: ActionMode?,
        item: MenuItem?
    ): Boolean {
        return delegate
            .onActionItemClicked(
                mode,
                item
            )
    }

    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        return delegate
            .onCreateActionMode(
                mode,
                menu
            )
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        delegate
            .onDestroyActionMode(mode)
    }

    override fun onGetContentRect(
        mode: ActionMode?,
        view: View?,
        rect: Rect?
    ) {
        val result =
            delegate
                .contentRect(
                    mode,
                    view
                )

        // Writes into the caller's Rect rather than returning one, and throws a
        // NullPointerException if it is null; each edge rounds on its own, so 10.4 becomes 10 and
        // 10.5 becomes 11.
        rect!!.set(
            Math.round(
                result
                    .left
            ),
            Math.round(
                result
                    .top
            ),
            Math.round(
                result
                    .right
            ),
            Math.round(
                result
                    .bottom
            )
        )
    }

    override fun onPrepareActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        return delegate
            .onPrepareActionMode(
                mode,
                menu
            )
    }
}
