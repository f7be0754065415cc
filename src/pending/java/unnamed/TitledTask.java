package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * A list page over one browse request, with the title its subclass gives. When startNow is set the
 * request is started as the page is built (SiriusXM's stations page, opened as the browse
 * screen); otherwise whoever handed over the request has started it (the browse sections' rows).
 * Each added row passes through configureItem.
 */
public class TitledTask extends MediaListPresenter {

    public TitledTask(BrowseRequest request, boolean startNow) {
        super(request);
        if (startNow) {
            request.startRequest();
        }
    }

    /**
     * Hook for each row as it is added to the list.
     */
    public void configureItem(BindableItem item) {
    }

    @Override
    protected void onItemStyled(BindableItem item) {
        configureItem(item);
    }
}
