package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.tunein.MoreView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * TuneIn's "More" sheet for a browsed item: its view, MoreView, builds the rows (add to or remove
 * from favorites, bookmark, streams, schedule, report, similar items) from the page's media, the
 * selected media (a stream or show chosen inside it, or null) and whether the item is a favorite
 * (opened from the favorites folder, in edit mode).
 */
public class MediaActionPage extends IndexedItemList {
    private Media media;
    private final boolean favorite;
    private Media selectedMedia;

    public MediaActionPage(Media media, boolean favorite, Media selectedMedia) {
        this.media = media;
        this.favorite = favorite;
        this.selectedMedia = selectedMedia;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    public Media getSelectedMedia() {
        return selectedMedia;
    }

    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.more);
    }

    public int getLayoutId() {
        return R.layout.tunein_more_view;
    }

    @Override
    public MoreView getView() {
        MoreView view = (MoreView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        media = null;
        selectedMedia = null;
        super.cancel();
    }
}
