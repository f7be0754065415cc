package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

/**
 * Menu row with a title and an optional icon resource. Left and right icon extras change its
 * visibility and background.
 */
public class MenuItem2 extends ItemNode
{
    private String title;
    private String subtitle;
    private int iconResId;


    public MenuItem2(String title, int iconResId)
    {
        super(LayoutIds.icon_menu_item);
        this.title = title;
        this.iconResId = iconResId;
    }

    //region Accessors

    private boolean hasLeftIcon()
    {
        return getExtraValue(ViewIds.left_icon) != null;
    }

    private boolean hasRightIcon()
    {
        return getExtraValue(ViewIds.right_icon) != null;
    }

    @Override
    public int getSpanSizeHint()
    {
        // Returns the icon resource id. bindView uses it as the image, and 0 means no icon.
        return iconResId;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setIconResId(int iconResId)
    {
        this.iconResId = iconResId;
    }

    /**
     * The title's colour (InputLevelPage: the accent colour for the chosen level, 0 for the
     * default): the row draws its title in the accent colour or the default one.
     */
    public void setTextColor(int color)
    {
        setUseAccentColor(color != 0);
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    // endregion


    @Override
    public String getPrimaryText()
    {
        return title;
    }

    @Override
    public void bindViewHolder(BindableItem.ViewHolder holder_, View parent_)
    {
        super.bindViewHolder(holder_, parent_);

        // Safe only for holders made by createViewHolder, which always creates an IconViewHolder.
        IconViewHolder holder = (IconViewHolder) holder_;
        holder.iconView = parent_.findViewById(ViewIds.item_icon);
    }

    @Override
    public View bindView(View row_)
    {
        // The row must carry an IconViewHolder under view_holder. If it is null, the field access
        // below throws.
        IconViewHolder holder = (IconViewHolder) row_.getTag(ViewIds.view_holder);

        // With a left icon, the item's icon and title become INVISIBLE, so they still keep their
        // layout space.
        if (hasLeftIcon())
        {
            if (holder.iconView != null)
            {
                holder.iconView.setVisibility(View.INVISIBLE);
            }

            if (holder.primaryText != null)
            {
                holder.primaryText.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if (holder.primaryText != null)
            {
                holder.primaryText.setVisibility(View.VISIBLE);
            }

            if (holder.iconView != null)
            {
                holder.iconView.setImageResource(getSpanSizeHint());
                // An id of 0 hides the icon with GONE, which frees its space.
                holder.iconView.setVisibility((getSpanSizeHint() != 0) ? View.VISIBLE : View.GONE);
            }
        }

        // A hidden row is kept in its list but not drawn.
        row_.setVisibility(visible ? View.VISIBLE : View.GONE);
        return super.bindView(row_);

    }

    private Integer normalBackgroundRes;
    private boolean visible = true;

    /**
     * Shows or hides the row (a menu row that applies only to some media stays in the list but is
     * not drawn while hidden).
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }


    /**
     * Highlights the row with a background colour resource (the chosen row of a choice list);
     * 0 puts back the row's normal background.
     */
    public void setHighlight(int colorRes)
    {
        if (normalBackgroundRes == null)
        {
            normalBackgroundRes = super.getBackgroundRes();
        }
        setBackgroundRes(colorRes != 0 ? colorRes : normalBackgroundRes);
    }

    @Override
    public BindableItem.ViewHolder createViewHolder(View parent_)
    {
        IconViewHolder holder_ = new IconViewHolder();
        // The icon view is looked up once here, so bindView reads it from the holder.
        bindViewHolder(holder_, parent_);
        return holder_;
    }

    @Override
    public int getBackgroundRes()
    {
        // Left icon takes precedence when both extras are set.
        if (hasLeftIcon())
        {
            return ColorIds.left_icon_background;
        }
        else if (hasRightIcon())
        {
            return ColorIds.right_icon_background;
        }
        else
        {
            return super.getBackgroundRes();
        }
    }

    /** Ends a chain of setters on a new row (RecyclerScreenModel's rows): the row itself. */
    public MenuItem2 build()
    {
        return this;
    }

    public static class IconViewHolder extends BindableItem.ViewHolder
    {
        ImageView iconView;
    }

}
