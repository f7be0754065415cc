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
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.UiDispatcher;
import com.velrofen.heos.control.ui.components.Recycler.DragItemRecyclerView;
import com.velrofen.heos.control.ui.components.Recycler.DragListView;
import com.velrofen.heos.control.ui.components.Recycler.RecyclerStyle;
import com.velrofen.heos.control.ui.settings.SettingsScreen;
import com.velrofen.heos.control.ui.settings.wizard.ts.ErrorDialogBuilder;
import com.velrofen.heos.phone.R;
import com.velrofen.heos.phone.mediaserver.LocalService;

import account.AccountManager;

import analytics.EventType;
import analytics.RestrictionType;
import analytics.ScreenEvent;
import analytics.Screens;
import analytics.TileTapEvent;
import analytics.TileTapEvent.TileSource;

import browse.ListSource;
import browse.ViewArgs;

import core.ActionLog;
import core.AppContext;
import core.AppSession;
import core.ButtonId;
import core.EventLog;
import core.LoadingToken;
import core.Logger;
import core.Platform;
import core.ResourceText;
import core.ScreenId;
import core.SessionManager;

import devices.Device;
import devices.DeviceStore;

import dialogs.Notice;
import dialogs.ResultChecker;

import history.MultiListScreen;

import items.ListItem;
import items.MediaItem;
import items.StationItem;
import items.Tile;
import items.TileOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;

import navigation.Callback;
import navigation.NavAction;
import navigation.Navigator;

import notifications.ChangeNotifier;

import playback.StreamPlayer;

import players.DeviceHost;
import players.HostRegistry;
import players.NowPlaying;
import players.PlayerDetails;
import players.PlayerEvent;
import players.PlayerProvider;
import players.PlayerRegistry;
import players.SoundSettings;

import screens.AvrInputsScreen;
import screens.InputsScreen;
import screens.ListController;
import screens.MediaPage;
import screens.PlaylistScreen;
import screens.QuickSelectScreen;
import screens.SourceScreen;

import sources.GroupPlayer;
import sources.MediaUtil;
import sources.Player;
import sources.PlayerEvents;

import tasks.Job;

import thisphone.ThisPhoneScreen;

public class RootView extends BaseDataListView implements PlayerEvents.Listener, ChangeNotifier.Listener {
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActionLog.logButton(ButtonId.buttonSettings);
            EventLog.log("tapped_settings", "settings");
            UiDispatcher.showScreen(new SettingsScreen());
        }
    };
    // Opens the app store page of the Denon app when it is not installed
    private View.OnClickListener denonAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restricted players show the restriction dialog instead of opening the store.
            if (RootView.this.checkRestricted()) {
                return;
            }
            Context cxt = AppContext.get();
            if (cxt != null) {
                // The store intent is stored in a field and shared by both store listeners. Each
                // tap rebuilds it before use.
                RootView.this.buildStoreIntent(ResourceText.get(R.StringId.denon_app_package));
                List<ResolveInfo> list = cxt.getPackageManager().queryIntentActivities(RootView.this.storeIntent, 0);
                // When no activity can handle the store link, for example when no store app is
                // installed, the tap does nothing.
                if (list.size() <= 0) {
                    return;
                }
                RootView.this.storeIntent.setFlags(268435456);
                cxt.startActivity(RootView.this.storeIntent);
            }
        }
    };
    // Opens the app store page of the Marantz app when it is not installed
    private View.OnClickListener marantzAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (RootView.this.checkRestricted()) {
                return;
            }
            Context cxt = AppContext.get();
            if (cxt != null) {
                RootView.this.buildStoreIntent(ResourceText.get(R.StringId.marantz_app_package));
                List<ResolveInfo> list = cxt.getPackageManager().queryIntentActivities(RootView.this.storeIntent, 0);
                if (list.size() <= 0) {
                    return;
                }
                RootView.this.storeIntent.setFlags(268435456);
                cxt.startActivity(RootView.this.storeIntent);
            }
        }
    };
    private Tile historyTile = new Tile(R.DrawableId.tile_history, ResourceText.get(R.StringId.history));
    private Runnable historyTapAction = new Runnable() {
        @Override
        public void run() {
            TileSource source = TileSource.HISTORY;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            // In demo mode the tap is tracked and logged but opens nothing.
            if (AppSession.isDemoMode()) {
                ActionLog.logButton(ButtonId.buttonSourceHistoryDemoMode);
                return;
            }
            ActionLog.logButton(ButtonId.buttonSourceHistory);
            // The position is read on the UI side before the job runs, so the history screen
            // returns to where the tap happened.
            int activity = RootView.this.getController().currentPosition();
            AccountManager.runJob(new Job() {
                @Override
                public int execute() {
                    MultiListScreen list = new MultiListScreen(ResourceText.get(R.StringId.history));
                    // The tracks list is added before the stations list, and that order is the
                    // order of the lists in the history screen.
                    HistoryList tracks = RootView.this.createHistoryList(Media.MediaType.MEDIA_TRACK, R.StringId.history_tracks);
                    HistoryList stations = RootView.this.createHistoryList(Media.MediaType.MEDIA_STATION, R.StringId.history_stations);
                    list.addList(tracks);
                    list.addList(stations);
                    UiDispatcher.showScreen(list.withPosition(activity));
                    ActionLog.logScreen(ScreenId.screenHistory);
                    UiDispatcher.setScreenName(Screens.screenHistory.getLabel());
                    return 1;
                }
            }, activity);
        }
    };
    private Tile localTile = new Tile(R.DrawableId.tile_local, ResourceText.get(R.StringId.local_music));
    private Runnable localMusicServersAction = new Runnable() {
        @Override
        public void run() {
            ButtonId id = ButtonId.buttonSourceMusicServers;
            if (AppSession.isDemoMode()) {
                id = ButtonId.buttonSourceMusicServersDemoMode;
            }
            ActionLog.logButton(id);
            TileSource source = TileSource.LOCAL_MUSIC_SERVERS;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            UiDispatcher.showScreen(new SourceScreen());
        }
    };
    private Tile usbTile = new Tile(R.DrawableId.tile_usb, ResourceText.get(R.StringId.usb_music));
    private Runnable usbTapAction = new Runnable() {
        @Override
        public void run() {
            ButtonId id = ButtonId.buttonSourceUSBMusic;
            if (AppSession.isDemoMode()) {
                id = ButtonId.buttonSourceUSBMusicDemoMode;
            }
            ActionLog.logButton(id);
            TileSource source = TileSource.USB;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            UiDispatcher.showScreen(new SourceScreen() {
                // Only USB sources are listed
                @Override
                public boolean accepts(Device dev) {
                    // The USB screen keeps only non-null devices that report USB.
                    return dev != null && dev.isUsb();
                }

                @Override
                public String getTitle() {
                    return ResourceText.get(R.StringId.usb_music);
                }
            });
        }
    };
    private Tile favouritesTile = new Tile(R.DrawableId.tile_favourites, ResourceText.get(R.StringId.favourites));
    private Runnable favouritesTapAction = new Runnable() {
        @Override
        public void run() {
            TileSource source = TileSource.FAVOURITES;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            // In demo mode, favourites are tracked but not opened, and no button is logged.
            if (AppSession.isDemoMode()) {
                return;
            }
            int activity = RootView.this.getController().currentPosition();
            AccountManager.runJob(new Job() {
                @Override
                public int execute() {
                    ListSource listSource = new ListSource() {
                        @Override
                        public ListItem createStationItem(Station item) {
                            return new StationItem(item, true);
                        }

                        @Override
                        protected void cancelRequest(int requestID) {
                            // Each call reads the current user again, so if the user is gone, a
                            // cancel does nothing and a fetch reports INVALID_NULL_ARG.
                            User accountClone = AccountManager.getUser();
                            if (accountClone != null) {
                                accountClone.cancel(requestID);
                            }
                        }

                        @Override
                        protected int fetchPage(int start, int count) {
                            User accountClone = AccountManager.getUser();
                            if (accountClone != null) {
                                return accountClone.retrieveBookmarks(this, start, count);
                            }
                            return Status.Result.INVALID_NULL_ARG.getValue();
                        }
                    };
                    // Bookmarks are fetched in pages of 200 entries.
                    listSource.setPageSize(200);
                    MediaPage mediaPage = new MediaPage(listSource);
                    // The page is built before load() so that it is ready to receive the results.
                    listSource.load();
                    UiDispatcher.showScreen(mediaPage);
                    return 1;
                }
            }, activity);
        }
    };
    private Tile playlistsTile = new Tile(R.DrawableId.tile_playlists, ResourceText.get(R.StringId.playlists));
    private Runnable playlistsTapAction = new Runnable() {
        @Override
        public void run() {
            TileSource source = TileSource.PLAYLISTS;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            if (AppSession.isDemoMode()) {
                ActionLog.logButton(ButtonId.buttonSourcePlaylistsDemoMode);
                return;
            }
            ActionLog.logButton(ButtonId.buttonSourcePlaylists);
            int activity = RootView.this.getController().currentPosition();
            AccountManager.runJob(new Job() {
                @Override
                public int execute() {
                    ListSource listSource = new ListSource() {
                        @Override
                        protected void cancelRequest(int requestID) {
                            User accountClone = AccountManager.getUser();
                            if (accountClone != null) {
                                accountClone.cancel(requestID);
                            }
                        }

                        @Override
                        protected int fetchPage(int start, int count) {
                            User accountClone = AccountManager.getUser();
                            if (accountClone != null) {
                                return accountClone.retrievePlaylists(this, start, count);
                            }
                            return Status.Result.INVALID_NULL_ARG.getValue();
                        }
                    };
                    // Every item in this screen is marked as a playlist item before the base
                    // binding runs.
                    UiDispatcher.showScreen(new PlaylistScreen(listSource) {
                        @Override
                        public void bindItem(MediaItem item) {
                            item.setPlaylistItem(true);
                            super.bindItem(item);
                        }

                        @Override
                        public String getTitle() {
                            return ResourceText.get(R.StringId.playlists);
                        }
                    }.withPosition(activity));
                    // Loading starts after the screen is shown, unlike favourites, which load
                    // before showing.
                    listSource.load();
                    return 1;
                }
            }, activity);
        }
    };
    private Tile inputsTile = new Tile(R.DrawableId.tile_inputs, ResourceText.get(R.StringId.inputs));
    private Runnable inputsTapAction = new Runnable() {
        @Override
        public void run() {
            ButtonId id = ButtonId.buttonSourceInputs;
            if (AppSession.isDemoMode()) {
                id = ButtonId.buttonSourceInputsDemoMode;
            }
            ActionLog.logButton(id);
            TileSource source = TileSource.INPUTS;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            // The inputs screen is always opened with argument 0.
            UiDispatcher.showScreen(new InputsScreen(0));
        }
    };
    private Tile avrInputsTile = new Tile(R.DrawableId.tile_avr_inputs, ResourceText.get(R.StringId.avr_inputs));
    private Tile hifiCdTile = new Tile(R.DrawableId.tile_hifi_cd, ResourceText.get(R.StringId.hifi_cd));
    private Tile hifiTunerTile = new Tile(R.DrawableId.tile_hifi_tuner, ResourceText.get(R.StringId.hifi_tuner));
    private Tile quickSelectsTile = new Tile(R.DrawableId.tile_quick_selects, "-");
    private Tile tvTile = new Tile(R.DrawableId.tile_tv, ResourceText.get(R.StringId.tv));
    private Runnable tvTapAction = new Runnable() {
        @Override
        public void run() {
            TileSource source = TileSource.TV;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            if (AppSession.isDemoMode()) {
                ActionLog.logButton(ButtonId.buttonSourceTVDemoMode);
                return;
            }
            ActionLog.logButton(ButtonId.buttonSourceTV);
            NowPlaying np = PlayerRegistry.getSelected();
            if (np != null) {
                PlayerDetails deviceDetails = PlayerProvider.getDetails(np.getPid());
                if (deviceDetails != null) {
                    SoundSettings settings = deviceDetails.getSoundSettings();
                    if (settings != null) {
                        // These models always switch to the TV input; others use the configured one
                        if (deviceDetails.isTvBarModel() || deviceDetails.isTvBaseModel() || deviceDetails.isTvHubModel()) {
                            np.selectInput(MediaServer.ServerInputs.INPUT_TV, null);
                        } else {
                            MediaServer.ServerInputs input = settings.getServerInput();
                            if (input != null) {
                                np.selectInput(input, null);
                            }
                        }
                    }
                }
            }
            ActionLog.logScreen(ScreenId.screenTV);
            UiDispatcher.setScreenName(Screens.screenTV.getLabel());
            // The now-playing screen opens even when no input was switched, for example when
            // nothing is selected.
            UiDispatcher.navigate(Navigator.Target.Now);
        }
    };
    private Tile googleCastTile = new Tile(R.DrawableId.tile_google_cast, "");
    private Intent storeIntent;
    private String storeUrl;
    private List<Tile> tiles;
    private DragListView dragList;
    private DeviceHost deviceHost;

    enum AvrBrand {
        NONE,
        DENON,
        MARANTZ
    }

    public class CdTileAction implements Runnable {
        @Override
        public void run() {
            TileSource source = TileSource.CD;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            if (AppSession.isDemoMode()) {
                return;
            }
            final NowPlaying nowPlaying = PlayerRegistry.getSelected();
            DeviceStore.forEachDevice(new Callback<Device>() {
                @Override
                public void onResult(Device cdDevice) {
                    // Only a CD device that matches the selected player reacts. With no selected
                    // player, no device matches and the tap has no effect.
                    if (cdDevice != null && cdDevice.isCd() && nowPlaying != null && cdDevice.matches(nowPlaying)) {
                        MediaUtil mediaInfo = MediaUtil.from(nowPlaying.getMediaEntry());
                        // When a CD is already playing or a CD track is loaded, the tap just opens
                        // the now-playing screen.
                        if (MediaUtil.isCdPlayback(mediaInfo) || MediaUtil.isCdTrack(mediaInfo)) {
                            UiDispatcher.navigate(Navigator.Target.Now);
                        } else if (MediaUtil.isCdSelected(mediaInfo)) {
                            if (nowPlaying.getPlayerState() != MediaPlayer.PlayerState.PLAYING) {
                                nowPlaying.getMediaPlayer().play();
                                UiDispatcher.navigate(Navigator.Target.Now);
                            } else {
                                UiDispatcher.navigate(Navigator.Target.Now);
                            }
                        } else {
                            // Start the CD stream and show the now playing screen once it is there
                            LoadingToken.show(new LoadingToken(16));
                            // This pending action never matches an earlier view, so the
                            // now-playing screen is always shown once the stream arrives.
                            NavAction action = new NavAction() {
                                @Override
                                protected boolean matches(ViewArgs navOld) {
                                    return false;
                                }
                            };
                            Navigator.setPendingAction(Navigator.Target.Now, action);
                            cdDevice.requestStream(new Device.StreamCallback() {
                                @Override
                                public void onStream(Stream stream) {
                                    // A null stream leaves the loading token showing, because hide
                                    // is called only on success.
                                    if (stream != null) {
                                        LoadingToken.hide(16);
                                        StreamPlayer.play(stream, NowPlaying.PlayMode.PLAY_NOW, 0);
                                    }
                                }
                            });
                        }
                        // finish() is called after the first matching device is handled, so at
                        // most one CD device acts on a single tap.
                        finish();
                    }
                }
            });
        }
    }

    public class TunerTileAction implements Runnable {
        @Override
        public void run() {
            TileSource source = TileSource.TUNER;
            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
            EventLog.log("tapped_music_tile", source.getLabel());
            if (AppSession.isDemoMode()) {
                return;
            }
            final NowPlaying nowPlaying = PlayerRegistry.getSelected();
            DeviceStore.forEachDevice(new Callback<Device>() {
                @Override
                public void onResult(Device tunerDevice) {
                    if (tunerDevice != null && tunerDevice.isTuner() && nowPlaying != null && tunerDevice.matches(nowPlaying)) {
                        MediaEntry entry = nowPlaying.getMediaEntry();
                        MediaPlayer.PlayerState playerState = nowPlaying.getPlayerState();
                        // A tuner station that is already loaded is resumed if needed. Any other
                        // source makes the tuner request a new stream.
                        if (MediaUtil.isTunerStation(entry)) {
                            if (playerState != MediaPlayer.PlayerState.PLAYING) {
                                nowPlaying.getMediaPlayer().play();
                                UiDispatcher.navigate(Navigator.Target.Now);
                            } else {
                                UiDispatcher.navigate(Navigator.Target.Now);
                            }
                        } else {
                            LoadingToken.show(new LoadingToken(16));
                            tunerDevice.requestStream(new Device.StreamCallback() {
                                @Override
                                public void onStream(Stream stream) {
                                    if (stream != null) {
                                        LoadingToken.hide(16);
                                        StreamPlayer.play(stream, NowPlaying.PlayMode.PLAY_NOW, 0);
                                    }
                                }
                            });
                        }
                        // The iteration stops after the first matching tuner is handled.
                        finish();
                    }
                }
            });
        }
    }

    // Launches the installed Denon or Marantz AVR app for the current device
    public class AvrLaunchListener implements View.OnClickListener {
        String ipAddress;
        AvrBrand avrBrand;
        String udn;

        public AvrLaunchListener(String ipAddress, String udn, AvrBrand brand) {
            this.ipAddress = ipAddress;
            this.avrBrand = brand;
            // The UDN is passed to the AVR app with a "uuid:" prefix. For example, "abc" is sent
            // as "uuid:abc".
            this.udn = String.format(Locale.US, "uuid:%s", udn);
        }

        @Override
        public void onClick(View arg0) {
            if (RootView.this.checkRestricted()) {
                return;
            }
            try {
                String uri;
                // A brand of NONE leaves uri null, so no intent is started and nothing is logged.
                switch (this.avrBrand) {
                    case DENON:
                        uri = ResourceText.get(R.StringId.denon_app_scheme) + ResourceText.get(R.StringId.avr_app_path);
                        break;
                    case MARANTZ:
                        uri = ResourceText.get(R.StringId.marantz_app_scheme) + ResourceText.get(R.StringId.avr_app_path);
                        break;
                    default:
                        uri = null;
                        break;
                }
                if (uri != null) {
                    ButtonId buttonID = ButtonId.buttonSwitchToAVRApp;
                    ActionLog.logButton(buttonID);
                    Intent myIntent = new Intent("android.intent.action.VIEW");
                    myIntent.setData(Uri.parse(uri));
                    myIntent.putExtra("AVRLaunchViewKey", "home");
                    myIntent.putExtra("IpAddress", this.ipAddress);
                    myIntent.putExtra("UDN", this.udn);
                    myIntent.addFlags(268435456);
                    UiDispatcher.startActivity(myIntent);
                }
            } catch (Exception e) {
                Logger.error("App switching", "Error launching AVR app: ", e);
            }
        }
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isFeatureEnabled(String appName) {
        return UiDispatcher.isAppInstalled(appName);
    }

    private void addAvrTile(AvrBrand brand, String ipAddress, String udn) {
        switch (brand) {
            case DENON:
                // When the brand's app is installed, the button launches it directly. Otherwise it
                // falls back to the store listener for that app.
                View.OnClickListener clickListener = isDenonAppAvailable() ? new AvrLaunchListener(ipAddress, udn, AvrBrand.DENON) : this.denonAppClickListener;
                addRightButton(R.DrawableId.button_denon_app, clickListener, R.ViewId.avr_app_button, 0);
                break;
            case MARANTZ:
                View.OnClickListener clickListener2 = isMarantzAppAvailable() ? new AvrLaunchListener(ipAddress, udn, AvrBrand.MARANTZ) : this.marantzAppClickListener;
                addRightButton(R.DrawableId.button_marantz_app, clickListener2, R.ViewId.avr_app_button, 0);
                break;
            default:
                break;
        }
    }

    private void refreshAvrTile() {
        NowPlaying np;
        NowPlaying nowPlayingRoot = PlayerRegistry.getSelected();
        AvrBrand brand = AvrBrand.NONE;
        String udn = "";
        String ipAddress = "";
        // The AVR button always follows the root of the selected player. When there is no player
        // or no root, the brand stays NONE and no button is added.
        if (nowPlayingRoot != null && (np = nowPlayingRoot.getRoot()) != null) {
            udn = np.getUdn();
            PlayerDetails deviceDetails = PlayerProvider.getDetails(np.getPid());
            // Devices flagged as not supporting app launch are treated like non-AVRs, so no brand
            // button is added for them.
            if (deviceDetails != null && !deviceDetails.isAppLaunchUnsupported()) {
                ipAddress = deviceDetails.getIpAddress();
                boolean isDenon = deviceDetails.isDenonAvr() || deviceDetails.isDenonAvrCompact() || deviceDetails.isDenonAvrPremium();
                boolean isMarantz = deviceDetails.isMarantzAvr() || deviceDetails.isMarantzAvrCompact() || deviceDetails.isMarantzAvrPremium();
                // Denon is checked first, so a device that reports both Denon and Marantz flags
                // gets the Denon button.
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
        // The package name fills the %s slot of whichever store URL format is chosen.
        String str = "market://details?id=%s";
        if (Platform.isAmazon()) {
            str = "amzn://apps/android?p=%s";
        }
        this.storeUrl = str;
        this.storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(this.storeUrl, packageName)));
    }

    private boolean isDenonAppAvailable() {
        return isFeatureEnabled(ResourceText.get(R.StringId.denon_app_package));
    }

    private boolean isMarantzAppAvailable() {
        return isFeatureEnabled(ResourceText.get(R.StringId.marantz_app_package));
    }

    private int getGridColumnCount() {
        return getResources().getInteger(R.IntegerId.grid_columns);
    }

    private void setupDragList() {
        this.dragList.setLayoutManager(new GridLayoutManager(getContext(), getGridColumnCount()));
        final Tile.Adapter adapter = new Tile.Adapter(getItems(), new ItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // Guards against taps that land after the item list has shrunk, for example while
                // refreshTiles is rebuilding it, so a stale index never reaches get().
                if (index >= 0 && RootView.this.getItems().size() > index) {
                    ((MediaItem) RootView.this.getItems().get(index)).onSelected();
                }
            }
        });
        adapter.setEffect(RecyclerStyle.Effect.FADED);
        this.dragList.setAdapter(adapter, false);
        this.dragList.setDragEnabled(true);
        this.dragList.setDragListener(new DragItemRecyclerView.DragListener() {
            private int dragStartPosition;

            @Override
            public void onDragStarted(int itemPosition, float touchY, float touchX) {
                this.dragStartPosition = itemPosition;
                Logger.debug("RootView", "Drag Started - mDragStartPosition = " + this.dragStartPosition);
                ActionLog.logDragStarted();
            }

            @Override
            public void onDragging(int itemPosition, float touchY, float touchX) {
            }

            @Override
            public void onDragEnded(int newIndex) {
                Logger.debug("RootView", "OnDrag Ended - START: " + this.dragStartPosition + " --- END: " + newIndex);
                // dragStartPosition is reset to -1 only after a real move, so a drop back on the
                // start slot leaves the old value in place until the next onDragStarted overwrites
                // it.
                if (this.dragStartPosition != -1 && this.dragStartPosition != newIndex) {
                    // The tile is read from the adapter at its new index, so the logged kind is
                    // the tile that was dragged, now at newIndex.
                    Tile tile = (Tile) adapter.getItems().get(newIndex);
                    if (tile != null) {
                        ActionLog.logTileMoved(tile.getKind().toString(), newIndex);
                    }
                    this.dragStartPosition = -1;
                }
            }
        });
    }

    private HistoryList createHistoryList(final Media.MediaType type, final int titleRes) {
        // History is always paged, and each page comes from the feedback service. Without that
        // service, a fetch returns INVALID_NULL_ARG and nothing is cancelled.
        ListSource searchQc = new ListSource() {
            @Override
            protected boolean isPaged() {
                return true;
            }

            @Override
            public ListItem createStationItem(Station item) {
                return new StationItem(item, false);
            }

            @Override
            protected void cancelRequest(int requestID) {
            }

            @Override
            protected int fetchPage(int start, int count) {
                FeedbackService service = AppSession.getFeedbackService();
                if (service != null) {
                    return service.retrieveHistory(this, type, start, count);
                }
                return Status.Result.INVALID_NULL_ARG.getValue();
            }

            // The list holds at most as many entries as the play queue
            @Override
            protected int maxCapacity() {
                MediaPlayer mp;
                PlayQueue pq;
                NowPlaying signedInPlayerDesc = PlayerRegistry.getSelected();
                // Capacity is 0 when any link from the selected player to its play queue is
                // missing.
                if (signedInPlayerDesc == null || (mp = signedInPlayerDesc.getMediaPlayer()) == null || (pq = mp.getPlayQueue()) == null) {
                    return 0;
                }
                // The queue's capacity is narrowed to int.
                return (int) pq.getMaxCapacity();
            }
        };
        return new HistoryList(searchQc) {
            @Override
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

    @Override
    public void onAttach(ViewArgs oldArgs) {
        super.onAttach(oldArgs);
        // Demo mode hides the settings button. onDetach removes it by id either way.
        if (!AppSession.isDemoMode()) {
            addLeftButton(R.DrawableId.button_settings, this.settingsClickListener, R.ViewId.settings_button, 0);
        }
        this.dragList = (DragListView) findViewById(R.ViewId.drag_list);
        // The drag list must be set up before refreshTiles, which refreshes its adapter.
        setupDragList();
        refreshAvrTile();
        refreshTiles();
        ActionLog.logScreen(ScreenId.screenMusic);
        UiDispatcher.setScreenName(Screens.screenMusic.getLabel());
        PlayerEvents.addListener(this);
        // The device host is registered here and unregistered in onDetach. dispose clears it
        // afterwards, so registration must happen between initialize and dispose.
        HostRegistry.register(this.deviceHost);
        ChangeNotifier.addListener(this);
    }

    @Override
    public void onDetach() {
        HostRegistry.unregister(this.deviceHost);
        PlayerEvents.removeListener(this);
        ChangeNotifier.removeListener(this);
        removeButton(R.ViewId.settings_button);
        clearItems();
        super.onDetach();
    }

    @Override
    public void dispose() {
        this.deviceHost = null;
        super.dispose();
    }

    @Override
    public void onStateChanged(boolean isP2P) {
        refreshTiles();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This assumes every adapter entry is a MediaItem.
        MediaItem item = (MediaItem) adapterView.getAdapter().getItem(position);
        item.onSelected();
    }

    @Override
    public ListController getController() {
        return (ListController) super.getController();
    }

    @Override
    public void initialize(int dataMask) {
        super.initialize(dataMask);
        // Rebuilds the tiles when zone status changes or a player is removed
        this.deviceHost = new DeviceHost() {
            @Override
            public int getEventMask() {
                return PlayerEvent.ZONE_STATUS.getValue() | PlayerEvent.PLAYER_REMOVE.getValue();
            }

            @Override
            public int getSessionId() {
                return SessionManager.getSessionId();
            }

            @Override
            public String getName() {
                return "RootView.TVTileDeviceHost";
            }

            @Override
            public void onEvent(int event, PlayerEvent eventType) {
                RootView.this.refreshTiles();
            }

            @Override
            public boolean isSticky() {
                return false;
            }

            @Override
            public boolean isActive() {
                // Events are delivered only while both the host and this view are active.
                return super.isActive() && RootView.this.isActive();
            }
        };
    }

    @Override
    public void onPlayerChanged(Player player, boolean isRefresh) {
        refreshTiles();
    }

    public void refreshTiles() {
        // The previous list is emptied before it is replaced, so code still holding the old
        // reference sees no stale tiles.
        if (this.tiles != null && this.tiles.size() > 0) {
            this.tiles.clear();
        }
        // The controller position is captured once and passed to every tile action, so each screen
        // opened from a tile returns to the same place.
        final int index = getController().currentPosition();
        this.tiles = new ArrayList<>();
        // Player tiles are collected first, but their final order comes from the sort below, so
        // the order of additions here does not decide what the user sees.
        PlayerEvents.forEachPlayer(new Callback<Player>() {
            @Override
            public void onResult(Player player) {
                if (!player.isHidden()) {
                    // A group player never gets its own tile. It only adds the shared cast tile,
                    // and only when the selected player's root reports cast info.
                    if (player instanceof GroupPlayer) {
                        NowPlaying signedInPlayerDesc2 = PlayerRegistry.getSelected();
                        if (signedInPlayerDesc2 != null) {
                            // getRoot() is dereferenced without a null check here, unlike in the
                            // other places in this class that call it.
                            PlayerDetails deviceDetails = PlayerProvider.getDetails(signedInPlayerDesc2.getRoot().getPid());
                            if (deviceDetails != null && deviceDetails.getCastInfo() != null) {
                                RootView.this.googleCastTile.setAction(PlayerEvents.createTileAction(player.getId(), false, index));
                                RootView.this.googleCastTile.setKind(Player.Kind.GOOGLECAST);
                                RootView.this.googleCastTile.setStyle(SessionManager.getTileStyle(Player.Kind.GOOGLECAST));
                                // The same googleCastTile instance is added for every visible
                                // group player that passes the check, so the list can hold it more
                                // than once.
                                RootView.this.tiles.add(RootView.this.googleCastTile);
                            }
                        }
                    } else {
                        int tileResid = player.getTileIcon();
                        Tile tile = new Tile(tileResid, "");
                        tile.setAction(PlayerEvents.createTileAction(player.getId(), false, index));
                        Player.Kind kind = player.getKind();
                        tile.setKind(kind);
                        tile.setStyle(SessionManager.getTileStyle(kind));
                        RootView.this.tiles.add(tile);
                    }
                }
            }
        }, false);
        this.playlistsTile.setAction(this.playlistsTapAction);
        this.playlistsTile.setKind(Player.Kind.PLAYLIST);
        this.playlistsTile.setStyle(SessionManager.getTileStyle(Player.Kind.PLAYLIST));
        this.tiles.add(this.playlistsTile);
        if (SessionManager.hasLocalMedia()) {
            // The "this device" tile exists only when the session reports local media.
            Tile phoneTile = new Tile(R.DrawableId.tile_local, ResourceText.get(R.StringId.this_device));
            phoneTile.setAction(new Runnable() {
                @Override
                public void run() {
                    ButtonId id = ButtonId.buttonSourceThisDevice;
                    if (AppSession.isDemoMode()) {
                        id = ButtonId.buttonSourceThisDeviceDemoMode;
                    }
                    ActionLog.logButton(id);
                    TileSource source = TileSource.THIS_DEVICE;
                    Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
                    EventLog.log("tapped_music_tile", source.getLabel());
                    // When the local service is unavailable, an error is tracked and a notice is
                    // shown instead of opening the screen. The device model name fills both slots
                    // of the message format.
                    if (LocalService.isUnavailable()) {
                        Tracker.track(RootView.this.getContext(), EventType.CONTROLLER_ERRORS, new ScreenEvent(Screens.screenMusic));
                        String model = ResourceText.get(Platform.isAmazon() ? R.StringId.this_device_name_amazon : R.StringId.this_device_name);
                        String message = String.format(Locale.getDefault(), ResourceText.get(R.StringId.this_device_unavailable_format), model, model);
                        ResultChecker.show(new Notice(message));
                        return;
                    }
                    UiDispatcher.showScreen(new ThisPhoneScreen());
                }
            });
            phoneTile.setKind(Player.Kind.THIS_PHONE);
            phoneTile.setStyle(SessionManager.getTileStyle(Player.Kind.THIS_PHONE));
            this.tiles.add(phoneTile);
        }
        this.localTile.setAction(this.localMusicServersAction);
        this.localTile.setKind(Player.Kind.LOCAL);
        this.localTile.setStyle(SessionManager.getTileStyle(Player.Kind.LOCAL));
        this.tiles.add(this.localTile);
        this.inputsTile.setAction(this.inputsTapAction);
        this.inputsTile.setKind(Player.Kind.AUX);
        this.inputsTile.setStyle(SessionManager.getTileStyle(Player.Kind.AUX));
        this.tiles.add(this.inputsTile);
        this.historyTile.setAction(this.historyTapAction);
        this.historyTile.setKind(Player.Kind.HISTORY);
        this.historyTile.setStyle(SessionManager.getTileStyle(Player.Kind.HISTORY));
        this.tiles.add(this.historyTile);
        this.usbTile.setAction(this.usbTapAction);
        this.usbTile.setKind(Player.Kind.USB);
        this.usbTile.setStyle(SessionManager.getTileStyle(Player.Kind.USB));
        this.tiles.add(this.usbTile);
        this.favouritesTile.setAction(this.favouritesTapAction);
        this.favouritesTile.setKind(Player.Kind.FAVOURITES);
        this.favouritesTile.setStyle(SessionManager.getTileStyle(Player.Kind.FAVOURITES));
        this.tiles.add(this.favouritesTile);
        final NowPlaying np = PlayerRegistry.getSelected();
        if (np != null) {
            PlayerDetails deviceDetails = PlayerProvider.getDetails(np.getPid());
            SoundSettings settings = deviceDetails != null ? deviceDetails.getSoundSettings() : null;
            // The TV tile is offered only for players that have sound settings and are none of the
            // listed hi-fi models, and only when a real TV input is configured.
            if (settings != null && !deviceDetails.isHifiAmp() && !deviceDetails.isHifiCd() && !deviceDetails.isHifiNetworkPlayer() && !deviceDetails.isHifiReceiver() && !deviceDetails.isHifiTuner()) {
                TVConfigCapability.TVInput input = settings.getTvInput();
                // TV_NONE and TV_UNKNOWN both count as no TV input, so the tile stays hidden for
                // either.
                if (input != null && input != TVConfigCapability.TVInput.TV_NONE && input != TVConfigCapability.TVInput.TV_UNKNOWN) {
                    this.tvTile.setAction(this.tvTapAction);
                    this.tvTile.setKind(Player.Kind.TV);
                    this.tvTile.setStyle(SessionManager.getTileStyle(Player.Kind.TV));
                    this.tiles.add(this.tvTile);
                }
            }
            final NowPlaying nowPlayingRoot = np.getRoot();
            if (nowPlayingRoot != null) {
                final int nowPlayingRootPid = nowPlayingRoot.getPid();
                final PlayerDetails rootDeviceDetails = PlayerProvider.getDetails(nowPlayingRootPid);
                // The AVR-inputs and quick-select tiles depend on the root of the selected player,
                // not on the selected player itself, so a grouped AVR still shows them.
                if (rootDeviceDetails != null && (rootDeviceDetails.isAvr() || rootDeviceDetails.isAvrSoundbar())) {
                    this.avrInputsTile.setKind(Player.Kind.AVRINPUTS);
                    this.avrInputsTile.setStyle(SessionManager.getTileStyle(Player.Kind.AVRINPUTS));
                    this.avrInputsTile.setAction(new Runnable() {
                        @Override
                        public void run() {
                            ActionLog.logButton(ButtonId.buttonSourceAVRInputs);
                            TileSource source = TileSource.AVR_INPUTS;
                            Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
                            EventLog.log("tapped_music_tile", source.getLabel());
                            UiDispatcher.showScreen(new AvrInputsScreen(nowPlayingRootPid));
                        }
                    });
                    this.tiles.add(this.avrInputsTile);
                    // Quick selects need the root device's capabilities. Without them, only the
                    // AVR-inputs tile is added.
                    if (rootDeviceDetails.getCapabilities() != null) {
                        this.quickSelectsTile.setKind(Player.Kind.QUICKSELECTS);
                        this.quickSelectsTile.setStyle(SessionManager.getTileStyle(Player.Kind.QUICKSELECTS));
                        // Denon compact and premium AVRs use the alternative label, and every
                        // other AVR uses the standard one. The same label becomes the title of the
                        // screen that opens.
                        final String btnName = ResourceText.get(!rootDeviceDetails.isDenonAvrCompact() && !rootDeviceDetails.isDenonAvrPremium() ? R.StringId.quick_selects : R.StringId.quick_selects_alt);
                        this.quickSelectsTile.setTitle(btnName);
                        this.quickSelectsTile.setAction(new Runnable() {
                            @Override
                            public void run() {
                                TileSource source = TileSource.QUICK_SELECT;
                                Tracker.track(RootView.this.getContext(), EventType.TAP_MUSIC_TILE, new TileTapEvent(source, AppSession.isDemoMode()));
                                EventLog.log("tapped_music_tile", source.getLabel());
                                UiDispatcher.showScreen(new QuickSelectScreen(btnName, nowPlayingRootPid));
                            }
                        });
                        this.tiles.add(this.quickSelectsTile);
                    }
                }
                // For hi-fi roots, every device matching the selected player is checked. A CD
                // device adds the CD tile and a tuner device adds the tuner tile, and one device
                // never adds both.
                if (rootDeviceDetails != null && (rootDeviceDetails.isHifiAmp() || rootDeviceDetails.isHifiCd() || rootDeviceDetails.isHifiReceiver() || rootDeviceDetails.isHifiTuner() || rootDeviceDetails.isHifiNetworkPlayer())) {
                    DeviceStore.forEachDevice(new Callback<Device>() {
                        @Override
                        public void onResult(Device aux) {
                            if (aux != null && aux.matches(np)) {
                                if (aux.isCd()) {
                                    RootView.this.hifiCdTile.setKind(Player.Kind.HIFICD);
                                    RootView.this.hifiCdTile.setStyle(SessionManager.getTileStyle(Player.Kind.HIFICD));
                                    RootView.this.hifiCdTile.setAction(new CdTileAction());
                                    RootView.this.tiles.add(RootView.this.hifiCdTile);
                                } else if (aux.isTuner()) {
                                    RootView.this.hifiTunerTile.setKind(Player.Kind.HIFITUNER);
                                    RootView.this.hifiTunerTile.setStyle(SessionManager.getTileStyle(Player.Kind.HIFITUNER));
                                    RootView.this.hifiTunerTile.setAction(new TunerTileAction());
                                    RootView.this.tiles.add(RootView.this.hifiTunerTile);
                                }
                            }
                        }
                    });
                }
            }
        }
        // TileOrder.comparator() sets the on-screen order. It sorts the list after every tile has
        // been added, whatever order they were added in.
        Collections.sort(this.tiles, TileOrder.comparator());
        // The items are cleared and re-added from the sorted list, so the adapter's contents
        // always match this.tiles after a refresh.
        clearItems();
        for (int i = 0; i < this.tiles.size(); i++) {
            addItem(this.tiles.get(i));
        }
        // This assumes setupDragList has already run in onAttach, because dragList is assigned
        // only there.
        this.dragList.getAdapter().refresh();
    }

    // Shows the restriction notice and returns true when the current player is restricted
    private boolean checkRestricted() {
        NowPlaying nowPlaying = PlayerRegistry.getSelected();
        if (nowPlaying != null) {
            NowPlaying nowPlaying2 = nowPlaying.getRoot();
            if (nowPlaying2 != null && !nowPlaying2.isUnrestricted()) {
                // The dialog names the root player and carries its pid and the generic restriction
                // type.
                ResultChecker.show(new ErrorDialogBuilder().setTitle(ResourceText.get(R.StringId.restricted_title)).setMessage(String.format(Locale.getDefault(), getResources().getString(R.StringId.restricted_message_format), nowPlaying2.getDisplayName())).setRestriction(RestrictionType.CODD_RESTRICT_GENERIC.getName()).setPid(nowPlaying2.getPid()).build());
                return true;
            }
        }
        return false;
    }
}
