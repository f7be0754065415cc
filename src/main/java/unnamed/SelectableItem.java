package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * Row that can be checked and highlighted (for example the tuner's presets), showing its text.
 */
public class SelectableItem extends BindableItem {
    private final String text;

    public SelectableItem(String text) {
        super(AppResources.LayoutIds.selectableItem);
        this.text = text;
    }

    @Override
    public String getPrimaryText() {
        return text;
    }
}
