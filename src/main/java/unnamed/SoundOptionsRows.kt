package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.StateFlow
import java.util.WeakHashMap

/*
 * The binders of the sound options rows, as SoundOptionsScreen calls them.
 * The screen rebinds every row on each bindItem, so each binder sets the row from the values it is
 * given now and replaces the handler it set before.
 */

/** A tappable setting row: its title (and value, on a second line), enabled state and tap handler. */
fun bindSettingRow(
    row: TextView,
    title: String,
    value: String? = null,
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String? = null,
    isButton: Boolean = false,
) {
    row.text = if (value.isNullOrEmpty()) title else "$title\n$value"
    row.isEnabled = enabled
    row.setOnClickListener { onClick() }
    row.contentDescription = contentDescription
    if (isButton) {
        ViewCompat.setAccessibilityDelegate(row, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        })
    }
}

/**
 * A switch row: the row is a switch itself or holds a title and a switch. Tapping the row calls
 * [onToggle]; the switch shows [checked].
 */
fun bindSwitchRow(row: View, title: String, enabled: Boolean, checked: Boolean, onToggle: () -> Unit) {
    val switch = row as? CompoundButton ?: findChild(row, CompoundButton::class.java)
    val label = if (row is TextView) row else findChild(row, TextView::class.java)
    label?.text = title
    switch?.isChecked = checked
    row.isEnabled = enabled
    switch?.isEnabled = enabled
    row.setOnClickListener { onToggle() }
    if (switch != null && switch !== row) {
        switch.setOnClickListener { onToggle() }
    }
}

private val levelListeners = WeakHashMap<Slider, Slider.OnChangeListener>()

/**
 * A level slider row: [value] shows the slider's level, and a level the user sets goes to
 * [onChange]. Any of the views may be absent; then that part is not bound.
 */
fun bindLevelSlider(row: View?, slider: Slider?, value: TextView?, onChange: (Int) -> Unit) {
    if (slider == null) {
        return
    }
    value?.text = slider.value.toInt().toString()
    row?.contentDescription = value?.text
    levelListeners.remove(slider)?.let { slider.removeOnChangeListener(it) }
    val listener = Slider.OnChangeListener { _, level, fromUser ->
        value?.text = level.toInt().toString()
        row?.contentDescription = value?.text
        if (fromUser) {
            onChange(level.toInt())
        }
    }
    levelListeners[slider] = listener
    slider.addOnChangeListener(listener)
}

/** Shows [view] while [isShown] holds for the state's current value. */
fun <T> bindVisibility(view: View?, state: StateFlow<T>, isShown: (T) -> Boolean) {
    view?.isVisible = isShown(state.value)
}

/**
 * A step button: labelled [labelRes] (its spoken name) with [descriptionRes] as its tooltip,
 * enabled while [enabled] holds; a tap calls [onClick].
 */
fun bindStepButton(button: View, labelRes: Int, descriptionRes: Int, enabled: StateFlow<Boolean>, onClick: () -> Unit) {
    button.contentDescription = button.context.getString(labelRes)
    ViewCompat.setTooltipText(button, button.context.getString(descriptionRes))
    button.isEnabled = enabled.value
    button.setOnClickListener { onClick() }
}

private fun <V : View> findChild(view: View, type: Class<V>): V? {
    if (view !is ViewGroup) {
        return null
    }
    for (i in 0 until view.childCount) {
        val child = view.getChildAt(i)
        if (type.isInstance(child)) {
            return type.cast(child)
        }
        findChild(child, type)?.let { return it }
    }
    return null
}
