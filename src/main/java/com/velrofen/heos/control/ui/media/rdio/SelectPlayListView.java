/*
 * Lists playlists so a pending track can be added to one, or a new playlist can be created for it.
 * When the data set holds a track, tapping a playlist sends an add request for that track into
 * that playlist. Otherwise taps fall back to the parent browse behaviour. onAttach wires the track
 * panel and the new-playlist text and then refreshes the list, and onCancel removes those
 * listeners.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.CreatePlaylistPage;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.PlaylistPicker;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class SelectPlayListView extends BrowseRdioView {

    private View trackPanel;
    private AutoFitTextView titleView3;

    public SelectPlayListView(Context context) {
        super(context);
    }


    public SelectPlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCancel() {
        // Removes the list's context menu listener and the new-playlist click listener before
        // dropping the text view.
        getListView().setOnCreateContextMenuListener(null);
        titleView3.setOnClickListener(null);
        titleView3 = null;
        super.onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final BindableItem item = (BindableItem) parent.getAdapter().getItem(position);

        // Browsing continues as usual for non-playlist rows or when no track is waiting to be
        // added.
        if (!(item instanceof PlaylistItem) || getDataSet().getTrack() == null) {
            super.onItemClick(parent, view, position, id);
        } else {
            ContentServiceWrapper rdio = ServiceProvider2.getRdio();
            Media mediaTrack = getDataSet().getTrack();
            final Media playlist = ((PlaylistItem) item).getMedia();
            final String title = playlist.getTitle();

            if ((rdio != null) && (mediaTrack != null)) {
                // The request names the track's MD_ID as the item and the chosen playlist's MD_ID
                // as its context, and it is flagged as a user request.
                ContentRequestParams params = ContentRequestParamsFactory.newInstance();
                params.setType(Media.MediaType.MEDIA_TRACK);
                params.setId(mediaTrack.getMetadata(Media.MetadataKey.MD_ID));
                params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
                params.setContextId(playlist.getMetadata(Media.MetadataKey.MD_ID));
                params.setUserRequest(Boolean.TRUE);

                int status = rdio.add(params, new ServiceRequestObserver() {
                    @Override
                    public void success(ContentService contentService, Metadata metadata) {
                        // On success the code 8 tracker is dismissed and the default view is shown
                        // through UiThread.post.
                        Tracker.dismiss(8);
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewHandlerProvider.showDefaultView();
                            }
                        });
                    }

                    @Override
                    public void failure(ContentService contentService, final int code, Metadata metadata) {
                        // A failure shows an error on the UI thread that names the track label and
                        // the playlist title captured before the request, with a single OK button.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                ErrorMessage error = new ErrorMessage(String.format(StringResources.getString(AppResources.StringIds.error_add_to_playlist_format),
                                        StringResources.getString(AppResources.StringIds.label_track), title));
                                ErrorController.showError(error.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.button_ok), null, ActionButton.ButtonType.POSITIVE)));
                            }
                        });
                    }
                });
                // A non-success status from add is reported at once with the -120000 parameter.
                // Tracker code 8 is raised only when the status is a success.
                if (!ErrorController.isSuccessCode(status)) {
                    ErrorMessage error =
                            ErrorController.createErrorWithParam(status, -120000);
                    ErrorController.showError(error);
                } else {
                    Tracker.raise(new Tracker(8));
                }
            }
        }
    }

    @Override
    public PlaylistPicker getDataSet() {
        return (PlaylistPicker) super.getDataSet();
    }


    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        trackPanel = findViewById(AppResources.ViewIds.track_panel);
        titleView3 = findViewById(AppResources.ViewIds.new_playlist_text);

        // The new-playlist text gets a listener only when a track exists, and the
        // CreatePlaylistPage it pushes receives that track.
        if (getDataSet().hasTrack()) {
            final Track track = getDataSet().getTrack();
            titleView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Push the view to create a new Playlist
                    ViewHandlerProvider.pushView(new CreatePlaylistPage(track));
                }
            });
        }

        // Uses GONE, so the panel takes no space when no track is pending.
        trackPanel.setVisibility(getDataSet().hasTrack() ? VISIBLE : GONE);

        // The list is refreshed only after the panel state is set.
        onRefresh();
    }

}
