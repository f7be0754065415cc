/*
 * A list item for a MediaContainer that, before the base binding runs, hides the image area when
 * the media has no image URI and shows or hides the description according to whether it is empty.
 * It then aligns the title to match. The title view is taken from the ViewHolder tag when present,
 * and otherwise looked up by id.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.phone.AppResources;

public class FilterableItem extends BaseItem {
    public FilterableItem(MediaContainer mediaContainer) {
        super(mediaContainer);
        setItemCode(AppResources.LayoutIds.mediaContainerItem);
    }

    @Override
    public MediaContainer getCurrentMedia() {
        return super.getCurrentMedia();
    }

    @Override
    public View bindView(View view) {
        Media media = getCurrentMedia();
        LinearLayout imageLayout = view.findViewById(AppResources.ViewIds.imageContainer);
        String imageUri = media.getMetadata(Media.MetadataKey.MD_IMAGE_URI);
        boolean isImageEmpty = StringUtils.isEmpty(imageUri);
        if (imageLayout != null) {
            // The image area is hidden when there is no image URI.
            imageLayout.setVisibility(isImageEmpty ? View.GONE : View.VISIBLE);
        }
        TextView descTextView = view.findViewById(AppResources.ViewIds.description);
        String desc = media.getMetadata(Media.MetadataKey.MD_DESC);
        boolean isDescEmpty = StringUtils.isEmpty(desc);
        if (descTextView != null) {
            descTextView.setText(desc);
            descTextView.setVisibility(isDescEmpty ? View.GONE : View.VISIBLE);
        }
        ItemNode.ViewHolder holder = (ItemNode.ViewHolder) view.getTag(AppResources.ViewIds.viewHolder);
        // Falls back to a lookup by id when the view carries no ViewHolder tag, so views without
        // the tag still get their title aligned.
        TextView titleTextView = holder != null ? holder.primaryText : (TextView) view.findViewById(AppResources.ViewIds.title);
        if (titleTextView != null) {
            // The title is centered when there is no description, else bottom-aligned.
            titleTextView.setGravity(Gravity.LEFT | (isDescEmpty ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM));
        }
        // The base class binds last, after these visibility and gravity changes.
        return super.bindView(view);
    }
}
