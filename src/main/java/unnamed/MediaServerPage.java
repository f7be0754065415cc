package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrofen.heos.control.ui.media.MoreUPnPView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The info page of an entry played from a media server (UPnP or USB): the "More" page whose view,
 * MoreUPnPView, shows the entry's title, artist and album.
 */
public class MediaServerPage extends IndexedItemList {
    private MediaEntry entry;

    public MediaServerPage(MediaEntry entry) {
        this.entry = entry;
    }

    @Override
    public Media getMedia() {
        return entry;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.more);
    }

    public int getLayoutId() {
        return R.layout.more_upnp_view;
    }

    @Override
    public MoreUPnPView getView() {
        MoreUPnPView view = (MoreUPnPView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        entry = null;
        super.cancel();
    }
}
