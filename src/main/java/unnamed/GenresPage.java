package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.thisphone.genres.GenreView;
import com.velrofen.heos.phone.R;

/**
 * Presenter of the phone's genre list (This Phone > Genres): its view, GenreView, lists the
 * genres from getAdapter() and opens the artists of a tapped genre.
 */
public class GenresPage extends BaseFragmentPage {
    private final boolean playAllEnabled;
    private final Media.MediaType mediaType;
    private GenreAdapter adapter;

    public GenresPage(boolean playAllEnabled, Media.MediaType mediaType) {
        this.playAllEnabled = playAllEnabled;
        this.mediaType = mediaType;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public boolean isPlayAllEnabled() {
        return playAllEnabled;
    }

    public Media.MediaType getMediaType() {
        return mediaType;
    }

    public int getLayoutId() {
        return R.layout.genre_view;
    }

    @Override
    public BaseDataView getView() {
        GenreView view = (GenreView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public GenreAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GenreAdapter(GenreRepository.getAllGenres(AppContext.get()), getLayoutId());
        }
        return adapter;
    }

    @Override
    public void cancel() {
        adapter = null;
        super.cancel();
    }
}
