/*
 * Builds and drives the "more" popup menu for one AWA item: share, add or remove from library,
 * start station, go to artist and go to album. The constructor creates the actions, stores the
 * item, starts fetching the item's station and adds the actions to the list, with share listed
 * only when the parent is a station. Each action runs asynchronous requests on the AWA source and,
 * on success, pushes a new browse page through ViewHandlerProvider; errors go to EventBus. The
 * station fetch and the play action share station, stationUnavailable and playPending, so a tap
 * made before the station arrives is completed by the fetch callback. cancel drops the stored
 * media, parent and station.
 */
package com.velrofen.heos.control.ui.media.awa;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AlbumItem2;
import unnamed.AwaBrowseSource;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.BrowsePanel;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.IndexedItemList;
import unnamed.JukeMediaItemFactory;
import unnamed.Logger4;
import unnamed.MediaInfoPage;
import unnamed.MenuItem2;
import unnamed.SelectableItem;
import unnamed.TrackItem;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UserSessionManager;

public class MoreAwaPresenter extends IndexedItemList {

	public interface RefreshListener {
		void onRefresh();
	}

	private MenuItem2 shareAction;
	private MenuItem2 collectionToggleAction;
	private MenuItem2 goToArtistAction;
	private MenuItem2 goToAlbumAction;
	private MenuItem2 playAction;
	private Media media;
	private Media parentMedia;
	private RefreshListener listener;
	/**
	 * Whether the item is in the user's library. It is set by the constructor, flipped by the
	 * collection toggle callbacks, and picks that toggle's label.
	 */
	boolean inCollection;
	private Station station;
	/**
	 * Set when the station request fails, is rejected or returns null, so the play action reports
	 * the station as unavailable instead of waiting.
	 */
	private boolean stationUnavailable;
	/**
	 * Set when play is tapped while the station is still loading; the station callbacks then play
	 * it or show the unavailable message.
	 */
	private boolean playPending;

	public MoreAwaPresenter(Media item, Media parent, boolean inCollection) {
		this.shareAction = (MenuItem2) new MenuItem2(
				StringResources.getString(AppResources.StringIds.share), 0)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						// Shares the parent; the share item is only listed when the parent is a
						// station.
						UserSessionManager.share(parentMedia);
					}
				});
		
		this.goToArtistAction = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.go_to_artist), 0)
				.setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						if (MoreAwaPresenter.this.media != null && (MoreAwaPresenter.this.media instanceof Track)) {
							final Track track = (Track) MoreAwaPresenter.this.media;
							Tracker.raise(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.loading_artist)));
							// Tracks without their own artist id are resolved through their
							// album's artist; otherwise the artist is fetched from the track
							// directly. Both paths dismiss tracker 16 when a result arrives.
							if(MoreAwaPresenter.this.media.getMetadata(Media.MetadataKey.MD_ARTIST_ID).isEmpty()) {
								openTrackAlbumArtist(track);
							} else {
								openTrackArtist(track);
							}
						}
					}
				});
				
				
		this.goToAlbumAction = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.go_to_album), 0)
				.setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						if (MoreAwaPresenter.this.media != null && (MoreAwaPresenter.this.media instanceof Track)) {
							final Track track = (Track) MoreAwaPresenter.this.media;
				            Tracker.raise(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.loading_album)));

							// The album's tracks are paged from the AWA source by the album's
							// MD_ID. If the source is gone when a page is requested, the factory
							// returns INVALID_NULL_ARG instead.
							int result = track.retrieveAlbum(
									new ContentServiceWrapper.AlbumResultHandler() {
										@Override
										public void onError(int result) {
											EventBus.post(EventBus.errorFor(
																		result,
																		-170000));
										}

										@Override
										public void onAlbumReady(final Album album) {
											Tracker.dismiss(16);
											if (album != null) {
												JukeMediaItemFactory factory = new JukeMediaItemFactory() {
													@Override
													protected int sendRequest(int start, int count) {
														AwaBrowseSource browseSource = ServiceProvider2.getAwa();
														if (browseSource != null) {
															return browseSource
																	.browseAlbumTracks(
																			start,
																			count,
																			album.getMetadata(Media.MetadataKey.MD_ID),
																			this);
														} else {
															return Status.Result.INVALID_NULL_ARG.getCode();
														}
													}
												};
												BaseFragmentPage screen = new MediaInfoPage(factory, album);
												// The first page is requested before the page is
												// pushed, and the page takes this menu's index as
												// its source id.
												factory.startRequest();
												screen.setSourceId(MoreAwaPresenter.this.getIndex());
												ViewHandlerProvider.pushView(screen);
											} else {
												EventBus.post(new ErrorMessage(StringResources.getString(AppResources.StringIds.album_not_found)));
											}
										}
									});

							if (!EventBus.isSuccess(result)) {
								EventBus.post(EventBus.errorFor(result,
										-170000));
							}
						}
					}
				});

		// media must be assigned before fetchStation, because the station request is made for this
		// item.
		this.media = item;
		this.parentMedia = parent;
		this.inCollection = inCollection;
		String collectionLabel = StringResources.getString(inCollection ? AppResources.StringIds.remove_from_library : AppResources.StringIds.add_to_library);
		fetchStation();

		// There are three cases. With a station, play starts now. While the fetch is still
		// running, play is marked pending and a loading indicator is shown, which the fetch
		// callback dismisses. After the fetch has failed, the unavailable message is shown.
		this.playAction = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.start_station), 0)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						if(station != null) {
							playStation();
						} else if(!stationUnavailable){
							playPending = true;
							Tracker.raise(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.loading_station)));
						} else {
							SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.station_unavailable));
						}
					}
				});

		this.collectionToggleAction = (MenuItem2) new MenuItem2(
				collectionLabel, 0).setItemAction(new Runnable() {
			@Override
			public void run() {
				AwaBrowseSource service = ServiceProvider2.getAwa();
				if (service != null) {
					if (!MoreAwaPresenter.this.inCollection) {
						// On success, the callback flips inCollection, retitles this item to the
						// opposite action and asks the refresh listener to redraw.
						service.addToLibraryAndNotify(
								media, new Runnable() {

									@Override
									public void run() {
										MoreAwaPresenter.this.inCollection = true;
										collectionToggleAction
												.setTitle(StringResources.getString(AppResources.StringIds.remove_from_library));
										if (listener != null) {
											listener.onRefresh();
										}
									}
								}, null);
					} else {
						service
								.removeFromLibraryAndNotify(media,
										new Runnable() {

											@Override
											public void run() {
												MoreAwaPresenter.this.inCollection = false;
												collectionToggleAction
														.setTitle(StringResources.getString(AppResources.StringIds.add_to_library));
												if (listener != null) {
													listener.onRefresh();
												}
											}
										}, null);
					}
				}
			}
		});
		
		
		

		
		
		// The share item is listed only when the parent is a Station object that also reports
		// itself as a station. The other four items are always listed, in this order.
		if (parent != null && Station.class.isInstance(parent) && parent.isStation()) {
			getItems().add(this.shareAction);
		}
		getItems().add(this.collectionToggleAction);
		getItems().add(playAction);
		getItems().add(this.goToArtistAction);
		getItems().add(this.goToAlbumAction);
	}

	// Menu action that opens the track list for the given container id
	private MenuItem2 createContainerAction(final String containerId) {
		// The action pushes a browse panel that pages the tracks of containerId, 50 at a time, and
		// marks each track row as selectable.
		return (MenuItem2) new MenuItem2(
				StringResources.getString(AppResources.StringIds.all_tracks), 0)
				.setItemAction(new Runnable() {

					@Override
					public void run() {
						JukeMediaItemFactory mediaFactory = new JukeMediaItemFactory() {

							@Override
							protected int sendRequest(
									int index, int total) {
								AwaBrowseSource service = ServiceProvider2
										.getAwa();
								if (service != null) {
									return service.browseArtistTracks(
											index, total, containerId, this);	
								} else {
									return Status.Result.INVALID_NULL_ARG.getCode();
								}
							}

							@Override
							protected String getLabel() {
								return StringResources.getString(AppResources.StringIds.tracks_placeholder);
							}

							@Override
							protected int getPageSize() {
								return 50;
							}
						};
						BrowsePanel content = new BrowsePanel(
								mediaFactory) {
							@Override
							public String getTitle() {
								return StringResources.getString(AppResources.StringIds.all_tracks);
							}

							@Override
							public void onItemStyled(BindableItem item) {
								if (item instanceof TrackItem) {
									item.putExtraValue(
											AppResources.ViewIds.selectable_item_flag,
											Boolean.TRUE);
								}
							}

						};
						mediaFactory.startRequest();
						ViewHandlerProvider.pushView(content);
					}
				});
	}

	/**
	 * Pushes a page listing the artist's albums, without a header and with album rows flagged. It
	 * adds an extra "all tracks" item built from the same artist id, and the first page is
	 * requested before the push.
	 */
	private void showArtistList(Artist artist) {
		JukeMediaItemFactory factory = new JukeMediaItemFactory() {
			@Override
			protected String getLabel() {
				return StringResources.getString(AppResources.StringIds.albums_placeholder);
			}

			@Override
			protected int sendRequest(final int start, final int count) {
				AwaBrowseSource awa = ServiceProvider2.getAwa();
				if(awa != null) {
					return awa.browseArtistAlbums(start, count, artist
							.getMetadata(Media.MetadataKey.MD_ID), this);
				} else {
					return Status.Result.INVALID_NULL_ARG.getCode();
				}
			}

		};
		final MediaInfoPage screen = new MediaInfoPage(factory, artist) {
			@Override
			public boolean isHeaderNeeded() {
				return false;
			}

			@Override
			public void onItemStyled(BindableItem item) {
				if (item instanceof AlbumItem2) {
					item.putExtraValue(
							AppResources.ViewIds.album_item_flag,
							Boolean.TRUE);
				}
			}

		};
		factory.startRequest();
		screen.addItem(createContainerAction(artist
				.getMetadata(Media.MetadataKey.MD_ID)));
		screen.setSourceId(getIndex());
		ViewHandlerProvider.pushView(screen);
	}

	private void fetchStation() {
		AwaBrowseSource awa = ServiceProvider2.getAwa();
		if(awa != null) {
			// Asks for one station (start 0, count 1) for this item. fetchStation runs only from
			// the constructor, before the play action exists, so playPending is still false when
			// the synchronous rejection below is handled and no message is shown there.
			int result = awa.browseStation(0, 1, new ContentServiceWrapper.StationResultHandler() {
				@Override
				public void onError(int result) {
					stationUnavailable = true;
					Tracker.dismiss(16);
					if(playPending) {
						SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.station_unavailable));
					}
				}

				@Override
				public void onStationReady(Station station) {
					MoreAwaPresenter.this.station = station;
					// A null station counts as unavailable; if a play was pending, playStation
					// then shows the unavailable message.
					if(station == null) {
						stationUnavailable = true;
					} else {
						MoreAwaPresenter.this.station.prefetch();
					}

					Tracker.dismiss(16);
					if(playPending) {
						playStation();
					}
				}
			}, media);

			if(!EventBus.isSuccess(result)) {
				stationUnavailable = true;
				Tracker.dismiss(16);
			}
		}
	}

	/**
	 * Plays the fetched station through a StationDetailPage titled with the item's title, also
	 * adds the station to favorites, and hands the page to the host. Without a station, only the
	 * unavailable message is shown.
	 */
	private void playStation() {
		if(media == null) {
			return;
		}
		if(station != null) {
			// media is non-null here; after cancel it is null and the method returns above.
			StationDetailPage page = new StationDetailPage(media.getTitle());
			page.playNow(station, -170000);
			page.addToFavorites(station);
			ViewHandlerProvider.sendHostAction(page);
		} else {
			SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.station_unavailable));
		}
	}

	@Override
	public Media getMedia() {
		return media;
	}

	/**
	 * Fetches the track's artist and opens its album list. A null artist or any failure posts an
	 * error and logs it.
	 */
	public void openTrackArtist(final Track track) {
		int result = track
				.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler() {
					@Override
					public void onError(int result) {
						EventBus.post(EventBus.errorFor(result,
								-170000));
						Logger4.e("MoreAWAView", String.format(
								Locale.US,
								"%s %s",
								"Retreive Artist - Artist Supplier Failed - Error Code:",
								result));
					}

					@Override
					public void onArtistReady(final Artist artist) {
						Tracker.dismiss(16);
						if (artist != null) {
							showArtistList(artist);
						} else {
							EventBus.post(new ErrorMessage(StringResources
													.getString(AppResources.StringIds.artist_not_found)));
							Logger4.e("MoreAWAView", String.format(
									Locale.US, "%s",
									"Retreive Artist - Artist received null"));
						}
					}

				});

		if (!EventBus.isSuccess(result)) {
			EventBus.post(EventBus.errorFor(result,
					-170000));
			Logger4.e("MoreAWAView", String.format(
					Locale.US,
					"%s %s",
					"Retreive Artist - checkResult Failed - Error Code:",
					result));
		}

	}

	/**
	 * Works in two steps: it fetches the track's album, then that album's artist, and opens the
	 * artist's album list. An album that is null or has an empty artist id stops here with the
	 * "artist not found" error.
	 */
	public void openTrackAlbumArtist(final Track track) {
		int result = track
				.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler() {
					@Override
					public void onError(int result) {
						EventBus.post(EventBus.errorFor(result,
								-170000));
						Logger4.e("MoreAWAView", String.format(
								Locale.US,
								"%s %s",
								"Retreive Artist - AlbumSupplier Failed - Error Code:",
								result));
					}

					@Override
					public void onAlbumReady(final Album album) {
						if (album != null 
								&& !album.getMetadata(
										Media.MetadataKey.MD_ARTIST_ID).isEmpty()) {
							
							int artistResult = album
									.retrieveArtist(new ContentServiceWrapper.ArtistResultHandler() {
										@Override
										public void onError(int result) {
											EventBus
													.post(EventBus.errorFor(result,
															-170000));
											Logger4.e(
													"MoreAWAView",
													String
															.format(
																	Locale.US,
																	"%s %s",
																	"Retreive Artist - Artist Supplier Failed - Error Code:",
																	result));
										}

										@Override
										public void onArtistReady(
												final Artist artist) {
											Tracker.dismiss(16);
											if (artist != null) {
												showArtistList(artist);
											} else {
												EventBus
														.post(new ErrorMessage(
																StringResources
																		.getString(AppResources.StringIds.artist_not_found)));
												Logger4
														.e(
																"MoreAWAView",
																String
																		.format(
																				Locale.US,
																				"%s",
																				"Retreive Artist - Artist received null"));
											}
										}
									});
							if (!EventBus.isSuccess(artistResult)) {
								EventBus.post(EventBus.errorFor(artistResult,
										-170000));
							}
						} else {
							EventBus.post(new ErrorMessage(StringResources
											.getString(AppResources.StringIds.artist_not_found)));
							Logger4.e("MoreAWAView", String.format(
									Locale.US,
									"%s",
									"Album received null or Album received doesnt have Artist ID"));
						}
					}

				});

		if (!EventBus.isSuccess(result)) {
			EventBus.post(EventBus.errorFor(result,
					-170000));
			Logger4.e("MoreAWAView", String.format(
					Locale.US,
					"%s %s",
					"Retreive Album - checkResult Failed - Error Code:",
					result));
		}

	}

	@Override
	public void cancel() {
		// Drops the references so late callbacks cannot push pages for a dismissed menu;
		// playStation returns early once media is null.
		this.media = null;
		this.parentMedia = null;
		this.station = null;
		super.cancel();
	}

	public boolean isPopup() {
		return true;
	}

	@Override
	public String getTitle() {
		return StringResources.getString(AppResources.StringIds.more);
	}

	public boolean isInCollection() {
		return inCollection;
	}

	public int getLayoutId() {
		return AppResources.LayoutIds.more_awa_view;
	}

	/**
	 * Only one listener is kept, and the collection callbacks skip it when it is null; MoreAwaView
	 * sets itself here on attach and clears it on detach.
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Inflates the popup layout and initializes the view with the same layout id; the layout root
	 * must be a MoreAwaView for the cast to hold.
	 */
	@Override
	public MoreAwaView getView() {
		MoreAwaView view = (MoreAwaView) createLayoutInflater().inflate(getLayoutId(),
				null);
		view.initViews(getLayoutId());
		return view;
	}
}
