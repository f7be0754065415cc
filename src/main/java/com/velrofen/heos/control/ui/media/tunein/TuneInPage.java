/*
 * Base page for TuneIn lists: it wraps a TuneInSource and answers for that source's rows. A static
 * set of BrowsePage marks, shared by all pages, records which pages (root, presets) were flagged
 * by favorite changes, for other code to query and clear. In edit mode, each StationItem added
 * gets a remove-favorite click action that confirms, asks the service to remove the favorite and
 * then drops the row, showing the default view when the list empties. The serviceBased flag
 * chooses the service name as title and sorting on progress.
 */
package com.velrofen.heos.control.ui.media.tunein;

import android.util.SparseArray;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

import java.util.List;

import unnamed.ActionButton;
import unnamed.AppPreferences;
import unnamed.BaseItem;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.NowPlayingViewModel2;
import unnamed.ServiceProvider2;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.TuneInService;

public abstract class TuneInPage extends MediaListPresenter implements TuneInSource.ServiceState {
    /**
     * Keyed by enum ordinal, so each BrowsePage is held at most once; being static, marks outlive
     * any single page instance.
     */
    private static SparseArray<BrowsePage> conditions = new SparseArray<>();
    private boolean editMode;
    private int position;
    private boolean serviceBased;

    /**
     * Confirmation flow for removing one favorite station. The row is removed only in the
     * completion Runnable handed to the service.
     */
    private class RemoveFavoriteAction implements Runnable {
        private StationItem station;

        public RemoveFavoriteAction(StationItem station) {
            this.station = station;
        }

        @Override
        public void run() {
            ErrorMessage error = new ErrorMessage(String.format(StringResources.getString(R.string.remove_favorite_confirmation), new Object[]{this.station.getPrimaryText()}));
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Once the list empties, the root page is marked and the default view is
                    // shown.
                    TuneInPage.this.getItems().remove(station);
                    TuneInPage.this.notifyListener();
                    if (TuneInPage.this.getItems().isEmpty()) {
                        markPage(BrowsePage.ON_ROOT);
                        ViewHandlerProvider.showDefaultView();
                    }
                }
            };
            error.addButton(new ActionButton(StringResources.getString(R.string.ok), new ActionButton.ButtonAction() {
                @Override
                public void onClick() {
                    TuneInService service = ServiceProvider2.getTuneIn();
                    if (service != null) {
                        service.removeFavorite(station.getMedia(), null, runnable, false);
                    } else {
                        Logger4.e("TuneIn", "Favorites: Remove: Service object not found");
                    }
                }
            }, ActionButton.ButtonType.POSITIVE));
            // Cancel carries no action, so dismissing leaves both the favorite and the row
            // unchanged.
            error.addButton(new ActionButton(StringResources.getString(R.string.cancel), null, ActionButton.ButtonType.NEGATIVE));
            ErrorController.showError(error);
        }
    }

    public enum BrowsePage {
        ON_ROOT,
        ON_PRESETS
    }

    public TuneInPage(TuneInSource dataSource, boolean serviceBased) {
        super(dataSource);
        this.serviceBased = serviceBased;
    }

    private boolean hasNoFavorites() {
        List<BindableItem> items = getItems();
        // True for a null or empty list, or when the first row is some BindableItem other than a
        // BaseItem.
        return items == null || items.size() <= 0 || !(items.get(0) instanceof BaseItem);
    }

    public static void markPage(BrowsePage station) {
        // Stores only when absent, so marking the same page twice changes nothing.
        if (conditions.get(station.ordinal()) == null) {
            conditions.put(station.ordinal(), station);
        }
    }

    public static void unmarkPage(BrowsePage station) {
        conditions.remove(station.ordinal());
    }

    public static void clearPages() {
        conditions.clear();
    }

    public static boolean isPageMarked(BrowsePage station) {
        // Logs every current mark before the lookup.
        Logger4.e("Data", "BrowseTuneInPage: conditions");
        for (int i = 0; i < conditions.size(); i++) {
            Logger4.e("Data", conditions.keyAt(i) + " : " + conditions.valueAt(i).name());
        }
        if (conditions.get(station.ordinal()) != null) {
            return true;
        }
        return false;
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    public void resetView() {
        clear();
        // Rows are cleared first, then the source's request is submitted again.
        getDataSource().submitRequest(true);
    }

    public void setEditMode(boolean editMode) {
        // The loading indicator follows edit mode only when the preference check passes; the field
        // is updated either way.
        if (AppPreferences.isAlwaysTrue()) {
            NowPlayingViewModel2.getInstance().setIsLoading(editMode);
        }
        this.editMode = editMode;
    }

    public boolean canEdit() {
        return true;
    }

    protected boolean allowsRemove() {
        return true;
    }

    @Override
    public void onItemAdded2(BindableItem item) {
        // Only StationItems added while edit mode is on get the remove action; rows added earlier
        // keep their click action.
        if (getEditMode() && (item instanceof StationItem)) {
            item.setClickAction(new RemoveFavoriteAction((StationItem) item));
        }
    }

    @Override
    public boolean isSearchable() {
        return getEditMode();
    }

    @Override
    public boolean isSortable() {
        // Sorting is offered only in edit mode and only while hasNoFavorites holds.
        return getEditMode() && hasNoFavorites();
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Stores the progress value as the position. For service-based pages, the whole item list
        // is sorted after each progress step.
        this.position = progress;
        if (isServiceBased()) {
            List<BindableItem> items = getItems();
            TuneInService.sortItems(items);
        }
    }

    @Override
    protected boolean hasItems() {
        return false;
    }

    @Override
    public boolean isServiceBased() {
        return this.serviceBased;
    }

    @Override
    public String getTitle() {
        if (isServiceBased()) {
            // Service-based pages take the service's name, and with no service a fixed presets
            // string is used; other pages use the base title.
            ContentServiceWrapper service = ServiceProvider2.getTuneIn();
            if (service != null) {
                return service.getName();
            }
            return StringResources.getString(R.string.Navigator_presets_jukebox);
        }
        return super.getTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browse_tunein_view;
    }

    @Override
    public String getDisplayTitle() {
        return StringResources.getString(R.string.tunein_display_title);
    }

    @Override
    public BaseDataView getView() {
        // Inflates the TuneIn layout without a parent and initialises its views with the same
        // layout id. The cast requires that layout's root to be a BrowseTuneInView.
        BrowseTuneInView browseView = (BrowseTuneInView) createLayoutInflater().inflate(getLayoutId(), null);
        browseView.initViews(getLayoutId());
        return browseView;
    }

    /**
     * Whether the page is a detail view (a station's schedule or streams); false unless a page
     * says so.
     */
    public boolean isDetailView() {
        return false;
    }
}
