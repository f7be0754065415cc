/*
 * List row for a channel, holding a label and a source id. getSourceModel looks up the device
 * config for that id on every call rather than keeping it.
 */
package unnamed;

import android.view.View;

import com.velrofen.heos.phone.AppResources;

public class ChannelItem extends BindableItem {

    private String label;
    private int sourceId;

    public ChannelItem(int sourceId, String label) {
        super(AppResources.LayoutIds.channelItemLayout);
        this.label = label;
        this.sourceId = sourceId;
    }

    public DeviceConfigWrapper getSourceModel() {
        return DeviceConfigProvider.getDevice(this.sourceId);
    }

    @Override
    public String getPrimaryText() {
        return this.label;
    }

    @Override
    public View resolveBackgroundView(View view) {
        // Expects the row's view holder to be stored under viewHolderTag, and returns its primary
        // text view.
        BindableItem.ViewHolder vh = (BindableItem.ViewHolder)view.getTag(AppResources.ViewIds.viewHolderTag);
        return vh.primaryText;
    }
}
