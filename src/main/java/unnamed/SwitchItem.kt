/*
 * Defines a list row with a title and a stored on/off state that configures a CustomSwitch at the
 * accessory view id when it is bound. A listener set through setCheckedChangeListener takes
 * precedence over toggleAction. Without one, a switch change runs toggleAction only while the item
 * is enabled. setSwitchChecked only updates the stored state, which reaches the switch on the next
 * bindView. clearListeners drops both callbacks.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch
import com.velrofen.heos.phone.AppResources

class SwitchItem @JvmOverloads constructor(
    private val title: String?,
    private var switchChecked: Boolean,
    private val stateHolder: ItemStateHolder? = null
) : BindableItem(AppResources.LayoutIds.switchItemLayout) {
    var toggleAction: Runnable? = null
    /** Where the row sorts on the v3 device settings screen (DeviceSettingsPage); none by default. */
    var status: ItemStatus? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    fun clearListeners() {
        checkedChangeListener = null
        toggleAction = null
    }

    override fun getPrimaryText(): String? {
        return title
    }

    fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun isSwitchChecked(): Boolean {
        return switchChecked
    }

    fun setSwitchChecked(checked: Boolean) {
        switchChecked = checked
    }

    override fun bindView(view: View): View {
        // Find the switch within the bound view and configure it
        val switch =
            view.findViewById<View>(AppResources.ViewIds.itemAccessory) as? CustomSwitch
        // The view may have no accessory, or one that is not a CustomSwitch; switch setup is then
        // skipped and only the base binding runs.
        if (switch != null) {
            switch.setCheckedImmediately(switchChecked)
            switch.setClickable(isEnabled)
            val listener = checkedChangeListener
            // An explicit listener receives every change, even while the item is disabled, and
            // toggleAction is then not run.
            if (listener != null) {
                switch.setOnCheckedChangeListener(listener)
            } else {
                switch.setOnCheckedChangeListener { _, _ ->
                    if (isEnabled) {
                        toggleAction?.run()
                    }

                }
            }
        }
        // Binding finishes in the base class with the same view.
        return super.bindView(view)
    }

    fun getStateHolder(): ItemStateHolder? {
        return stateHolder
    }

    companion object
}
