package unnamed;

import com.velrofen.heos.control.ui.media.SimpleListView;
import com.velrofen.heos.phone.AppResources;

/**
 * A plain list page: the page that opens it adds its rows (menu entries, sections) and gives it
 * its title. A flat list shows its rows without section headers.
 */
public class ItemListScreen extends IndexedItemList {

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * False by default: rows are grouped under section headers by their first letter.
     */
    public boolean isFlat() {
        return false;
    }

    @Override
    protected String getSectionKey(BindableItem item) {
        // A flat list has no section keys, so no headers are shown.
        return isFlat() ? null : super.getSectionKey(item);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.simpleListView;
    }

    @Override
    public SimpleListView getView() {
        SimpleListView view = (SimpleListView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
