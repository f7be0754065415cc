/*
 * Shows an album's tracks in the juke browse list, with a favorite toggle as the leading icon. On
 * attach the view registers as the data set's listener and starts the toggle highlighted if the
 * favorites entry is selected. If not, it asks the juke source for the album's metadata and
 * highlights the toggle when an album comes back. A click flips the toggle at once, then sends an
 * add or remove request. The flip is rolled back on a failing return code or a failure callback,
 * and requestPending ignores further clicks until the request settles.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.now.FavoriteButton;
import com.velrofen.heos.phone.AppResources;

import unnamed.AlbumTracksPage;
import unnamed.AppContext;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.JukeSource;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.UiThread;

public class JukeAlbumView extends BrowseJukeView {

    /**
     * Created in initViews and returned by createLeadingIcon, so the leading icon is null before
     * initViews runs.
     */
    private FavoriteButton favoriteButton;
    /**
     * Becomes true when a request is sent and false on success, on failure, or on a failing return
     * code; while it is true, toggle clicks return early.
     */
    protected boolean requestPending = false;

    /**
     * Any non-null album in the reply counts as a favorite. Errors are only logged, and a null
     * reply leaves the toggle unchanged.
     */
    private void requestFavoriteStatus(Media album){

        final JukeSource jukeSource = ServiceProvider2.getJuke();
        if (jukeSource != null) {
            jukeSource.requestMetadata(new ContentServiceWrapper.AlbumResultHandler() {
                @Override
                public void onError(int error) {
                    Logger4.error("Error", "Failed to Receive Favorite Status");
                }

                @Override
                public void onAlbumReady(Album album) {
                    if (album != null){
                        updateFavoriteState(true);
                    }
                }
            }, album);

        }
    }

    /**
     * HIGHLIGHT means favorite and NORMAL means not favorite; the click listener branches on these
     * two states.
     */
    private void updateFavoriteState(boolean isFavorite){
        if(isFavorite){
            favoriteButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
        }else{
            favoriteButton.setState(BaseThumbButton.ThumbState.NORMAL);
        }
    }

    protected View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Media album = getDataSet().getParentMedia();
            // The type is MEDIA_ALBUM only for an Album instance; any other media gets
            // MEDIA_PLAYLIST, and null media returns at the next check.
            Media.MediaType type = album instanceof Album ? Media.MediaType.MEDIA_ALBUM : Media.MediaType.MEDIA_PLAYLIST;

            if ( album == null || requestPending){
                return;
            }

            JukeSource jukeSource = ServiceProvider2.getJuke();
            if (jukeSource != null) {

                requestPending = true;
                // NORMAL means not yet a favorite, so the toggle is highlighted first and then the
                // add request is sent.
                if (favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL) {
                    updateFavoriteState(true);
                    final int result = jukeSource.addMedia(album, type, new ServiceRequestObserver() {
                        @Override
                        public void failure(ContentService contentService, int code, Metadata metadata) {
                            requestPending = false;
                            // The rollback is posted through UiThread, while the flag and the
                            // error dialog are handled directly inside the callback.
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateFavoriteState(false);
                                }
                            });
                            ErrorController.showError(ErrorController.createErrorWithParam(code, -160000));
                        }

                        @Override
                        public void success(ContentService contentService, Metadata metadata) {
                            requestPending = false;
                        }
                    });

                    // The synchronous code is checked too; a failing code clears the flag, undoes
                    // the highlight and shows the error, the same steps the failure callback
                    // takes.
                    if (!ErrorController.isSuccessCode(result)) {
                        requestPending = false;
                        updateFavoriteState(false);
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                    }
                } else if (favoriteButton.getState() == BaseThumbButton.ThumbState.HIGHLIGHT) {
                    // HIGHLIGHT means favorite, so the highlight is removed first; both rollback
                    // paths below restore it.
                    updateFavoriteState(false);
                    int removeResult = jukeSource.removeMedia(album, type, new ServiceRequestObserver() {
                        @Override
                        public void failure(ContentService contentService, int code, Metadata metadata) {
                            requestPending = false;
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateFavoriteState(true);
                                }
                            });
                            ErrorController.showError(ErrorController.createErrorWithParam(code, -160000));
                        }

                        @Override
                        public void success(ContentService contentService, Metadata metadata) {
                            requestPending = false;
                        }
                    });
                    if (!ErrorController.isSuccessCode(removeResult)) {
                        requestPending = false;
                        updateFavoriteState(true);
                        ErrorController.showError(ErrorController.createErrorWithParam(removeResult, -160000));
                    }
                }
            }
        }
    };

    public JukeAlbumView(Context context) {
        super(context);
    }

    public JukeAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageButton createLeadingIcon() {
        return favoriteButton;
    }

    @Override
    public void onDetach() {
        // Unregisters the listener set in onAttach before the base detach runs.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    protected TextInfo createTextInfo(final Media media) {
        // Albums show the artist on line one and, on line two, the release date and formatted
        // playback seconds joined by " - "; all other media show only the title.
        if (media.isAlbum() || media.isMusicAlbum()) {
            return TextInfo.twoLines(media.getArtistName(), String.format("%s - %s", media.getMetadata(Media.MetadataKey.MD_RELEASE_DATE), StringUtils.formatDuration(media.getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS))));
        } else {
            return TextInfo.oneLine(media.getTitle());
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        getDataSet().setListener(this);

        // When the favorites entry is selected, the toggle starts highlighted and no metadata
        // request is made; otherwise it starts NORMAL until the request answers.
        boolean favorite = getDataSet().isSelected(AppResources.ViewIds.favorites);
        updateFavoriteState(favorite);

        if (!favorite){
            requestFavoriteStatus(getDataSet().getParentMedia());
        }

        refresh();
    }

    @Override
    protected void navigateBack() {
        // Leaving with favorites selected and the toggle turned off calls
        // JukeSource.filterByIndex(2) before the base navigation runs.
        if ( getDataSet().isSelected(AppResources.ViewIds.favorites) && favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL){
            JukeSource.filterByIndex(2);
        }

        super.navigateBack();
    }

    @Override
    public void initViews(int rootViewId) {
        super.initViews(rootViewId);

        // The button is built with the application context; TIDAL as its service type and the
        // favorite background colour are set here.
        favoriteButton = new FavoriteButton(AppContext.get());
        favoriteButton.setOnClickListener(favoriteClickListener);
        favoriteButton.setServiceType(SourceType.TIDAL);
        favoriteButton.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.favorite_background));

        addMenuButton();
    }

    @Override
    public AlbumTracksPage getDataSet() {
        // The cast throws ClassCastException if the page holds anything other than an
        // AlbumTracksPage.
        return (AlbumTracksPage)super.getDataSet();
    }
}
