package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Show;
import com.velrofen.heos.phone.AppResources;

public class ShowItem extends ImageDataItem {
    private Show show;

    public ShowItem(Show s) {
        super(AppResources.LayoutIds.show_item);
        this.show = s;
    }

    @Override
    public String getPrimaryText() {
        // A null show displays a placeholder title instead of failing.
        if (show == null)
            return "[Null Entry]";
        return show.getTitle();
    }

    @Override
    public void bindViewHolder(ViewHolder holder, View root) {
        super.bindViewHolder(holder, root);

        ShowViewHolder showViewHolder = (ShowViewHolder) holder;

        showViewHolder.extraView = root.findViewById(AppResources.ViewIds.extra_text);
        showViewHolder.descriptionView = root.findViewById(AppResources.ViewIds.description);
    }

    @Override
    public Show getCurrentMedia() {
        return show;
    }

    @Override
    public View bindView(View root) {
        // The holder comes from the view tag set up by createViewHolder; a root without it fails
        // with a null holder.
        ShowViewHolder holder = (ShowViewHolder) root.getTag(AppResources.ViewIds.view_holder_tag);

        if (show != null) {
            // An empty or missing short description hides the description view instead of showing
            // a blank line.
            String description = getCurrentMedia().getMetadata(Media.MetadataKey.MD_SHORT_DESC);

            if (holder.descriptionView != null) {
                holder.descriptionView.setText(description);
                holder.descriptionView.setVisibility(StringUtils.isEmpty(description)
                        ? View.GONE : View.VISIBLE);
            }

            // Show rows never display the extra text.
            if (holder.extraView != null)
                holder.extraView.setVisibility(View.GONE);
        }

        return super.bindView(root);
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        ShowViewHolder holder = new ShowViewHolder();

        bindViewHolder(holder, root);

        return holder;
    }

    @Override
    public View resolveBackgroundView(View parent) {
        // The row root itself serves as the background view.
        return parent;
    }

    public static class ShowViewHolder extends ImageViewHolder {
        TextView extraView;
        TextView descriptionView;
    }
}
