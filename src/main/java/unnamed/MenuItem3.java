/*
 * A list row that shows an icon and a line of text in the item_icon_text layout. createViewHolder
 * fills a ViewHolder that also keeps the icon view. bindView then sets the icon from the stored
 * resource id, hides it when that id is 0, and pads the text vertically when asked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.phone.R;

public class MenuItem3 extends ItemNode {
    /**
     * Three density units in pixels, truncated toward zero by the int cast; for example, a density
     * of 2.625 gives 7.
     */
    private static final int padding = (int) (DisplayMetricsHelper.getDensity() * 3);
    private String primaryText;
    private int iconResId;
    private boolean addPadding;

    public MenuItem3(String text, int resId, boolean addPadding) {
        super(R.layout.item_icon_text);
        primaryText = text;
        iconResId = resId;
        this.addPadding = addPadding;
    }

    /**
     * Leaves addPadding at its default of false, so bindView adds no extra text padding.
     */
    public MenuItem3(String text, int resId) {
        super(R.layout.item_icon_text);
        primaryText = text;
        iconResId = resId;
    }

    /**
     * Returns the icon resource id, which bindView reads back through this method to set the icon
     * and to show or hide it.
     */
    @Override
    public int getSpanSizeHint() {
        return iconResId;
    }

    @Override
    public String getPrimaryText() {
        return primaryText;
    }

    @Override
    public void bindViewHolder(ItemNode.ViewHolder holder, View view) {
        super.bindViewHolder(holder, view);
        ViewHolder h = (ViewHolder) holder;
        h.iconView = view.findViewById(R.id.icon);
    }

    @Override
    public boolean isHighlighted() {
        return true;
    }

    @Override
    public View bindView(View view) {
        ViewHolder h = (ViewHolder) view.getTag(R.id.view_holder_tag);
        ImageView iconView = h.iconView;
        if (iconView != null) {
            iconView.setImageResource(getSpanSizeHint());
            // An icon id of 0 hides the icon with GONE. Any other id shows it with VISIBLE.
            iconView.setVisibility((getSpanSizeHint() == 0) ? View.GONE : View.VISIBLE);
        }
        view = super.bindView(view);
        if (addPadding) {
            TextView textView = h.primaryText;
            textView.setPadding(0, padding, 0, padding);
        }
        return view;
    }

    @Override
    public ItemNode.ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        bindViewHolder(viewHolder, view);
        return viewHolder;
    }

    public static class ViewHolder extends ItemNode.ViewHolder {
        ImageView iconView;

        public ViewHolder() {

        }
    }
}
