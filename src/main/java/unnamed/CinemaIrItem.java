package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The row of one IR key on the IR learning page: shows the key's label, and the end mark while
 * the device holds a learned code for it (CinemaIrSettings).
 */
public class CinemaIrItem extends BindableItem {
    private final IrControlItem data;

    public CinemaIrItem(IrControlItem data) {
        super(AppResources.LayoutIds.subtitledItem);
        this.data = data;
        refresh();
    }

    public IrControlItem getData() {
        return data;
    }

    /**
     * Takes the key's learned state again after it changed; the list shows it when rebound.
     */
    public void refresh() {
        // The learned state is shown by the end mark.
        setEndIconVisible(data.isLearned());
    }

    @Override
    public String getPrimaryText() {
        return data.getLabel();
    }
}
