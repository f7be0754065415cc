/*
 * Shows the home grid of music sources as a draggable set of tiles. The grid holds one tile per
 * visible content service, fixed tiles for playlists, local servers, inputs, history, USB and
 * favourites, and tiles that depend on the active player, such as this device, TV, AVR inputs,
 * quick selects, hi-fi CD and tuner. onAttach finds the grid, places the settings and AVR app
 * buttons, builds the tiles through refreshTiles, and registers with ServiceProvider2,
 * DetectorRegistry and ChangeNotifier. After that, opened services, state changes and zone or
 * player events each call refreshTiles again; onDetach undoes these registrations. Tile actions
 * log analytics, and most then push a page, start playback on the active player, or open a
 * login-gated browse list.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Stream;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.Recycler.DragItemRecyclerView;
import com.velrofen.heos.control.ui.components.Recycler.DragListView;
import com.velrofen.heos.control.ui.components.Recycler.RecyclerStyle;
import com.velrofen.heos.control.ui.settings.SettingsStartPage;
import com.velrofen.heos.control.ui.settings.wizard.ts.TsDialogBuilder;
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import items.Tile;
import items.TileOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;

import notifications.ChangeNotifier;

import unnamed.AddToQueue;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.BindableItem;
import unnamed.BrowseRequest;
import unnamed.Callback;
import unnamed.Callback3;
import unnamed.ChangeListener2;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.ContentServiceWrapper;
import unnamed.DataSet;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.EntryItem;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventKey;
import unnamed.EventType;
import unnamed.GoogleCastSource;
import unnamed.InputsDataSet;
import unnamed.LocalSourceList;
import unnamed.Logger;
import unnamed.MediaMenuScreen;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.MusicTileEvent;
import unnamed.NavigationFilter;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.PlaylistList;
import unnamed.PlayerManager;
import unnamed.QuickSelectPage;
import unnamed.ScreenErrorExtras;
import unnamed.SectionSettings;
import unnamed.ServiceProvider2;
import unnamed.SourceType;
import unnamed.ThisDeviceView;
import unnamed.Tracker;
import unnamed.TvConfigWrapper;
import unnamed.UserSessionManager;

/**
 * Serves as the observer for both ServiceProvider2 and ChangeNotifier. onOpenService and
 * onStateChanged each just call refreshTiles, so any opened service or state change rebuilds the
 * whole grid from scratch rather than patching single tiles.
 */
public class RootView extends BaseDataListView implements ServiceProvider2.ObserverListener, ChangeListener2 {
    /**
     * Added as the left toolbar button by onAttach, and only outside demo mode. Each tap logs two
     * analytics events and pushes a fresh SettingsStartPage.
     */
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.logEvent("buttonSettings", null);
            Analytics.INSTANCE.log("tapped_settings" + " " + "settings");
            ViewHandlerProvider.pushView(new SettingsStartPage());
        }
    };
    // Opens the app store page of the Denon app when it is not installed
    private View.OnClickListener denonAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A restricted group leader gets the restriction notice from checkRestricted, and the
            // store page is not opened.
            if (RootView.this.checkRestricted()) {
                return;
            }
            Context cxt = AppContext.get();
            if (cxt != null) {
                // buildStoreIntent overwrites the shared storeIntent field, which the next lines
                // read back. The other brand's listener writes the same field, so the intent is
                // rebuilt on every tap rather than cached.
                RootView.this.buildStoreIntent(ResourceText.get(AppResources.StringId.denon_app_package));
                List<ResolveInfo> list = cxt.getPackageManager().queryIntentActivities(RootView.this.storeIntent, 0);
                // When no activity resolves the view intent, for example when no store app handles
                // the chosen scheme, the tap does nothing. Calling startActivity without a handler
                // would throw ActivityNotFoundException.
                if (list.size() <= 0) {
                    return;
                }
                // The intent is started from the context returned by AppContext.get() rather than
                // from this view's activity. Android requires FLAG_ACTIVITY_NEW_TASK when the
                // starting context is not an activity.
                RootView.this.storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cxt.startActivity(RootView.this.storeIntent);
            }
        }
    };
    // Opens the app store page of the Marantz app when it is not installed
    private View.OnClickListener marantzAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the listener above step for step; only the package name resource passed to
            // buildStoreIntent differs.
            if (RootView.this.checkRestricted()) {
                return;
            }
            Context cxt = AppContext.get();
            if (cxt != null) {
                RootView.this.buildStoreIntent(ResourceText.get(AppResources.StringId.marantz_app_package));
                List<ResolveInfo> list = cxt.getPackageManager().queryIntentActivities(RootView.this.storeIntent, 0);
                if (list.size() <= 0) {
                    return;
                }
                RootView.this.storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cxt.startActivity(RootView.this.storeIntent);
            }
        }
    };
    /**
     * Tiles held in fields are built once per view instance and reused on every refreshTiles call.
     * Each call reassigns their action, kind and style before adding them to the new list, while
     * their titles come from string resources at construction.
     */
    private Tile historyTile = new Tile(AppResources.DrawableId.tile_history, ResourceText.get(AppResources.StringId.history));
    private Runnable historyTapAction = new Runnable() {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.RECENTS;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            // In demo mode the tap is logged with a demo-specific event id, and no history screen
            // opens.
            if (DeviceControl.isDemoMode()) {
                Analytics.logEvent("buttonSourceHistoryDemoMode", null);
                return;
            }
            Analytics.logEvent("buttonSourceHistory", null);
            // The page index is read before login, so the menu pushed later is tagged with the
            // page that was current at tap time. The same index is also passed to runWhenLoggedIn.
            int activity = RootView.this.getController().getIndex();
            UserSessionManager.runWhenLoggedIn(new CompletionAction() {
                @Override
                public int run() {
                    // Builds one menu with two sections, recent tracks first and recent stations
                    // second. Each section has its own history request from createHistoryList.
                    MediaMenuScreen list = new MediaMenuScreen(ResourceText.get(AppResources.StringId.history));
                    MediaListPresenter tracks = RootView.this.createHistoryList(Media.MediaType.MEDIA_TRACK, AppResources.StringId.history_tracks);
                    MediaListPresenter stations = RootView.this.createHistoryList(Media.MediaType.MEDIA_STATION, AppResources.StringId.history_stations);
                    list.addItem(tracks);
                    list.addItem(stations);
                    // The menu is tagged with the captured page index before it is pushed, and the
                    // screen is then logged and set as recents.
                    ViewHandlerProvider.pushView(list.setSourceId(activity));
                    Analytics.logScreen(AnalyticsScreen.screenRecent, AnalyticsScreen.screenRecent);
                    ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenRecent);
                    return 1;
                }
            }, activity);
        }
    };
    private Tile localTile = new Tile(AppResources.DrawableId.tile_local, ResourceText.get(AppResources.StringId.local_music));
    private Runnable localMusicServersAction = new Runnable() {
        @Override
        public void run() {
            // Demo mode only changes the analytics event id; unlike the history tile, the server
            // list still opens.
            String id = "buttonSourceMusicServers";
            if (DeviceControl.isDemoMode()) {
                id = "buttonSourceMusicServersDemoMode";
            }
            Analytics.logEvent(id, null);
            MusicTileEvent.Tile source = MusicTileEvent.Tile.LOCAL_MUSIC_SERVERS;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            ViewHandlerProvider.pushView(new LocalSourceList());
        }
    };
    private Tile usbTile = new Tile(AppResources.DrawableId.tile_usb, ResourceText.get(AppResources.StringId.usb_music));
    private Runnable usbTapAction = new Runnable() {
        @Override
        public void run() {
            String id = "buttonSourceUSBMusic";
            if (DeviceControl.isDemoMode()) {
                id = "buttonSourceUSBMusicDemoMode";
            }
            Analytics.logEvent(id, null);
            MusicTileEvent.Tile source = MusicTileEvent.Tile.USB;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            // An anonymous LocalSourceList narrowed to USB servers. accepts rejects null and any
            // server whose isUsb() is false, and the title is replaced with the USB music string.
            ViewHandlerProvider.pushView(new LocalSourceList() {
                // Only USB sources are listed
                @Override
                public boolean accepts(MediaServerWrapper dev) {
                    return dev != null && dev.isUsb();
                }

                @Override
                public String getTitle() {
                    return ResourceText.get(AppResources.StringId.usb_music);
                }
            });
        }
    };
    private Tile favouritesTile = new Tile(AppResources.DrawableId.tile_favourites, ResourceText.get(AppResources.StringId.favourites));
    private Runnable favouritesTapAction = new Runnable() {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.FAVOURITES;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            // Demo mode stops here after the tap event, without the extra demo-specific event that
            // the history and playlists tiles log.
            if (DeviceControl.isDemoMode()) {
                return;
            }
            int activity = RootView.this.getController().getIndex();
            UserSessionManager.runWhenLoggedIn(new CompletionAction() {
                @Override
                public int run() {
                    // The bookmark list source. sendRequest pages through the signed-in user's
                    // bookmarks from start for count entries and returns that call's status code,
                    // or INVALID_NULL_ARG when no user is signed in; cancelQuery likewise does
                    // nothing without a user. Stations are wrapped as EntryItem with true, where
                    // the history lists pass false.
                    BrowseRequest listSource = new BrowseRequest() {
                        @Override
                        public EntryItem createStationItem(Station item) {
                            return new EntryItem(item, true);
                        }

                        @Override
                        protected void cancelQuery(int requestID) {
                            User accountClone = UserSessionManager.getUser();
                            if (accountClone != null) {
                                accountClone.cancel(requestID);
                            }
                        }

                        @Override
                        protected int sendRequest(int start, int count) {
                            User accountClone = UserSessionManager.getUser();
                            if (accountClone != null) {
                                return accountClone.retrieveBookmarks(this, start, count);
                            }
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    };
                    // Steps run in this order: page size set to 200, presenter wrapped around the
                    // source, request started, page pushed. The playlists tile instead pushes its
                    // page before starting its request.
                    listSource.setPageSize(200);
                    MediaListPresenter mediaPage = new MediaListPresenter(listSource);
                    listSource.startRequest();
                    ViewHandlerProvider.pushView(mediaPage);
                    return 1;
                }
            }, activity);
        }
    };
    private Tile playlistsTile = new Tile(AppResources.DrawableId.tile_playlists, ResourceText.get(AppResources.StringId.playlists));
    private Runnable playlistsTapAction = new Runnable() {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.PLAYLISTS;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            if (DeviceControl.isDemoMode()) {
                Analytics.logEvent("buttonSourcePlaylistsDemoMode", null);
                return;
            }
            Analytics.logEvent("buttonSourcePlaylists", null);
            int activity = RootView.this.getController().getIndex();
            UserSessionManager.runWhenLoggedIn(new CompletionAction() {
                @Override
                public int run() {
                    // Uses the same user-bound paging as the favourites source, but calls
                    // retrievePlaylists and has no page size or station item override.
                    BrowseRequest listSource = new BrowseRequest() {
                        @Override
                        protected void cancelQuery(int requestID) {
                            User accountClone = UserSessionManager.getUser();
                            if (accountClone != null) {
                                accountClone.cancel(requestID);
                            }
                        }

                        @Override
                        protected int sendRequest(int start, int count) {
                            User accountClone = UserSessionManager.getUser();
                            if (accountClone != null) {
                                return accountClone.retrievePlaylists(this, start, count);
                            }
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    };
                    ViewHandlerProvider.pushView(new PlaylistList(listSource) {
                        // Every item this list styles is cast to PlaylistItem and made editable
                        // before the base styling runs. The list must therefore hold only
                        // PlaylistItem instances, or the cast throws ClassCastException.
                        @Override
                        public void onItemStyled(BindableItem item) {
                            ((PlaylistItem) item).setEditable(true);
                            super.onItemStyled(item);
                        }

                        @Override
                        public String getTitle() {
                            return ResourceText.get(AppResources.StringId.playlists);
                        }
                    }.setSourceId(activity));
                    listSource.startRequest();
                    return 1;
                }
            }, activity);
        }
    };
    private Tile inputsTile = new Tile(AppResources.DrawableId.tile_inputs, ResourceText.get(AppResources.StringId.inputs));
    private Runnable inputsTapAction = new Runnable() {
        @Override
        public void run() {
            String id = "buttonSourceInputs";
            if (DeviceControl.isDemoMode()) {
                id = "buttonSourceInputsDemoMode";
            }
            Analytics.logEvent(id, null);
            MusicTileEvent.Tile source = MusicTileEvent.Tile.INPUTS;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            // Pushes an InputsDataSet built with 0. Demo mode only changes the event id here, and
            // the inputs page still opens.
            ViewHandlerProvider.pushView(new InputsDataSet(0));
        }
    };
    private Tile avrInputsTile = new Tile(AppResources.DrawableId.tile_avr_inputs, ResourceText.get(AppResources.StringId.avr_inputs));
    private Tile hifiCdTile = new Tile(AppResources.DrawableId.tile_hifi_cd, ResourceText.get(AppResources.StringId.hifi_cd));
    private Tile hifiTunerTile = new Tile(AppResources.DrawableId.tile_hifi_tuner, ResourceText.get(AppResources.StringId.hifi_tuner));
    /**
     * Starts with a placeholder title; refreshTiles sets the real title with setTitle before this
     * tile is ever added to the list.
     */
    private Tile quickSelectsTile = new Tile(AppResources.DrawableId.tile_quick_selects, "-");
    private Tile tvTile = new Tile(AppResources.DrawableId.tile_tv, ResourceText.get(AppResources.StringId.tv));
    private Runnable tvTapAction = new Runnable() {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.TV;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            if (DeviceControl.isDemoMode()) {
                Analytics.logEvent("buttonSourceTVDemoMode", null);
                return;
            }
            Analytics.logEvent("buttonSourceTV", null);
            // Switching input needs the active player, its device config and a TV config. If any
            // of them is missing no input is switched, but the steps after this block still run.
            DevicePlayer np = PlayerManager.getActivePlayer();
            if (np != null) {
                DeviceConfigWrapper deviceDetails = DeviceConfigProvider.getDevice(np.getId());
                if (deviceDetails != null) {
                    TvConfigWrapper settings = deviceDetails.getTvConfig();
                    if (settings != null) {
                        // These models always switch to the TV input; others use the configured one
                        if (deviceDetails.isHeosBar() || deviceDetails.isSoundBase() || deviceDetails.isHeosHomeCinema()) {
                            np.playNowOnServer(MediaServer.ServerInputs.INPUT_TV, null);
                        } else {
                            // For other models the input comes from the TV config; a null input
                            // means playNowOnServer is not called.
                            MediaServer.ServerInputs input = settings.getServerInputs();
                            if (input != null) {
                                np.playNowOnServer(input, null);
                            }
                        }
                    }
                }
            }
            // Runs whenever demo mode is off, even when no input was switched: the TV screen is
            // logged and the now playing sheet is shown.
            Analytics.logScreen(AnalyticsScreen.screenTV, AnalyticsScreen.screenTV);
            ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenTV);
            NowPlayingBottomSheet.showPage();
        }
    };
    /**
     * The single cast tile, with an empty title. refreshTiles gives it the opener of the
     * GoogleCastSource service it finds, so this one object is reused on every rebuild.
     */
    private Tile googleCastTile = new Tile(AppResources.DrawableId.tile_google_cast, "");
    /**
     * Built by buildStoreIntent on each store-button tap and read right afterwards by the same
     * listener.
     */
    private Intent storeIntent;
    /**
     * Holds the URL format string with its %s placeholder, as last chosen by buildStoreIntent, not
     * the final URL.
     */
    private String storeUrl;
    /**
     * The working list rebuilt by refreshTiles. After sorting, its tiles are copied one by one
     * into the base view's items through addItem.
     */
    private List<Tile> tiles;
    /**
     * Found in onAttach. refreshTiles calls getAdapter().refresh() on it, so it must be set and
     * set up before refreshTiles runs.
     */
    private DragListView dragList;
    /**
     * The zone and player event detector. It is created in initViews, registered in onAttach,
     * unregistered in onDetach and set to null in onCancel.
     */
    private DeviceDetector deviceHost;

    /**
     * Brand picked by refreshAvrTile; NONE makes addAvrTile add no app button.
     */
    enum AvrBrand {
        NONE,
        DENON,
        MARANTZ
    }

    /**
     * Runs when the hi-fi CD tile is tapped. It walks the registered media servers and acts for a
     * server that is a CD drive attached to the active player, choosing by what the player is
     * playing: an empty or data disc only shows now playing, a music disc is resumed when not
     * already playing, and any other source switches playback to the drive's stream.
     */
    public class CdTileAction implements Runnable {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.CD;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            if (DeviceControl.isDemoMode()) {
                return;
            }
            // Captured once before the walk, so every server is compared against the same player
            // object.
            final DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
            MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                @Override
                public void onResult(MediaServerWrapper cdDevice) {
                    // A server passes only if it is non-null, a CD drive, and attached to a
                    // non-null active player; all others are skipped without calling finish().
                    if (cdDevice != null && cdDevice.isCdDrive() && nowPlaying != null && cdDevice.isAttachedTo(nowPlaying)) {
                        SourceType mediaInfo = SourceType.getSource(nowPlaying.getCurrentEntry());
                        if (SourceType.isCdEmpty(mediaInfo) || SourceType.isCdData(mediaInfo)) {
                            NowPlayingBottomSheet.showPage();
                        } else if (SourceType.isCdMusic(mediaInfo)) {
                            // Only a player that is not already PLAYING is told to play; in both
                            // cases the now playing sheet opens.
                            if (nowPlaying.getPlayerState() != MediaPlayer.PlayerState.PLAYING) {
                                nowPlaying.play();
                                NowPlayingBottomSheet.showPage();
                            } else {
                                NowPlayingBottomSheet.showPage();
                            }
                        } else {
                            // Start the CD stream and show the now playing screen once it is there
                            Tracker.raise(new Tracker(16));
                            // Installs a default NavigationFilter whose accepts returns false for
                            // every page before the stream request is sent.
                            NavigationFilter action = new NavigationFilter() {
                                @Override
                                protected boolean accepts(Page navOld) {
                                    return false;
                                }
                            };
                            ViewHandlerProvider.setDefaultFilter(action);
                            // The stream arrives through a callback. Only a non-null stream
                            // dismisses tracker 16, raised just above, and is queued with PLAY_NOW
                            // at position 0.
                            cdDevice.getInputs2(new MediaServerWrapper.StreamSupplier() {
                                @Override
                                public void onStream(Stream stream) {
                                    if (stream != null) {
                                        Tracker.dismiss(16);
                                        AddToQueue.addToQueue(stream, DevicePlayer.AddAction.PLAY_NOW, 0);
                                    }
                                }
                            });
                        }
                        // finish() is called once a matching drive has been handled, whichever
                        // branch ran.
                        finish();
                    }
                }
            });
        }
    }

    /**
     * The tuner counterpart of CdTileAction, acting for a tuner attached to the active player.
     * When the current entry is already a hi-fi tuner source, it resumes or just shows now
     * playing; otherwise it fetches the tuner's stream and plays it now. It sets no navigation
     * filter and has no empty or data disc cases.
     */
    public class TunerTileAction implements Runnable {
        @Override
        public void run() {
            MusicTileEvent.Tile source = MusicTileEvent.Tile.TUNER;
            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
            if (DeviceControl.isDemoMode()) {
                return;
            }
            final DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
            MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                @Override
                public void onResult(MediaServerWrapper tunerDevice) {
                    if (tunerDevice != null && tunerDevice.isTuner() && nowPlaying != null && tunerDevice.isAttachedTo(nowPlaying)) {
                        MediaEntry entry = nowPlaying.getCurrentEntry();
                        MediaPlayer.PlayerState playerState = nowPlaying.getPlayerState();
                        // The current entry decides the branch: already a hi-fi tuner source means
                        // resume or just show now playing, with no stream request.
                        if (SourceType.isHifiTunerSource(entry)) {
                            if (playerState != MediaPlayer.PlayerState.PLAYING) {
                                nowPlaying.play();
                                NowPlayingBottomSheet.showPage();
                            } else {
                                NowPlayingBottomSheet.showPage();
                            }
                        } else {
                            Tracker.raise(new Tracker(16));
                            tunerDevice.getInputs2(new MediaServerWrapper.StreamSupplier() {
                                @Override
                                public void onStream(Stream stream) {
                                    if (stream != null) {
                                        Tracker.dismiss(16);
                                        AddToQueue.addToQueue(stream, DevicePlayer.AddAction.PLAY_NOW, 0);
                                    }
                                }
                            });
                        }
                        finish();
                    }
                }
            });
        }
    }

    // Launches the installed Denon or Marantz AVR app for the current device
    public class AvrLaunchListener implements View.OnClickListener {
        /**
         * The IP address and the prefixed UDN are sent as intent extras, and the brand picks the
         * URI scheme in onClick.
         */
        String ipAddress;
        AvrBrand avrBrand;
        String udn;

        public AvrLaunchListener(String ipAddress, String udn, AvrBrand brand) {
            this.ipAddress = ipAddress;
            this.avrBrand = brand;
            // Stores the id with a uuid: prefix; for example, udn "1234" becomes "uuid:1234".
            this.udn = String.format(Locale.US, "uuid:%s", udn);
        }

        @Override
        public void onClick(View view) {
            // A restricted leader gets the notice, and the app is not launched.
            if (RootView.this.checkRestricted()) {
                return;
            }
            try {
                String uri;
                // The URI is the brand's scheme string followed by the shared AVR app path. NONE
                // gives null, and the click then does nothing.
                switch (this.avrBrand) {
                    case DENON:
                        uri = ResourceText.get(AppResources.StringId.denon_app_scheme) + ResourceText.get(AppResources.StringId.avr_app_path);
                        break;
                    case MARANTZ:
                        uri = ResourceText.get(AppResources.StringId.marantz_app_scheme) + ResourceText.get(AppResources.StringId.avr_app_path);
                        break;
                    default:
                        uri = null;
                        break;
                }
                if (uri != null) {
                    String buttonID = "buttonSwitchToAVRApp";
                    Analytics.logEvent(buttonID, null);
                    Intent myIntent = new Intent("android.intent.action.VIEW");
                    myIntent.setData(Uri.parse(uri));
                    // Adds the view key "home" and the device IP and prefixed UDN as extras before
                    // the intent is handed to ViewHandlerProvider.dispatchIntent.
                    myIntent.putExtra("AVRLaunchViewKey", "home");
                    myIntent.putExtra("IpAddress", this.ipAddress);
                    myIntent.putExtra("UDN", this.udn);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ViewHandlerProvider.dispatchIntent(myIntent);
                }
            } catch (Exception e) {
                // Any exception while building or dispatching the intent is logged under "App
                // switching" and not rethrown, so a failed launch leaves the screen as it was.
                Logger.error("App switching", "Error launching AVR app: ", e);
            }
        }
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns whether ViewHandlerProvider reports the given package name as installed.
     */
    private boolean isFeatureEnabled(String appName) {
        return ViewHandlerProvider.isAppInstalled(appName);
    }

    /**
     * Both brands share the avr_app_button view id on the right. An installed app gets an
     * AvrLaunchListener, otherwise the button uses the matching store listener, and NONE adds
     * nothing.
     */
    private void addAvrTile(AvrBrand brand, String ipAddress, String udn) {
        switch (brand) {
            case DENON:
                View.OnClickListener clickListener = isDenonAppAvailable() ? new AvrLaunchListener(ipAddress, udn, AvrBrand.DENON) : this.denonAppClickListener;
                addRightButton(AppResources.DrawableId.button_denon_app, clickListener, AppResources.ViewId.avr_app_button, 0);
                break;
            case MARANTZ:
                View.OnClickListener marantzClickListener = isMarantzAppAvailable() ? new AvrLaunchListener(ipAddress, udn, AvrBrand.MARANTZ) : this.marantzAppClickListener;
                addRightButton(AppResources.DrawableId.button_marantz_app, marantzClickListener, AppResources.ViewId.avr_app_button, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Derives brand, IP and UDN from the group leader of the active player. With no active player,
     * no leader, no device config or a disabled remote app, brand stays NONE and the empty strings
     * go unused. The first family check wins, so a device that answers true to both family checks
     * gets DENON.
     */
    private void refreshAvrTile() {
        DevicePlayer np;
        DevicePlayer nowPlayingRoot = PlayerManager.getActivePlayer();
        AvrBrand brand = AvrBrand.NONE;
        String udn = "";
        String ipAddress = "";
        // The leader is used here, so a grouped player shows the app button matching its group
        // leader's device.
        if (nowPlayingRoot != null && (np = nowPlayingRoot.getLeader()) != null) {
            udn = np.getUuid();
            DeviceConfigWrapper deviceDetails = DeviceConfigProvider.getDevice(np.getId());
            if (deviceDetails != null && !deviceDetails.isRemoteAppDisabled()) {
                ipAddress = deviceDetails.getDeviceIp();
                boolean isDenon = deviceDetails.isDenonAvr() || deviceDetails.isDenonFy20Avr() || deviceDetails.isDenonFy22Avr();
                boolean isMarantz = deviceDetails.isMarantzAvr() || deviceDetails.isMarantzFyAvr() || deviceDetails.isMarantzFy23();
                if (isDenon) {
                    brand = AvrBrand.DENON;
                } else if (isMarantz) {
                    brand = AvrBrand.MARANTZ;
                }
            }
        }
        addAvrTile(brand, ipAddress, udn);
    }

    // Amazon devices link to the Amazon appstore, all others to Google Play
    private void buildStoreIntent(String packageName) {
        String urlFormat = "market://details?id=%s";
        if (AppInfo.isAmazonDevice()) {
            urlFormat = "amzn://apps/android?p=%s";
        }
        this.storeUrl = urlFormat;
        // storeUrl keeps only the chosen format; the formatted URL goes straight into the intent.
        this.storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(this.storeUrl, packageName)));
    }

    private boolean isDenonAppAvailable() {
        return isFeatureEnabled(ResourceText.get(AppResources.StringId.denon_app_package));
    }

    private boolean isMarantzAppAvailable() {
        return isFeatureEnabled(ResourceText.get(AppResources.StringId.marantz_app_package));
    }

    /**
     * The column count comes from an integer resource, so it can differ across resource qualifiers
     * such as screen size.
     */
    private int getGridColumnCount() {
        return getResources().getInteger(AppResources.IntegerId.grid_columns);
    }

    /**
     * Wires the grid. The adapter is built over getItems2(), and refreshTiles refreshes it after
     * repopulating the items, so setupDragList must run first.
     */
    private void setupDragList() {
        this.dragList.setLayoutManager(new GridLayoutManager(getContext(), getGridColumnCount()));
        final Tile.Adapter adapter = new Tile.Adapter(getItems2(), new ItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // The bounds check ignores clicks whose index is negative or past the current item
                // count, for example a click arriving after the items were cleared.
                if (index >= 0 && RootView.this.getItems2().size() > index) {
                    RootView.this.getItems2().get(index).performItemAction();
                }
            }
        });
        adapter.setEffect(RecyclerStyle.Effect.FADED);
        this.dragList.setAdapter(adapter, false);
        this.dragList.setDragEnabled(true);
        this.dragList.setDragListener(new DragItemRecyclerView.DragListener() {
            // The position where the current drag began; it is set when a drag starts and reset to
            // -1 once a move has been logged.
            private int dragStartPosition;

            @Override
            public void onDragStarted(int itemPosition, float touchY, float touchX) {
                this.dragStartPosition = itemPosition;
                Logger.debug("RootView", "Drag Started - mDragStartPosition = " + this.dragStartPosition);
                Analytics.INSTANCE.log("drag_started");
            }

            @Override
            public void onDragging(int itemPosition, float touchY, float touchX) {
            }

            @Override
            public void onDragEnded(int newIndex) {
                Logger.debug("RootView", "OnDrag Ended - START: " + this.dragStartPosition + " --- END: " + newIndex);
                // A drop at its start position, or after the position was reset to -1, logs
                // nothing. Otherwise the tile now at newIndex is logged with its kind and new
                // index; no order is saved here.
                if (this.dragStartPosition != -1 && this.dragStartPosition != newIndex) {
                    Tile tile = (Tile) adapter.getItems().get(newIndex);
                    if (tile != null) {
                        Analytics.INSTANCE.log("tile_moved " + tile.getKind().toString() + " " + newIndex);
                    }
                    this.dragStartPosition = -1;
                }
            }
        });
    }

    /**
     * Builds one history section for a media type. The source accepts partial results, wraps
     * stations with false, ignores cancels, and pages through the feedback service's history,
     * returning INVALID_NULL_ARG when the service is missing.
     */
    private MediaListPresenter createHistoryList(final Media.MediaType type, final int titleRes) {
        BrowseRequest searchQc = new BrowseRequest() {
            @Override
            protected boolean isPartialAllowed() {
                return true;
            }

            @Override
            public EntryItem createStationItem(Station item) {
                return new EntryItem(item, false);
            }

            @Override
            protected void cancelQuery(int requestID) {
            }

            @Override
            protected int sendRequest(int start, int count) {
                FeedbackService service = DeviceControl.getFeedbackService();
                if (service != null) {
                    return service.retrieveHistory(this, type, start, count);
                }
                return Status.Result.INVALID_NULL_ARG.getCode();
            }

            // The list holds at most as many entries as the play queue
            protected int maxCapacity() {
                // Any missing link from active player to player to play queue gives a capacity of
                // 0; otherwise the queue's maximum is narrowed to int.
                MediaPlayer mp;
                PlayQueue pq;
                DevicePlayer signedInPlayerDesc = PlayerManager.getActivePlayer();
                if (signedInPlayerDesc == null || (mp = signedInPlayerDesc.getPlayer()) == null || (pq = mp.getPlayQueue()) == null) {
                    return 0;
                }
                return (int) pq.getMaxCapacity();
            }
        };
        // The presenter is read-only: it is neither editable nor sortable, and it takes its title
        // from titleRes.
        return new MediaListPresenter(searchQc) {
            protected boolean isEditable() {
                return false;
            }

            @Override
            public String getTitle() {
                return ResourceText.get(titleRes);
            }

            @Override
            public boolean isSortable() {
                return false;
            }
        };
    }

    /**
     * Order matters here. dragList is found and set up before refreshTiles, which refreshes its
     * adapter; the AVR app button is placed before the tiles are built; observers and the detector
     * are registered last, after the first full build.
     */
    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        if (!DeviceControl.isDemoMode()) {
            // The settings button is left out in demo mode; onDetach removes it by id either way.
            addLeftButton(AppResources.DrawableId.button_settings, this.settingsClickListener, AppResources.ViewId.settings_button, 0);
        }
        this.dragList = findViewById(AppResources.ViewId.drag_list);
        setupDragList();
        refreshAvrTile();
        refreshTiles();
        Analytics.logScreen(AnalyticsScreen.screenUIHome, AnalyticsScreen.screenUIHome);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUIHome);
        ServiceProvider2.addObserver(this);
        DetectorRegistry.register(this.deviceHost);
        ChangeNotifier.addListener(this);
    }

    /**
     * Reverses onAttach. It unregisters the detector and both listeners so no further rebuild is
     * triggered, then removes the settings button and the grid items before the base detach.
     */
    @Override
    public void onDetach() {
        DetectorRegistry.unregister(this.deviceHost);
        ServiceProvider2.removeObserver(this);
        ChangeNotifier.removeListener(this);
        removeViewById(AppResources.ViewId.settings_button);
        clearItems();
        super.onDetach();
    }

    @Override
    public void onCancel() {
        // Drops the detector built in initViews; a later initViews call builds a new one.
        this.deviceHost = null;
        super.onCancel();
    }

    /**
     * The P2P flag is ignored; any state change simply rebuilds the tiles.
     */
    @Override
    public void onStateChanged(boolean isP2P) {
        refreshTiles();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes every adapter entry is a BindableItem; the tap runs that item's action.
        BindableItem item = (BindableItem) adapterView.getAdapter().getItem(position);
        item.performItemAction();
    }

    public Page getController() {
        // Returns the page from getPlayable. Its getIndex serves as the source id for pushed lists
        // and as the index passed to login-gated actions and service openers.
        return super.getPlayable();
    }

    @Override
    public void initViews(int dataMask) {
        super.initViews(dataMask);
        // Rebuilds the tiles when zone status changes or a player is removed
        this.deviceHost = new DeviceDetector() {
            @Override
            public int getCount() {
                // Event interest as a bit mask: the ZONE_STATUS and PLAYER_REMOVE values ORed
                // together.
                return ConfigEventType.ZONE_STATUS.getValue() | ConfigEventType.PLAYER_REMOVE.getValue();
            }

            @Override
            public int getPosition() {
                // Reports the currently selected player id from AppPreferences.
                return AppPreferences.getCurrentPlayerId();
            }

            @Override
            public String getName() {
                return "RootView.TVTileDeviceHost";
            }

            // Each delivered event rebuilds all tiles; playerId and eventType are not inspected.
            @Override
            public void bind(int playerId, ConfigEventType eventType) {
                RootView.this.refreshTiles();
            }

            @Override
            public boolean isExpandable() {
                return false;
            }

            @Override
            public boolean isActive() {
                // Counts as active only while both the base detector and this view are active.
                return super.isActive() && RootView.this.isActive();
            }
        };
    }

    @Override
    public void onOpenService(ContentServiceWrapper player, boolean isRefresh) {
        refreshTiles();
    }

    /**
     * Rebuilds the grid. Visible content services come first, then the fixed tiles, then the tiles
     * that depend on the active player and its group leader. The list is then sorted with
     * TileOrder, copied into the view items, and the adapter is refreshed.
     */
    public void refreshTiles() {
        // Empties the previous list before a new list replaces the field.
        if (this.tiles != null && this.tiles.size() > 0) {
            this.tiles.clear();
        }
        // The page index is captured once and given to each service opener and to the AVR-related
        // actions built below.
        final int index = getController().getIndex();
        this.tiles = new ArrayList<>();
        ServiceProvider2.forEachService(new Callback3<ContentServiceWrapper>() {
            @Override
            public void onResult(ContentServiceWrapper player) {
                // Services hidden for the current user get no tile.
                if (!player.isHiddenForCurrentUser()) {
                    // The cast service reuses googleCastTile and is shown only when the leader of
                    // the active player has a device config with a cast config. With no active
                    // player, it is skipped.
                    if (player instanceof GoogleCastSource) {
                        DevicePlayer activePlayer = PlayerManager.getActivePlayer();
                        if (activePlayer != null) {
                            DeviceConfigWrapper deviceDetails = DeviceConfigProvider.getDevice(activePlayer.getLeader().getId());
                            if (deviceDetails != null && deviceDetails.getCastConfig() != null) {
                                RootView.this.googleCastTile.setAction(ServiceProvider2.openerWithSignOut(player.getId(), false, index));
                                RootView.this.googleCastTile.setKind(ContentServiceWrapper.ServiceSource.GOOGLECAST);
                                RootView.this.googleCastTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.GOOGLECAST));
                                RootView.this.tiles.add(RootView.this.googleCastTile);
                            }
                        }
                    } else {
                        // Every other visible service gets a new Tile with its icon and an empty
                        // title, opening that service through openerWithSignOut with false and the
                        // page index.
                        int tileResid = player.getIconRes();
                        Tile tile = new Tile(tileResid, "");
                        tile.setAction(ServiceProvider2.openerWithSignOut(player.getId(), false, index));
                        ContentServiceWrapper.ServiceSource kind = player.getSource();
                        tile.setKind(kind);
                        tile.setStyle(SectionSettings.getTileStyle(kind));
                        RootView.this.tiles.add(tile);
                    }
                }
            }
        }, false);
        // The playlists, local, inputs, history, USB and favourites tiles are added on every
        // rebuild.
        this.playlistsTile.setAction(this.playlistsTapAction);
        this.playlistsTile.setKind(ContentServiceWrapper.ServiceSource.PLAYLIST);
        this.playlistsTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.PLAYLIST));
        this.tiles.add(this.playlistsTile);
        // The this-device tile is built fresh on each rebuild, and only when
        // AppPreferences.isThisPhone() is true.
        if (AppPreferences.isThisPhone()) {
            Tile phoneTile = new Tile(AppResources.DrawableId.tile_local, ResourceText.get(AppResources.StringId.this_device));
            phoneTile.setAction(new Runnable() {
                @Override
                public void run() {
                    String id = "buttonSourceThisDevice";
                    if (DeviceControl.isDemoMode()) {
                        id = "buttonSourceThisDeviceDemoMode";
                    }
                    Analytics.logEvent(id, null);
                    MusicTileEvent.Tile source = MusicTileEvent.Tile.THIS_DEVICE;
                    Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
                    Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
                    // When the local server is stopped, the tap logs a controller error and shows
                    // a message with the device model name filled in twice, instead of opening
                    // ThisDeviceView.
                    if (LocalService.isServerStopped()) {
                        Analytics.logEventWithParams(EventType.CONTROLLER_ERRORS, new ScreenErrorExtras(AnalyticsScreen.screenUIHome));
                        String model = ResourceText.get(AppInfo.isAmazonDevice() ? AppResources.StringId.this_device_name_amazon : AppResources.StringId.this_device_name);
                        String message = String.format(Locale.getDefault(), ResourceText.get(AppResources.StringId.this_device_unavailable_format), model, model);
                        ErrorController.showError(new ErrorMessage(message));
                        return;
                    }
                    ViewHandlerProvider.pushView(new ThisDeviceView());
                }
            });
            phoneTile.setKind(ContentServiceWrapper.ServiceSource.THIS_PHONE);
            phoneTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.THIS_PHONE));
            this.tiles.add(phoneTile);
        }
        this.localTile.setAction(this.localMusicServersAction);
        this.localTile.setKind(ContentServiceWrapper.ServiceSource.LOCAL);
        this.localTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.LOCAL));
        this.tiles.add(this.localTile);
        this.inputsTile.setAction(this.inputsTapAction);
        this.inputsTile.setKind(ContentServiceWrapper.ServiceSource.AUX);
        this.inputsTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.AUX));
        this.tiles.add(this.inputsTile);
        this.historyTile.setAction(this.historyTapAction);
        this.historyTile.setKind(ContentServiceWrapper.ServiceSource.HISTORY);
        this.historyTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.HISTORY));
        this.tiles.add(this.historyTile);
        this.usbTile.setAction(this.usbTapAction);
        this.usbTile.setKind(ContentServiceWrapper.ServiceSource.USB);
        this.usbTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.USB));
        this.tiles.add(this.usbTile);
        this.favouritesTile.setAction(this.favouritesTapAction);
        this.favouritesTile.setKind(ContentServiceWrapper.ServiceSource.FAVOURITES);
        this.favouritesTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.FAVOURITES));
        this.tiles.add(this.favouritesTile);
        // The TV tile needs the active player's device config with a TV config. The model must be
        // outside the hi-fi amp, mini and hi-fi families checked here, and the TV input must be
        // other than TV_NONE and TV_UNKNOWN.
        final DevicePlayer np = PlayerManager.getActivePlayer();
        if (np != null) {
            DeviceConfigWrapper deviceDetails = DeviceConfigProvider.getDevice(np.getId());
            TvConfigWrapper settings = deviceDetails != null ? deviceDetails.getTvConfig() : null;
            if (settings != null && !deviceDetails.isHifiAmpFamily() && !deviceDetails.isDenonMini() && !deviceDetails.isMarantzHifiOrLink() && !deviceDetails.isMarantzMini() && !deviceDetails.isDenonHifi()) {
                TVConfigCapability.TVInput input = settings.getTvInput();
                if (input != null && input != TVConfigCapability.TVInput.TV_NONE && input != TVConfigCapability.TVInput.TV_UNKNOWN) {
                    this.tvTile.setAction(this.tvTapAction);
                    this.tvTile.setKind(ContentServiceWrapper.ServiceSource.TV);
                    this.tvTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.TV));
                    this.tiles.add(this.tvTile);
                }
            }
            // AVR inputs and quick selects depend on the group leader's device config, not the
            // active player's own; the leader id is captured for the tile actions.
            final DevicePlayer nowPlayingRoot = np.getLeader();
            if (nowPlayingRoot != null) {
                final int nowPlayingRootPid = nowPlayingRoot.getId();
                final DeviceConfigWrapper rootDeviceDetails = DeviceConfigProvider.getDevice(nowPlayingRootPid);
                // Only leaders for which isFy20AvrOrFy21d or isFy22OrFy23 is true get the AVR
                // inputs tile. A quick selects tile is added only for these, and only when a quick
                // select config exists.
                if (rootDeviceDetails != null && (rootDeviceDetails.isFy20AvrOrFy21d() || rootDeviceDetails.isFy22OrFy23())) {
                    this.avrInputsTile.setKind(ContentServiceWrapper.ServiceSource.AVRINPUTS);
                    this.avrInputsTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.AVRINPUTS));
                    this.avrInputsTile.setAction(new Runnable() {
                        @Override
                        public void run() {
                            Analytics.logEvent("buttonSourceAVRInputs", null);
                            MusicTileEvent.Tile source = MusicTileEvent.Tile.AVR_INPUTS;
                            Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
                            Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
                            ViewHandlerProvider.pushView(new DataSet(nowPlayingRootPid));
                        }
                    });
                    this.tiles.add(this.avrInputsTile);
                    if (rootDeviceDetails.getQuickSelectConfig() != null) {
                        this.quickSelectsTile.setKind(ContentServiceWrapper.ServiceSource.QUICKSELECTS);
                        this.quickSelectsTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.QUICKSELECTS));
                        // Leaders for which isDenonFy20Avr or isDenonFy22Avr is true get the
                        // quick_selects_alt title; all others get quick_selects.
                        final String btnName = ResourceText.get(!rootDeviceDetails.isDenonFy20Avr() && !rootDeviceDetails.isDenonFy22Avr() ? AppResources.StringId.quick_selects : AppResources.StringId.quick_selects_alt);
                        this.quickSelectsTile.setTitle(btnName);
                        this.quickSelectsTile.setAction(new Runnable() {
                            @Override
                            public void run() {
                                MusicTileEvent.Tile source = MusicTileEvent.Tile.QUICK_SELECT;
                                Analytics.logEventWithParams(EventType.TAP_MUSIC_TILE, new MusicTileEvent(source, DeviceControl.isDemoMode(), AnalyticsScreen.screenUIHome));
                                Analytics.INSTANCE.log("tapped_music_tile" + " " + source.name());
                                ViewHandlerProvider.pushView(new QuickSelectPage(nowPlayingRootPid));
                            }
                        });
                        this.tiles.add(this.quickSelectsTile);
                    }
                }
                // For leaders in the hi-fi amp, mini or hi-fi families, each registered server
                // attached to the active player adds the CD tile if it is a CD drive, or the tuner
                // tile if it is a tuner. A server that is neither adds nothing.
                if (rootDeviceDetails != null && (rootDeviceDetails.isHifiAmpFamily() || rootDeviceDetails.isDenonMini() || rootDeviceDetails.isMarantzMini() || rootDeviceDetails.isDenonHifi() || rootDeviceDetails.isMarantzHifiOrLink())) {
                    MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                        @Override
                        public void onResult(MediaServerWrapper aux) {
                            if (aux != null && aux.isAttachedTo(np)) {
                                if (aux.isCdDrive()) {
                                    RootView.this.hifiCdTile.setKind(ContentServiceWrapper.ServiceSource.HIFICD);
                                    RootView.this.hifiCdTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.HIFICD));
                                    RootView.this.hifiCdTile.setAction(new CdTileAction());
                                    RootView.this.tiles.add(RootView.this.hifiCdTile);
                                } else if (aux.isTuner()) {
                                    RootView.this.hifiTunerTile.setKind(ContentServiceWrapper.ServiceSource.HIFITUNER);
                                    RootView.this.hifiTunerTile.setStyle(SectionSettings.getTileStyle(ContentServiceWrapper.ServiceSource.HIFITUNER));
                                    RootView.this.hifiTunerTile.setAction(new TunerTileAction());
                                    RootView.this.tiles.add(RootView.this.hifiTunerTile);
                                }
                            }
                        }
                    });
                }
            }
        }
        // The displayed order is whatever TileOrder.comparator() gives. The base items are then
        // cleared and refilled one by one from the sorted list.
        Collections.sort(this.tiles, TileOrder.comparator());
        clearItems();
        for (int i = 0; i < this.tiles.size(); i++) {
            addItem(this.tiles.get(i));
        }
        // Needs dragList to be already found and its adapter created by setupDragList in onAttach.
        this.dragList.getAdapter().refresh();
    }

    // Shows the restriction notice and returns true when the current player is restricted
    private boolean checkRestricted() {
        DevicePlayer nowPlaying = PlayerManager.getActivePlayer();
        if (nowPlaying != null) {
            DevicePlayer leader = nowPlaying.getLeader();
            // A player with no leader, or whose leader can control the queue, is not restricted.
            // Otherwise the notice names the leader's device and carries its id and the
            // CODD_RESTRICT_GENERIC key.
            if (leader != null && !leader.canControlQueue()) {
                ErrorController.showError(new TsDialogBuilder().setHost(ResourceText.get(AppResources.StringId.restricted_title)).setName(String.format(Locale.getDefault(), getResources().getString(AppResources.StringId.restricted_message_format), leader.getDeviceName())).setDeviceType(EventKey.CODD_RESTRICT_GENERIC.getKey()).setDeviceId(leader.getId()).build());
                return true;
            }
        }
        return false;
    }
}
