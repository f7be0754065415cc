/*
 * Wraps a content service for the SoundCloud source, turning browse, favorite, metadata and search
 * needs into ContentRequestParams that go out through the inherited get, add, remove and search
 * calls; each returns a status code that callers check with ErrorController. The more-info path
 * starts in getItems: it records the list position, clears currentMedia, starts a one-track lookup
 * through loadTrackInfo and returns four action rows, and onTrackReady later stores the loaded
 * track as currentMedia. Each row's action reads the artist from currentMedia, builds an
 * AbstractMediaRow whose sendRequest calls one of the artist request methods, wraps it in a
 * MediaListPresenter and pushes that page. Favorite changes and sign-out cleanup report their
 * outcomes through observers and callbacks.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParams.Filter;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;

public class SoundCloudService extends ContentServiceWrapper {

	private ResourceImageRow headerItem = new ResourceImageRow(R.drawable.artist_info_header, StringResources.getString(R.string.artist_info_title), "");
	/**
	 * Row labelled with the artist_tracks string. Its action opens a page of the current artist's
	 * tracks, which are fetched page by page through getArtistTracks.
	 */
	private SubtitledItem playRadioItem = (SubtitledItem)new SubtitledItem(StringResources.getString(R.string.artist_tracks), "").setEndIconVisible(true).setItemAction(new Runnable() {
		@Override
		public void run() {
			// Artist id and name are read once, when the row is tapped. The pushed page keeps them
			// even if currentMedia is replaced later. Tapping before a track has loaded does
			// nothing.
			final Media media = mediaOf(SoundCloudService.this);
			if (media == null) {
				return;
			}
			final String artistId = media.getMetadata(MetadataKey.MD_ARTIST_ID);
			final String artistName = media.getMetadata(MetadataKey.MD_ARTIST_NAME);
			// The list calls sendRequest with a start index and a count for each page it needs.
			// The service is looked up through ServiceProvider2 at request time rather than taken
			// from this instance, and the INVALID_NULL_ARG code is returned when none is
			// registered.
			AbstractMediaRow row = new AbstractMediaRow() {
				@Override
				protected String getEmptyText() {
					return StringResources.getString(R.string.no_tracks);
				}
				@Override
				protected int sendRequest(int startIndex, int numItems) {
					SoundCloudService service = ServiceProvider2.getSoundCloud();
					// Unlike the other three rows, this one also refuses to request, with the same
					// code, once currentMedia has been cleared, for example by a later getItems
					// call.
					if (service != null && SoundCloudService.mediaOf(SoundCloudService.this) != null) {
						return service.getArtistTracks(startIndex, numItems, this, artistId);
					} else {
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				}
				@Override
				public ItemNode createTrackItem(Track track) {
					// Keeps the default track item but switches it to the item_track layout.
					ItemNode item = super.createTrackItem(track);
					item.setItemCode(R.layout.item_track);
					return item;
				}
			};
			// The title is the tracks_by text, a space, then the artist name: with artistName
			// "Nova" it ends in " Nova". A missing MD_ARTIST_NAME gives a null name, which
			// String.format prints as "null".
			BaseFragmentPage page = new MediaListPresenter(row) {
				@Override
				public String getTitle() {
					return String.format("%s %s", StringResources.getString(R.string.tracks_by), artistName);
				}
			};
			// Passes the list position recorded by the most recent getItems call, not one captured
			// when the row was built.
			page.getChild(SoundCloudService.positionOf(SoundCloudService.this));
			// The first page is requested before the page is pushed, so loading has already
			// started when the page is shown.
			row.requestPage(true);
			ViewHandlerProvider.pushView(page);
		}
	});
	/**
	 * Row labelled with the artist_playlists string. Its action opens the current artist's
	 * playlists, fetched through getArtistPlaylists, and the page shows the end icon on every item
	 * it adds.
	 */
	private SubtitledItem artistTracksItem = (SubtitledItem)new SubtitledItem(StringResources.getString(R.string.artist_playlists), "").setEndIconVisible(true).setItemAction(new Runnable() {
		@Override
		public void run() {
			final Media media = mediaOf(SoundCloudService.this);
			if (media == null) {
				return;
			}
			final String artistId = media.getMetadata(MetadataKey.MD_ARTIST_ID);
			final String artistName = media.getMetadata(MetadataKey.MD_ARTIST_NAME);
			AbstractMediaRow row = new AbstractMediaRow() {
				@Override
				protected String getEmptyText() {
					return StringResources.getString(R.string.no_playlists);
				}
				@Override
				protected int sendRequest(int startIndex, int numItems) {
					SoundCloudService service = ServiceProvider2.getSoundCloud();
					if (service != null) {
						return service.getArtistPlaylists(startIndex, numItems, this, artistId);
					} else {
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				}
			};
			BaseFragmentPage page = new MediaListPresenter(row) {
				@Override
				public String getTitle() {
					return String.format("%s %s", StringResources.getString(R.string.playlists_by), artistName);
				}
				@Override
				public void addItem(BindableItem item) {
					item.setEndIconVisible(true);
					super.addItem(item);
				}
			};
			page.getChild(SoundCloudService.positionOf(SoundCloudService.this));
			row.requestPage(true);
			ViewHandlerProvider.pushView(page);
		}
	});
	/**
	 * Row that opens the artists linked to the current artist through FILTER_FOLLOWING, using
	 * getArtistsInContext with the artist as context.
	 */
	private SubtitledItem followItem = (SubtitledItem)new SubtitledItem(StringResources.getString(R.string.artist_following), "").setEndIconVisible(true).setItemAction(new Runnable() {
		@Override
		public void run() {
			final Media media = mediaOf(SoundCloudService.this);
			if (media == null) {
				return;
			}
			final String artistId = media.getMetadata(MetadataKey.MD_ARTIST_ID);
			final String artistName = media.getMetadata(MetadataKey.MD_ARTIST_NAME);
			AbstractMediaRow row = new AbstractMediaRow() {
				@Override
				protected String getEmptyText() {
					return StringResources.getString(R.string.no_artists);
				}
				@Override
				protected int sendRequest(int startIndex, int numItems) {
					SoundCloudService service = ServiceProvider2.getSoundCloud();
					if (service != null) {
						return service.getArtistsInContext(startIndex, numItems, this, artistId, Filter.FILTER_FOLLOWING);
					} else {
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				}
				@Override
				protected ItemNode createArtistItem(Artist artist) {
					// Artists are shown as ArtistLocationItem rows with the item_artist layout,
					// not as the default artist item.
					ItemNode item = new ArtistLocationItem(artist);
					item.setItemCode(R.layout.item_artist);
					return item;
				}
			};
			BaseFragmentPage page = new MediaListPresenter(row) {
				@Override
				public String getTitle() {
					// artist_following_format takes the artist name as its single format argument.
					return String.format(StringResources.getString(R.string.artist_following_format), artistName);
				}
				@Override
				public void addItem(BindableItem item) {
					item.setEndIconVisible(true);
					super.addItem(item);
				}
			};
			page.getChild(SoundCloudService.positionOf(SoundCloudService.this));
			row.requestPage(true);
			ViewHandlerProvider.pushView(page);
		}
	});
	/**
	 * Row that opens the current artist's favorite tracks, fetched through
	 * getArtistFavoriteTracks.
	 */
	private SubtitledItem favoritesItem = (SubtitledItem)new SubtitledItem(StringResources.getString(R.string.artist_likes), "").setEndIconVisible(true).setItemAction(new Runnable() {
		@Override
		public void run() {
			final Media media = mediaOf(SoundCloudService.this);
			if (media == null) {
				return;
			}
			final String artistId = media.getMetadata(MetadataKey.MD_ARTIST_ID);
			final String artistName = media.getMetadata(MetadataKey.MD_ARTIST_NAME);
			AbstractMediaRow row = new AbstractMediaRow() {
				@Override
				protected String getEmptyText() {
					return StringResources.getString(R.string.no_tracks);
				}
				@Override
				protected int sendRequest(int startIndex, int numItems) {
					SoundCloudService service = ServiceProvider2.getSoundCloud();
					if (service != null) {
						return service.getArtistFavoriteTracks(startIndex, numItems, this, artistId);
					} else {
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				}
			};
			BaseFragmentPage page = new MediaListPresenter(row) {
				@Override
				public String getTitle() {
					return String.format(StringResources.getString(R.string.artist_likes_format), artistName);
				}
			};
			page.getChild(SoundCloudService.positionOf(SoundCloudService.this));
			row.requestPage(true);
			ViewHandlerProvider.pushView(page);
		}
	});
	/**
	 * Written by getItems and read by every row action when it builds its page.
	 */
	private int listPosition;
	private com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView infoView;
	/**
	 * Null from the start of getItems until onTrackReady stores the loaded track, and also after a
	 * lookup that fails. The row actions and one sendRequest check it.
	 */
	private Media currentMedia;

	public SoundCloudService(ContentService contentService) {
		super(contentService);
	}

	/**
	 * Feature flags that are fixed at true for this source.
	 */
	public static boolean isArtistBrowseEnabled() {
		return true;
	}

	public static boolean isFavoritesEnabled() {
		return true;
	}

	public static boolean isStationEnabled() {
		return true;
	}

	/**
	 * A media counts as SoundCloud media only when SourceType.getSource classifies it as
	 * SOUNDCLOUD.
	 */
	public static boolean isSoundCloudMedia(Media media) {
		return SourceType.getSource(media) == SourceType.SOUNDCLOUD;
	}

	public static void addTrackPanelFilter() {
		// Removes every MediaListPresenter from the view stack, whatever its position in the stack.
		ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher() {
			@Override
			public boolean matchesView(Page page, int playerId) {
				return page instanceof MediaListPresenter;
			}
		});
	}

	/**
	 * Asks for exactly one track (start 0, count 1) by the media's MD_ID. The return value only
	 * tells whether the lookup was accepted; the track itself arrives later in onTrackReady, which
	 * stores it and passes its MD_RATING value, formatted by StringUtils.formatPlayCount, to
	 * updateArtistName on the now-playing model.
	 */
	private boolean loadTrackInfo(Media media) {
		int code = loadItems(0, 1, new TrackResultHandler() {
			@Override
			public void onError(int errorCode) {
				Tracker.dismiss(16);
				SnackbarProvider.showError(new ErrorMessage(StringResources.getString(R.string.error_loading_track)));
			}

			@Override
			public void onTrackReady(Track track) {
				Tracker.dismiss(16);
				if (track != null) {
					SoundCloudService.setMediaOf(SoundCloudService.this, track);
					String label = StringUtils.formatPlayCount(track
							.getMetadata(MetadataKey.MD_RATING));
					NowPlayingViewModel2 container = NowPlayingViewModel2
							.getInstance();
					container.updateArtistName(label);
				} else {
					SnackbarProvider.showShort(StringResources
							.getString(R.string.error_loading_track));
				}
			}
		}, media.getMetadata(Media.MetadataKey.MD_ID));
		// When the lookup is refused at once, an error built with -90000 is shown. This is the
		// same value getErrorParam returns.
		if (!ErrorController.isSuccessCode(code)) {
			SnackbarProvider.showError(ErrorController.createErrorWithParam(code, -90000));
			return false;
		} else {
			return true;
		}
	}

	private Media getCurrentMedia() {
		return currentMedia;
	}

	private int getListPosition() {
		return listPosition;
	}

	private void setInfoView(com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView infoView) {
		this.infoView = infoView;
	}

	private void setListPosition(int position) {
		listPosition = position;
	}

	private void setCurrentMedia(MediaEntry entry) {
		currentMedia = entry;
	}

	/**
	 * Static accessors that let the anonymous row actions and result handlers reach this
	 * instance's private state through an explicit service argument.
	 */
	static Media mediaOf(SoundCloudService service) {
		return service.getCurrentMedia();
	}

	static int positionOf(SoundCloudService service) {
		return service.getListPosition();
	}

	static void setMediaOf(SoundCloudService service, MediaEntry mediaEntry) {
		service.setCurrentMedia(mediaEntry);
	}

	/**
	 * Marks one track as a favorite, found by its MD_ID, through the inherited add call. The
	 * returned code only tells whether the request was accepted; the outcome reaches observer
	 * later.
	 */
	public int addFavorite(MediaEntry mediaEntry, ServiceRequestObserver observer) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setId(mediaEntry.getMetadata(MetadataKey.MD_ID));
		params.setFilter(Filter.FILTER_FAVORITE);
		params.setUserRequest(Boolean.TRUE);
		return add(params, observer);
	}

	@Override
	public boolean canRefresh() {
		return true;
	}

	@Override
	public void showMoreInfo(com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter.MoreInfoView moreInfoView) {
		setInfoView(moreInfoView);
	}

	@Override
	public BaseFragmentPage createBrowseScreen() {
		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSoundCloud);
		return new BrowseScreen();
	}

	@Override
	public BaseFragmentPage createContentScreen(boolean flag) {
		return new ContentScreen(flag);
	}

	@Override
	public Page createNowPlayingScreen() {
		return new InfoPanel(this);
	}

	@Override
	public Pager createPager() {
		return new SoundCloudHighlights(this);
	}

	@Override
	public MenuProvider getMenuProvider() {
		return new SoundCloudMenu(this);
	}

	@Override
	public void resolveFragmentPage(MediaEntry mediaEntry, MediaEntry parent, ContentServiceWrapper.ContentCallback callback) {
		if (mediaEntry != null && (mediaEntry instanceof Track)) {
			int code = loadItems(0, 1, new TrackResultHandler() {
				@Override
				public void onError(int errorCode) {
					Tracker.dismiss(16);
					SnackbarProvider.showError(new ErrorMessage(StringResources.getString(R.string.error_loading_track)));
				}

				@Override
				public void onTrackReady(Track track) {
					Tracker.dismiss(16);
					if (track != null) {
						// The options page for the loaded track has follow turned off. Its
						// position is reset before it is handed to callback.
						BaseFragmentPage page = new TrackOptionsScreen(track, mediaEntry) {
							@Override
							public boolean isFollowEnabled() {
								return false;
							}
						};
						page.resetPosition();
						callback.onResult(page);
					} else {
						SnackbarProvider.showShort(StringResources.getString(R.string.error_loading_track));
					}
				}
			}, mediaEntry.getMetadata(MetadataKey.MD_ID));
			// Success here only means the lookup was started. The page is delivered to
			// callback later, so a loading message is shown meanwhile.
			if (ErrorController.isSuccessCode(code)) {
				SnackbarProvider.showMessage(StringResources.getString(R.string.loading));
			} else {
				SnackbarProvider.showError(ErrorController.createErrorWithParam(code, -90000));
			}
		}
	}

	@Override
	public void addFavorite(MediaEntry mediaEntry, final Runnable onSuccess, final Runnable onFailure) {
		// Observer outcomes are posted to the UI thread. If the request is rejected at once,
		// onFailure instead runs directly on the calling thread after the error is shown.
		int code = addFavorite(mediaEntry, new ServiceRequestObserver() {
			@Override
			public void failure(ContentService contentService, int errorCode, Metadata metadata) {
				UiThread.post(onFailure);
				ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -90000));
			}

			@Override
			public void success(ContentService contentService, Metadata metadata) {
				UiThread.post(onSuccess);
			}
		});
		if (!ErrorController.isSuccessCode(code)) {
			ErrorController.showError(ErrorController.createErrorWithParam(code, -90000));
			// Runs synchronously. Callers must not assume that onFailure always runs on the UI
			// thread.
			onFailure.run();
		}
	}

	@Override
	public void removeFavorite(MediaEntry mediaEntry, final Runnable onSuccess, final Runnable onFailure) {
		int code = removeFavorite(mediaEntry, new ServiceRequestObserver() {
			@Override
			public void failure(ContentService contentService, int errorCode, Metadata metadata) {
				UiThread.post(onFailure);
				ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -90000));
			}

			@Override
			public void success(ContentService contentService, Metadata metadata) {
				UiThread.post(onSuccess);
			}
		});
		if (!ErrorController.isSuccessCode(code)) {
			ErrorController.showError(ErrorController.createErrorWithParam(code, -90000));
			onFailure.run();
		}
	}

	@Override
	public void onSignOut(final String username) {
		super.onSignOut(username);
		// Clears the stream of every player still playing SoundCloud media of the signed-out user
		PlayerManager.forEachPlayer(new Callback3<DevicePlayer>() {
			@Override
			public void onPlayer(DevicePlayer player) {
				Media media = player.getCurrentEntry();
				// The empty-string fallback only matters for the username comparison, which the
				// null check before it already guards.
				String mediaUsername = media != null ? media.getUsername() : "";
				// Players that are skipped keep this EMPTY code. Whether they also get the failure
				// log below depends on isSuccessCode accepting EMPTY.
				int code = com.velrelor.aios.aci.Status.Result.EMPTY.getCode();
				if (media != null && SoundCloudService.isSoundCloudMedia(media) && StringUtils.areEqual(mediaUsername, username)) {
					code = player.clearStream(new PlaylistModifierObserver() {
						@Override
						public void failure() {
							Logger4.error("soundcloud", "Failed to clear stream on SignOut");
						}

						@Override
						public void success() {
							Logger4.error("soundcloud", "Success to clear stream on SignOut");
						}
					});
				}
				if (!ErrorController.isSuccessCode(code))
					Logger4.error("soundcloud", String.format("Failed to clear stream on SignOut %d", new Object[] {
					Integer.valueOf(code)
					}));
			}
		});
	}

	/**
	 * Builds the same favorite-track params as addFavorite but sends them through remove, so the
	 * two calls act on the same id and filter.
	 */
	public int removeFavorite(MediaEntry mediaEntry, ServiceRequestObserver observer) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setId(mediaEntry.getMetadata(MetadataKey.MD_ID));
		params.setFilter(Filter.FILTER_FAVORITE);
		params.setUserRequest(Boolean.TRUE);
		return remove(params, observer);
	}

	@Override
	public ArrayList<BindableItem> getItems(int position) {
		// The position is stored first so that row actions run later open their pages at it.
		setListPosition(position);
		NowPlayingViewModel2 container = NowPlayingViewModel2.getInstance();
		ArrayList<BindableItem> items = new ArrayList<>();
		MediaEntry mediaEntry = container.getNowPlayingMedia();
		// Returns an empty list when nothing is playing or the now-playing entry is not a Track.
		if (mediaEntry instanceof Track) {
			// The rows are added as soon as the lookup is accepted, before the track has arrived.
			// Until onTrackReady stores it, currentMedia is null.
			setCurrentMedia(null);
			if (loadTrackInfo(mediaEntry)) {
				items.add(playRadioItem);
				items.add(artistTracksItem);
				items.add(followItem);
				items.add(favoritesItem);
			} else {
				Tracker.dismiss(16);
				SnackbarProvider.showError(new ErrorMessage(StringResources
						.getString(R.string.error_loading_track)));
			}
		}
		return items;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Treats any two entries as the same, including null ones.
	 */
	public boolean isSameMedia(MediaEntry mediaEntry, MediaEntry otherEntry) {
		return true;
	}

	/**
	 * Fetches a single artist by id, with no paging fields set.
	 */
	public int getArtistById(ContentObserver observer, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setId(artistId);
		params.setType(MediaType.MEDIA_ARTIST);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Sets the same type, filter and artist context as getFavoriteTracksForArtist; only the order
	 * of the setter calls differs.
	 */
	public int getArtistFavoriteTracks(int start, int count, ContentObserver observer, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setFilter(Filter.FILTER_FAVORITE);
		params.setContextType(MediaType.MEDIA_ARTIST);
		params.setContextId(artistId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Playlists scoped to one artist through the context fields, paged by start and count.
	 */
	public int getArtistPlaylists(int start, int count, ContentObserver observer, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_PLAYLIST);
		params.setContextType(MediaType.MEDIA_ARTIST);
		params.setContextId(artistId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Tracks scoped to one artist, with no filter, so the result is not limited to favorites.
	 */
	public int getArtistTracks(int start, int count, ContentObserver observer, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setContextType(MediaType.MEDIA_ARTIST);
		params.setContextId(artistId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * MEDIA_ARTIST is used both as the requested type and as the context type. The request asks
	 * for artists related to artist artistId through the given filter.
	 */
	public int getArtistsInContext(int start, int count, ContentObserver observer, String artistId, Filter filter) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		com.velrelor.aios.aci.Media.MediaType mediaType = com.velrelor.aios.aci.Media.MediaType.MEDIA_ARTIST;
		params.setType(mediaType);
		params.setFilter(filter);
		params.setContextType(mediaType);
		params.setContextId(artistId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Favorite tracks with no context, so they are not limited to one artist.
	 */
	public int getFavoriteTracks(int start, int count, ContentObserver observer) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setFilter(Filter.FILTER_FAVORITE);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	public int getFavoriteTracksForArtist(int start, int count, ContentObserver observer, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setContextType(MediaType.MEDIA_ARTIST);
		params.setContextId(artistId);
		params.setFilter(Filter.FILTER_FAVORITE);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Passes null options on to getFollowingTracksWithOptions.
	 */
	public int getFollowingTracks(int start, int count, ContentObserver observer) {
		return getFollowingTracksWithOptions(start, count, observer, null);
	}

	/**
	 * The options are applied last, after the type, filter and paging fields are set.
	 */
	public int getFollowingTracksWithOptions(int start, int count, ContentObserver observer, ContentOptions options) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setFilter(Filter.FILTER_FOLLOWING);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		ContentFilters.apply(params, options);
		return get(params, observer);
	}

	/**
	 * Genre-scoped tracks narrowed further by FILTER_TALK. getGenreTracks is the same request
	 * without the filter.
	 */
	public int getGenreTalkTracks(int start, int count, ContentObserver observer, String genreId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setFilter(Filter.FILTER_TALK);
		params.setContextType(MediaType.MEDIA_GENRE);
		params.setContextId(genreId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	public int getGenreTracks(int start, int count, ContentObserver observer, String genreId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setContextType(MediaType.MEDIA_GENRE);
		params.setContextId(genreId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Lists genres themselves, whose ids can be passed as genreId to the genre track requests.
	 */
	public int getGenres(int start, int count, ContentObserver observer) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_GENRE);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	@Override
	public int requestMetadata(ContentObserver observer, Media media) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		if (media.isPlaylist()) {
			params.setType(MediaType.MEDIA_PLAYLIST);
		} else if ((media.isAlbum()) || (media.isMusicAlbum())) {
			params.setType(MediaType.MEDIA_ALBUM);
		} else if ((media.isArtist()) || (media.isMusicArtist())) {
			params.setType(MediaType.MEDIA_ARTIST);
		} else if (media.isMusicTrack()) {
			params.setType(MediaType.MEDIA_TRACK);
		} else {
			params.setType(MediaType.MEDIA_ITEM);
		}
		params.setId(media.getMetadata(MetadataKey.MD_ID));
		params.setFilter(Filter.FILTER_LIBRARY);
		return get(params, observer);
	}

	/**
	 * Tracks of one playlist, found by the playlist's MD_ID and optionally narrowed to an artist.
	 */
	public int getPlaylistTracks(int start, int count, ContentObserver observer, Playlist playlist, String artistId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setContextType(MediaType.MEDIA_PLAYLIST);
		params.setContextId(playlist.getMetadata(MetadataKey.MD_ID));
		// The artist is added as an extra context only when artistId is not blank, so a null or empty
		// artist id asks for the whole playlist.
		if (!StringUtils.isEmpty(artistId)) {
			params.setExtraContextType(MediaType.MEDIA_ARTIST);
			params.setExtraContextId(artistId);
		}
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	/**
	 * Playlists with no context, type filter or artist, paged by start and count.
	 */
	public int getPlaylists(int start, int count, ContentObserver observer) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_PLAYLIST);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	@Override
	public int loadItems(int start, int count, ContentObserver observer, String trackId) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setId(trackId);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return get(params, observer);
	}

	public int getTrackList(int start, int count, ContentObserver observer) {
		return getTrackListWithOptions(start, count, observer, null);
	}

	/**
	 * The options are applied last, so they are set on top of the track type and paging fields.
	 */
	public int getTrackListWithOptions(int start, int count, ContentObserver observer, ContentOptions options) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(MediaType.MEDIA_TRACK);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		ContentFilters.apply(params, options);
		return get(params, observer);
	}

	/**
	 * Uses the inherited search call rather than get. The caller chooses the media type and the
	 * name to match.
	 */
	public int searchByName(int start, int count, ContentObserver observer, String name, MediaType mediaType) {
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(mediaType);
		params.setName(name);
		params.setStart(start);
		params.setCount(count);
		params.setUserRequest(Boolean.TRUE);
		return search(params, observer);
	}

	@Override
	public int getSecondaryColorRes() {
		return R.color.service_accent;
	}

	@Override
	public int getErrorParam() {
		return -90000;
	}

	@Override
	public int getDefaultStringRes() {
		return R.drawable.service_default_art;
	}

	@Override
	public int getIconRes() {
		return R.drawable.service_logo;
	}

	@Override
	public String getDisplayName() {
		return "SOUND CLOUD";
	}

	@Override
	public int getPrimaryColorRes() {
		return R.color.service_primary;
	}

	@Override
	public ServiceSource getSource() {
		return ContentServiceWrapper.ServiceSource.SOUNDCLOUD;
	}

	@Override
	public int getTotalCount() {
		return R.drawable.service_icon;
	}

	@Override
	public SourceType createViewModel() {
		return SourceType.SOUNDCLOUD;
	}

}
