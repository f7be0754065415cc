package unnamed;

import android.view.View;

import com.velrelor.aios.aci.MediaContainer;
import com.velrofen.heos.phone.AppResources;

public class BaseItem extends ImageDataItem {

    private MediaContainer container;

    public BaseItem(MediaContainer container) {
        super(AppResources.LayoutIds.containerItemLayout);
        this.container = container;
    }

    @Override
    public String getPrimaryText() {
        // A null container shows the fixed placeholder text instead of throwing.
        return container == null ? "[Null Container]" : container.getTitle();
    }

    @Override
    public MediaContainer getCurrentMedia() {
        return this.container;
    }

    @Override
    public View resolveBackgroundView(View base) {
        // Only the default container layout has the icon view; any other item code falls back to
        // the whole view.
        if (this.getItemCode() == AppResources.LayoutIds.containerItemLayout) {
            return base.findViewById(AppResources.ViewIds.containerIcon);
        }

        return base;
    }
}
