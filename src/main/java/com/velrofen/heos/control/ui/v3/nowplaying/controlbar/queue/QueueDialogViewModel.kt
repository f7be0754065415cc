/*
 * Holds observable state for a data-bound dialog and the queue page's control bar: texts, colours,
 * a badge count and visibilities. It also forwards cancel and confirm to whichever DialogActions
 * is current. The first group of setters each notify one property, so only bindings on that
 * property refresh. The accent and background colours come straight from AppResources and cannot
 * be changed. The text and icon colours are resolved through StringResources.getColor.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.view.View
import androidx.databinding.BaseObservable
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import unnamed.StringResources

class QueueDialogViewModel(actions: DialogActions) : BaseObservable() {
    /**
     * Nullable so that setActions(null) can drop the receiver; cancel and confirm then do nothing.
     */
    private var actions: DialogActions? = actions
    private var backgroundColor: Int = AppResources.ColorIds2.queueDialogBackground
    private var accentColor = AppResources.ColorIds2.queueDialogAccent
    private var textColor = StringResources.getColor(AppResources.ColorIds.queueDialogTint)
    private var badgeCount: Int = 0
    private var iconColor: Int = StringResources.getColor(AppResources.ColorIds.queueDialogTint)
    private var title: String = StringResources.getString(AppResources.StringIds.queueDialogTitle)
    private var hint: String = StringResources.getString(AppResources.StringIds.queueDialogHint)
    /**
     * Starts GONE, so the bound container stays hidden until setVisibility or setEmptyVisibility
     * shows it.
     */
    private var visibility: Int = View.GONE

    fun getVisibility(): Int {
        return visibility
    }

    fun setVisibility(value: Int) {
        this.visibility = value
        // The field is assigned before notifying, so the refreshed binding reads the new value;
        // bindings on other properties are not refreshed.
        notifyPropertyChanged(62)
    }

    fun getHint(): String {
        return hint
    }

    fun setHint(value: String) {
        this.hint = value
        notifyPropertyChanged(61)
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(value: String) {
        this.title = value
        notifyPropertyChanged(38)
    }

    fun getTextColor(): Int {
        return textColor
    }

    fun setTextColor(value: Int) {
        this.textColor = value
        notifyPropertyChanged(103)
    }

    fun getIconColor(): Int {
        return iconColor
    }

    fun setIconColor(value: Int) {
        this.iconColor = value
        notifyPropertyChanged(36)
    }

    fun getBadgeCount(): Int {
        return badgeCount
    }

    fun setBadgeCount(value: Int) {
        this.badgeCount = value
        notifyPropertyChanged(68)
    }

    fun getAccentColor(): Int {
        return accentColor
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun cancel() {
        // If no actions are set, the click is ignored.
        actions?.onCancel()
    }

    fun confirm() {
        actions?.onConfirm()
    }

    /**
     * Replaces the receiver given to the constructor; later cancel and confirm calls reach only
     * the new one.
     */
    fun setActions(action: DialogActions?) {
        actions = action
    }

    /**
     * Receives the dialog's two outcomes; cancel and confirm each call exactly one of these
     * methods.
     */
    interface DialogActions {
        fun onCancel()
        fun onConfirm()
    }

    // The queue page's labels and colours for the bar's save and delete actions, and whether the
    // list or its empty message is shown. Each change notifies every bound property.
    private var deleteLabel: String = ""
    private var deleteColor: Int = 0
    private var saveColor: Int = 0
    private var listVisibility: Int = View.VISIBLE
    private var emptyMessage: String = ""

    fun getDeleteLabel(): String = deleteLabel

    fun setDeleteLabel(value: String) {
        deleteLabel = value
        notifyChange()
    }

    fun getDeleteColor(): Int = deleteColor

    fun setDeleteColor(value: Int) {
        deleteColor = value
        notifyChange()
    }

    fun getSaveColor(): Int = saveColor

    fun setSaveColor(value: Int) {
        saveColor = value
        notifyChange()
    }

    fun getListVisibility(): Int = listVisibility

    fun setListVisibility(value: Int) {
        listVisibility = value
        notifyChange()
    }

    // The empty message's visibility is the model's own (setVisibility, the container the binding shows or hides).
    fun getEmptyVisibility(): Int = visibility

    /**
     * Going through setVisibility means this change sends that property's single notification
     * rather than notifyChange.
     */
    fun setEmptyVisibility(value: Int) = setVisibility(value)

    fun getEmptyMessage(): String = emptyMessage

    // The bar's action icons as its binding (QueueControlBarBinding2) first draws them: save and
    // delete (the page swaps in the disabled icons while the queue is empty).
    fun getFirstActionIcon(): Int = R.drawable.ic_queue_save

    fun getSecondActionIcon(): Int = R.drawable.ic_queue_delete

    fun setEmptyMessage(value: String) {
        emptyMessage = value
        notifyChange()
    }
}
