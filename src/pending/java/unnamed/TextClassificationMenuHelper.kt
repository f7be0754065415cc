/*
 * Adds text-classification entries to an Android menu and wires each one to a click handler.
 * addItem picks the entry: a negative index adds the classification's own label and icon, and any
 * other index adds the RemoteAction at that position. Every item goes into the
 * android.R.id.textAssist group. Each listener returns true, so the click counts as handled.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.textclassifier.TextClassification
import androidx.annotation.RequiresApi

@RequiresApi(28)
object TextClassificationMenuHelper {

    @Suppress("UNUSED_PARAMETER")
    private fun onTextClassificationClick(
        context: Context, classification: TextClassification, item: MenuItem?
    ): Boolean {
        TextClassificationActions.openClassification(context, classification)
        return true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRemoteActionClick(action: RemoteAction, item: MenuItem?): Boolean {
        TextClassificationActions.startAction(action.actionIntent)
        return true
    }

    /**
     * Adds an item to view the text classification to the menu. It also binds the actions to start
     * on clicks.
     */
    fun addPrimaryItem(
        menu: Menu,
        order: Int,
        context: Context,
        classification: TextClassification
    ) {
        // Add the classification item.
        val menuItem = menu
            .add(
                android.R.id.textAssist,
                android.R.id.textAssist,
                order,
                classification.label
            )
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.setIcon(classification.icon)
        menuItem.setOnMenuItemClickListener { item: MenuItem? ->
            onTextClassificationClick(
                context,
                classification,
                item
            )
        }
    }

    /**
     * Adds an item in the menu representing an action. It also binds the actions to start
     * on clicks.
     */
    fun addItem(
        menu: Menu,
        order: Int,
        context: Context,
        classification: TextClassification,
        actionIndex: Int
    ) {
        // For example, actionIndex -1 adds the primary classification item, 0 adds the first
        // action as primary, and 2 adds the third action as an overflow item. An index at or past
        // the end of actions throws from the list lookup.
        if (actionIndex < 0) {
            addPrimaryItem(menu, order, context, classification)
        } else {
            val isPrimary = actionIndex == 0
            val action = classification.actions[actionIndex]
            addRemoteActionItem(
                menu, order, context, isPrimary,
                action
            )
        }
    }

    fun addRemoteActionItem(
        menu: Menu,
        order: Int,
        context: Context,
        isPrimary: Boolean,
        action: RemoteAction
    ) {
        // Add an action item.
        val menuItem = menu.add(
            android.R.id.textAssist,
            if (isPrimary) android.R.id.textAssist else Menu.NONE,
            order,
            action.title
        )
        // Only the primary action is always shown on the bar and reuses the textAssist item id.
        // Other actions use Menu.NONE and are never shown as actions, so they go to the overflow.
        menuItem.setShowAsAction(
            if (isPrimary) MenuItem.SHOW_AS_ACTION_ALWAYS
            else MenuItem.SHOW_AS_ACTION_NEVER
        )
        // A primary action always gets its icon, and any other action gets one only when the
        // action asks for it.
        if (isPrimary || action.shouldShowIcon()) {
            menuItem.setIcon(action.icon.loadDrawable(context))
        }
        menuItem.setOnMenuItemClickListener { item: MenuItem? -> onRemoteActionClick(action, item) }
    }
}
