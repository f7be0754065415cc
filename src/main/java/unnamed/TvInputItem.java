/*
 * List row for one TV input showing a label, an optional icon and a check mark. createViewHolder
 * builds a TvInputViewHolder and fills its icon and check-mark views through bindViewHolder.
 * bindView reads that holder back from the row's view-holder tag, updates both images and then
 * defers to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.phone.AppResources;

public class TvInputItem extends ItemNode {

    private String label;
    /**
     * A value of 0 means no icon; bindView then hides the icon view.
     */
    private int iconResId;

    private TVConfigCapability.TVInput tvInput;

    public TvInputItem(int res, String name, TVConfigCapability.TVInput input)
    {
        super(AppResources.LayoutIds.tv_input_item);

        label = name;
        iconResId = res;
        tvInput = input;
    }

    /**
     * Get the icon resource id
     */
    public int getIconResId()
    {
        return iconResId;
    }

    /**
     * Replaces the text that getPrimaryText returns from then on.
     */
    public void setLabel(String newLabel)
    {
        label = newLabel;
    }

    @Override
    public String getPrimaryText()
    {
        return label;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, View root)
    {
        super.bindViewHolder(holder, root);

        TvInputViewHolder tvInputHolder = (TvInputViewHolder) holder;

        tvInputHolder.iconView = root.findViewById(AppResources.ViewIds.icon);
        tvInputHolder.inputView = root.findViewById(AppResources.ViewIds.check_mark);
    }

    @Override
    public View bindView(View root)
    {
        TvInputViewHolder holder = (TvInputViewHolder) root.getTag(AppResources.ViewIds.view_holder_tag);

        if (holder.iconView != null) {
            holder.iconView.setImageResource(getIconResId());
            // GONE takes the icon out of the layout when there is no resource, so no blank gap is
            // left.
            holder.iconView.setVisibility(getIconResId() != 0 ? View.VISIBLE : View.GONE);
        }

        // INVISIBLE keeps the check mark's space when the item is unchecked, so the row layout
        // does not shift.
        if (holder.inputView != null)
            holder.inputView.setVisibility(isChecked() ? View.VISIBLE : View.INVISIBLE);

        return super.bindView(root);
    }

    @Override
    public ViewHolder createViewHolder(View root)
    {
        TvInputViewHolder holder = new TvInputViewHolder();

        bindViewHolder(holder, root);

        return holder;
    }

    public static class TvInputViewHolder extends ViewHolder
    {
        ImageView iconView;
        ImageView inputView;
    }
}
