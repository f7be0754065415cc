/*
 * Browse list for the service returned by ServiceProvider2.getRdio(), with taps dispatched by item
 * type. Tracks and stations open an action sheet, a StationDetailPage sent to the host. Albums,
 * playlists and genres get a ListFetcher, whose sendRequest pages through the service, plus a
 * MediaListPresenter pushed as a new view; artists get an ArtistMenu. Long presses read the edit
 * marks on the current presenter (editFavorites, editPlaylists, editPlaylistTracks) to offer
 * removing a favourite, renaming or deleting a playlist, or removing a track from the shown
 * playlist. Unmatched item types fall back to the superclass click handling.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.AddToQueue;
import unnamed.AlbumItem;
import unnamed.ArtistItem;
import unnamed.BaseFragmentPage;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.RemoveFavoriteObserver;
import unnamed.GenreItem;
import unnamed.ListFetcher;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.RemoveFromPlaylistObserver;
import unnamed.RdioMusicService;
import unnamed.RenamePlaylistDialog;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StationItem;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.TrackItem;
import unnamed.UserSessionManager;

public class BrowseRdioView extends BrowseContentView implements AdapterView.OnItemLongClickListener
   {
   public BrowseRdioView(Context context)
      {
      super(context);
      }

   public BrowseRdioView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public MediaListPresenter getDataSet()
      {
      return (MediaListPresenter)super.getDataSet();
      }

   /**
    * The header click opens an AlbumMenu for the list's parent media and carries over this view's
    * source id.
    */
   @Override
   protected OnClickListener getItemClickListener()
      {
      return new OnClickListener()
         {
         public void onClick(View v)
            {
            BaseFragmentPage menu = new AlbumMenu( getDataSet().getParentMedia() );
            menu.setSourceId(getSourceId());
            ViewHandlerProvider.pushView( menu );
            }
         };

      }

   @Override
   public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id)
      {
      // The mode flags are read once here into final locals. The action closures below capture
      // these values, so a later mode change on the data set does not alter a sheet that is
      // already built.
      final BindableItem item = (BindableItem)parent.getAdapter().getItem( position );
      // The editFavorites mark is what switches on favourites_mode for pushed menus and
      // editFavorites for pushed album pages.
      final boolean addToQueueAllowed = getDataSet().isSelected( AppResources.ViewIds.editFavorites);
      final boolean playlistEditAllowed = getDataSet().isSelected( AppResources.ViewIds.editPlaylists );
      final boolean playlistRemoveAllowed = getDataSet().isSelected( AppResources.ViewIds.editPlaylistTracks );
      // Every branch below ends in return, so only item types not matched here reach
      // super.onItemClick at the end.
      if ( item instanceof TrackItem )
         {
         final Track track = ( (TrackItem)item ).getCurrentMedia();
         // A track not marked playable only shows an error; no sheet is built for it.
         if ( track.getBoolMetadata( Media.MetadataKey.MD_PLAYABLE ) )
            {
            final ContentServiceWrapper wrapper = ServiceProvider2.getRdio();
            // With no service available, a tap on a playable track does nothing at all.
            if ( wrapper != null )
               {
               boolean isTrialAccount = wrapper.isTrialAccountForCurrentUser();

               // The More action is built once and reused in both account branches. When run, it
               // pushes a MoreRdioMenu for the track titled with the track-options string.
               ActionItem playAction = new ActionItem( StringResources.getString( AppResources.StringIds.more ) )
                  {

                  @Override
                  public void run()
                     {

                     // The anonymous subclass only replaces the title. The track, the null station
                     // and the false flag go to MoreRdioMenu unchanged.
                     MoreRdioMenu menu = new MoreRdioMenu( track, null, false )
                        {

                        @Override
                        public String getTitle()
                           {
                           return StringResources.getString( AppResources.StringIds.trackOptionsTitle );
                           }

                        };
                     // When favourites editing is on, the More menu opens in favourites mode.
                     if ( addToQueueAllowed )
                        menu.markSelected( AppResources.ViewIds.favorites_mode );
                     ViewHandlerProvider.pushView( menu );
                     }
                  };

               StationDetailPage creator = new StationDetailPage( track.getTitle() );
               // Trial accounts get three actions: play a station built from the track, the More
               // action, and bookmark that station. Each StationTask hands its loaded Station to
               // onStationLoaded. Other accounts start the track at once through playNow and get
               // only the More action.
               if (  isTrialAccount )
                     {
                  
                     creator.addAction( new RdioMusicService.StationTask( StringResources.getString( AppResources.StringIds.playStation ), track )
                        {
                        @Override
                        public void onStationLoaded(Station station)
                           {
                           AddToQueue.addToQueue( station, DevicePlayer.AddAction.PLAY_NOW, -70000 );
                           }
                        });
                     
                     creator.addAction( playAction );
                     
                     creator.addAction( new RdioMusicService.StationTask( StringResources.getString( AppResources.StringIds.addStation ), track )
                        {
                        @Override
                        public void onStationLoaded(Station station)
                           {
                           UserSessionManager.addBookmark( station );
                           }
                        });
                   }
               else
                  {
                  creator.playNow( track, -120000 );
                  
                  creator.addAction( playAction );
                  }


               // The sheet is handed to the host as a host action rather than pushed on the view
               // stack.
               ViewHandlerProvider.sendHostAction( creator );
               }
            }
         else
            {
            ErrorController.showError( new ErrorMessage( StringResources.getString( AppResources.StringIds.trackNotPlayable ) ) );
            }
         return;
         }
      else if ( item instanceof StationItem )
         {
         final Station station = ( (StationItem)item ).getStation();

         StationDetailPage creator = new StationDetailPage( station.getTitle() );
         // A station tap plays the station at once; the sheet then offers a single More action.
         creator.playNow( station, -120000 );

         
         creator.addAction( new ActionItem( StringResources.getString( AppResources.StringIds.more ) )
            {

            @Override
            public void run()
               {

               // The track argument is null and the station is given, and getParentMedia is
               // overridden so the menu reports the station as its parent.
               MoreRdioMenu menu = new MoreRdioMenu( null, station, false )
                  {

                  public Media getParentMedia()
                     {
                     return station;
                     }

                  public String getTitle()
                     {
                     return StringResources.getString( AppResources.StringIds.stationOptionsTitle );
                     }

                  };
               if ( addToQueueAllowed )
                  menu.markSelected( AppResources.ViewIds.favorites_mode );
               ViewHandlerProvider.pushView( menu );
               }
            });
         
         creator.setTarget( station );

         ViewHandlerProvider.sendHostAction( creator );
         return;
         }
      else if ( item instanceof AlbumItem )
         {
         final Album album = ( (AlbumItem)item ).getMedia();

         final ListFetcher fetcher;
         // The fetcher asks the service for album tracks by the album's MD_ID, one page of
         // maxItems starting at index. With no service it returns the INVALID_NULL_ARG code and
         // sends nothing.
         fetcher = new ListFetcher()
            {
            @Override
            protected int sendRequest(int index, int maxItems)
               {
               RdioMusicService service = ServiceProvider2.getRdio();
               int result;
               if ( service != null )
                  {
                  result = service.getAlbumTracks( index, maxItems, this, album.getMetadata( Media.MetadataKey.MD_ID ) );
                  }
               else
                  {
                  result = Status.Result.INVALID_NULL_ARG.getCode();
                  }
               return result;
               }

            @Override
            public BindableItem createTrackItem(Track track)
               {
               BindableItem item = new TrackItem( track );
               // Album track rows use the album-track layout code in place of the one the item
               // would otherwise carry.
               item.setItemCode( AppResources.LayoutIds.albumTrackItem );
               return item;
               }
            };

         // getParentMedia returns the album. getItemClickListener builds its AlbumMenu from the
         // data set's parent media, so a header click on this page opens the menu for this album.
         MediaListPresenter page = new MediaListPresenter( fetcher )
            {

            @Override
            public Media getParentMedia()
               {
               return album;
               }

            @Override
            public boolean isTrackList()
               {
               return true;
               }

            @Override
            public String getTitle()
               {
               return album.getTitle();
               }

            // Every row of the album list is made selectable before the inherited styling runs.
            @Override
            public void onItemStyled(BindableItem entry)
               {
               entry.setSelectable( true );
               super.onItemStyled( entry );
               }

            };
         // Favourites editing mode carries over to the album's track list.
         if ( addToQueueAllowed )
            {
            page.markSelected( AppResources.ViewIds.editFavorites );
            }
         page.setSourceId(getSourceId());
         // Loading starts before the page is pushed; the presenter was built around this same
         // fetcher.
         fetcher.startRequest();
         ViewHandlerProvider.pushView( page );
         return;

         }
      else if ( item instanceof ArtistItem )
         {
         final Artist artist = ( (ArtistItem)item ).getMedia();
         // Artists open an ArtistMenu; favourites mode and the source id carry over, as they do
         // for the other pushed pages.
         ArtistMenu menu = new ArtistMenu( artist );
         if ( addToQueueAllowed )
            {
            menu.markSelected( AppResources.ViewIds.favorites_mode );
            }
         menu.setSourceId(getSourceId());
         ViewHandlerProvider.pushView( menu );
         return;
         }
      else if ( item instanceof PlaylistItem )
         {
         final Playlist playlist = ( (PlaylistItem)item ).getMedia();

         // createTrackItem is not overridden here, so playlist rows are built by ListFetcher's own
         // implementation rather than with the album-track layout.
         ListFetcher fetcher = new ListFetcher()
            {
            @Override
            protected int sendRequest(int index, int maxItems)
               {
               RdioMusicService service = ServiceProvider2.getRdio();
               int result;
               if ( service != null )
                  {
                  result = service.getPlaylistTracks( index, maxItems, this,
                                                      playlist.getMetadata( Media.MetadataKey.MD_ID ) );
                  }
               else
                  {
                  result = Status.Result.INVALID_NULL_ARG.getCode();
                  }
               return result;
               }
            };

         MediaListPresenter page = new MediaListPresenter( fetcher )
            {

            @Override
            public Media getParentMedia()
               {
               return playlist;
               }

            @Override
            public boolean isTrackList()
               {
               return true;
               }

            @Override
            public String getTitle()
               {
               return playlist.getTitle();
               }
            };
         // Both playlist edit marks carry over to the track list. A long press there can then
         // remove a track, and this playlist's MD_ID becomes the context id in
         // showRemoveTrackMenu.
         if ( playlistEditAllowed )
            {
            page.markSelected( AppResources.ViewIds.editPlaylists );
            }
            if ( playlistRemoveAllowed )
               {
               page.markSelected( AppResources.ViewIds.editPlaylistTracks );
               }
            fetcher.startRequest();
            page.setSourceId(getSourceId());
            ViewHandlerProvider.pushView( page );
            return;
         }
      else if ( item instanceof GenreItem )
         {
         final Genre genre = ( (GenreItem)item ).getMedia();

         final ListFetcher fetcher;
         // The genre fetcher pages through the genre's stations. Its presenter overrides only the
         // title, so it reports no parent media or track-list flag.
         fetcher = new ListFetcher()
            {
            @Override
            protected int sendRequest(int index, int maxItems)
               {
               RdioMusicService service = ServiceProvider2.getRdio();
               int result;
               if ( service != null )
                  {
                  result = service.getGenreStations( index, maxItems, this, genre.getMetadata(
                                                                                              Media.MetadataKey.MD_ID ) );
                  }
               else
                  {
                  result = Status.Result.INVALID_NULL_ARG.getCode();
                  }
               return result;
               }
            };

         MediaListPresenter page = new MediaListPresenter( fetcher )
            {

            @Override
            public String getTitle()
               {
               return genre.getTitle();
               }

            };
         fetcher.startRequest();

         ViewHandlerProvider.pushView( page );
         return;
         }
      
      // Reached only by item types none of the branches above handled.
      super.onItemClick(parent, view, position, id);
      }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, final long id)
      {
      // The item is looked up through this view's own adapter instead of the one on parent.
      final BindableItem item = (BindableItem)getOrCreateAdapter().getItem( position );
      Media media = null;
      if ( item instanceof ArtistItem )
         {
         media = ( (ArtistItem)item ).getMedia();
         }
      else if ( item instanceof AlbumItem )
         {
         media = ( (AlbumItem)item ).getMedia();
         }
      else if ( item instanceof StationItem )
         {
         media = ( (StationItem)item ).getStation();
         }
      else if ( item instanceof PlaylistItem )
         {
         // In playlist-editing mode a playlist long press opens the rename/remove sheet. Otherwise
         // the playlist goes down the favourites path below like any other media.
         if(getDataSet().isSelected( AppResources.ViewIds.editPlaylists))
            {
            return showPlaylistMenu( ( (PlaylistItem)item ).getMedia());
            }
         else
            {
            media = ( (PlaylistItem)item ).getMedia();
            }
         }
      else if ( item instanceof TrackItem )
         {
         // Either playlist edit mark turns a track long press into the remove-from-playlist sheet.
         if(getDataSet().isSelected( AppResources.ViewIds.editPlaylists) || getDataSet().isSelected( AppResources.ViewIds.editPlaylistTracks))
            {
            return showRemoveTrackMenu( ( (TrackItem)item ).getCurrentMedia());
            }
         else
            {
            media = ( (TrackItem)item ).getCurrentMedia();
            }
      }

      // Without the editFavorites mark, or for item types not listed above, the method returns
      // false and the long press stays unconsumed.
      if ( media != null && getDataSet().isSelected( AppResources.ViewIds.editFavorites ) )
         {
         performHapticFeedback( HapticFeedbackConstants.LONG_PRESS );
         // The sheet is titled with the media title and holds one remove action. target is a final
         // copy so the closure can capture it.
         final String title = media.getTitle();

         StationDetailPage creator = new StationDetailPage( title );

         final Media target = media;
         // Removing a favourite goes through the service. On completion, registerPlaylistFilterOne
         // runs before the observer's own onComplete.
         creator.addAction( new ActionItem( StringResources.getString( AppResources.StringIds.remove ) )
            {
            @Override
            public void run()
               {
               RdioMusicService service = ServiceProvider2.getRdio();
               if ( service != null )
                  {
                  service.removeFavorite( target, new RemoveFavoriteObserver( target )
                     {
                     protected void onComplete()
                        {
                        RdioMusicService.registerPlaylistFilterOne();
                        super.onComplete();
                        }
                     });
                  }
               }
            });
         ViewHandlerProvider.sendHostAction( creator );
         return true;
         }

      return false;
      }

   @Override
   public void onAttach(final Page page)
      {
      super.onAttach( page );
      // The long-click listener is set on the list after the superclass attach.
      getListView().setOnItemLongClickListener( this );
      // The view becomes its data set's listener and then refreshes. onDetach clears the listener
      // before the superclass detaches.
      getDataSet().setListener(this);
      onRefresh();
      }

   @Override
   public void onDetach()
      {
      getDataSet().setListener(null);
      super.onDetach();
      }
   
   /**
    * Shows a one-action sheet and returns true only for non-null media. For null it returns false,
    * so the long press is not consumed.
    */
   private Boolean showRemoveTrackMenu(final Media media)
      {
      
      Boolean acceptEvent = false;
      if ( media != null )
         {
         acceptEvent = true;
         final ActionItem item = new ActionItem( StringResources.getString( AppResources.StringIds.remove ) )
            {
            @Override
            public void run()
               {
               ContentServiceWrapper wrapper = ServiceProvider2.getRdio();
               if ( wrapper != null )
                  {
                  Tracker.raise(new Tracker( 8 ) );
                  // The request names the track by its MD_ID and gives the shown playlist, the
                  // data set's parent media, as the context.
                  ContentRequestParams params = ContentRequestParamsFactory.newInstance();
                  params.setType( Media.MediaType.MEDIA_TRACK );
                  params.setId( media.getMetadata( Media.MetadataKey.MD_ID ) );
                  params.setContextType( Media.MediaType.MEDIA_PLAYLIST );
                  params.setContextId(getDataSet().getParentMedia().getMetadata( Media.MetadataKey.MD_ID ));
                  
                  // A non-success code returned by remove itself is shown at once; later results
                  // go to the RemoveFromPlaylistObserver.
                  int result = wrapper.remove( params, new RemoveFromPlaylistObserver( media, true ) );
                  if ( !ErrorController.isSuccessCode( result ) )
                     {
                     ErrorController.showError( ErrorController.createErrorWithParam( result,
                                                                                      -120000 ) );
                     }
                  }
               }
            };

         StationDetailPage creator = new StationDetailPage( media.getTitle() );
         performHapticFeedback( HapticFeedbackConstants.LONG_PRESS );
         creator.addAction( item );
         ViewHandlerProvider.sendHostAction( creator );
         }
      return acceptEvent;
      }

   private Boolean showPlaylistMenu(final Media media)
      {
      Boolean acceptEvent = false;
      if ( media != null )
         {
         acceptEvent = true;
         // Two actions: rename opens a dialog, and remove deletes the playlist identified by its
         // MD_ID.
         StationDetailPage creator = new StationDetailPage( media.getTitle() );
         performHapticFeedback( HapticFeedbackConstants.LONG_PRESS );
         creator.addAction( new ActionItem( StringResources.getString( AppResources.StringIds.rename ) )
            {
            @Override
            public void run()
               {
               // The cast assumes a playlist; this path is reached only from PlaylistItem items.
               ViewHandlerProvider.pushView( new RenamePlaylistDialog( (Playlist)media ) );
               }
            } );

         creator.addAction( new ActionItem( StringResources.getString( AppResources.StringIds.remove ) )
            {
            @Override
            public void run()
               {
               ContentServiceWrapper wrapper = ServiceProvider2.getRdio();
               if ( wrapper != null )
                  {
                  ContentRequestParams params = ContentRequestParamsFactory.newInstance();
                  params.setType( Media.MediaType.MEDIA_PLAYLIST );
                  params.setId( media.getMetadata( Media.MetadataKey.MD_ID ) );

                  // Both outcomes are reported through ErrorController dialogs with an OK button.
                  // Only on success does pressing OK call registerPlaylistFilterOne.
                  int removeResult = wrapper.remove( params, new ServiceRequestObserver()
                     {
                     public void failure(ContentService service, int result, Metadata meta)
                        {
                        ErrorController.showError( new ErrorMessage( String.format(  StringResources.getString( AppResources.StringIds.removeFailedFormat),
                                                               media.getTitle(),
                                                               StringResources.getString( AppResources.StringIds.playlistLabel ) ) ).addButton( new ActionButton( StringResources.getString( AppResources.StringIds.ok ), null,
                                                                                                        ActionButton.ButtonType.POSITIVE ) ) );
                        }

                     public void success(ContentService service, Metadata meta)
                        {
                        ErrorController.showError( new ErrorMessage(  String.format(  StringResources.getString( AppResources.StringIds.removedFormat ),
                                                               media.getTitle(),
                                                               StringResources.getString( AppResources.StringIds.playlistLabel ) ) ).addButton( new ActionButton( StringResources.getString( AppResources.StringIds.ok ), new ActionButton.ButtonAction()
                           {
                           @Override
                           public void onPressed()
                              {
                              RdioMusicService.registerPlaylistFilterOne();
                              }
                           }, ActionButton.ButtonType.POSITIVE ) ) );
                        }
                     } );
                  // This checks the code returned by remove itself, separately from the observer's
                  // failure callback.
                  if ( !ErrorController.isSuccessCode( removeResult ) )
                     {
                     ErrorController.showError( ErrorController.createErrorWithParam( removeResult,
                                                                                      -120000 ) );
                     }
                  }

               }
            } );
         ViewHandlerProvider.sendHostAction( creator );
         }
      return acceptEvent;
      }
   }
