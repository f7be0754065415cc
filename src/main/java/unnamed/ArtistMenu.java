/*
 * Builds the menu page for one artist, whose entries open track, album, biography, similar-artist
 * and station views. onResume clears the pending-tap flag and starts a station lookup when the
 * page is not marked loaded. It then fills the menu, with the loaded flag choosing the entries:
 * tracks and albums only when loaded, otherwise station, biography, top tracks, sectioned albums
 * and similar artists. The station lookup and the station entry share the station, stationFailed
 * and errorShown fields, so a tap made while the lookup is running is answered once the station
 * arrives. The anonymous callbacks reach these fields through the static accessors.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.ArtistView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

public class ArtistMenu extends IndexedItemList {
	/**
	 * Holds the code returned when the biography metadata request is started; it is read straight
	 * away to choose between opening the page, showing an error or showing the loading message.
	 */
	private int errorCode;
	/**
	 * True when the station entry was tapped before the station arrived; onStationReady then opens
	 * the station itself. onResume sets it back to false.
	 */
	private boolean errorShown;
	private Artist artist;
	/**
	 * Null until the station lookup delivers a station, and null again after cancel.
	 */
	private Station station;
	/**
	 * Set when the lookup call returns a non-success code or its handler reports an error; the
	 * station entry then shows an error instead of waiting.
	 */
	private boolean stationFailed;
	/**
	 * Read by onResume: when true, no station lookup runs and only the tracks and albums entries
	 * are added, so setLoaded must be called before onResume to take effect.
	 */
	private boolean loaded;

	public ArtistMenu(final Artist artist) {
		super();
		this.artist = artist;
	}

	/**
	 * Static accessors and setters through which the anonymous callbacks below read and write this
	 * menu's fields.
	 */
	static Artist getArtist(final ArtistMenu artistMenu) {
		return artistMenu.artist;
	}

	static Station getStation(final ArtistMenu artistMenu) {
		return artistMenu.station;
	}

	static boolean isStationFailed(final ArtistMenu artistMenu) {
		return artistMenu.stationFailed;
	}

	static boolean isErrorShown(final ArtistMenu artistMenu) {
		return artistMenu.errorShown;
	}

	static int getErrorCode(final ArtistMenu artistMenu) {
		return artistMenu.errorCode;
	}

	static void setStation(final ArtistMenu artistMenu, final Station station) {
		artistMenu.station = station;
	}

	static void setStationFailed(final ArtistMenu artistMenu, final boolean stationFailed) {
		artistMenu.stationFailed = stationFailed;
	}

	static void setErrorShown(final ArtistMenu artistMenu, final boolean errorShown) {
		artistMenu.errorShown = errorShown;
	}

	static void setErrorCode(final ArtistMenu artistMenu, final int errorCode) {
		artistMenu.errorCode = errorCode;
	}

	static void runMediaAction(final ArtistMenu artistMenu, final String title) {
		artistMenu.showMediaAction(title);
	}

	/**
	 * Adds entries every time it is called; isLoaded picks which set is added.
	 */
	private void populateMenu() {
		if (this.isLoaded()) {
			this.addItem(new MenuItem2(StringResources.getString(StringIds.tracks), 0).setEndIconVisible(true)
					.setItemAction(new Runnable() {
						@Override
						public void run() {
							// Each page of the artist's tracks is fetched by passing start and
							// count to ContentRequests, which returns a status code for that
							// request.
							final BrowseRequest allArtistTracks = new PlaybackControllerBase() {
								@Override
								protected int requestItems(final int start, final int count) {
									return ContentRequests.getContextTracks(start, count, this, ArtistMenu.getArtist(ArtistMenu.this), Media.MediaType.MEDIA_ARTIST, true);
								}
							};
							final MediaListPresenter mediaListPage = new MediaListPresenter(allArtistTracks) {
								@Override
								public Media getMedia() {
									return ArtistMenu.getArtist(ArtistMenu.this);
								}

								@Override
								public String getTitle() {
									return String.format("%s %s", ArtistMenu.getArtist(ArtistMenu.this).getTitle(),
											StringResources.getString(StringIds.tracks));
								}
							};
							mediaListPage.setHeaderEnabled(true);
							mediaListPage.setSourceId(ArtistMenu.this.getIndex());
							mediaListPage.setHeaderEnabled(true);
							// The request is started before the page is pushed, so loading is
							// already under way when the page shows.
							allArtistTracks.startRequest();
							ViewHandlerProvider.pushView(mediaListPage);
						}
					}));
			this.addItem(new MenuItem2(StringResources.getString(StringIds.albums), 0).setEndIconVisible(true)
					.setItemAction(new Runnable() {
						@Override
						public void run() {
							final BrowseRequest artistAlbums = new PlaybackControllerBase() {
								@Override
								protected String getEmptyText() {
									return StringResources.getString(StringIds.no_albums);
								}

								@Override
								protected int requestItems(final int start, final int count) {
									// Passes true to getArtistAlbums, whereas the albums entry of
									// the other branch passes false.
									return ContentRequests.getArtistAlbums(start, count, this, ArtistMenu.getArtist(ArtistMenu.this), true);
								}
							};
							final MediaListPresenter mediaListPage = new MediaListPresenter(artistAlbums) {
								@Override
								public Media getMedia() {
									return ArtistMenu.getArtist(ArtistMenu.this);
								}

								@Override
								public String getTitle() {
									return String.format("%s %s", ArtistMenu.getArtist(ArtistMenu.this).getTitle(),
											StringResources.getString(StringIds.albums));
								}

								@Override
								public void onItemStyled(final BindableItem itemNode) {
									itemNode.setEndIconVisible(true);
									super.onItemStyled(itemNode);
								}
							};
							mediaListPage.setHeaderEnabled(true);
							mediaListPage.setSourceId(ArtistMenu.this.getIndex());
							mediaListPage.setHeaderEnabled(true);
							artistAlbums.startRequest();
							ViewHandlerProvider.pushView(mediaListPage);
						}
					}));
			return;
		}
		// Station entry: its tap handler acts on whatever the station lookup has produced so far.
		final MenuItem2 stationItem = new MenuItem2(StringResources.getString(StringIds.artist_station), 0);
		stationItem.setBackgroundRes(ColorIds2.station_item_background);
		stationItem.setItemAction(new Runnable() {
			@Override
			public void run() {
				// Three cases: a station is ready and opens now; the lookup is still running, so
				// the tap is remembered and a loading message shown; or the lookup failed, so an
				// error is shown.
				if (ArtistMenu.getStation(ArtistMenu.this) != null) {
					ArtistMenu.runMediaAction(ArtistMenu.this, ArtistMenu.getArtist(ArtistMenu.this).getTitle());
				} else if (!ArtistMenu.isStationFailed(ArtistMenu.this)) {
					// Station still loading: show it once it arrives
					ArtistMenu.setErrorShown(ArtistMenu.this, true);
					// Tracker id 16 is the one both loadStation callbacks dismiss, so this message
					// stays until the lookup ends either way.
					Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.loading_station)));
				} else {
					ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.station_error)));
				}
			}
		});
		this.addItem(stationItem);
		this.addItem(new MenuItem2(StringResources.getString(StringIds.biography), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run() {
						// Opens the biography page; it runs directly, or is posted to the UI
						// thread from the metadata callbacks.
						final Runnable runnable = new Runnable() {
							@Override
							public void run() {
								final BaseFragmentPage baseFragmentPage = new ArtistBiographyPage(ArtistMenu.getArtist(ArtistMenu.this));
								baseFragmentPage.setSourceId(ArtistMenu.this.getIndex());
								ViewHandlerProvider.pushView(baseFragmentPage);
							}
						};
						// Only an empty description triggers a metadata fetch; otherwise the page
						// opens at once.
						if (StringUtils.isEmpty(ArtistMenu.getArtist(ArtistMenu.this).getMetadata(Media.MetadataKey.MD_DESC))) {
							// Starts the metadata request and stores its immediate return code for
							// the checks below.
							ArtistMenu.setErrorCode(ArtistMenu.this, ArtistMenu.getArtist(ArtistMenu.this)
									.retrieveMetadata(new MediaRequestObserver() {
										@Override
										public void failure(final Media media, final int errorCode) {
											// NO_RESULTS is handled like success: the loading
											// message is dismissed and the page still opens, just
											// without fetched text.
											if (errorCode == Status.Result.NO_RESULTS.getCode()) {
												Tracker.dismiss(8);
												UiThread.post(runnable);
												return;
											}
											ErrorController.showError(ErrorController.createErrorWithParam(errorCode,
													ContentRequests.getServiceVersion()));
										}

										@Override
										public void success(final Media media) {
											Tracker.dismiss(8);
											UiThread.post(runnable);
										}
									}, true));
							// A non-success start code means no callback is awaited here:
							// ALREADY_POPULATED opens the page immediately, any other code shows
							// an error carrying the service version.
							if (!ErrorController.isSuccessCode(ArtistMenu.getErrorCode(ArtistMenu.this))) {
								if (ArtistMenu.getErrorCode(ArtistMenu.this) == Status.Result.ALREADY_POPULATED.getCode()) {
									runnable.run();
									return;
								}
								ErrorController.showError(ErrorController.createErrorWithParam(ArtistMenu.getErrorCode(ArtistMenu.this),
										ContentRequests.getServiceVersion()));
								return;
							}
							// The request is pending, so tracker 8 shows a loading message that
							// the observer's success or NO_RESULTS path dismisses.
							Tracker.raise(new Tracker(8).setMessage(StringResources.getString(StringIds.loading_biography)));
							return;
						}
						runnable.run();
					}
				}));
		this.addItem(new MenuItem2(StringResources.getString(StringIds.top_tracks), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			@Override
			public void run() {
				final BrowseRequest artistTopTracks = new PlaybackControllerBase() {
					@Override
					protected String getEmptyText() {
						return StringResources.getString(StringIds.no_top_tracks);
					}

					@Override
					protected int requestItems(final int start, final int count) {
						return ContentRequests.getArtistTopTracks(start, count, this, ArtistMenu.getArtist(ArtistMenu.this));
					}
				};
				artistTopTracks.setMaxItems(101);
				final MediaListPresenter mediaListPage = new MediaListPresenter(artistTopTracks) {
					@Override
					public Media getMedia() {
						return ArtistMenu.getArtist(ArtistMenu.this);
					}

					@Override
					public String getTitle() {
						return String.format("%s %s", ArtistMenu.getArtist(ArtistMenu.this).getTitle(),
								StringResources.getString(StringIds.tracks));
					}

					@Override
					protected boolean hasItems() {
						return false;
					}
				};
				mediaListPage.setSourceId(ArtistMenu.this.getIndex());
				artistTopTracks.startRequest();
				ViewHandlerProvider.pushView(mediaListPage);
			}
		}));
		this.addItem(new MenuItem2(StringResources.getString(StringIds.albums), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			@Override
			public void run() {
				// Each row pairs a raw section key with its localized label; the page receives
				// this table through getSortFields, and getSectionKey supplies each album's key
				// from its release-type metadata.
				final String[][] array = {
					{ "Main Release", StringResources.getString(StringIds.main_release) },
					{ "Single and Extended Play", StringResources.getString(StringIds.singles_and_eps) },
					{ "Compilation", StringResources.getString(StringIds.compilations) }
				};
				final BrowseRequest artistAlbums = new PlaybackControllerBase() {
					@Override
					protected String getEmptyText() {
						return StringResources.getString(StringIds.no_albums);
					}

					@Override
					protected int requestItems(final int start, final int count) {
						return ContentRequests.getArtistAlbums(start, count, this, ArtistMenu.getArtist(ArtistMenu.this), false);
					}
				};
				final BaseFragmentPage baseFragmentPage = new MediaListPresenter(artistAlbums) {
					@Override
					protected String getSectionKey(final BindableItem itemNode) {
						// Items that are not albums, or albums without media, fall back to the
						// default section key.
						if (itemNode instanceof AlbumItem) {
							final Media media = ((AlbumItem) itemNode).getMedia();
							if (media != null) {
								return media.getMetadata(Media.MetadataKey.MD_RELEASE_TYPE);
							}
						}
						return super.getSectionKey(itemNode);
					}

					@Override
					protected String[][] getSortFields() {
						return array;
					}

					@Override
					public Media getMedia() {
						return ArtistMenu.getArtist(ArtistMenu.this);
					}

					@Override
					public String getTitle() {
						return String.format("%s %s", ArtistMenu.getArtist(ArtistMenu.this).getTitle(),
								StringResources.getString(StringIds.albums));
					}

					@Override
					public void onItemStyled(final BindableItem itemNode) {
						itemNode.setEndIconVisible(true);
						super.onItemStyled(itemNode);
					}

					@Override
					protected boolean shouldLoadMore() {
						return true;
					}

					@Override
					protected boolean hasItems() {
						return true;
					}
				};
				baseFragmentPage.setSourceId(ArtistMenu.this.getIndex());
				artistAlbums.startRequest();
				ViewHandlerProvider.pushView(baseFragmentPage);
			}
		}));
		this.addItem(new MenuItem2(StringResources.getString(StringIds.similar_artists), 0).setEndIconVisible(true).setItemAction(new Runnable() {
			@Override
			public void run() {
				// Same scheme as the albums table, but the keys come from each similar artist's
				// category metadata.
				final String[][] array = {
					{ "contemporary", StringResources.getString(StringIds.contemporaries) },
					{ "influence", StringResources.getString(StringIds.influences) },
					{ "follower", StringResources.getString(StringIds.followers) },
					{ "related", StringResources.getString(StringIds.related) }
				};
				final BrowseRequest similarArtists = new PlaybackControllerBase() {
					@Override
					protected String getEmptyText() {
						return StringResources.getString(StringIds.no_similar_artists);
					}

					@Override
					protected int requestItems(final int start, final int count) {
						return ContentRequests.getSimilarArtists(start, count, this, ArtistMenu.getArtist(ArtistMenu.this));
					}
				};
				final BaseFragmentPage baseFragmentPage = new MediaListPresenter(similarArtists) {
					@Override
					protected String getSectionKey(final BindableItem itemNode) {
						// Items that are not artists, or artists without media, fall back to the
						// default section key.
						if (itemNode instanceof ArtistItem) {
							final Media media = ((ArtistItem) itemNode).getMedia();
							if (media != null) {
								return media.getMetadata(Media.MetadataKey.MD_CATEGORY);
							}
						}
						return super.getSectionKey(itemNode);
					}

					@Override
					protected String[][] getSortFields() {
						return array;
					}

					@Override
					public Media getMedia() {
						return ArtistMenu.getArtist(ArtistMenu.this);
					}

					@Override
					public String getTitle() {
						return String.format("%s %s", ArtistMenu.getArtist(ArtistMenu.this).getTitle(),
								StringResources.getString(StringIds.similar_artists));
					}

					@Override
					public void onItemStyled(final BindableItem itemNode) {
						itemNode.setEndIconVisible(true);
						super.onItemStyled(itemNode);
					}

					@Override
					protected boolean shouldLoadMore() {
						return true;
					}
				};
				baseFragmentPage.setSourceId(ArtistMenu.this.getIndex());
				similarArtists.startRequest();
				ViewHandlerProvider.pushView(baseFragmentPage);
			}
		}));
	}

	/**
	 * Asks for a single station (start 0, count 1). A non-success return code marks the lookup
	 * failed and dismisses tracker 16 right away; otherwise the handler's callbacks record the
	 * outcome.
	 */
	private void loadStation(final Artist artist) {
		if (!ErrorController.isSuccessCode(ContentRequests.getArtistStations(0, 1,
				new ContentServiceWrapper.StationResultHandler() {
					@Override
					public void onError(final int errorCode) {
						ArtistMenu.this.stationFailed = true;
						Tracker.dismiss(16);
					}

					@Override
					public void onStationReady(final Station station) {
						ArtistMenu.this.station = station;
						Tracker.dismiss(16);
						// A tap arrived while loading, so the station is opened now instead of
						// waiting for another tap.
						if (ArtistMenu.isErrorShown(ArtistMenu.this)) {
							ArtistMenu.this.showMediaAction(artist.getTitle());
						}
					}
				}, artist))) {
			this.stationFailed = true;
			Tracker.dismiss(16);
		}
	}

	/**
	 * Prefetches the station, builds a detail page that starts playback and carries an add action,
	 * and hands it to the host; with no station, as after cancel, only a snackbar is shown.
	 */
	private void showMediaAction(final String title) {
		if (this.station != null) {
			this.station.prefetch();
			final StationDetailPage stationDetailPage = new StationDetailPage(title);
			stationDetailPage.playNow(this.station, ContentRequests.getServiceVersion());
			stationDetailPage.addAction(ContentRequests.createAddAction(this.station));
			stationDetailPage.setTarget(this.station);
			ViewHandlerProvider.sendHostAction(stationDetailPage);
			return;
		}
		SnackbarProvider.showInfo(StringResources.getString(StringIds.station_unavailable));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any tap left over from an earlier visit, so a late station result does not open
		// on its own.
		this.errorShown = false;
		if (!this.isLoaded()) {
			this.loadStation(this.getMedia());
		}
		this.populateMenu();
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void cancel() {
		// References are dropped before the parent cancel runs; afterwards getMedia returns null
		// and showMediaAction only reports the station as unavailable.
		this.artist = null;
		this.station = null;
		super.cancel();
	}

	public boolean isCacheable() {
		return true;
	}

	@Override
	public String getTitle() {
		return StringResources.getString(StringIds.artist);
	}

	public int getLayoutId() {
		return LayoutIds.artist_view;
	}

	@Override
	public Artist getMedia() {
		return this.artist;
	}

	@Override
	public ArtistView getView() {
		// Inflates with no parent view, then gives initViews the same layout id.
		final ArtistView artistView = (ArtistView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
		artistView.initViews(this.getLayoutId());
		return artistView;
	}

	public void setLoaded(final boolean loaded) {
		this.loaded = loaded;
	}
}
