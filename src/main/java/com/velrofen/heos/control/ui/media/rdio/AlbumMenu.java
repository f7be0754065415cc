/*
 * Builds the action menu for one media item: album-type media get add-to-playlist, album-station
 * and browse-artist entries, and any other media gets favorites and track-station entries. A
 * station for the media is requested as soon as the menu is built. The two station entries share
 * one action. That action opens the station page at once, reports the station unavailable, or
 * marks the menu as waiting so the station callback opens the page later. The playlist and
 * favorites entries toggle between add and remove through the shared playing flag and notify an
 * optional OnChangeListener when the service completes.
 */
package com.velrofen.heos.control.ui.media.rdio;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AddFavoriteObserver;
import unnamed.BaseFragmentPage;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IndexedItemList;
import unnamed.MenuItem2;
import unnamed.RdioMusicService;
import unnamed.RemoveFavoriteObserver;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;

public class AlbumMenu extends IndexedItemList {

	private Media media;
	private Station station;
	private OnChangeListener listener;
	/**
	 * Set true when an add completes and false when a remove completes. Each press of the playlist
	 * or favorites entry picks add or remove from it, and both entries share it. It starts false,
	 * so the first press adds.
	 */
	boolean playing;
	/**
	 * Copied from the view each time getView inflates one.
	 */
	int viewState;
	/**
	 * Set when a station entry is pressed before the station has arrived. The station callbacks
	 * open the page or show an error only while it is true.
	 */
	private boolean waitingForStation;
	/**
	 * Set when no service exists, when the station request returns a non-success status, or when
	 * onError arrives later. A press then shows an error instead of waiting.
	 */
	private boolean stationMissing;

	public AlbumMenu(Media media) {
		this.media = media;
		// Cleared before the request so a station that arrives before any press is only stored,
		// not shown.
		waitingForStation = false;
		stationMissing = false;
		// The station is requested before the items are built, so it may already be stored when
		// the user first presses a station entry.
		loadStation(media);

		createPlaylistItem();

		createTracksItem();

		// The field-initialized items exist here because Java runs field initializers before the
		// constructor body, and the two built above exist as well. Example: an album gets
		// playlist, radio and artist entries in that order, and a track gets favorites then tune.
		if(media.isAlbum() || media.isMusicAlbum()) {
			getItems().add(playlistItem);
			radioItem.setBackgroundRes(AppResources.ColorIds2.radio_item_background);
			getItems().add(radioItem);
			getItems().add(artistItem);
		} else {
			getItems().add(tracksItem);
			getItems().add(tuneItem);
		}
	}

	/**
	 * Asks the service for the station matching the media. The handler stores the station or the
	 * failure in fields that stationAction reads, and it touches the UI only when
	 * waitingForStation shows that a press is pending.
	 */
	private void loadStation(final Media media) {
		RdioMusicService rdio = ServiceProvider2.getRdio();
		if(rdio != null) {
			int status = rdio.getStationFor(new ContentServiceWrapper.StationResultHandler() {
				@Override
				public void onError(int errorCode) {
					// On a late failure the tracker is stopped and an error is shown to a user
					// who is already waiting.
					stationMissing = true;
					if(waitingForStation) {
						Tracker.dismiss(16);
						ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.error_station_unavailable)));
					}
				}

				@Override
				public void onStationReady(Station station) {
					AlbumMenu.this.station = station;
					if(waitingForStation) {
						Tracker.dismiss(16);
						// A delayed open uses the media's title, whereas an immediate press in
						// stationAction uses the station's own title.
						showTitleDialog(media.getTitle());
					}
				}
			}, media);
			// A non-success status records the station as missing at once, so a later press shows
			// the error instead of waiting.
			if(!ErrorController.isSuccessCode(status)) {
				stationMissing = true;
			}
		} else {
			stationMissing = true;
		}
	}

	/**
	 * The entry's title starts as add-to-playlist. It flips to remove-from-playlist after each
	 * completed add and back after each completed remove.
	 */
	private void createPlaylistItem() {
		playlistItem = (MenuItem2) new MenuItem2(
				StringResources.getString(AppResources.StringIds.button_add_to_playlist), 0).setItemAction(new Runnable() {
			@Override
			public void run() {
				RdioMusicService rdio = ServiceProvider2.getRdio();
				if(rdio != null) {
					if(media != null) {
						Tracker.raise(new Tracker(8));
						if(!playing) {
							rdio.addFavorite(media, new AddFavoriteObserver(media) {
								@Override
								protected void onComplete() {
									if(playlistItem != null) {
										playlistItem.setTitle(StringResources.getString(AppResources.StringIds.button_remove_from_playlist));
									}
									if(listener != null) {
										listener.onRefresh();
									}
									// playing changes only after the service completes, not when
									// the request is sent.
									playing = true;
									super.onComplete();
								}
							});
						} else {
							rdio.removeFavorite(media, new RemoveFavoriteObserver(media) {
								@Override
								protected void onComplete() {
									if(playlistItem != null) {
										playlistItem.setTitle(StringResources.getString(AppResources.StringIds.button_add_to_playlist));
									}
									if(listener != null) {
										listener.onRefresh();
									}
									// After a remove, registerPlaylistFilterTwo runs only if this
									// menu is selected in the favorites view and the media is a
									// music track.
									if(AlbumMenu.this.media != null && AlbumMenu.this.isSelected(AppResources.ViewIds.favorites_view) && AlbumMenu.this.media.isMusicTrack()) {
										RdioMusicService.registerPlaylistFilterTwo();
									}
									playing = false;
									super.onComplete();
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Uses the same add/remove toggle as the playlist entry but with favorites titles, and it
	 * reads and writes the same playing flag.
	 */
	private void createTracksItem() {
		tracksItem = (MenuItem2) new MenuItem2(
				StringResources.getString(AppResources.StringIds.button_add_to_favorites), 0).setItemAction(new Runnable() {
			@Override
			public void run() {
				RdioMusicService rdio = ServiceProvider2.getRdio();
				if(rdio != null) {
					if(media != null) {
						Tracker.raise(new Tracker(8));
						if(!playing) {
							rdio.addFavorite(media, new AddFavoriteObserver(media) {
								@Override
								protected void onComplete() {
									if(tracksItem != null) {
										tracksItem.setTitle(StringResources.getString(AppResources.StringIds.button_remove_from_favorites));
									}
									if(listener != null) {
										listener.onRefresh();
									}
									playing = true;
									super.onComplete();
								}
							});
						} else {
							rdio.removeFavorite(media, new RemoveFavoriteObserver(media) {
								@Override
								protected void onComplete() {
									if(tracksItem != null) {
										tracksItem.setTitle(StringResources.getString(AppResources.StringIds.button_add_to_favorites));
									}
									if(listener != null) {
										listener.onRefresh();
									}
									playing = false;
									super.onComplete();
								}
							});
						}
					}
				}
			}
		});
	}


	/**
	 * Created in the constructor; cancel nulls these fields, so late completions after cancel
	 * check them first.
	 */
	private MenuItem2 playlistItem;

	private MenuItem2 tracksItem;

	/**
	 * Built as a field, so it exists before the constructor body adds it. On press it casts the
	 * media to Album, raises Tracker code 16 and asks for the album's artist. A found artist is
	 * pushed as an ArtistMenu with this menu's background, and a null artist shows an
	 * artist-unavailable error.
	 */
	private MenuItem2 artistItem = (MenuItem2) new MenuItem2(
			StringResources.getString(AppResources.StringIds.button_browse_artist), 0).setItemAction(new Runnable() {
		@Override
		public void run() {
			Album album = (Album) getMedia();
			if(album != null) {
				Tracker.raise(new Tracker(16));
				int status = album.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler() {
					@Override
					public void onError(int errorCode) {
						// Errors from the callback here and from the status below are both built
						// with the same -120000 parameter.
						ErrorMessage errorFound =
								ErrorController.createErrorWithParam(errorCode, -120000);
						ErrorController.showError(errorFound);
					}

					@Override
					public void onArtistReady(Artist artist) {
						Tracker.dismiss(16);
						if(artist != null) {
							ArtistMenu aivObj = new ArtistMenu(artist);
							aivObj.setBackgroundRes(getBackgroundRes());
							ViewHandlerProvider.pushView(aivObj);
						} else {
							ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.error_artist_unavailable)));
						}
					}
				});
				// A non-success status from retrieveArtist is shown as an error immediately.
				if( !ErrorController.isSuccessCode(status)) {
					ErrorMessage errorFound =
							ErrorController.createErrorWithParam(status, -120000);
					ErrorController.showError(errorFound);
				}
			}
		}
	});

	/**
	 * Must be declared before tuneItem and radioItem, because their initializers read this field
	 * in textual order; a later declaration would hand them null.
	 */
	private Runnable stationAction = new Runnable() {
		@Override
		public void run() {
			if(station != null) {
				showTitleDialog(station.getTitle());
			} else { // station not loaded yet
				if(stationMissing) {
					ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.error_station_unavailable)));
				} else {
					// The press is remembered and a code 16 tracker is raised. The callbacks in
					// loadStation dismiss it and then open the page or show the error.
					waitingForStation = true;
					Tracker.raise(new Tracker(16));
				}
			}
		}
	};
	private MenuItem2 tuneItem = (MenuItem2) new MenuItem2(
			StringResources.getString(AppResources.StringIds.button_track_station), 0).setItemAction(stationAction);

	private MenuItem2 radioItem = (MenuItem2) new MenuItem2(
			StringResources.getString(AppResources.StringIds.button_album_station), 0).setItemAction(stationAction);

	/**
	 * Prefetches the station, builds a StationDetailPage that plays it now and offers
	 * add-to-favorites, and sends that page to the host. Without a station it only shows an info
	 * snackbar.
	 */
	private void showTitleDialog(String title) {
		if(station != null) {
			station.prefetch();
			StationDetailPage page = new StationDetailPage(title);
			page.playNow(station, -120000);
			page.addToFavorites(station);
			ViewHandlerProvider.sendHostAction(page);
		} else {
			SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.info_station_unavailable));
		}
	}
	@Override
	public Media getMedia() {
		return media;
	}

	@Override
	public void cancel() {
		// After this, getMedia returns null. The playlist, favorites and artist actions then find
		// no media and do nothing.
		media = null;
		listener = null;
		playlistItem = null;
		tracksItem = null;
		super.cancel();
	}

	@Override
	public boolean isSearchable() {
		return true;
	}

	@Override
	public String getTitle() {
		// Music albums get the album title. Plain albums, which only pass isAlbum, get the generic
		// media title.
		return StringResources.getString(getMedia().isMusicAlbum() ?
				AppResources.StringIds.title_album_menu : AppResources.StringIds.title_media_menu);
	}

	public int getViewLayoutId() {
		return AppResources.LayoutIds.pandora_metadata_view;
	}

	/**
	 * Inflates the view and initializes it with its layout id.
	 * @return the initialized view
	 */
	@Override
	public AlbumPlaylistView getView() {
		AlbumPlaylistView view = (AlbumPlaylistView) createLayoutInflater().inflate(
			getViewLayoutId(), null);
		view.initViews(getViewLayoutId());
		// Records the inflated view's state in viewState.
		viewState = view.getViewState();
		return view;
	}
	public void setListener(OnChangeListener l) {
		this.listener = l;
	}
	public interface OnChangeListener {
		void onRefresh();
	}
}
