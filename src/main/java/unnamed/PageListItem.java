/*
 * List row for one what's-new page. bindView first refreshes whether the page counts as hidden,
 * then shows the page title and an unread marker icon whose space stays reserved when hidden. The
 * hidden state comes from the demo store in demo mode and from the read flag in preferences
 * otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;

public class PageListItem extends ItemNode {
    /**
     * Recomputed on every bindView, so a page marked read elsewhere shows the change the next time
     * its row is bound.
     */
    private boolean mHidden;
    private final WhatsNewContent mPage;

    public static class ViewHolder extends ItemNode.ViewHolder {
        ImageView iconView;
        TextView titleView;
    }

    public PageListItem(WhatsNewContent page) {
        super(AppResources.LayoutIds.whats_new_list_item);
        this.mPage = page;
    }

    private void updateHiddenState() {
        if (DeviceControl.isDemoMode()) {
            this.mHidden = DemoWhatsNewStore.isHidden(this.mPage);
        } else {
            this.mHidden = AppPreferences.isWhatsNewRead(this.mPage);
        }
    }

    @Override
    public int getSpanSizeHint() {
        // Returns 0 for a hidden page and otherwise the marker's resource id. bindView uses this
        // value both as the icon image and as its visibility test.
        return this.mHidden ? 0 : AppResources.ColorIds2.whats_new_unread_indicator;
    }

    @Override
    public String getPrimaryText() {
        return this.mPage.getTitle();
    }

    @Override
    public void bindViewHolder(ItemNode.ViewHolder holder, View view) {
        super.bindViewHolder(holder, view);
        ViewHolder h = (ViewHolder) holder;
        h.titleView = view.findViewById(AppResources.ViewIds.title);
        h.iconView = view.findViewById(AppResources.ViewIds.icon);
    }

    @Override
    public boolean isHighlighted() {
        return true;
    }

    @Override
    public View bindView(View view) {
        updateHiddenState();
        // Expects this class's ViewHolder under the view_holder tag; a holder of another type
        // fails the cast.
        ViewHolder h = (ViewHolder) view.getTag(AppResources.ViewIds.view_holder);
        if (h.iconView != null) {
            h.iconView.setImageResource(getSpanSizeHint());
            // With INVISIBLE the icon keeps its space, so titles stay aligned whether or not a row
            // shows the marker.
            h.iconView.setVisibility(getSpanSizeHint() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (h.titleView != null) {
            h.titleView.setText(getPrimaryText());
        }
        return super.bindView(view);
    }

    @Override
    public ItemNode.ViewHolder createViewHolder(View view) {
        // The title and icon views are looked up once here, so bindView only reads them from the
        // holder.
        ViewHolder holder = new ViewHolder();
        bindViewHolder(holder, view);
        return holder;
    }
}
