/*
 * Adapts a ContentService for one radio source. Most query methods fill a ContentRequestParams
 * (type, optional context type and id, filter, start, count) and pass it to the inherited get,
 * add, remove or search, returning that call's status code; results arrive later through the
 * observer. getItems caches the now-playing media, album and list position from
 * NowPlayingViewModel2 and builds the menu rows; the row actions then read those cached fields
 * through getDisplayMedia, getCurrentMedia and getPosition, so getItems must run before any row is
 * clicked. Like and dislike go through sendFeedback, and sign-out clears matching streams and
 * queues on every player.
 */
package unnamed;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoScreen;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter;

import java.util.ArrayList;
import java.util.Locale;

public class IHeartRadioSource extends ContentServiceWrapper
{
	/**
	 * Now-playing media cached by getItems; getDisplayMedia returns it unless the cached album's
	 * MD_TYPE is "live".
	 */
	private Media nowPlaying;
	/**
	 * Album cached by getItems. Its MD_TYPE chooses the menu rows and the display media, and
	 * addCurrentToLibrary adds it.
	 */
	private Media currentMedia;
	/**
	 * List position passed to getItems; the artist and show actions pass it to getChild on the
	 * pages they push.
	 */
	private int position;
	/**
	 * Stored by showMoreInfo through setInfoScreen.
	 */
	private MoreInfoPresenter.MoreInfoView infoScreen;

	/**
	 * Builds a track request with a station context for like or dislike. The context's MD_TYPE
	 * picks the filter and context id: "custom_artist" or "custom_track" give FILTER_REPORT_CUSTOM
	 * with the context MD_ID, "live" gives FILTER_REPORT with the context MD_ALBUM_ID, and
	 * "custom_talk" gives FILTER_REPORT_TALK with the context MD_ID. Any other type leaves both
	 * unset. myContext must be non-null; like and dislike check this before calling.
	 */
	private int sendFeedback(String feedback, MediaEntry mediaEntry, MediaEntry myContext, ServiceRequestObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_TRACK);
		params.setId(mediaEntry.getMetadata(Media.MetadataKey.MD_ID));
		params.setContextType(Media.MediaType.MEDIA_STATION);
		if (StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "custom_artist") || StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "custom_track")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_REPORT_CUSTOM);
			params.setContextId(myContext.getMetadata(Media.MetadataKey.MD_ID));
		} else if (StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "live")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_REPORT);
			// A live context reports against its album id, not its own id.
			params.setContextId(myContext.getMetadata(Media.MetadataKey.MD_ALBUM_ID));
		} else if (StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "custom_talk")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_REPORT_TALK);
			params.setContextId(myContext.getMetadata(Media.MetadataKey.MD_ID));
		}
		// The callers pass "1" for like and "0" for dislike.
		params.setValue(feedback);
		params.setUserRequest(Boolean.TRUE);
		// Returns the immediate status of add; the server's answer comes later through the
		// observer.
		return add(params, observer);
	}

	/**
	 * && binds tighter than ||, so this is true for a null media or a station. Example: null gives
	 * true, and a non-station track gives false. The context argument is not read.
	 */
	public static boolean isStationOrNullMedia(Media context, Media media)
	{
		return media != null && media.isStation() || media == null;
	}

	/**
	 * Same test as isStationOrNullMedia, applied to the entry; canShowHistory uses it.
	 */
	public static boolean isStationOrNullEntry(Media context, Media entry)
	{
		return entry != null && entry.isStation() || entry == null;
	}

	/**
	 * True when SourceType.isAvsTrack accepts the context, or when media is null. A non-null media
	 * is never inspected.
	 */
	public static boolean isNullOrCustomMedia(Media context, Media media)
	{
		return SourceType.isAvsTrack(context) || media == null;
	}

	/**
	 * Builds a paged track list for one show. The id and title are read once here, and the
	 * presenter's header is turned off.
	 */
	private MediaListPresenter createShowScreen(final Show show)
	{
		final String id = show.getMetadata(Media.MetadataKey.MD_ID);
		final String title = show.getTitle();
		ShowResultLoader loader = new ShowResultLoader()
		{
			// Each page is requested from the service returned by ServiceProvider2.getIHeart at
			// load time. When that lookup gives null, the page reports INVALID_NULL_ARG's code and
			// no request is sent.
			@Override
			protected int loadPage(int start, int end)
			{
				IHeartRadioSource service = ServiceProvider2.getIHeart();
				if (service != null) {
					// start and end are forwarded unchanged; getTracksInShow uses end as the
					// count.
					return service.getTracksInShow(start, end, this, id);
				}
				return Status.Result.INVALID_NULL_ARG.getCode();
			}
		};
		return new MediaListPresenter(loader)
		{
			@Override
			protected boolean isHeaderNeeded()
			{
				return false;
			}

			@Override
			public String getTitle()
			{
				return title;
			}

			@Override
			public boolean isTrackList()
			{
				return true;
			}

			@Override
			public void onItemStyled(BindableItem listItem)
			{
				// Only TrackItem rows get layout code J1. The override always runs before the
				// super styling.
				if (listItem instanceof TrackItem) {
					listItem.setItemCode(com.velrofen.heos.phone.AppResources.LayoutIds.J1);
				}
				super.onItemStyled(listItem);
			}

			@Override
			public Media getParentMedia()
			{
				// Ties the list to the show it was built from.
				return show;
			}
		};
	}

	/**
	 * Album-art entry of the active player, or null when PlayerManager has no active player.
	 * getDisplayMedia uses it for live albums.
	 */
	private MediaEntry getCurrentStationEntry()
	{
		DevicePlayer devicePlayer = PlayerManager.getActivePlayer();
		if (devicePlayer != null) {
			return devicePlayer.getAlbumArtEntry();
		}
		return null;
	}

	private int getPosition()
	{
		return position;
	}

	private Media getCurrentMedia()
	{
		return currentMedia;
	}

	/**
	 * Sign-out uses this to decide whether a player's entry belongs to this source.
	 */
	public static boolean isIHeartStation(Media media)
	{
		return SourceType.getSource(media) == SourceType.IHEART;
	}

	/**
	 * Adds the album cached by the last getItems call. The request goes through the service from
	 * ServiceProvider2, not necessarily this instance. When that service is null, the failure is
	 * only logged.
	 */
	private void addCurrentToLibrary()
	{
		Media current = getCurrentMedia();
		IHeartRadioSource iheartService = ServiceProvider2.getIHeart();
		if (iheartService != null) {
			iheartService.addToLibrary4(current);
		} else {
			Logger4.e("iheartradio", String.format(Locale.US, "addToLibrary(%s) failed, service=null", current));
		}
	}

	/**
	 * A field initializer, so it runs before the constructor body. Clicking it opens a
	 * StationDetailPage titled with the display media's title. Its single StationPlayTask action
	 * turns that media into a station and plays it now.
	 */
	private final MenuItem2 stationMenuItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.jc), 0).setAction(new Runnable()
	{
		@Override
		public void run()
		{
			Media media = getDisplayMedia();
			String dialogTitle = String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Lx), media.getTitle());
			StationDetailPage dialog = new StationDetailPage(dialogTitle);
			dialog.addAction(new StationPlayTask(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Tz), media)
			{
				@Override
				public void onStation(Station station)
				{
					// Queues the resolved station with PLAY_NOW, passing -70000, the same error
					// parameter getErrorParam returns.
					new AddToQueue(station, DevicePlayer.AddAction.PLAY_NOW, -70000, false).run();
				}
			});
			// The dialog is handed to the host view handler instead of being pushed as a page.
			ViewHandlerProvider.sendHostAction(dialog);
		}
	});

	private final MenuItem2 addToLibraryItem;

	private final MenuItem2 moreInfoItem;

	private final MenuItem2 showItem;

	private final MenuItem2 showDetailItem;

	private final MenuItem2 artistItem;

    /**
     * super must run first so the inherited get, add and remove are wired to the service before
     * any row can act. The remaining rows are built here, so they can reference instance methods.
     */
    public IHeartRadioSource(ContentService service)
    {
	    super(service);
	    // The lambda reads currentMedia when clicked, not when built, so it always uses the latest
	    // getItems state.
	    addToLibraryItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.a4), 0).setAction(() -> addCurrentToLibrary());

	    // Opens VarietySheet with three rows that share layout v0. The rows get no actions here.
	    moreInfoItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.DS), 0).setAction(new Runnable()
	    {
		    @Override
		    public void run()
		    {
			    // This local shadows the moreInfoItem field inside the Runnable.
			    MenuItem2 moreInfoItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.MR), 0)
					    .setItemCode(com.velrofen.heos.phone.AppResources.LayoutIds.v0);
			    MenuItem2 moreVarietyItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.Eu), 0)
					    .setItemCode(com.velrofen.heos.phone.AppResources.LayoutIds.v0);

			    MenuItem2 varietyItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.DT), 0)
					    .setItemCode(com.velrofen.heos.phone.AppResources.LayoutIds.v0);
			    MoreInfoScreen.VarietySheet.INSTANCE.show(moreInfoItem, moreVarietyItem, varietyItem);
		    }
	    });

	    // The show row and the show detail row differ only in retrieveShow's flag: false pushes
	    // the show's track list, and true pushes ShowInfoScreen.
	    showItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.uh), 0).setAction(new Runnable()
	    {
		    @Override
		    public void run()
		    {
			    retrieveShow(getDisplayMedia(), false);
		    }
	    });

	    showDetailItem = (MenuItem2)new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.sL), 0).setAction(new Runnable()
	    {
		    @Override
		    public void run()
		    {
			    retrieveShow(getDisplayMedia(), true);
		    }
	    });

	    MenuItem2 artistRow = new MenuItem2(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.LT), 0);
	    // setEnabled returns nothing, so it is called on its own before the action is chained on.
	    artistRow.setEnabled(true);
	    // Flow: a non-Track display media shows error k7 and stops. Otherwise a progress message
	    // is shown and the track's artist is requested. A non-null artist is prefetched and
	    // ArtistPage3 is pushed at the cached position. A null artist shows k7 again.
	    artistItem = (MenuItem2)
		    (artistRow
			    .setAction(new Runnable()
			    {
				    @Override
				    public void run()
				    {
					    // check if it is a track-type
					    if (!(getDisplayMedia() instanceof Track)) {
						    SnackbarProvider.showError((new ErrorMessage(
							    StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.k7))));
						    return;
					    }

					    Track track = (Track)getDisplayMedia();

					    if (track != null) {
						    SnackbarProvider.showMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.jB));

						    int result = track.retrieveArtist(new ArtistResultHandler()
						    {
							    @Override
							    public void onError(int result)
							    {
								    // Asynchronous failures report their code with the -70000
								    // parameter.
								    SnackbarProvider.showError(
									    ErrorController.createErrorWithParam(result, -70000));
							    }

							    @Override
							    public void onArtistReady(Artist artist)
							    {
								    Tracker.dismiss(16);
								    if (artist != null) {
									    artist.prefetch();
									    Logger4.e("iheartradio", "Retrieved Artist Id :" + artist.getMetadata(Media.MetadataKey.MD_ID));
									    BaseFragmentPage screen = new ArtistPage3(artist);
									    screen.getChild(getPosition());
									    ViewHandlerProvider.pushView(screen);
								    } else {
									    SnackbarProvider.showError((new ErrorMessage(
										    StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.k7))));
								    }
							    }
						    });

						    // This result is only whether the request could be issued; later
						    // failures arrive in onError.
						    if (!ErrorController.isSuccessCode(result)) {
							    SnackbarProvider.showError(ErrorController.createErrorWithParam(result, -70000));
						    }
					    }
				    }
			    }));
    }

	@Override
	public int getDefaultTitleRes()
	{
		return com.velrofen.heos.phone.AppResources.ColorIds.E;
	}

	/**
	 * The message name falls back to the album name when the title is empty, and the same name
	 * appears in every later message. The filter comes from MD_TYPE: "custom_artist" and
	 * "custom_track" use FILTER_LIBRARY, "custom_talk" uses FILTER_TALK, and other types send no
	 * filter.
	 */
	public void addToLibrary4(final Media entry)
	{
		String mediaName = entry.getTitle();
		if (StringUtils.isEmpty(mediaName)) {
			mediaName = entry.getAlbumName();
		}
		final String name = mediaName;

		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setId(entry.getMetadata(Media.MetadataKey.MD_ID));
		params.setUserRequest(Boolean.TRUE);

		if (StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_artist") || StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_track")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		} else if (StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_talk")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_TALK);
		}

		int result = add(params, new ServiceRequestObserver()
		{
			@Override
			public void failure(ContentService service, final int rc, Metadata variables)
			{
				// The snackbar work is posted through UiThread.post rather than run inline in the
				// callback.
				UiThread.post(new Runnable()
				{
					@Override
					public void run()
					{
						// ALREADY_POPULATED gets its own message pairing the name with text mi.
						// Every other code formats text ni with the name.
						if (rc == Status.Result.ALREADY_POPULATED.getCode()) {
							SnackbarProvider.showError((new ErrorMessage(name,
								StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.mi))));
						} else {
							SnackbarProvider.showError((new ErrorMessage(String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.ni), name))));
						}
					}
				});
			}

			@Override
			public void success(ContentService service, Metadata variables)
			{
				// The tracker dismissal and the home-screen refresh run on the callback's thread.
				// Only the message is posted to UiThread.
				Tracker.dismiss(8);
				HomeScreenStateHolder.getInstance().refresh();
				UiThread.post(new Runnable()
				{
					@Override
					public void run()
					{
						ErrorMessage errorMessage = (new ErrorMessage(String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.li), name)));
						// AppPreferences.isAlwaysTrue() chooses a snackbar. Otherwise a dialog is
						// shown with one positive button, sy.
						if (AppPreferences.isAlwaysTrue()) {
							SnackbarProvider.showError(errorMessage);
						} else {
							DialogOption dialogOption = new DialogOption(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.sy), null, DialogOption.OptionStyle.POSITIVE);
							ErrorController.showError(errorMessage.addButton(dialogOption));
						}
					}
				});
			}
		});
		// The immediate result here always uses a snackbar. When the request is accepted, progress
		// text CA is shown without waiting for success or failure.
		if (!ErrorController.isSuccessCode(result)) {
			SnackbarProvider.showError(ErrorController.createErrorWithParam(result, -70000));
		} else {
			SnackbarProvider.showMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.CA));
		}
	}

	public int getArtist(String id, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_ARTIST);
		params.setId(id);
		return this.get(params, observer);
	}

	@Override
	public Page createNowPlayingScreen()
	{
		return new InfoPanel(this);
	}

	/**
	 * end is passed to setCount unchanged. Example: start 0 and end 20 ask for 20 cities from
	 * offset 0.
	 */
	public int getCitiesInState(int start, int end, ContentObserver observer, String stateId)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_CITY);
		params.setContextType(Media.MediaType.MEDIA_STATE);
		params.setContextId(stateId);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	@Override
	public Pager createPager()
	{
		return new IHeartStationsPage(this);
	}

	/**
	 * Same paging rule as getCitiesInState, but marked as a user request.
	 */
	public int getCountryLocations(int start, int end, ContentObserver observer, String countryId)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_LOCATION);
		params.setContextType(Media.MediaType.MEDIA_COUNTRY);
		params.setContextId(countryId);
		params.setStart(start);
		params.setCount(end);
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	@Override
	public int getTotalCount()
	{
		return com.velrofen.heos.phone.AppResources.ColorIds2.V4;
	}

	public int getCountries(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_COUNTRY);
		params.setStart(start);
		params.setCount(end);
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	/**
	 * Passes null options, so ContentCallbackAdapter adds nothing extra.
	 */
	public int getFavoriteStationsPage(int start, int end, ContentObserver observer)
	{
		return this.getFavoriteStations(start, end, observer, null);
	}

    /**
     * Caches position, now-playing media and album, then picks rows by album type. No album gives
     * the show and show-detail rows. "custom_artist" and "custom_track" give station, library and
     * more info, and also artist when the display media is non-null and not a station.
     * "custom_talk" gives library, show and show detail. Any other type, "live" included, gives
     * library and artist. Example: a live album whose player entry is a Track gives library plus a
     * visible, enabled artist row.
     */
    @Override
    public ArrayList<BindableItem> getItems(int position)
    {
	    setPosition(position);
	    NowPlayingViewModel2 viewModel = NowPlayingViewModel2.getInstance();

	    ArrayList<BindableItem> list = new ArrayList<>();
	    nowPlaying = viewModel.getNowPlayingMedia();
	    currentMedia = viewModel.getNowPlayingAlbum();

	    if (currentMedia != null) {
		    String type = currentMedia.getMetadata(Media.MetadataKey.MD_TYPE);

		    if (StringUtils.areEqual(type, "custom_artist") || StringUtils.areEqual(type, "custom_track")) {
			    list.add(stationMenuItem);
			    list.add(addToLibraryItem);
			    list.add(moreInfoItem);

			    // For live albums, each getDisplayMedia call asks the active player again.
			    if (getDisplayMedia() != null && !getDisplayMedia().isStation()) {
				    list.add(artistItem);
				    // The menu items are shared fields, so this visibility and enabled state
				    // persists until the next getItems call changes it.
				    artistItem.setVisible(getDisplayMedia() instanceof Track);
				    artistItem.setEnabled(getDisplayMedia() instanceof Track);
			    }
			} else {
			    if (StringUtils.areEqual(type, "custom_talk")) {
					list.add(addToLibraryItem);
					list.add(showItem);
					list.add(showDetailItem);
			    } else {
					list.add(addToLibraryItem);
				    list.add(artistItem);
				    artistItem.setVisible(getDisplayMedia() instanceof Track);
				    artistItem.setEnabled(getDisplayMedia() instanceof Track);
			    }
		    }
	    } else {
		    list.add(showItem);
		    list.add(showDetailItem);
	    }

	    return list;
    }

	/**
	 * ContentCallbackAdapter.apply merges any extra options into the params before the request;
	 * the page wrapper passes null.
	 */
	public int getFavoriteStations(int start, int end, ContentObserver observer, ContentOptions options)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE);
		params.setUserRequest(Boolean.TRUE);
		params.setStart(start);
		params.setCount(end);
		ContentCallbackAdapter.apply(params, options);
		return this.get(params, observer);
	}

	public int getGenres(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_GENRE);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	/**
	 * A null entry pushes nothing. Otherwise a MediaEntryPage for the entry and its context is
	 * reset to its start and pushed.
	 */
	@Override
	public void resolveFragmentPage(MediaEntry mediaEntry, MediaEntry myContext, ContentCallback callback)
	{
		if (mediaEntry != null) {
			BaseFragmentPage entryInfoPage = new MediaEntryPage(mediaEntry, myContext);
			entryInfoPage.resetPosition();
			ViewHandlerProvider.pushView(entryInfoPage);
		}
	}

	/** Live radio's featured stations: the station list with the featured filter. */
	public int browseFeatured(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED);
		params.setStart(start);
		params.setCount(end);
		// Unlike getGenres, this is flagged as a user request.
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	/** Live radio's "more categories" row: the whole genre list (the categories row shows its first part). */
	public int browseMoreCategories(int start, int end, ContentObserver observer)
	{
		return this.getGenres(start, end, observer);
	}

	public int getStationsInCity(int start, int end, ContentObserver observer, String cityId)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setContextType(Media.MediaType.MEDIA_CITY);
		params.setContextId(cityId);
		params.setStart(start);
		params.setCount(end);
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	public int getStationsInGenre(int start, int end, ContentObserver observer, String genre)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		// The genre id becomes the context, so the server filters stations by it.
		params.setContextType(Media.MediaType.MEDIA_GENRE);
		params.setContextId(genre);
		params.setStart(start);
		params.setCount(end);
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	public int getLocalLocations(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_LOCATION);
		// Location request with FILTER_LOCAL, paged the same way as the other lists.
		params.setFilter(ContentRequestParams.Filter.FILTER_LOCAL);
		params.setUserRequest(Boolean.TRUE);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	@Override
	public int getDefaultStringRes()
	{
		return com.velrofen.heos.phone.AppResources.ColorIds2.F5;
	}

	/**
	 * Page wrapper with null options, matching getFavoriteStationsPage.
	 */
	public int getLocalStationsPage(int start, int end, ContentObserver observer)
	{
		return this.getLocalStations(start, end, observer, null);
	}

	public int getLocalStations(int start, int end, ContentObserver observer, ContentOptions options)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setFilter(ContentRequestParams.Filter.FILTER_LOCAL);
		params.setStart(start);
		params.setCount(end);
		params.setUserRequest(Boolean.TRUE);
		ContentCallbackAdapter.apply(params, options);
		return this.get(params, observer);
	}

	@Override
	public SourceType createViewModel()
	{
		return SourceType.IHEART;
	}

    /**
     * A "live" album uses the active player's album-art entry, which may be null. Every other
     * case, including a null album, returns the cached nowPlaying. Example: album type
     * "custom_track" returns nowPlaying.
     */
    public Media getDisplayMedia()
    {
	    return currentMedia != null && StringUtils.areEqual(currentMedia.getMetadata(Media.MetadataKey.MD_TYPE), "live") ?
		    getCurrentStationEntry() : nowPlaying;
    }

	@Override
	public int getErrorParam()
	{
		// The same value is written inline at every error report in this class.
		return -70000;
	}

	public int getHistory(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setFilter(ContentRequestParams.Filter.FILTER_HISTORY);
		params.setUserRequest(Boolean.TRUE);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	/**
	 * Host navigation is set to the analytics screen before the browse screen is created.
	 */
	@Override
	public BaseFragmentPage createBrowseScreen()
	{
		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screeniHeartRadio);
		return new RadioBrowseScreen();
	}

	/**
	 * Show lookup by id; retrieveShow passes the display media's MD_ALBUM_ID.
	 */
	public int getShowById(String id, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_SHOW);
		params.setId(id);
		return this.get(params, observer);
	}

	public int getShowsInGenre(int start, int end, ContentObserver observer, String genre)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_SHOW);
		params.setContextType(Media.MediaType.MEDIA_GENRE);
		params.setContextId(genre);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	@Override
	public String getDisplayName()
	{
		return "IHEARTRADIO";
	}

	/**
	 * Sets a show context type but no context id.
	 */
	public int getGenresInShow(int start, int end, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_GENRE);
		params.setContextType(Media.MediaType.MEDIA_SHOW);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	public int getTracksInShow(int start, int end, ContentObserver observer, String showId)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_TRACK);
		params.setContextType(Media.MediaType.MEDIA_SHOW);
		params.setContextId(showId);
		params.setStart(start);
		params.setCount(end);
		return this.get(params, observer);
	}

	@Override
	public BaseFragmentPage createContentScreen(boolean popOldScreens)
	{
		return new WelcomeScreen(popOldScreens);
	}

	/**
	 * A null myContext does nothing, and neither runnable runs. Dislike sends "0". On both
	 * asynchronous success and failure, a station context also refreshes NowPlayingHelper.
	 */
	@Override
	public void dislike(MediaEntry mediaEntry, MediaEntry myContext, final Runnable onSuccess, final Runnable onFailure)
	{
		if (myContext != null) {
			int result = sendFeedback("0", mediaEntry, myContext, new ServiceRequestObserver()
			{
				@Override
				public void success(ContentService service, Metadata response)
				{
					UiThread.post(onSuccess);
					// The confirmation wording depends on the context type; see
					// showFeedbackMessage.
					UiThread.post(() -> showFeedbackMessage(false, myContext));
					if (myContext.isStation()) {
						NowPlayingHelper.getInstance().refresh();
					}
				}

				@Override
				public void failure(ContentService service, int rc, Metadata response)
				{
					UiThread.post(onFailure);
                    UiThread.post(() -> {
                        ErrorMessage errorMessage = ErrorController.createErrorWithParam(rc, -70000);
                        if (AppPreferences.isAlwaysTrue()) {
                            SnackbarProvider.showError(errorMessage);
                        } else {
                            ErrorController.showError(errorMessage);
                        }
                    });
					if (myContext.isStation()) {
						NowPlayingHelper.getInstance().refresh();
					}
				}
			});
			// When the request cannot be issued, onFailure runs directly on the calling thread,
			// while the asynchronous paths post it to UiThread.
			if (!ErrorController.isSuccessCode(result)) {
				SnackbarProvider.showError(ErrorController.createErrorWithParam(result, -70000));
				onFailure.run();
				if (myContext.isStation()) {
					NowPlayingHelper.getInstance().refresh();
				}
			}
		}
	}

	public int getEmptyRes()
	{
		return com.velrofen.heos.phone.AppResources.ColorIds2.L9;
	}

	public int getTrackById(String id, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_TRACK);
		params.setId(id);
		return this.get(params, observer);
	}

	@Override
	public ServiceSource getSource()
	{
		return ServiceSource.IHEART;
	}

	/**
	 * Mirrors addToLibrary4: the same name fallback and the same type-to-filter mapping, sent
	 * through remove instead of add.
	 */
	public void removeFromLibrary(Media entry)
	{
		String mediaName = entry.getTitle();
		if (StringUtils.isEmpty(mediaName)) {
			mediaName = entry.getAlbumName();
		}
		final String name = mediaName;

		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setId(entry.getMetadata(Media.MetadataKey.MD_ID));
		params.setUserRequest(Boolean.TRUE);

		if (StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_artist") || StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_track")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_LIBRARY);
		} else if (StringUtils.areEqual(entry.getMetadata(Media.MetadataKey.MD_TYPE), "custom_talk")) {
			params.setFilter(ContentRequestParams.Filter.FILTER_TALK);
		}

		int result = remove(params, new ServiceRequestObserver()
		{
			@Override
			public void failure(ContentService service, int rc, Metadata variables)
			{
				UiThread.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Every failure code gets the same oi message with the name; there is no
						// ALREADY_POPULATED case here.
						ErrorMessage errorMessage = (new ErrorMessage(String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.oi), name)));
						if (AppPreferences.isAlwaysTrue()) {
							SnackbarProvider.showError(errorMessage);
						} else {
							DialogOption dialogOption = new DialogOption(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.sy), null, DialogOption.OptionStyle.POSITIVE);
							ErrorController.showError(errorMessage.addButton(dialogOption));
						}
					}
				});
			}

			@Override
			public void success(ContentService service, Metadata variables)
			{
				Tracker.dismiss(8);
				HomeScreenStateHolder.getInstance().refresh();
				UiThread.post(new Runnable()
				{
					@Override
					public void run()
					{
						SnackbarProvider.showError((new ErrorMessage(String.format(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.qi), name))));
						// After a successful removal, every MediaListPresenter view is cleared,
						// including any open show track lists.
						closeShowScreens();
					}
				});
			}
		});
		// Unlike addToLibrary4, an immediate failure here also follows the isAlwaysTrue
		// snackbar-or-dialog choice.
		if (!ErrorController.isSuccessCode(result)) {
			ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -70000);
			if (AppPreferences.isAlwaysTrue()) {
				SnackbarProvider.showError(errorMessage);
			} else {
				ErrorController.showError(errorMessage);
			}
		} else {
			SnackbarProvider.showMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.bB));
		}
	}

	/**
	 * Sends "1" through sendFeedback. Unlike dislike, it never refreshes NowPlayingHelper.
	 */
	@Override
	public void like(MediaEntry mediaEntry, MediaEntry myContext, final Runnable onSuccess, final Runnable onFailure)
	{
		if (myContext != null) {
			int result = sendFeedback("1", mediaEntry, myContext, new ServiceRequestObserver()
			{
				@Override
				public void success(ContentService service, Metadata response)
				{
					UiThread.post(onSuccess);
					UiThread.post(() -> showFeedbackMessage(true, myContext));
				}

				@Override
				public void failure(ContentService service, int rc, Metadata response)
				{
					UiThread.post(onFailure);
                    UiThread.post(() -> {
                        ErrorMessage errorMessage = ErrorController.createErrorWithParam(rc, -70000);
                        if (AppPreferences.isAlwaysTrue()) {
                            SnackbarProvider.showError(errorMessage);
                        } else {
                            ErrorController.showError(errorMessage);
                        }
                    });
				}
			});
			// As in dislike, an immediate failure runs onFailure inline instead of posting it.
			if (!ErrorController.isSuccessCode(result)) {
				SnackbarProvider.showError(ErrorController.createErrorWithParam(result, -70000));
				onFailure.run();
			}
		}
	}

	@Override
	public boolean isSearchSupported()
	{
		return true;
	}

	/**
	 * Station picks with a station context. A null entry leaves the context id unset, so the
	 * request goes out without it.
	 */
	public int getPicks(MediaEntry mediaEntry, ContentObserver observer)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(Media.MediaType.MEDIA_STATION);
		params.setContextType(Media.MediaType.MEDIA_STATION);
		if (mediaEntry != null) {
			params.setContextId(mediaEntry.getMetadata(Media.MetadataKey.MD_ID));
		}
		params.setFilter(ContentRequestParams.Filter.FILTER_PICKS);
		params.setUserRequest(Boolean.TRUE);
		return this.get(params, observer);
	}

	/**
	 * The caller chooses the media type, so the results are not limited to stations. The name
	 * carries the query text.
	 */
	public int searchStations(int start, int end, ContentObserver observer, String query, Media.MediaType mediaType)
	{
		ContentRequestParams params = ContentRequestParamsFactory.newInstance();
		params.setType(mediaType);
		params.setName(query);
		params.setStart(start);
		params.setCount(end);
		return this.search(params, observer);
	}

	@Override
	public boolean canRefresh()
	{
		return true;
	}

	/**
	 * super runs first. Then, for each player whose current stream or station entry belongs to
	 * this source and was started by the signing-out user, the stream is cleared. ClearQueueTask
	 * is posted after that clear succeeds or fails.
	 */
	@Override
	public void onSignOut(final String userName)
	{
		super.onSignOut(userName);
		PlayerManager.forEachPlayer(new Callback3<DevicePlayer>()
		{
			@Override
			public void onResult(final DevicePlayer devicePlayer)
			{
				final ClearQueueTask traceClearQueueTask = new ClearQueueTask(userName, devicePlayer.getId())
				{
					@Override
					public String getTag()
					{
						return "iheartradio";
					}

					// Queue entries are matched by source only; the user name is not compared
					// here.
					@Override
					public boolean matchesUser(Media entry)
					{
						return isIHeartStation(entry);
					}
				};
				// result stays EMPTY's code when no clear is attempted. The check below then
				// decides from that code whether the queue task runs directly.
				int result = Status.Result.EMPTY.getCode();
				Media entryOnPlayer = devicePlayer.getCurrentEntry();
				// Only stream or station entries contribute a user name; any other entry gets an
				// empty one.
				String existingUser = entryOnPlayer != null && (entryOnPlayer.isStream() || entryOnPlayer.isStation()) ?
						entryOnPlayer.getUsername() : "";
				if (entryOnPlayer != null && isIHeartStation(entryOnPlayer) && StringUtils.areEqual(existingUser, userName)) {
					result = devicePlayer.clearStream(new PlaylistModifierObserver()
					{
						@Override
						public void failure()
						{
							Logger4.e("iheartradio", "Failed to clear stream on SignOut");
							UiThread.post(traceClearQueueTask);
						}

						@Override
						public void success()
						{
							Logger4.e("iheartradio", "Success to clear stream on SignOut");
							UiThread.post(traceClearQueueTask);
						}
					});
				}
				// An immediate clearStream failure runs the queue task here on this thread, since
				// no callback will post it.
				if (!ErrorController.isSuccessCode(result)) {
					Logger4.e("iheartradio", String.format("Failed to clear stream on SignOut %d", result));
					traceClearQueueTask.run();
				}
			}
		});
	}

	public boolean canShowHistory(MediaEntry myContext, MediaEntry mediaEntry)
	{
		// Only mediaEntry decides; myContext is passed along and not read.
		return isStationOrNullEntry(myContext, mediaEntry);
	}

	@Override
	public void showMoreInfo(MoreInfoPresenter.MoreInfoView screen)
	{
		setInfoScreen(screen);
	}

	@Override
	public boolean canAdd(MediaEntry myContext, MediaEntry entry)
	{
		// canAdd and canRemove share this rule: the context passes SourceType.isAvsTrack, or there
		// is no entry.
		if (SourceType.isAvsTrack(myContext) || entry == null) {
			return true;
		}

		return false;
	}

	@Override
	public boolean canRemove(MediaEntry myContext, MediaEntry entry)
	{
		if (SourceType.isAvsTrack(myContext) || entry == null) {
			return true;
		}

		return false;
	}

	public boolean isNotStationEntry(MediaEntry entry, MediaEntry myContext)
	{
		// Only myContext is consulted; the entry argument is not read.
		return myContext != null && !myContext.isStation();
	}

	@Override
	public boolean canAddTo(MediaEntry myContext, MediaEntry entry)
	{
		// Adding to something follows exactly the canAdd rule.
		return canAdd(myContext, entry);
	}

	public boolean isNotCustomEntry(MediaEntry entry, MediaEntry myContext)
	{
		// Tests the entry with SourceType.isAvsTrack; myContext is not read.
		return !SourceType.isAvsTrack(entry);
	}

	public static void closeShowScreens()
	{
		// Matches by type alone, so every MediaListPresenter view is cleared, whichever source it
		// came from.
		ViewHandlerProvider.clearMatchingViews(new ViewHandlerProvider.ViewMatcher()
		{
			@Override
			public boolean matchesView(Page view, int viewCode)
			{
				return view instanceof MediaListPresenter;
			}
		});
	}

	/**
	 * Looks up the show by the media's MD_ALBUM_ID. When media or the service is null, the call is
	 * only logged and nothing is shown. The flag picks the page: true pushes ShowInfoScreen, and
	 * false pushes the track list from createShowScreen.
	 */
	private void retrieveShow(Media media, final boolean isShowInfoScreen)
	{
		final IHeartRadioSource iheartService = ServiceProvider2.getIHeart();
		if (media != null && iheartService != null) {
			SnackbarProvider.showMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.nB));

			int result = iheartService.getShowById(media.getMetadata(Media.MetadataKey.MD_ALBUM_ID), new ShowResultHandler()
			{
				@Override
				public void onError(int result)
				{
					ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -70000);
					if (AppPreferences.isAlwaysTrue()) {
						SnackbarProvider.showError(errorMessage);
					} else {
						ErrorController.showError(errorMessage);
					}
				}

				@Override
				public void onShowReady(Show entry)
				{
					Tracker.dismiss(16);
					if (entry != null) {
						entry.prefetch();
						Logger4.e("iheartradio", "Retrieved Show Id :" + entry.getMetadata(Media.MetadataKey.MD_ID));
						if (isShowInfoScreen) {
							BaseFragmentPage screen = new ShowInfoScreen(entry);
							screen.getChild(getPosition());
							ViewHandlerProvider.pushView(screen);
						} else {
							MediaListPresenter showScreen = createShowScreen(entry);
							showScreen.getChild(getPosition());
							// reload starts loading the first page before the list is pushed.
							showScreen.reload();
							ViewHandlerProvider.pushView(showScreen);
						}
					} else {
						// A null show gets short message rL instead of an error.
						SnackbarProvider.showShort(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.rL));
					}
				}
			});

            // Only issuing failures appear here; later failures arrive in onError above.
            if (!ErrorController.isSuccessCode(result)) {
                SnackbarProvider.showError(ErrorController.createErrorWithParam(result, -70000));
            }
		} else {
			Logger4.e("iheartradio", String.format(Locale.US, "retrieveShowById(%s, %s) failed, service=%s", media, isShowInfoScreen, iheartService));
		}
	}

	/**
	 * Shared onError for station lookups: it shows the snackbar or the dialog depending on
	 * AppPreferences.isAlwaysTrue(). Subclasses still supply onStationReady.
	 */
	public static abstract class RequestErrorCallback extends StationResultHandler
	{
		@Override
		public void onError(int result)
		{
			ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -70000);
			if (AppPreferences.isAlwaysTrue()) {
				SnackbarProvider.showError(errorMessage);
			} else {
				ErrorController.showError(errorMessage);
			}
		}
	}

	/**
	 * An action row that turns its media into a Station through the service's add(Media, handler)
	 * and hands the station to onStation. A null service does nothing. A null station shows
	 * message ki and onStation is not called.
	 */
	public static abstract class StationPlayTask extends ActionItem
	{
		private Media media;

		public StationPlayTask(String title, Media media)
		{
			super(title);
			this.media = media;
		}

		@Override
		public void run()
		{
			ContentServiceWrapper service = ServiceProvider2.getIHeart();
			if (service != null) {
				SnackbarProvider.showMessage(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.OA));

				int result = service.add(media, new RequestErrorCallback()
				{
					@Override
					public void onStationReady(Station station)
					{
						// The tracker is dismissed before the result is checked, so it closes
						// whether or not a station came back.
						Tracker.dismiss(8);
						if (station != null) {
							onStation(station);
						} else {
							SnackbarProvider.showShort(StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.ki));
						}
					}
				});

				if (!ErrorController.isSuccessCode(result)) {
					ErrorMessage errorMessage = ErrorController.createErrorWithParam(result, -70000);
					if (AppPreferences.isAlwaysTrue()) {
						SnackbarProvider.showError(errorMessage);
					} else {
						ErrorController.showError(errorMessage);
					}
				}
			}
		}

		public abstract void onStation(Station station);
	}

	private void setInfoScreen(MoreInfoPresenter.MoreInfoView screen)
	{
		this.infoScreen = screen;
	}

	private void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * Picks the confirmation text by context type: talk, live, or any other type, each with a like
	 * and a dislike variant. Its callers post it to UiThread.
	 */
	private void showFeedbackMessage(boolean isLike, MediaEntry myContext)
    {
        // Checks "custom_talk" first, then "live". Any other type, including a missing MD_TYPE,
        // gets the generic pair.
        int res;
        if (StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "custom_talk")) {
            if (isLike) {
                res = com.velrofen.heos.phone.AppResources.StringIds.wp;
            } else {
                res = com.velrofen.heos.phone.AppResources.StringIds.tp;
            }
        } else if (StringUtils.areEqual(myContext.getMetadata(Media.MetadataKey.MD_TYPE), "live")) {
            if (isLike) {
                res = com.velrofen.heos.phone.AppResources.StringIds.vp;
            } else {
                res = com.velrofen.heos.phone.AppResources.StringIds.sp;
            }
        } else {
            if (isLike) {
                res = com.velrofen.heos.phone.AppResources.StringIds.up;
            } else {
                res = com.velrofen.heos.phone.AppResources.StringIds.rp;
            }
        }

        // Shown as an info snackbar, unlike the error snackbars used for failures.
        SnackbarProvider.showInfo(StringResources.getString(res));
    }
}
