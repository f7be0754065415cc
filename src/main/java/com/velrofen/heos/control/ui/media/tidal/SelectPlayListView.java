/*
 * Lists playlists to pick from and, when the data set carries a track, adds that track to the
 * tapped playlist through the TIDAL service. Taps on anything other than a playlist item, or taps
 * made without a track, go to the base browse handling. onAttach shows the now playing strip only
 * when there is a track and lets its title open the add-to-playlist screen for that track;
 * onCancel removes those listeners.
 */
package com.velrofen.heos.control.ui.media.tidal;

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
import com.velrofen.heos.control.ui.v3.nowplaying.AddToPlaylistFragment;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.DialogModel;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.ItemNode;
import unnamed.MediaRequests;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.PlaylistPresenter;
import unnamed.PlaylistPicker;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StringResources2;
import unnamed.Tracker;
import unnamed.AppPreferences;
import unnamed.UiThread;

public class SelectPlayListView extends BrowseTidalView {

	private View nowPlayingView;
	private AutoFitTextView trackTitleView;

	public SelectPlayListView(Context context) {
		super(context);
	}

	public SelectPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onCancel() {
		// Detaches what onAttach set; trackTitleView is dereferenced here, so onAttach must have
		// run.
		getListView().setOnCreateContextMenuListener(null);
		trackTitleView.setOnClickListener(null);
		trackTitleView = null;
		super.onCancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemNode item = (ItemNode) parent.getAdapter().getItem(position);
		// Both conditions must hold; otherwise the tap is handled by the base class as normal
		// browsing.
		if (item instanceof PlaylistItem && getDataSet().getTrack() != null) {
			ContentServiceWrapper service = ServiceProvider2.getTidal();
			final Media currentTrack = getDataSet().getTrack();
			Media playlist = ((PlaylistItem) item).getMedia();
			final String title = playlist.getTitle();
			// A missing TIDAL service skips the add without any message.
			if (service != null && currentTrack != null) {
				// add now playing to playlist
				ContentRequestParams params = ContentRequestParamsFactory.newInstance();
				// The track is the item and the chosen playlist is its context, both named by
				// their MD_ID.
				params.setType(Media.MediaType.MEDIA_TRACK);
				params.setId(currentTrack.getMetadata(Media.MetadataKey.MD_ID));
				params.setContextType(Media.MediaType.MEDIA_PLAYLIST);
				params.setContextId(playlist.getMetadata(Media.MetadataKey.MD_ID));
				params.setUserRequest(Boolean.TRUE);

				int resultId = service.add(params, new ServiceRequestObserver() {
					@Override
					public void failure(ContentService contentService, int errorCode, Metadata extra) {
						// The failure snackbar carries the playlist title captured above.
						UiThread.post(new Runnable() {
							@Override
							public void run() {
								DialogModel error = new DialogModel(String.format(StringResources2.getString(AppResources.StringIds.add_to_playlist_failed), title));
								SnackbarProvider.showError(error);
							}
						});
					}

					@Override
					public void success(ContentService contentService, Metadata metadata) {
						// On success the picker gives way to the default view, posted to the UI
						// thread.
						Tracker.dismiss(8);
						UiThread.post(new Runnable() {
							@Override
							public void run() {
								ViewHandlerProvider.showDefaultView();
							}
						});
					}
				});

				// error when adding tracks to playlist
				if (!EventBus.isSuccessCode(resultId)) {
					// When AppPreferences.isAlwaysTrue() returns true the error goes to a
					// snackbar, otherwise it goes through EventBus.
					ErrorMessage error = EventBus.createErrorWithParam(resultId, MediaRequests.getQueueSize());
					if (AppPreferences.isAlwaysTrue()) {
						SnackbarProvider.showError(error);
					} else {
						EventBus.showError(error);
					}
				} else {
					// An accepted request only shows a progress snackbar; the outcome arrives
					// later through the observer.
					SnackbarProvider.showMessage(StringResources2.getString(AppResources.StringIds.adding_to_playlist));
				}
			}
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public PlaylistPicker getDataSet() {
		return (PlaylistPicker) super.getDataSet();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		nowPlayingView = findViewById(AppResources.ViewIds.now_playing_layout);
		trackTitleView = findViewById(AppResources.ViewIds.now_playing_title);

		// The title click handler is set only when there is a track, and the strip is hidden
		// otherwise.
		if (getDataSet().hasTrack()) {
			final Track track = getDataSet().getTrack();
			trackTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The presenter wraps the track captured when the page attached, not whatever
					// track is current at click time.
					PlaylistPresenter presenter = new PlaylistPresenter(track);
					AddToPlaylistFragment.Companion.show(presenter);
				}
			});
		}

		nowPlayingView.setVisibility(getDataSet().hasTrack() ? View.VISIBLE : View.GONE);
		onRefresh();
	}
}
