/*
 * Builds the menu for the entry behind the now-playing screen. Its items view details, pass the
 * entry to the Pandora source's removeMediaFromStation call, bookmark a station, create a station
 * from the track or artist, and add the track to a station. Each item is a MenuItem2 holding a
 * Runnable, which reads the entry from the attached NowPlayingMenuPage only when tapped. Actions
 * that call the Pandora source store the call's immediate status in pendingStatus, show an error
 * if it is not a success, and reset it to 0 in their callbacks. onAttach adds the items in a fixed
 * order and onDetach clears them.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.DevicePlayer;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.MediaEntryPage;
import unnamed.MenuItem2;
import unnamed.NowPlayingMenuPage;
import unnamed.PandoraMediaSource;
import unnamed.PlayerManager;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.HomeScreenStateHolder;
import unnamed.ContentServiceWrapper;

public class NowPlayingMenuView extends BaseDataListView
{
    /**
     * Shared by every Pandora request in this view; it holds the status returned by the latest
     * call until a callback sets it back to 0.
     */
    private int pendingStatus;
    
    /**
     * Built when the view is constructed, but the Runnable calls getDataSet() only when run, so it
     * acts on whichever page is attached at tap time.
     */
    private MenuItem2 addToLibraryItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.add_to_library), 0).setAction(new Runnable()
    {
        
        @Override
        public void run()
        {
            // Progress tracker 8 is shown before the source is looked up, and the success callback
            // hides it.
            Tracker.show(new Tracker(8));
            final PandoraMediaSource pandora = ServiceProvider2
                .getPandora();
            if (null != pandora)
            {
                final MediaEntry entry = getDataSet().getEntry();
                pendingStatus = pandora
                    .removeMediaFromStation(entry, new ServiceRequestObserver()
                    {
                        @Override
                        public void success(ContentService self,
                            Metadata metadata)
                        {
                            pendingStatus = 0;
                            Tracker.hide(8);
                            // The entry id is captured at success time, so the skip button later
                            // compares against this entry rather than whatever happens to be
                            // playing.
                            final String entryId = getDataSet().getEntry()
                                .getMetadata(Media.MetadataKey.MD_ID);
                            ErrorMessage dlg = new ErrorMessage(
                                StringResources.getString(R.string.library_updated_title),
                                StringResources.getString(R.string.library_updated_message));
                            EventBus.show(dlg.addButton(new ActionButton(
                                StringResources.getString(R.string.skip_track),
                                new ActionButton.ButtonAction()
                                {
                                    @Override
                                    public void onAction()
                                    {
                                        // The skip work is posted to the UI thread, where the
                                        // active player is looked up fresh at tap time.
                                        UiThread.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                final DevicePlayer beta = PlayerManager
                                                    .getActivePlayer();
                                                // Skips only when the active player can go forward
                                                // and is still playing the same entry; if playback
                                                // has moved on, for example to an entry with id "17"
                                                // instead of "42", the button does nothing.
                                                if (beta != null
                                                    && beta
                                                        .canNext(true))
                                                {
                                                    final String mid = beta
                                                        .getEntry()
                                                        .getMetadata(Media.MetadataKey.MD_ID);
                                                    if (StringUtils.areEqual(entryId,
                                                        mid))
                                                    {
                                                        beta.skipNextTrack(0);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                },
                                ActionButton.ButtonType.NEUTRAL)));
                            // The default view is shown on the UI thread after the dialog has been
                            // queued.
                            UiThread.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ViewHandlerProvider.showDefaultView();
                                }
                            });
                        }
                        
                        @Override
                        public void failure(ContentService self,
                            int status, Metadata errorMetadata)
                        {
                            pendingStatus = 0;
                            EventBus.show(EventBus.fromError(status, -10000));
                        }
                    });
                // Checks the status the call returned at once; a later failure is reported through
                // failure() instead.
                if (!EventBus.isSuccess(pendingStatus))
                {
                    EventBus.show(EventBus.fromError(pendingStatus, -10000));
                }
            }
            else
            {
                EventBus.show(new ErrorMessage(
                    StringResources.getString(R.string.pandora_unavailable)));
            }
        }
    });
    
    /**
     * setDrillDown(true) marks this item as leading to a further page; it is also the only item
     * that onAttach draws in the accent color.
     */
    private MenuItem2 detailsItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.view_details), 0).setDrillDown(true).setAction(new Runnable()
    {
        @Override
        public void run()
        {
            final MediaEntryPage whoIses = new MediaEntryPage(
                getDataSet().getEntry());
            // The new page carries the data set's index as its source id.
            whoIses.setSourceId(getDataSet()
                .getIndex());
            ViewHandlerProvider.pushView(whoIses);
        }
    });
    
    private MenuItem2 bookmarkItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.add_bookmark), 0).setAction(new Runnable()
    {
        @Override
        public void run()
        {
            // Bookmarks the page's media; onAttach offers this item only when that media is a
            // Station.
            UserSessionManager
                .addBookmark(getDataSet().getMedia());
        }
    });
    
    private MenuItem2 trackStationItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.create_station_from_track), 0).setAction(new Runnable()
    {
        @Override
        public void run()
        {
            // Each tap builds a fresh StationCreator holding the media type: track here, artist in
            // the next item.
            new StationCreator(Media.MediaType.MEDIA_TRACK).run();
        }
    });
    
    private MenuItem2 artistStationItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.create_station_from_artist), 0).setAction(new Runnable()
    {
        @Override
        public void run()
        {
            new StationCreator(Media.MediaType.MEDIA_ARTIST).run();
        }
    });
    
    private MenuItem2 addTrackItem = (MenuItem2) new MenuItem2(
        StringResources.getString(R.string.add_track_to_station), 0).setAction(new Runnable()
    {
        @Override
        public void run()
        {
            // The type picks the progress text, and the message id is what the success dialog
            // shows.
            new AddToPlaylistTask(Media.MediaType.MEDIA_TRACK,
                R.string.track_added_to_station).run();
        }
    });
    
    public NowPlayingMenuView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
    }
    
    public NowPlayingMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public NowPlayingMenuView(Context context)
    {
        super(context);
    }
    
    @Override
    protected boolean isVerticalLayout()
    {
        return true;
    }
    
    @Override
    public NowPlayingMenuPage getDataSet()
    {
        return (NowPlayingMenuPage) super.getDataSet();
    }
    
    @Override
    public void onDetach()
    {
        // Removes the items that onAttach added, so a later attach does not add them a second
        // time.
        clearItems();
        super.onDetach();
    }
    
    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        // The order of these calls is the menu order: details, add to library, the optional
        // bookmark, the two station creators, then add track.
        addItem(detailsItem);
        detailsItem.setUseAccentColor(true);
        addItem(addToLibraryItem);
        // isInstance returns false for null media, so no bookmark item is added in that case.
        if (Station.class.isInstance(getDataSet().getMedia()))
        {
            addItem(bookmarkItem);
        }
        addItem(trackStationItem);
        addItem(artistStationItem);
        addItem(addTrackItem);
        onRefresh();
    }
    
    private class StationCreator implements Runnable
    {
        private Media.MediaType mediaType;
        
        public StationCreator(Media.MediaType type)
        {
            mediaType = type;
        }
        
        @Override
        public void run()
        {
            // MEDIA_TRACK picks the track text; any other type, including artist, gets the artist
            // text.
            final int id = mediaType == Media.MediaType.MEDIA_TRACK ? R.string.creating_track_station
                : R.string.creating_artist_station;
            Tracker.show(new Tracker(16)
                .setMessage(StringResources.getString(id)));
            final PandoraMediaSource pandora = ServiceProvider2
                .getPandora();
            if (null != pandora)
            {
                final MediaEntry entry = getDataSet().getEntry();
                pendingStatus = pandora
                    .addStationFromEntry(entry, mediaType,
                        new ContentServiceWrapper.StationResultHandler()
                        {
                            @Override
                            public void onError(int errorCode)
                            {
                                pendingStatus = 0;
                                EventBus.show(EventBus.fromError(errorCode, -10000));
                            }
                            
                            @Override
                            public void onStationReady(Station station)
                            {
                                pendingStatus = 0;
                                
                                // The tracker is hidden, the home sections are refreshed and
                                // autoplay is armed whether or not a station came back.
                                Tracker.hide(16);
                                HomeScreenStateHolder.getInstance().refreshSections();
                                RootView.setPendingAutoPlay(true);
                                
                                if (station != null)
                                {
                                    // The station is prefetched, played now through the detail
                                    // page and added to favorites, then the page is handed to the
                                    // host as an action instead of being pushed as a view.
                                    station.prefetch();
                                    StationDetailPage detail = new StationDetailPage(
                                        station.getTitle());
                                    detail.playNow(station, -10000);
                                    detail.addToFavorites(station);
                                    ViewHandlerProvider.sendHostAction(detail);
                                }
                                else
                                {
                                    SnackbarProvider.showInfo(
                                        StringResources.getString(R.string.station_unavailable));
                                }
                            }
                        });
                if (!EventBus.isSuccess(pendingStatus))
                {
                    EventBus.show(EventBus.fromError(pendingStatus, -10000));
                }
            }
            else
            {
                EventBus.show(new ErrorMessage(
                    StringResources.getString(R.string.pandora_unavailable)));
            }
        }
    }
    
    private class AddToPlaylistTask implements Runnable
    {
        private Media.MediaType mediaType;
        private int messageId;
        
        public AddToPlaylistTask(Media.MediaType type, int msgId)
        {
            mediaType = type;
            messageId = msgId;
        }
        
        @Override
        public void run()
        {
            // Same track-or-else choice as StationCreator, used only for the progress text.
            final int id = mediaType == Media.MediaType.MEDIA_TRACK ? R.string.adding_track
                : R.string.adding_artist;
            Tracker.show(new Tracker(8)
                .setMessage(StringResources.getString(id)));
            final PandoraMediaSource pandora = ServiceProvider2
                .getPandora();
            if (null != pandora)
            {
                final MediaEntry entry = getDataSet().getEntry();
                pendingStatus = pandora
                    .addMediaToStation(entry, mediaType,
                        new ServiceRequestObserver()
                        {
                            @Override
                            public void success(ContentService self,
                                Metadata metadata)
                            {
                                pendingStatus = 0;
                                Tracker.hide(8);
                                // The confirmation dialog is posted to the UI thread and shows the
                                // message id given to the constructor.
                                UiThread.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        EventBus.show(new ErrorMessage(
                                            StringResources.getString(messageId)));
                                    }
                                });
                            }
                            
                            @Override
                            public void failure(ContentService self,
                                int status, Metadata errorMetadata)
                            {
                                pendingStatus = 0;
                                EventBus.show(EventBus.fromError(status, -10000));
                            }
                        });
                // Same immediate-status check as the other Pandora actions; a later failure
                // arrives through failure().
                if (!EventBus.isSuccess(pendingStatus))
                {
                    EventBus.show(EventBus.fromError(pendingStatus, -10000));
                }
            }
            else
            {
                EventBus.show(new ErrorMessage(
                    StringResources.getString(R.string.pandora_unavailable)));
            }
        }
    }
    
    @Override
    public void initViews(int header_id)
    {
        super.initViews(header_id);
        addMenuButton();
    }
}
