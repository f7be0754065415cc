/*
 * Builds the Rdio "more" menu for either a station or a music track, and fills it in the
 * constructor according to what it was given. When the station argument is a real Station, the
 * menu offers a favorites toggle, a bookmark entry, add-to-playlist and the stations loader (both
 * for the mini player only), and related stations. Otherwise, for a music track, it offers a
 * library toggle, add-to-playlist, go to station, go to artist and go to album. Both toggles share
 * the playing flag, which markSelected sets in favorites mode. viewFlag is taken from getView and
 * reused as the source id of the pages opened from here. StationLoadTask and StationLoadCallback
 * reach the menu's station, stations action and listener through the static accessors.
 */
package com.velrofen.heos.control.ui.media.rdio;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AddFavoriteObserver;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IndexedItemList;
import unnamed.ListFetcher;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.PlaylistItem;
import unnamed.PlaylistPicker;
import unnamed.RdioMusicService;
import unnamed.RemoveFavoriteObserver;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.TrackItem;
import unnamed.UserSessionManager;

/**
 * More Menu form with the following actions for Rdio music:<br>
 * For tracks:<br>
 * >Library toggle (add / remove)<br>
 * >Add To Playlist<br>
 * >Go to Station<br>
 * >Go to Artist<br>
 * >Go to Album<br>
 * For stations:<br>
 * >Favorites toggle (add / remove)<br>
 * >Add to Bookmarks<br>
 * >Add To Playlist and station list<br>
 * >Related stations<br>
 * 
 */
public class MoreRdioMenu extends IndexedItemList
{

    /**
     * Listener - used to notify host that a menu change has occurred after a
     * item has been selected.
     */
    public interface CloseListener
    {

        /**
         * On refresh.
         */
        public void onRefresh();
    }

    /** The playing. */
    boolean playing;

    /** The station. */
    private Media station;

    /** The track. */
    private Media track;

    /** The close listener. */
    private CloseListener closeListener;

    /** The play track action. */
    private MenuItem2 playTrackAction;
    
    /** The play station action. */
    private MenuItem2 playStationAction;
    
    /** The artist action. */
    private MenuItem2 artistAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.go_to_artist),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            // This entry is only added for music tracks, and in that case getMedia returns the
            // track; after cancel, getMedia returns null and the entry does nothing.
            Track item = (Track) getMedia();
            if (item != null)
            {
                // Tracker 16 is dismissed in onArtistReady, whether or not an artist came back.
                Tracker.raise(new Tracker(16));

                // retrieveArtist returns a status code at once, and the handler is called later
                // with the result.
                int result = item
                        .retrieveArtist(new ContentServiceWrapper.ArtistResultHandler()
                        {

                            @Override
                            public void onArtistReady(Artist artist)
                            {
                                Tracker.dismiss(16);
                                if (artist != null)
                                {
                                    // The artist menu records this menu's index as its source id
                                    // before it is pushed.
                                    ArtistMenu tview = new ArtistMenu(
                                            artist);
                                    tview.setSourceId(MoreRdioMenu.this.getIndex());
                                    ViewHandlerProvider.pushView(tview);
                                }
                                else
                                {
                                    ErrorController
                                            .showError(new ErrorMessage(
                                                    StringResources
                                                            .getString(StringIds.artist_unavailable)));
                                }
                            }

                            @Override
                            public void onError(int errorCode)
                            {
                                // Asynchronous failures are reported through createErrorWithParam
                                // with the value -120000, the same way as the immediate failure
                                // below.
                                ErrorController.showError(ErrorController
                                        .createErrorWithParam(errorCode,
                                                -120000));
                            }

                        });

                // A non-success return code means the request was not started, so the handler will
                // not report this failure.
                if (!ErrorController.isSuccessCode(result))
                {
                    ErrorController.showError(ErrorController
                            .createErrorWithParam(result,
                                    -120000));
                }
            }

        } // end run()
    });
    
    /** The view flag. */
    int viewFlag;
   
    /** The album action. */
    private MenuItem2 albumAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.go_to_album),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            Track item = (Track) getMedia();
            if (item != null)
            {
                // Tracker 16 is dismissed in onAlbumReady, whatever album value arrives.
                Tracker.raise(new Tracker(16));

                int result = item.retrieveAlbum(new ContentServiceWrapper.AlbumResultHandler()
                {

                    @Override
                    public void onAlbumReady(Album artist)
                    {
                        Tracker.dismiss(16);
                        if (artist != null)
                        {

                            // Delay load the track refs.
                            final Album album = artist;
                            // The album's tracks are paged from the service by the album's MD_ID;
                            // the items are plain TrackItems with the album track layout, not the
                            // base fetcher's track items.
                            ListFetcher slist = new ListFetcher()
                            {

                                @Override
                                protected int sendRequest(int index, int count)
                                {
                                    RdioMusicService cs = ServiceProvider2.getRdio();
                                    if (cs != null)
                                    {
                                        return cs.getAlbumTracks(index, count, this,
                                                album.getMetadata(Media.MetadataKey.MD_ID));
                                    }
                                    else
                                    {
                                        return Status.Result.INVALID_NULL_ARG.getCode();
                                    }
                                }
                                
                                @Override
                                public BindableItem createTrackItem(Track track)
                                {
                                    BindableItem item = new TrackItem(track);
                                    item.setItemCode(LayoutIds.album_track_item);
                                    return item;
                                }
                            };

                            MediaListPresenter srpv = new MediaListPresenter(slist)
                            {
                                
                                @Override
                                public Media getMedia()
                                {
                                    // The presenter reports the album as its media, not the track
                                    // this menu was opened for.
                                    return album;
                                }
                                
                                @Override
                                public void onItemStyled(BindableItem item)
                                {
                                    // Every track row is made selectable before the base styling
                                    // is applied.
                                    item.setSelectable(true);
                                    super.onItemStyled(item);
                                }
                            };
                            
                            slist.startRequest();
                            // The pushed page gets this menu's index as its source id.
                            srpv.setSourceId(MoreRdioMenu.this.getIndex());
                            ViewHandlerProvider.pushView(srpv);

                            
                        }
                        else
                        {
                            ErrorController.showError(new ErrorMessage(
                                    StringResources
                                            .getString(StringIds.album_unavailable)));
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        ErrorController.showError(ErrorController
                                .createErrorWithParam(errorCode,
                                        -120000));
                    }

                });

                // The immediate failure code is reported the same way the asynchronous onError
                // path reports its code.
                if (!ErrorController.isSuccessCode(result))
                {
                    ErrorController.showError(ErrorController
                            .createErrorWithParam(result,
                                    -120000));
                }
            }
        }
    });

    /** The playlists action. */
    private MenuItem2 playlistsAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.add_to_playlist),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {

            // Filter keys of the playlist page and their labels.
            final String[][] sortRef = { {"owned", StringResources
                            .getString(StringIds.playlists_owned)},
                    { "collab",
                             StringResources.getString(StringIds.playlists_collaborative)} };

            // Lists the user's library playlists as targets for the track, using the owned and
            // collab keys defined above as the picker's sort fields.
            ListFetcher slist = new ListFetcher()
            {

                @Override
                protected int sendRequest(int index, int count)
                {
                    RdioMusicService cs = ServiceProvider2.getRdio();
                    if (cs != null)
                    {
                        return cs.getPlaylists(index, count, this, ContentRequestParams.Filter.FILTER_LIBRARY);
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
                
                @Override
                public void addPlaylist(Playlist playlist)
                {
                    // Subscribed and favorites playlists are never offered as targets: they are
                    // not added, and decrementTotals is called once for each one so the totals
                    // leave them out.
                    if (StringUtils.areEqual(playlist.getMetadata(Media.MetadataKey.MD_TYPE), "subscribed")
                            || StringUtils.areEqual(playlist.getMetadata(Media.MetadataKey.MD_TYPE), "favorites"))
                    {
                        decrementTotals();
                    }
                    else
                    {
                        super.addPlaylist(playlist);
                    }
                }

                @Override
                protected boolean isPartialAllowed()
                {
                    // isPartialAllowed is overridden to return false for this playlist list.
                    return false;
                }
                
                @Override
                public BindableItem createPlaylistItem(Playlist stats)
                {
                    PlaylistItem track = new PlaylistItem(stats);
                    // Only playlists whose MD_TYPE is owned are marked editable; collaborative
                    // ones are listed without that flag.
                    if(StringUtils.areEqual(stats.getMetadata(Media.MetadataKey.MD_TYPE), "owned"))
                    {
                        track.setEditable(true);
                    }
                    return track;
                    
                }
            };

            PlaylistPicker srpv = new PlaylistPicker(slist)
            {

                @Override
                public String getTitle()
                {
                    return StringResources.getString(StringIds.playlists_title);
                }

                @Override
                protected String[][] getSortFields()
                {
                    return sortRef;
                }

                @Override
                protected boolean hasItems()
                {
                    // hasItems returns true whatever the fetcher has loaded.
                    return true;
                }

                @Override
                protected String getSectionKey(BindableItem item)
                {
                    // A playlist item is grouped by its MD_TYPE, which it shares with the first
                    // column of sortRef (for example owned); any other item, or one without media,
                    // falls back to the base key.
                    if(item instanceof PlaylistItem)
                    {
                        PlaylistItem entry = (PlaylistItem) item;
                        Media media = entry.getMedia();
                        if(media != null)
                        {
                            Logger4.log("Data", String.format("Playlist (%s) MD_TYPE=%s", media.getTitle(), media.getMetadata(Media.MetadataKey.MD_TYPE)));
                            return media.getMetadata(Media.MetadataKey.MD_TYPE);
                        }
                    }
                    return super.getSectionKey(item);
                }
                
            };
            // viewFlag is only set by getView, so it stays 0 if this menu's view was never built.
            srpv.setSourceId(viewFlag);
            // The picker is put in add-to-playlist mode and given the track, cast to Track, before
            // its data source is started and it is pushed.
            srpv.markSelected(ViewIds.add_to_playlist_mode);
            srpv.setTrack((Track) track);
            srpv.getDataSource().startRequest();
            ViewHandlerProvider.pushView(srpv);

        } // end run()
    });

    /**
     * Instantiates a new more rdio menu.
     * 
     * @param track
     *            the track
     * @param station
     *            the station
     * @param forMiniPlayer
     *            the for mini player
     */
    public MoreRdioMenu(Media track, Media station, boolean forMiniPlayer)
    {
        // The actions only read these fields when they run, through getTrack, getStation and
        // getMedia.
        this.track = track;
        this.station = station;
        // These calls must come before the adds below, because playTrackAction, playStationAction
        // and stationsAction stay null until they are assigned here; the other actions already
        // exist from their field initializers.
        initTrackActions();
        initStationActions();
        initStationsAction();
        // The station form of the menu needs both isStation and an actual Station instance;
        // getMedia uses the same test.
        if (station != null && station.isStation() && station instanceof Station)
        {
            getItems().add(playStationAction);
            shareAction.setUseAccentColor(true);
            getItems().add(shareAction);
            // Add-to-playlist and the stations loader only appear in the mini player form, and
            // add-to-playlist is also left out when the track itself is a Station.
            if (forMiniPlayer)
            {
                if (!(track instanceof Station))
                    getItems().add(playlistsAction);
                getItems().add(stationsAction);
            }
            getItems().add(relatedAction);
        }
        else
        {
            // A null track, or one that is not a music track, leaves the menu with no entries.
            if(track != null)
            {
                if(track.isMusicTrack())
                {
                    getItems().add(playTrackAction);
                    playlistsAction.setUseAccentColor(true);
                    getItems().add(playlistsAction);
                    ContentServiceWrapper cs = ServiceProvider2.getRdio();
                    // Go to station is left out when there is no service or when the current user
                    // has a trial account.
                    if (cs != null && !cs.isTrialAccountForCurrentUser())
                    {
                        getItems().add(stationAction);
                    }
                    getItems().add(artistAction);
                    getItems().add(albumAction);
                }
            }
        }

    } // end MoreRdioMenu()

    /**
     * Inits the track related actions.
     */
    private void initTrackActions()
    {
        // Track library toggle
        playTrackAction = (MenuItem2) new MenuItem2(
                StringResources
                        .getString(StringIds.add_track_to_library),
                0)
                .setAction(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        RdioMusicService cs = ServiceProvider2.getRdio();
                        if (cs != null && getTrack() != null)
                        {
                            // The action and the track are captured at the time of the click, so
                            // the observers use those values even after cancel has cleared the
                            // fields.
                            final MenuItem2 toggleAction = playTrackAction;
                            final Media toggledTrack = getTrack();
                            Tracker.raise(new Tracker(8));
                            // The playing flag is shared with the station toggle; in the track
                            // form of the menu, only this toggle is present.
                            if(!playing)
                            {
                                cs.addFavorite(getTrack(), new AddFavoriteObserver(getTrack())
                                {
                                    
                                    @Override
                                    protected void onComplete()
                                    {
                                        // The title, the listener refresh and the flag change all
                                        // wait for the service to report completion.
                                        toggleAction.setTitle(StringResources.getString(StringIds.remove_track_from_library));
                                        if (closeListener != null)
                                        {
                                            closeListener.onRefresh();
                                        }
                                        playing = true;
                                        super.onComplete();
                                    }
                                });
                            }
                            else
                            {
                                cs.removeFavorite(getTrack(), new RemoveFavoriteObserver(getTrack())
                                {
                                    
                                    @Override
                                    protected void onComplete()
                                    {
                                        toggleAction.setTitle(StringResources.getString(StringIds.add_track_to_library));
                                        if (closeListener != null)
                                        {
                                            closeListener.onRefresh();
                                        }
                                        // registerPlaylistFilterTwo is only called when the menu
                                        // is in favorites_mode and the removed entry is a music
                                        // track.
                                        if(MoreRdioMenu.this.isSelected(ViewIds.favorites_mode) && toggledTrack.isMusicTrack())
                                        {
                                            RdioMusicService.registerPlaylistFilterTwo();
                                        }
                                        playing = false;
                                        super.onComplete();
                                    }
                                });
                            }
                        }
                    }

                    
                });
    } // end initTrackActions()

    /** The relatedAction - related stations. */
    private MenuItem2 relatedAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.related_stations),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            // Related stations are paged from the service for this menu's station.
            ListFetcher slist = new ListFetcher()
            {

                @Override
                protected int sendRequest(int index, int count)
                {
                    RdioMusicService cs = ServiceProvider2.getRdio();
                    if (cs != null)
                    {
                        return cs.getStationsFor(index, count, this, MoreRdioMenu.this.getStation());
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
            };

            MediaListPresenter srpv = new MediaListPresenter(slist)
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(StringIds.related_stations);
                }
            };
            // The related-stations page uses viewFlag as its source id, not this menu's index.
            srpv.setSourceId(viewFlag);
            slist.startRequest();
            ViewHandlerProvider.pushView(srpv);

        } // end run()
    });

    
    /**
     * Inits the rdio station related actions.
     */
    private void initStationActions()
    {
        playStationAction = (MenuItem2) new MenuItem2(
                StringResources.getString(StringIds.add_station_to_favorites),
                0).setAction(new Runnable()
        {

            @Override
            public void run()
            {
                RdioMusicService cs = ServiceProvider2.getRdio();
                if (cs != null && getStation() != null)
                {
                    // Captured so that the observers update the same item even after cancel has
                    // cleared playStationAction.
                    final MenuItem2 toggleAction = playStationAction;
                    Tracker.raise(new Tracker(8));
                    // Uses the same add-or-remove rule as the track toggle: false adds the station
                    // to favorites and true removes it, and the flag only flips after the service
                    // completes.
                    if(!playing)
                    {
                        cs.addFavorite(getStation(), new AddFavoriteObserver(getStation())
                        {
                            
                            @Override
                            protected void onComplete()
                            {
                                toggleAction.setTitle(StringResources.getString(StringIds.remove_station_from_favorites));
                                if (closeListener != null)
                                {
                                    closeListener.onRefresh();
                                }
                                playing = true;
                                super.onComplete();
                            }
                        });
                    }
                    else
                    {
                        cs.removeFavorite(getStation(), new RemoveFavoriteObserver(getStation())
                        {
                            
                            @Override
                            protected void onComplete()
                            {
                                toggleAction.setTitle(StringResources.getString(StringIds.add_station_to_favorites));
                                if (closeListener != null)
                                {
                                    closeListener.onRefresh();
                                }
                                playing = false;
                                super.onComplete();
                            }
                        });
                    }
                }
            }

        });
    } // end initStationActions()

    /** The bookmark action. */
    private MenuItem2 shareAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.add_to_bookmarks),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            // getStation is passed as it is, so after cancel the call receives null.
            UserSessionManager.addBookmark(getStation());
        }
    });

    /** The Go to station action. */
    private MenuItem2 stationAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.go_to_station),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            RdioMusicService cs = ServiceProvider2.getRdio();
            if (cs != null)
            {
                Tracker.raise(new Tracker(8));
                // The station is looked up for the current track, and the observer only overrides
                // onStationReady; Tracker 8 is dismissed there.
                int result = cs.getStationFor(new RdioMusicService.StationErrorObserver() {
                    
                    @Override
                    public void onStationReady(Station station)
                    {
                        Tracker.dismiss(8);
                        // The detail page is titled with the station's title, played with the
                        // value -120000, added to favorites and handed to the host.
                        StationDetailPage spv = new StationDetailPage(station.getTitle());
                        spv.playNow(station, -120000);

                        spv.addToFavorites(station);
                        ViewHandlerProvider.sendHostAction(spv);                      

                    }
                }, getTrack());

                // An immediate non-success code shows the track-station-unavailable message
                // instead of an error built from the code.
                if (!ErrorController.isSuccessCode(result))
                {
                    ErrorController
                            .showError(new ErrorMessage(
                                    StringResources
                                            .getString(StringIds.track_station_unavailable)));
                }

            } // end if
        }
    });

    /** The stations action. */
    private MenuItem2 stationsAction;

    /**
     * Initialize the rdio stations load action.
     */
    private void initStationsAction()
    {
        // When run, the task raises Tracker 8 and starts a StationLoadCallback on a
        // StationListSource; a count of 2 or more pushes a StationListPage, while a count of 0 or
        // 1 disables this action and refreshes the listener.
        stationsAction = (MenuItem2) new MenuItem2(StringResources.getString(StringIds.stations), 0).setAction(new StationLoadTask(this));
    }

    /**
     * Gets the track.
     * 
     * @return the track
     */
    private Media getTrack()
    {
        return track;
    } // end getTrack()
    
    /* (non-Javadoc)
     * @see unnamed.IndexedItemList#getMedia()
     */
    @Override
    public Media getMedia()
    {
        // Uses the same test as the constructor: station mode returns the station, and anything
        // else returns the track, which may be null.
        if(station != null && station.isStation() && station instanceof Station)
        {
            return station;
        }
        return track;
    } // end getMedia()
    
    /**
     * Gets the station.
     * 
     * @return the station
     */
    public Media getStation()
    {
        return station;
    } // end getStation()

    /**
     * Gets the station of the given menu.
     * 
     * @param menu
     *            the menu
     * @return the station
     */
    static Media getStationMedia(MoreRdioMenu menu)
    {
        // These package-level accessors let StationListSource and StationLoadCallback read the
        // menu's private fields.
        return menu.station;
    } // end getStationMedia()

    /**
     * Gets the stations action of the given menu.
     * 
     * @param menu
     *            the menu
     * @return the stations action
     */
    static MenuItem2 getStationsAction(MoreRdioMenu menu)
    {
        return menu.stationsAction;
    } // end getStationsAction()

    /**
     * Gets the close listener of the given menu.
     * 
     * @param menu
     *            the menu
     * @return the close listener
     */
    static CloseListener getCloseListener(MoreRdioMenu menu)
    {
        return menu.closeListener;
    } // end getCloseListener()

    /**
     * Gets the layout id.
     * 
     * @return the layout id
     */
    public int getLayoutId()
    {
        return LayoutIds.more_rdio_menu;
    } // end getLayoutId()

    /**
     * Cancel.
     */
    @Override
    public void cancel()
    {
        // Clearing the references makes getMedia and getStation return null, so the go-to actions
        // then do nothing.
        track = null;
        station = null;
        closeListener = null;
        playTrackAction = null;
        playStationAction = null;
        super.cancel();
    } // end cancel()

    /**
     * Going back is always allowed.
     * 
     * @return true, if successful
     */
    @Override
    public boolean isBackEnabled()
    {
        return true;
    } // end canGoBack()

    /**
     * Gets the title.
     * 
     * @return the title
     */
    @Override
    public String getTitle()
    {
        return StringResources.getString(StringIds.more_menu_title);
    } // end getTitle()

    /**
     * Gets the view.
     * 
     * @return the view
     */
    @Override
    public MoreRdioView getView()
    {
        MoreRdioView av = (MoreRdioView) createLayoutInflater()
                .inflate(getLayoutId(), null);
        av.initViews(getLayoutId());
        // viewFlag records the inflated view's source id for the playlist, related-stations and
        // station-list pages.
        viewFlag = av.getSourceId();
        return av;
    } // end getView()

    /**
     * Sets the close listener.
     * 
     * @param listener
     *            the new close listener
     */
    public void setCloseListener(CloseListener listener)
    {
        closeListener = listener;
    } // end setCloseListener()
    
    /* (non-Javadoc)
     * @see unnamed.IndexedItemList#markSelected(int)
     */
    @Override
    public void markSelected(int resId)
    {
        super.markSelected(resId);
        // Only favorites_mode sets playing and switches both toggles to their remove titles; any
        // other resId only reaches the base class.
        if (isSelected(ViewIds.favorites_mode))
        {
            playing = true;
            playTrackAction.setTitle(StringResources
                    .getString(StringIds.remove_track_from_library));
            playStationAction.setTitle(StringResources
                    .getString(StringIds.remove_station_from_favorites));
        }
    }

    /**
     * Whether the menu may change the library or playlists; true unless a page says otherwise (a
     * menu opened for the now-playing entry turns it off).
     */
    public boolean isEditable() {
        return true;
    }
} // end class MoreRdioMenu
