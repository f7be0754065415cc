/*
 * Shows a playlist or album page with a favourite toggle, an info entry and title text drawn from
 * the TidalPlaylistTracksView data set. The favourite toggle flips the button first, then sends an
 * add or remove request, and rolls the state back if the request is rejected at once or fails
 * later. applyFavoriteState keeps the data set's library state and the button in step, and
 * onAttach seeds both from the stored library state. The view registers itself as the data set's
 * refresh listener on attach and removes itself on hide, and refresh redraws the title and play
 * count.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.now.FavoriteButton;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppContext;
import unnamed.BaseFragmentPage;
import unnamed.ErrorMessage;
import unnamed.MediaRequests;
import unnamed.Page;
import unnamed.PlaylistDescScreen;
import unnamed.SourceType;
import unnamed.StringResources2;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.UiThread;
import unnamed.EventBus;

public class PlaylistView extends BrowseTidalView implements TidalPlaylistTracksView.Refreshable {

	private FavoriteButton favoriteButton;
	/**
	 * Blocks a second favourite click until the pending request settles; it is reset by the
	 * success, failure and rejected paths of both requests and written from observer callbacks,
	 * hence volatile.
	 */
	protected volatile boolean requestInProgress = false;
	protected View.OnClickListener favoriteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final Media playlist = getDataSet().getMedia();
			// Album media are sent as MEDIA_ALBUM and everything else as MEDIA_PLAYLIST; a null
			// media fails instanceof here and is caught by the check below.
			final Media.MediaType type = (playlist instanceof Album) ? Media.MediaType.MEDIA_ALBUM : Media.MediaType.MEDIA_PLAYLIST;
			if (playlist != null && !requestInProgress) {
				requestInProgress = true;

				// NORMAL means not yet a favourite, so this branch highlights the button before
				// asking the service to add it.
				if (favoriteButton.getState() == BaseThumbButton.ThumbState.NORMAL) {
					applyFavoriteState(1);
					int result = MediaRequests.addFavorite(playlist, type, new ServiceRequestObserver() {
						@Override
						public void failure(ContentService contentService, int errorCode, Metadata metadata) {
							requestInProgress = false;
							// The rollback is posted so the button change happens on the UI
							// thread.
							UiThread.post(new Runnable() {
								@Override
								public void run() {
									applyFavoriteState(-1);
								}
							});
							ErrorMessage error = EventBus.createErrorWithParam(errorCode, MediaRequests.getQueueSize());
							EventBus.showError(error);
						}

						@Override
						public void success(ContentService contentService, Metadata metadata) {
							requestInProgress = false;
						}
					});

					// A code that isn't a success means the request was rejected at once, so the
					// flag and the highlight are undone here.
					if (!EventBus.isSuccessCode(result)) {
						requestInProgress = false;
						applyFavoriteState(-1);
						ErrorMessage error = EventBus.createErrorWithParam(result, MediaRequests.getQueueSize());
						EventBus.showError(error);
					}
				} else if (favoriteButton.getState() == BaseThumbButton.ThumbState.HIGHLIGHT) {
					// The mirror of the add branch: the highlight is dropped first and restored
					// with state 1 on failure.
					applyFavoriteState(-1);
					int result = MediaRequests.removeFavorite(playlist, type, new ServiceRequestObserver() {
						@Override
						public void failure(ContentService contentService, int errorCode, Metadata metadata) {
							requestInProgress = false;
							UiThread.post(new Runnable() {
								@Override
								public void run() {
									applyFavoriteState(1);
								}
							});
							ErrorMessage error = EventBus.createErrorWithParam(errorCode, MediaRequests.getQueueSize());
							EventBus.showError(error);
						}

						@Override
						public void success(ContentService contentService, Metadata metadata) {
							requestInProgress = false;
							if (getDataSet().isSelected(AppResources.ViewIds.playlist_add)) {
								MediaRequests.installTypeOneFilter();
							}

						}
					});
					if (!EventBus.isSuccessCode(result)) {
						requestInProgress = false;
						applyFavoriteState(1);
						ErrorMessage error = EventBus.createErrorWithParam(result, MediaRequests.getQueueSize());
						EventBus.showError(error);
					}
				}
			}
		}
	};

	private LinearLayout infoLayout;
	protected View.OnClickListener infoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Media component = getDataSet().getMedia();
			BaseFragmentPage descPage = new PlaylistDescScreen(component) {
				@Override
				public boolean isCancelable() {
					return true;
				}

				@Override
				public String getTitle() {
					return StringResources2.getString(AppResources.StringIds.playlist_info);
				}
			};
			// The description page inherits this view's source id.
			descPage.setSourceId(getSourceId());
			ViewHandlerProvider.pushView(descPage);
		}
	};

	public PlaylistView(Context context) {
		super(context);
	}

	public PlaylistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void hideInfoIfAlbum() {
		if (getDataSet().getMedia() instanceof Album) {
			if (infoLayout != null)
				infoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A state of 1 highlights the button and -1 resets it to NORMAL; 0 only stores the library
	 * state and leaves the button as it was.
	 */
	private void applyFavoriteState(int state) {
		getDataSet().setLibraryState(state);
		if (state > 0)
			favoriteButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
		else {
			if (state < 0)
				favoriteButton.setState(BaseThumbButton.ThumbState.NORMAL);
		}
	}

	@Override
	protected ImageButton createLeadingIcon() {
		// A Playlist with playlist_delete selected gets no leading icon, so the favourite button
		// is not offered there.
		if (Playlist.class.isInstance(getDataSet().getMedia()) && getDataSet().isSelected(AppResources.ViewIds.playlist_delete)) {
			return null;
		}
		return favoriteButton;
	}

	@Override
	public void onHide() {
		getDataSet().setRefreshListener(null);
		super.onHide();
	}

	@Override
	public void refresh() {
		setTextLines(TextInfo.of(
			getDataSet().getMedia().getTitle(),
			StringUtils.formatPlayCount(getDataSet().getMedia().getMetadata(Media.MetadataKey.MD_COUNT))
		));

	}

	@Override
	protected TextInfo createTextInfo(Media album) {
		if (album.isAlbum() || album.isMusicAlbum()) {
			// Albums show the artist, then the release date and formatted duration joined as
			// "<date> - <duration>", plus the album art.
			return TextInfo.ofDetails(
				album.getArtistName(),
				String.format("%s - %s", album.getMetadata(Media.MetadataKey.MD_RELEASE_DATE), StringUtils.formatDuration(album.getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS))),
				TextInfo.getArtUrl(album, true)
			);
		} else {
			// Playlists show the title and play count, the same pair refresh writes; other media
			// show only a title.
			if (album instanceof Playlist) {
				return TextInfo.of(
					album.getTitle(),
					StringUtils.formatPlayCount(album.getMetadata(Media.MetadataKey.MD_COUNT))
				);
			} else {
				return TextInfo.ofTitle(album.getTitle());
			}
		}
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		// Seeds the button from the data set's stored library state so it matches when the page
		// opens.
		applyFavoriteState(getDataSet().getLibraryState());
		// Removed again in onHide.
		getDataSet().setRefreshListener(this);

		hideInfoIfAlbum();
		onRefresh();
	}

	@Override
	public void initViews(int landscape) {
		super.initViews(landscape);
		// Built in code rather than found in the layout; createLeadingIcon hands this instance to
		// the base view.
		favoriteButton = new FavoriteButton(AppContext.getContext());
		favoriteButton.setOnClickListener(favoriteClickListener);
		favoriteButton.setServiceType(SourceType.TIDAL);
		favoriteButton.setBackgroundColor(StringResources2.getColor(AppResources.ColorIds.favorite_background));

		// hideInfoIfAlbum later hides this layout for albums, so their info page cannot be opened.
		infoLayout = findViewById(AppResources.ViewIds.playlist_info_layout);
		infoLayout.setOnClickListener(infoClickListener);

		addMenuButton();
	}

	@Override
	public TidalPlaylistTracksView getDataSet() {
		return (TidalPlaylistTracksView) super.getDataSet();
	}
}
