/*
 * Shows a playlist's tracks with a favorite toggle and a three-line header: the title, the track
 * count with total duration, and the creation date. The view registers as the PlaylistBrowseView
 * callback on attach and clears it on detach. onTotalsChanged and onPlaylistSelected rebuild the
 * header. The toggle works as an optimistic add or remove with rollback on failure, and
 * requestPending ignores repeat clicks. Playlists listed under user playlists get no toggle and no
 * status request.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.now.FavoriteButton;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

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

public class JukePlaylistView extends BrowseJukeView implements PlaylistBrowseView.PlaylistCallback {

    private FavoriteButton favoriteButton;
    protected boolean requestPending = false;

    /**
     * Any non-null playlist in the reply highlights the toggle; an error is only logged.
     */
    private void requestFavoriteStatus(Media media) {

        final JukeSource jukeSource = ServiceProvider2.getJuke();
        if (jukeSource != null) {
            jukeSource.requestMetadata(new ContentServiceWrapper.PlaylistResultHandler(){
                @Override
                public void onError(int error) {
                    Logger4.error("Error", "Failed to Receive Favorite Status");
                }

                @Override
                public void onPlaylistReady(Playlist playlist) {
                    if( playlist != null) {
                        updateFavoriteState(true);
                    }
                }
            }, media);
        }
    }

    /**
     * Produces "label: date" from the localized created string and the MD_CREATED_DATE value as
     * stored, using the default locale.
     */
    private String getCreatedDateText(Media media){
        return String.format(Locale.getDefault(), "%s: %s",
                StringResources.getString(AppResources.StringIds.created),
                media.getMetadata(Media.MetadataKey.MD_CREATED_DATE));
    }

    private void updateFavoriteState(boolean isFavorite){
        if(isFavorite){
            favoriteButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
        }else{
            favoriteButton.setState(BaseThumbButton.ThumbState.NORMAL);
        }
    }

    @Override
    public void onTotalsChanged(int trackCount, int totalDurationSecs) {
        // Rebuilds the whole header from the totals. Line two joins formatTrackCount of the count
        // and formatDuration of the seconds with " - ", and line three is the created date.
        Media playlist = getDataSet().getMedia();

        String title = playlist.getTitle();
        // The count is passed as text, so a trackCount of 12 reaches formatTrackCount as "12".
        String value = String.format(Locale.getDefault(), "%s - %s", StringUtils.formatTrackCount( Integer.toString(trackCount)),StringUtils.formatDuration(totalDurationSecs));

        TextInfo textInfo = TextInfo.threeLines( title,value,getCreatedDateText(getDataSet().getMedia()));
        setTextLines(textInfo);
    }

    protected View.OnClickListener favoriteClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Uses getMedia, the playlist itself, where the album view uses the parent media.
            Media playlist = getDataSet().getMedia();

            if ( playlist == null || requestPending){
                return;
            }

            final JukeSource jukeSource = ServiceProvider2.getJuke();
            if (jukeSource != null) {

                requestPending = true;
                // NORMAL means not yet a favorite, so the toggle is highlighted and then the add
                // request is sent.
                if(favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL){
                    updateFavoriteState(true);
                    int result = jukeSource.addMedia(playlist, Media.MediaType.MEDIA_PLAYLIST, new ServiceRequestObserver(){
                        @Override
                        public void failure(ContentService contentService, final int code, Metadata metadata) {
                            requestPending = false;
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
                    } );
                    // A failing synchronous code undoes the highlight and clears the flag without
                    // waiting for a callback.
                    if (!ErrorController.isSuccessCode(result)) {
                        requestPending = false;
                        updateFavoriteState(false);
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                    }
                }else if (favoriteButton.getState() == BaseThumbButton.ThumbState.HIGHLIGHT) {
                    // HIGHLIGHT means favorite, so the highlight is removed first; every failure
                    // path restores it.
                    updateFavoriteState(false);
                    int result = jukeSource.removeMedia(playlist, Media.MediaType.MEDIA_PLAYLIST, new ServiceRequestObserver(){
                        @Override
                        public void failure(ContentService contentService, final int code, Metadata metadata) {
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
                            // Only a successful removal while favorites is selected posts
                            // JukeSource.filterByIndex(2) to the UI thread.
                            if ( getDataSet().isSelected(AppResources.ViewIds.favorites)){
                                UiThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        JukeSource.filterByIndex(2);
                                    }
                                });
                            }
                        }
                    });
                    if(!ErrorController.isSuccessCode(result)){
                        requestPending = false;
                        updateFavoriteState(true);
                        ErrorController.showError(ErrorController.createErrorWithParam(result, -160000));
                    }
                }
            }
        }
    };

    public JukePlaylistView(Context context) {
        super(context);
    }

    public JukePlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageButton createLeadingIcon() {
        // A Playlist shown under user playlists gets no leading icon, so the toggle is hidden; all
        // other media get the favorite button.
        if( Playlist.class.isInstance(getDataSet().getMedia()) && getDataSet().isSelected(AppResources.ViewIds.user_playlists) ){
            return null;
        }

        return favoriteButton;
    }

    @Override
    public void onDetach() {
        // Clears the callback set in onAttach before the base detach runs.
        getDataSet().setCallback(null);
        super.onDetach();
    }

    @Override
    protected TextInfo createTextInfo(final Media media) {
        if ( Playlist.class.isInstance(media)){
           // The middle line is a two-space placeholder; onTotalsChanged sets all three lines with
           // the totals in the middle.
           return TextInfo.threeLines(media.getTitle(),"  ", getCreatedDateText(media));
        }else{
            return TextInfo.oneLine(media.getTitle());
        }
    }


    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setCallback(this);
        boolean favorite = getDataSet().isSelected(AppResources.ViewIds.favorites);
        boolean sideLoaded = getDataSet().isSelected(AppResources.ViewIds.user_playlists);
        updateFavoriteState(favorite);

        // The status is requested only when neither favorites nor user playlists is selected;
        // otherwise the toggle keeps the state set just above.
        if (!favorite && !sideLoaded){
            requestFavoriteStatus(getDataSet().getMedia());
        }

        refresh();
    }

    @Override
    public void initViews(int rootViewId) {
        super.initViews(rootViewId);

        favoriteButton = new FavoriteButton(AppContext.get());
        favoriteButton.setOnClickListener(favoriteClickListener);
        favoriteButton.setServiceType(SourceType.TIDAL);
        favoriteButton.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.favorite_background));
        addMenuButton();
    }

    @Override
    public void onPlaylistSelected(Media media) {
        // Passes the chosen media to updateDetails with true, whenever the data set reports a
        // selection.
        updateDetails(media, true);
    }

    @Override
    public PlaylistBrowseView getDataSet() {
        return (PlaylistBrowseView)super.getDataSet();
    }
}
