/*
 * Bindable item that shows the label, reports the value as its span size hint and is always
 * highlighted.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

class LabelledItem(private var label: String, private var value: Int) :
    BindableItem(AppResources.LayoutIds.labelledItem) {

    override fun getSpanSizeHint() = value
    override fun getPrimaryText() = label
    override fun isHighlighted() = true
}
