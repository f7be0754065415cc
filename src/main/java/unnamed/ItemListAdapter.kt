/*
 * Adapts a list of BindableItem objects to a RecyclerView, inflating each row from a layout id and
 * binding it through ItemViewHolder. The holder finds its title and accessory views once per
 * inflated row, then on each bind sets the text style, background and icon visibility from the
 * item's checked flag and routes row clicks to performItemAction. setItemLayoutRes only changes
 * the layout for rows created after it is called, so it must be called before the list inflates
 * rows.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.phone.AppResources

class ItemListAdapter(private val items: ArrayList<BindableItem>) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    private var itemLayoutRes: Int = AppResources.LayoutIds.listItemLayout

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return ItemViewHolder(view)
    }

    fun setItemLayoutRes(layoutRes: Int) {
        itemLayoutRes = layoutRes
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain both ids; the !! throws a NullPointerException when a holder
         * is created otherwise.
         */
        private  val textView = itemView.findViewById<TextView>(AppResources.ViewIds.itemTitle)!!
    private  val imageView = itemView.findViewById<ImageView>(AppResources.ViewIds.itemAccessory)!!
        fun bind(item: BindableItem) {
            val textStyle = if (item.isChecked) {
                AppResources.Styles.selectedTextStyle
            } else {
                AppResources.Styles.defaultTextStyle
            }
            val backgroundRes = if (item.isChecked) {
                AppResources.ColorIds2.selectedItemBackground
            } else {
                AppResources.ColorIds2.defaultItemBackground
            }
            val iconVisibility =
                if (item.isChecked) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // A LabelledItem always shows its accessory image, whether or not it is checked; any
            // other item shows it only when checked.
            imageView.setVisibility(
                if (item !is LabelledItem) {
                    iconVisibility
                } else {
                    View.VISIBLE
                }
            )
            // The value of spanSizeHint is passed as the drawable resource id.
            imageView.setImageResource(item.spanSizeHint)
            textView.maxLines = 2

            textView.text = item.primaryText
            TextViewCompat.setTextAppearance(textView, textStyle)

            itemView.setBackgroundResource(backgroundRes)
            // The listener is replaced on every bind, so a recycled row acts on the item it
            // currently shows.
            itemView.setOnClickListener {
                item.performItemAction()
            }
        }
    }

}
