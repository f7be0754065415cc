/*
 * A title row whose text is the parent name of a device config looked up by the ids in an
 * IntegerList. It uses the alternate title layout when viewId is the alternate title id.
 */
package unnamed;

import android.view.View;

import com.velrofen.heos.phone.AppResources;

public class SourceTitleItem extends ItemNode {
    private String title;
    private IntegerList source;

    public SourceTitleItem(IntegerList source, int viewId) {
        super(viewId == AppResources.ViewIds.alternateTitle ? AppResources.LayoutIds.alternateTitleItem : AppResources.LayoutIds.titleItem);
        this.source = source;
        // Each id with a known config replaces the title and calls notifyChanged, so a later match
        // overwrites an earlier one. The title stays null until an id matches.
        this.source.forEachUntil(new Callback3<Integer>() {
            @Override
            public void accept(Integer id) {
                DeviceConfigWrapper config = DeviceConfigProvider.getDevice(id);
                if (config != null) {
                    SourceTitleItem.setTitle(SourceTitleItem.this, config.getParentName());
                    notifyChanged();
                }
            }
        });
    }

    static void setTitle(SourceTitleItem sourceTitleItem, String title) {
        sourceTitleItem.title = title;
    }

    public IntegerList getSource() {
        return this.source;
    }

    @Override
    public String getPrimaryText() {
        return this.title;
    }

    @Override
    public View resolveBackgroundView(View view) {
        // Expects the view to carry a ViewHolder tag.
        return ((ItemNode.ViewHolder) view.getTag(AppResources.ViewIds.viewHolder)).primaryText;
    }
}
