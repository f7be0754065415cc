/*
 * Builds the Rdio menu for one artist, with four entries in this order: library toggle, artist
 * station, artist albums and artist tracks. The constructor starts the station lookup at once, and
 * its handler shares the station, loading and loadFailed fields with the station entry. That entry
 * therefore either opens the station page, waits for the lookup to finish, or reports that the
 * station is unavailable. The albums and tracks entries each build a ListFetcher that pages the
 * Rdio service by the artist's MD_ID, wrap it in a MediaListPresenter and push it. The library
 * entry adds or removes the artist according to the playing flag, which markSelected and the
 * observers' completions keep in step with its title.
 */
package com.velrofen.heos.control.ui.media.rdio;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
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
import unnamed.MenuItem2;
import unnamed.RdioMusicService;
import unnamed.RemoveFavoriteObserver;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;

/**
 * Rdio Artist menu<br>
 * >Library toggle (add / remove)<br>
 * >Artist station<br>
 * >Artist albums<br>
 * >Artist tracks<br>
 * 
 */
public class ArtistMenu extends IndexedItemList
{

    /**
     * The Interface CloseListener - used to notify caller that a menu change has
     * occurred after a item has been selected.
     */
    public interface CloseListener
    {

        /**
         * On refresh.
         */
        public void onRefresh();
    }

    /** The media. */
    private Media media;
    
    /** The station. */
    private Station station;
    
    /** The playing. */
    boolean playing;
    
    /** The loading. */
    private boolean loading;
    
    /** The load failed. */
    private boolean loadFailed;

    /** The close listener. */
    private CloseListener closeListener;
    
    /**
     * Instantiates a new artist menu.
     * 
     * @param artist
     *            the artist
     */
    public ArtistMenu(Media artist)
    {
        media = artist;
        loading = false;
        loadFailed = false;
        // The lookup starts while loading is still false, so a result that arrives before the
        // station entry is picked only stores the station or records the failure; no page opens on
        // its own.
        loadStation(media);
        // Java runs the field initializers before the rest of this constructor body, even though
        // the action fields are declared further down, so every action is non-null here; the order
        // of the addItem calls is the order shown in the menu.
        addItem(libraryAction);
        // Artist station
        playAction.setUseAccentColor(true);
        addItem(playAction);
        addItem(albumsAction);
        addItem(playlistsAction);

    } // end ArtistMenu()

    /** The play action. */
    private MenuItem2 playAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.artist_station), 0)
            .setAction(new Runnable()
            {

                @Override
                public void run()
                {
                    // Three cases: the station is already loaded and opens now; the lookup is
                    // still pending and the page opens from onStationReady; or the lookup already
                    // failed and only the error is shown.
                    if(station != null)
                    {
                        showTitledPage(station.getTitle());
                    }
                    else if(!loadFailed)
                    {
                        // The station page is shown once the station has loaded.
                        loading = true;
                        // Tracker 16 is dismissed by the station handler, which checks loading, so
                        // setting loading first is what lets the late result open the page.
                        Tracker.raise(new Tracker(16));                        
                    }
                    else
                    {
                        ErrorController.showError(new ErrorMessage(
                                StringResources.getString(StringIds.artist_station_unavailable)));
                    }
                }
            });

    /** The artist albums action. */
    private MenuItem2 albumsAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.artist_albums),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {

            ListFetcher slist = new ListFetcher()
            {

                @Override
                protected int sendRequest(int index, int count)
                {
                    // The service is fetched again for each page request rather than captured;
                    // when it is missing, the INVALID_NULL_ARG code is returned as the request
                    // result.
                    RdioMusicService cs = ServiceProvider2.getRdio();
                    if(cs != null)
                    {
                        return cs.getArtistAlbums(index, count, this, media
                                .getMetadata(Media.MetadataKey.MD_ID));
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
                
                @Override
                public BindableItem createAlbumItem(Album media)
                {
                    BindableItem item = super.createAlbumItem(media);
                    // The item keeps the base album binding but switches to the artist-specific
                    // album layout.
                    item.setItemCode(LayoutIds.artist_album_item);
                    return item;
                }
            };

            MediaListPresenter srpv = new MediaListPresenter(slist)
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(StringIds.artist_albums);
                }
            };

            // The first page request is started before the presenter is pushed.
            slist.startRequest();
            ViewHandlerProvider.pushView(srpv);

        } // end run()
    });

    /** The artist tracks action. */
    private MenuItem2 playlistsAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.artist_tracks),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {

            ListFetcher slist = new ListFetcher()
            {

                @Override
                protected int sendRequest(int index, int count)
                {
                    RdioMusicService cs = ServiceProvider2.getRdio();
                    if(cs != null)
                    {
                        return cs.getArtistTracks(index, count, this, media
                                .getMetadata(Media.MetadataKey.MD_ID));
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
                
                @Override
                public BindableItem createTrackItem(Track media)
                {
                    BindableItem item = super.createTrackItem(media);
                    item.setItemCode(LayoutIds.artist_track_item);
                    return item;
                }
            };

            MediaListPresenter srpv = new MediaListPresenter(slist)
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(StringIds.artist_tracks);
                }
            };

            slist.startRequest();
            ViewHandlerProvider.pushView(srpv);

        } // end run()
    });
    
    /** The library action. */
    private MenuItem2 libraryAction = (MenuItem2) new MenuItem2(
            StringResources.getString(StringIds.add_to_library),
            0).setAction(new Runnable()
    {

        @Override
        public void run()
        {
            RdioMusicService cs = ServiceProvider2.getRdio();
            if (cs != null)
            {
                Tracker.raise(new Tracker(8));
                // playing starts out false, so the first pick adds the artist unless markSelected
                // has already switched the entry to its remove state.
                if(!playing)
                {
                    cs.addFavorite(media, new AddFavoriteObserver(media)
                    {
                        
                        @Override
                        protected void onComplete()
                        {
                            // Only once the service reports completion are the title flipped to
                            // remove, the listener asked to refresh, and the flag set; a failed
                            // add leaves all three unchanged.
                            libraryAction.setTitle(StringResources
                                    .getString(StringIds.remove_from_library));
                            if (closeListener != null)
                            {
                                closeListener.onRefresh();
                            }
                            playing = true;
                            super.onComplete();
                        }
                    });  // end AddFavoriteObserver()
                }
                else
                {
                    cs.removeFavorite(media, new RemoveFavoriteObserver(media)
                    {
                        
                        @Override
                        protected void onComplete()
                        {
                            libraryAction.setTitle(StringResources
                                    .getString(StringIds.add_to_library));
                            if (closeListener != null)
                            {
                                closeListener.onRefresh();
                            }
                            // Only when this menu was marked with favorites_mode does a completed
                            // removal also call RdioMusicService.registerPlaylistFilterTwo.
                            if(ArtistMenu.this.isSelected(ViewIds.favorites_mode))
                            {
                                RdioMusicService.registerPlaylistFilterTwo();
                            }
                            playing = false;
                            super.onComplete();
                        }
                    });    // end RemoveFavoriteObserver()
                }
                
            } // end if
            
        }
    });    

    /**
     * Load station.
     * 
     * @param target
     *            the target
     */
    private void loadStation(Media target)
    {
        // cs may be null; the handler is still built but no request is made, so station stays null
        // and loadFailed is set.
        RdioMusicService cs = ServiceProvider2.getRdio();
        // Delay load the station refs.
        ContentServiceWrapper.StationResultHandler mp = new ContentServiceWrapper.StationResultHandler()
        {

            @Override
            public void onError(int errorCode)
            {
                // The failure is recorded for later picks of the station entry, but the error
                // message only appears if a pick is waiting on this result.
                loadFailed = true;
                if(loading)
                {
                    Tracker.dismiss(16);
                    ErrorController.showError(new ErrorMessage(
                            StringResources.getString(StringIds.artist_station_unavailable)));
                }
            }

            @Override
            public void onStationReady(Station media)
            {
                // The station is kept for later picks; a pick that is already waiting opens the
                // page titled with the artist's title, while a later pick uses the station's own
                // title.
                station = media;
                if(loading)
                {
                    Tracker.dismiss(16);
                    showTitledPage(target.getTitle());
                }
            }
        };
        // A missing service or a non-success return code marks the failure right away, because the
        // handler may then never be called.
        if(cs != null)
        {
            int result = cs.getStationFor(mp, target);
            if(!ErrorController.isSuccessCode(result))
            {
                loadFailed = true;
            }
        }
        else
        {
            loadFailed = true;
        }
    } // end loadStation()

    /**
     * Show titled page.
     * 
     * @param title
     *            the title
     */
    private void showTitledPage(String title)
    {
        if(station != null)
        {
            // The station is prefetched before the detail page is built, then played with the
            // value -120000 and added to favorites, and the page is handed to the host.
            station.prefetch();
            StationDetailPage trackPage = new StationDetailPage(
                    title);
            trackPage.playNow(station, -120000);
            trackPage.addToFavorites(station);
            ViewHandlerProvider.sendHostAction(trackPage);
        }
        else
        {
            // This branch is only reached when showTitledPage is called with no station loaded.
            SnackbarProvider
                    .showInfo(StringResources
                            .getString(StringIds.artist_station_unavailable));
        }
    } // end showTitledPage()

    /**
     * Gets the media.
     * 
     * @return the media
     */
    @Override
    public Media getMedia()
    {
        return media;
    } // end getMedia()

    /**
     * Cancel.
     */
    @Override
    public void cancel()
    {
        // The artist reference is cleared before the base cancel runs.
        media = null;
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
        return StringResources.getString(StringIds.artist_menu_title);
    } // end getTitle()

    /**
     * Gets the layout id.
     * 
     * @return the layout id
     */
    public int getLayoutId()
    {
        return LayoutIds.artist_menu;
    } // end getLayoutId()

    /**
     * Gets the view.
     * 
     * @return the view
     */

    @Override
    public BaseDataView getView()
    {
        // The inflated layout is cast to ArtistView and initialised with the same layout id that
        // was used to inflate it.
        ArtistView av = (ArtistView) createLayoutInflater()
                .inflate(getLayoutId(), null);
        av.initViews(getLayoutId());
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
        // The listener is refreshed after each completed library add or remove.
        closeListener = listener;
    } // end setCloseListener()

    @Override
    public void markSelected(int resId)
    {
        // Each call, whatever resId is, sets playing and switches the library entry to its remove
        // title.
        super.markSelected(resId);
        playing = true;
        libraryAction.setTitle(StringResources
                .getString(StringIds.remove_from_library));
    }

} // end class ArtistMenu
