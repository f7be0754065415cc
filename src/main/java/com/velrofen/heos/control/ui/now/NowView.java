/*
 * Drives the now-playing screen's transport controls for the player that PlayerManager reports as
 * current. Player, network, content-service, tuner and AVR-zone events arrive through the listener
 * interfaces registered in registerListeners, and most of them lead to refreshNowPlaying or
 * onNotifyEnabled. refreshNowPlaying decides whether the control set must be rebuilt, and
 * buildControls asks the content service or device config which controls the source allows. Each
 * control is then either inflated into buttonContainer (when usesViews is true) or flagged on the
 * shared NowPlayingViewModel2 instance. User actions go to the current DevicePlayer after
 * restriction and source checks, with analytics logged along the way. lastSourceType, hasProvider,
 * lastMetadataId and lastNextKey suppress redundant rebuilds, actionPending blocks overlapping
 * rating calls, and a seek counter is shared with a worker thread under this view's lock.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.ViewContainer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.ts.TsDialogBuilder;
import com.velrofen.heos.control.ui.v3.nowplaying.VideoSourceUseCase;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.ActiveSourceMedia;
import unnamed.AiosDeviceHandle;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AvrZoneWrapper;
import unnamed.ControlState;
import unnamed.BaseFragmentPage;
import unnamed.CdConfig;
import unnamed.ConfigEventType;
import unnamed.ContentCategory;
import unnamed.ContentServiceWrapper;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.EventBuilder;
import unnamed.EventKey;
import unnamed.GroupRegistry;
import unnamed.IHeartRadioSource;
import unnamed.ImageUtil;
import unnamed.Logger;
import unnamed.MediaServerPage;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.NetworkMonitor;
import unnamed.NetworkStateHolder;
import unnamed.NowPlayingHelper;
import unnamed.Page;
import unnamed.NowPlayingViewModel2;
import unnamed.PlayerManager;
import unnamed.MediaRatingCache;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.SourceType;
import unnamed.SpotifyHelper;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.ButtonStatus;
import unnamed.ThumbRating;
import unnamed.TimedMonitor;
import unnamed.TransportEvent;
import unnamed.TunerConfigWrapper;
import unnamed.TunerMoreMenuItem;
import unnamed.TvInputListPage;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.DeviceDetector;
import unnamed.ZoneSession;

/**
 * NowPlaying View.
 */
public class NowView extends BaseDataView implements DevicePlayer.PlayerListener, NetworkMonitor.NetworkListener, ServiceProvider2.ObserverListener, ServiceProvider2.LoginListener, TunerConfigWrapper.TunerConfigListener, AvrZoneWrapper.ZoneListener {

  /** the transport button size in pixels. */
  private static int buttonSize;
  /** seek thread handler. */
  private Thread seekThread;
  /** Accumulation of seeking. */
  private int seekAccumulator;
  /** seek steps already seen by the seek thread. */
  private int seekApplied;
  /** the current video source mode. */
  private VideoSourceUseCase.SourceType sourceMode;
  /** last logged TV input state: 0 none yet, 1 TV input, -1 other. */
  private int tvInputState;
  /** handles detecting zone changes. */
  private DeviceDetector zoneListener;
  /** the root view. */
  protected View rootView;
  /** the overlay view. */
  protected View overlayView2;
  /** the container view. */
  protected ViewContainer viewContainer;
  /** the album art view handler. */
  protected ImageView artworkView;
  /** the track title view handler. */
  protected TextView titleView4;
  /** the current station. */
  private Station currentStation;
  /** the last played metadata id. */
  private String lastMetadataId;
  /** the button container. */
  protected LinearLayout buttonContainer;

  /** the shuffle button. */
  protected ShuffleButton shuffleButton;
  /** the extra button. */
  protected ImageButton extraButton;
  /** the repeat button. */
  protected RepeatButton repeatButton;
  /** the rewind button. */
  protected RewindButton rewindButton;
  /** the play button. */
  protected PlayButton playButton;
  /** the stop button. */
  protected PlayButton playToggleButton;
  /** the forward button. */
  protected ForwardButton forwardButton;
  /** the scan status text. */
  protected TextView statusText;

  /** the extra button 1. */
  protected ImageButton extraButtonOne;
  /** the extra button 2. */
  protected ImageButton extraButtonTwo;
  /** the extra button 3. */
  protected ImageButton extraButtonThree;
  /** the extra button 4. */
  protected ImageButton extraButtonFour;
  /** the extra button 5. */
  protected ImageButton extraButtonFive;

  /** the thumb down button. */
  protected ThumbDownButton thumbDownButton;
  /** the thumb up button. */
  protected ThumbUpButton thumbUpButton;
  /** the favorite button. */
  protected FavoriteButton favoriteButton;

  /** whether the last source had a content service. */
  private boolean hasProvider;
  /** use main view containers. */
  public boolean usesViews = true;
  /** flags action pending state. */
  protected boolean actionPending = false;
  /** last source type played. */
  private SourceType lastSourceType = null;
  /** time of the last accepted rewind click. */
  private long lastRewindClickTime = 0L;
  /** the current favorite mediaID. */
  String favoriteMediaId = null;

  /** resets a fast forward or fast rewind playback rate. */
  protected Runnable resetPlaybackRate = new Runnable() {
    // Posted to the UI thread by newEntry when fast seeking was active, so a new track does not
    // keep a fast rate.
    @Override
    public void run() {

      // The player is looked up when the task runs, not when it is posted, so the reset applies to
      // whatever player is current by then.
      DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        int rate = player.getPlaybackRate();
        int rate1200 = 1200;
        // Only the two rates that playbackRateChanged logs as FWD (1200) and RWD (-1200) are reset
        // to 100, the rate it logs as NORMAL; for example -1200 becomes 100, while 100 or any
        // other rate is left alone.
        if (rate == rate1200 || rate == -rate1200) {
          player.setPlaybackRate(100);
        }
      }
    }
  };

  /** the current zone name. */
  private String zoneName = "";
  /** the last next media key, prevents update. */
  private String lastNextKey = "";

  /** the shuffle button listener. */
  private View.OnClickListener shuffleClickListener;
  /** the repeat button listener. */
  private View.OnClickListener repeatClickListener;
  /** the play button listener. */
  private View.OnClickListener playClickListener;
  /** the tuner band listener. */
  private View.OnClickListener tunerBandClickListener;
  /** the tuner mode button listener. */
  private View.OnClickListener tunerModeClickListener;
  /** the scan listener. */
  private View.OnClickListener scanClickListener;
  /** the stop button listener. */
  private View.OnClickListener stopClickListener;
  /** the info click listener. */
  protected View.OnClickListener infoClickListener;

  /**
   * @param context
   *          context.
   * @param attrs
   *          attr set id.
   */
  public NowView(final Context context,
                 final AttributeSet attrs) {

    super(context, attrs);
    // Each listener is a lambda that forwards to a public action method of this view. The
    // create*Button methods attach these fields to freshly inflated buttons, so the fields must be
    // set before any control is built. The other constructor assigns the same eight, so a change
    // here has to be made there too.
    shuffleClickListener = view -> toggleShuffle();
    repeatClickListener = view -> cycleRepeatMode();
    playClickListener = view -> togglePlayPause();
    tunerBandClickListener = view -> cycleTunerBand();
    tunerModeClickListener = view -> toggleTunerMode();
    scanClickListener = view -> startScan();
    stopClickListener = view -> stopPlayback();
    infoClickListener = view -> openInfo();
  }

  /**
   * @param context
   *          context.
   */
  public NowView(final Context context) {

    super(context);
    shuffleClickListener = view -> toggleShuffle();
    repeatClickListener = view -> cycleRepeatMode();
    playClickListener = view -> togglePlayPause();
    tunerBandClickListener = view -> cycleTunerBand();
    tunerModeClickListener = view -> toggleTunerMode();
    scanClickListener = view -> startScan();
    stopClickListener = view -> stopPlayback();
    infoClickListener = view -> openInfo();
  }

  /**
   * server usb check.
   * @param server
   *          the server.
   * @return true, if the server is a usb server
   */
  private boolean isServerShuffleCapable(final MediaServer server) {

    // Looks the server up by id in MediaServerRegistry and returns the registry's USB flag; a null
    // server or an id the registry does not know gives false.
    boolean shuffleAllowed = false;
    if (server != null) {
      final MediaServerWrapper serverData = MediaServerRegistry.getServer(server.getId());
      if (serverData != null) {
        shuffleAllowed = serverData.isUsb();
      }
    }
    return shuffleAllowed;
  }

  /**
   * server local check.
   * @param server
   *          the server.
   * @return true, if the server is local
   */
  private boolean isServerRepeatCapable(final MediaServer server) {

    // Same lookup as the USB check, but returns the registry's local flag; null or unknown servers
    // give false.
    boolean repeatAllowed = false;
    if (server != null) {
      final MediaServerWrapper serverData = MediaServerRegistry.getServer(server.getId());
      if (serverData != null) {
        repeatAllowed = serverData.isLocal();
      }
    }
    return repeatAllowed;
  }

  /**
   * local server or local file check.
   * @return true, if local origin
   */
  private boolean isServerBackedQueue() {

    // Tries up to three candidate entries in turn (the player entry, the queue's current entry,
    // then the queue entry at the current index) and stops at the first whose server is local or
    // whose URL passes isLocalFileUrl.
    boolean usbOrEmbedded = false;
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // While the player reports a stream entry nothing is checked and the method returns false.
    if (player != null && player.getStreamEntry() == null) {
      final Media entry = player.getEntry();
      if (entry != null) {
        final MediaServer server = entry.getMediaServer();
        usbOrEmbedded = isServerRepeatCapable(server);

        // A non-local server does not settle the answer; the URL test gets a second chance on the
        // same entry.
        if (!usbOrEmbedded) {
          final String url = entry.getMetadata(Media.MetadataKey.MD_URL);
          usbOrEmbedded = isLocalFileUrl(url);
        }
      }

      // The queue is consulted only when the player's own entry gave no match, so a local player
      // entry short-circuits both queue lookups.
      if (!usbOrEmbedded) {
        final PlayQueue entries = player.getPlayQueue();
        if (entries != null) {
          final Media current = entries.getCurrent();
          if (current != null) {
            final MediaServer server = current.getMediaServer();
            usbOrEmbedded = isServerRepeatCapable(server);
            if (!usbOrEmbedded) {
              final String url = current.getMetadata(Media.MetadataKey.MD_URL);
              usbOrEmbedded = isLocalFileUrl(url);
            }
          }

          // The indexed lookup is a separate try after getCurrent, covering a null current entry
          // or one that gave no match.
          if (!usbOrEmbedded) {
            final long index = entries.getCurrentIndex();
            final Media indexedEntry = entries.getEntryByIndex((int) index);
            if (indexedEntry != null) {
              final MediaServer server = indexedEntry.getMediaServer();
              usbOrEmbedded = isServerRepeatCapable(server);
              if (!usbOrEmbedded) {
                final String url = indexedEntry.getMetadata(Media.MetadataKey.MD_URL);
                usbOrEmbedded = isLocalFileUrl(url);
              }
            }
          }
        }
      }
    }

    return usbOrEmbedded;
  }

  /**
   * usb server check.
   * @return true, if playing from a usb server
   */
  private boolean isShuffleRestrictedNow() {

    // Same three-candidate walk as isServerBackedQueue, but the test is only the registry's USB
    // flag on each entry's server, with no URL fallback. A present stream entry gives false.
    boolean isUsb = false;
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null && player.getStreamEntry() == null) {
      final Media entry = player.getEntry();
      if (entry != null) {
        final MediaServer server = entry.getMediaServer();
        isUsb = isServerShuffleCapable(server);
      }

      if (!isUsb) {
        final PlayQueue entries = player.getPlayQueue();
        if (entries != null) {
          final Media current = entries.getCurrent();
          if (current != null) {
            final MediaServer server = current.getMediaServer();
            // isUsb is still false when this runs, so the compound assignment behaves as a plain
            // assignment.
            isUsb |= isServerShuffleCapable(server);
          }

          if (!isUsb) {
            final long index = entries.getCurrentIndex();
            final Media indexedEntry = entries.getEntryByIndex((int) index);
            if (indexedEntry != null) {
              final MediaServer server = indexedEntry.getMediaServer();
              // Returns straight from the innermost lookup; isUsb is false at this point, so the
              // result is just the indexed entry's USB flag.
              return isServerShuffleCapable(server) | isUsb;
            }
          }
        }
      }
    }

    return isUsb;
  }

  /**
   * reset playback controls.
   */
  private void resetPlaybackControls() {

    // Hides or disables every control the view model knows, so that buildControls can switch on
    // only what the new source allows. Because buildControls calls this first, any flag not set
    // again by a create or show method stays off after a rebuild.
    NowPlayingViewModel2.getInstance().setIsShuffleVisible(false);
    NowPlayingViewModel2.getInstance().setIsRepeatEnabled(false);
    NowPlayingViewModel2.getInstance().setIsSkipBackVisible(false);
    NowPlayingViewModel2.getInstance().setIsSkipForwardVisible(false);
    NowPlayingViewModel2.getInstance().setPlayEnabled(false);
    NowPlayingViewModel2.getInstance().setTunerBandShown(false);
    NowPlayingViewModel2.getInstance().setIsTunerModeVisible(false);
    NowPlayingViewModel2.getInstance().setSeekForwardShown(false);
    NowPlayingViewModel2.getInstance().setSeekBackShown(false);
    NowPlayingViewModel2.getInstance().setScanShown(false);
    // Thumb ratings are cleared with a null status and Boolean.FALSE, while createThumbUpButton,
    // createThumbDownButton and createFavoriteButton pass Boolean.TRUE when they show theirs.
    NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, null, Boolean.FALSE);
    NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, null, Boolean.FALSE);
    NowPlayingViewModel2.getInstance().updateThumbState(null, Boolean.FALSE);
    // TV mode is cleared here and set again at the end of refreshNowPlaying.
    NowPlayingViewModel2.getInstance().setTvMode(false);
  }

  /**
   * scan status visibility.
   * @param visible
   *          visible state
   */
  private void setStatusVisible(final boolean visible) {

    // The scan control is shown as enabled or dimmed, never hidden. With views the status text
    // alpha switches between 255 and 25; without views the view-model scan flag carries the same
    // meaning. Every caller passes whether currentStation is set.
    if (usesViews) {
      if (statusText != null) {
        int alpha = visible ? 255 : 25;
        ImageUtil.setViewAlpha(statusText, alpha);
      }
    } else {
      NowPlayingViewModel2.getInstance().setScanEnabled(visible);
    }
  }

  /**
   * player name.
   * @return name
   */
  private String getPlayerDeviceName() {
    // Falls back to an empty string when there is no player or player data, so titles built from
    // it still format, for example as " + title".
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final MediaPlayer data = player.getPlayer();
      if (data != null) {
        return data.getDeviceName();
      }
    }
    return "";
  }

  /**
   * start play if possible.
   * @param player
   *          the player
   */
  private void startPlaybackIfReady(final DevicePlayer player) {

    // Nothing is logged or redrawn unless play() reports success. This is the common end point of
    // handleAvrZoneState, both directly and from its confirmation dialogs.
    if (player.play()) {
      sendTransportTap(TransportEvent.TransportAction.ControlPlay);
      updatePlayButtonState(MediaPlayer.PlayerState.PLAYING, ServiceProvider2.canPlay(player));
    }
  }

  /**
   * fetch the favorite status.
   * @param source
   *          the source type.
   * @param entry
   *          the media.
   */
  private void fetchFavoriteStatus(final SourceType source,
                                   final Media entry) {

    // Asks the source's content service whether the entry is a favorite, unless its MD_ID equals
    // favoriteMediaId, which holds the id of the last answered request. A source without service
    // info does nothing and logs nothing.
    final String title = entry.getTitle();
    final String mediaId = entry.getMetadata(Media.MetadataKey.MD_ID);
    final ContentServiceWrapper service = SourceType.getServiceInfo(source);
    if (service != null) {
      // Example: a first call for id "a" sends a request, and the callback stores "a" (or the
      // favorite's own id). A second call for "a" then only logs the cached message and sends
      // nothing.
      if (!StringUtils.areEqual(mediaId, favoriteMediaId)) {
        final ContentServiceWrapper.MediaResultHandler handler = new ContentServiceWrapper.MediaResultHandler() {

          @Override
          public void onError(final int errorCode) {

            Logger.log("Now", "getFavStarStatus Error code--> " + errorCode);
            // The id is remembered even on error, so the same media is not requested again until
            // its id changes.
            favoriteMediaId = mediaId;
          }

          @Override
          public void onMediaReady(final Media favorite) {

            if (favorite != null) {
              // The cache key is taken from the returned favorite, which may differ from the id
              // that was asked about.
              favoriteMediaId = favorite.getMetadata(Media.MetadataKey.MD_ID);
              Logger.log("Now", String.format("Media: \"%s\" is a Favorite", favorite.getTitle()));
              onUpdateFavoriteState((MediaEntry) favorite, 1);
              MediaRatingCache.update(favorite, 1, SourceType.AWA);
              return;
            }
            favoriteMediaId = mediaId;
            Logger.log("Now", String.format("Media: \"%s\" is not a Favorite", title));
            // A null entry makes onUpdateFavoriteState show the plain, non-highlighted favorite
            // state.
            onUpdateFavoriteState(null, 0);
            MediaRatingCache.update(null, 0, SourceType.AWA);
          }
        };
        service.requestMetadata(handler, entry);
        return;
      }
      // Reached only when a service exists and the id matched the cached one.
      Logger.log("Now", String.format("Media ID for: \"%s\" is CACHED - No need to contact services.", title));
    }
  }

  /**
   * loads the station of the playing entry.
   */
  private void addToLibrary3() {

    // Asks the iHeart service for picks for the playing entry and stores the result in
    // currentStation, which enables the scan control and is what startScan plays. postTask reads
    // currentStation when it runs, so it always reflects the latest callback.
    final Runnable postTask = () -> setStatusVisible(currentStation != null);
    if (PlayerManager.getCurrentPlayer() != null) {
      final MediaEntry entry = getPlayingEntry();
      final IHeartRadioSource service = ServiceProvider2.getIHeart();
      if (service != null) {
        final ContentServiceWrapper.StationResultHandler listener = new ContentServiceWrapper.StationResultHandler() {
          @Override
          public void onError(final int errorCode) {

            // A failed request clears the station, which dims the scan control.
            currentStation = null;
            UiThread.post(postTask);
          }

          @Override
          public void onStationReady(final Station station) {

            if (station != null) {
              // The station is prefetched before it is stored, so a later scan tap finds it
              // prepared.
              station.prefetch();
            }
            currentStation = station;
            UiThread.post(postTask);
          }
        };
        service.getPicks(entry, listener);
        return;
      }
      // Without the service only this log line is written; currentStation keeps its previous
      // value.
      Logger.log("iheartradio", String.format(Locale.US, "addToLibrary(%s) failed, service=null", entry));
    }
  }

  /**
   * Gets the source logo resource id.
   * @return the resource id
   */
  private int getSourceLabelResId(final SourceType sourceType) {

    // Maps sources that have a dedicated logo to a resource id. updateSourceLabel treats
    // AppResources.ColorIds2.DEFAULT_LABEL as meaning "no logo, show a text title", so any other
    // return value is shown as a logo.
    int result;
    if (sourceType != null) {
      switch (sourceType) {
        case GOOGLECAST:
          result = AppResources.ColorIds2.GOOGLE_CAST_LABEL;
          break;
        case AIRPLAY:
          result = AppResources.ColorIds2.AIRPLAY_LABEL;
          break;
        case SPOTIFY:
          result = AppResources.ColorIds2.SPOTIFY_LABEL;
          break;
        case TIDAL_CONNECT:
          result = AppResources.ColorIds2.TIDAL_CONNECT_LABEL;
          break;
        case QOBUZ_CONNECT:
          result = AppResources.ColorIds2.QOBUZ_CONNECT_LABEL;
          break;
        case QOBUZ:
          result = AppResources.ColorIds2.QOBUZ_LABEL;
          break;
        case AUDIBLE:
          result = AppResources.ColorIds2.AUDIBLE_LABEL;
          break;
        case KINDLE:
          result = AppResources.ColorIds2.KINDLE_LABEL;
          break;
        case GIMMERADIO:
          result = AppResources.ColorIds2.GIMMERADIO_LABEL;
          break;
        case GAANA:
          result = AppResources.ColorIds2.GAANA_LABEL;
          break;
        case SAAVN:
          result = AppResources.ColorIds2.SAAVN_LABEL;
          break;
        case UTAPASS:
          result = AppResources.ColorIds2.UTAPASS_LABEL;
          break;
        case DHITS:
          result = AppResources.ColorIds2.DHITS_LABEL;
          break;
        case SONY_HI_RES:
          result = AppResources.ColorIds2.SONY_HI_RES_LABEL;
          break;
        case ROON:
          result = AppResources.ColorIds2.ROON_LABEL;
          break;
        // Other sources use the service's default string resource when service info exists, and
        // that value is then treated as a logo by updateSourceLabel; without service info they
        // keep DEFAULT_LABEL.
        default:
          result = AppResources.ColorIds2.DEFAULT_LABEL;
          final ContentServiceWrapper data = SourceType.getServiceInfo(sourceType);
          if (data != null) {
            result = data.getDefaultStringRes();
          }
          break;
      }
    } else {
      // A null source, with no entry to derive one from, always gets a text title.
      result = AppResources.ColorIds2.DEFAULT_LABEL;
    }
    return result;
  }

  /**
   * apply accumulated seek.
   * @param value
   *          the seek direction
   * @param interval
   *          the seek step in milliseconds.
   */
  private synchronized void accumulateSeek(final int value,
                              final int interval) {

    // Adds one step (+1 forward, -1 back) and starts a worker only if none is running. The method
    // is synchronized on this view, as is the settle check in runSeekAccumulator, so a tap can
    // never slip in between that check and the clearing of seekThread.
    seekAccumulator += value;

    // Within one burst, later taps only raise the counter and the single running worker picks them
    // up.
    if (seekThread == null) {
      seekThread = new Thread(new Runnable() {
        @Override
        public void run() {

          // The interval is fixed by the tap that started the worker. A seekForward30 tap during a
          // seekForward15 burst therefore counts as one more 15000 ms step.
          runSeekAccumulator(interval);
        }
      });
      seekThread.start();
    }
  }

  /**
   * name of the media server of the playing media.
   * @return the server name
   */
  private String getServerName() {

    // Uses the same three-candidate order as the other server checks and returns the first
    // non-empty server name, or an empty string.
    String name = "";
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null && player.getStreamEntry() == null) {
      final Media entry = player.getEntry();
      if (entry != null) {
        final MediaServer server = entry.getMediaServer();
        if (server != null) {
          name = server.getName();
        }
      }
      // A later candidate is tried only while no name has been found.
      if (StringUtils.isEmpty(name)) {
        final PlayQueue entries = player.getPlayQueue();
        if (entries != null) {
          final Media current = entries.getCurrent();
          if (current != null) {
            final MediaServer server = current.getMediaServer();
            if (server != null) {
              name = server.getName();
            }
          }
          // The indexed entry's server name is returned as is, even if empty.
          if (StringUtils.isEmpty(name)) {
            final Media indexedEntry = entries.getEntryByIndex((int) entries.getCurrentIndex());
            if (indexedEntry != null) {
              final MediaServer server = indexedEntry.getMediaServer();
              if (server != null) {
                return server.getName();
              }
            }
          }
        }
      }
    }
    return name;
  }

  /**
   * decide source title.
   * @param source
   *          the track source
   * @return the summary text.
   */
  private String buildNowPlayingTitle(final SourceType source) {

    // Starts from the default title and takes the first matching branch, so branch order matters:
    // Bluetooth, then empty zone, then the TV, AVR and tuner device cases, and only then the plain
    // source types.
    String result = getResources().getString(AppResources.StringIds.DEFAULT_TITLE);

    Media entry = getPlayingEntry();
    // A Bluetooth source with no current entry falls through to the final return and keeps the
    // default title.
    if (source == SourceType.BLUETOOTH || source == SourceType.BLUETOOTH_LE_AUDIO) {
      MediaEntry currentEntry = getCurrentEntry();
      if (currentEntry != null) {
        final String title = currentEntry.getMetadata(Media.MetadataKey.MD_SOURCE_NAME);
        if (!StringUtils.isEmpty(title)) {
          return title;
        } else {
          return StringResources.getResources().getString(AppResources.StringIds.UNKNOWN_SOURCE_NAME);
        }
      }
    } else if (sourceMode == VideoSourceUseCase.SourceType.EMPTY) {
      // zoneName comes from updateSourceMode or zoneNameChanged; for example an empty-zone label
      // "Empty" and zone "Den" give "Empty - Den".
      final String sourceName = StringResources.getString(AppResources.StringIds.EMPTY_ZONE_LABEL);
      result = String.format(Locale.getDefault(), "%s - %s", sourceName, zoneName);
    } else if (isVideoTvSource() && isLocalZonePlaying()) {
      if (entry != null) {
        result = entry.getTitle();
      }
    } else if (isAvrInputSource() && !isLocalZonePlaying() && source != SourceType.UPNP) {
      final String deviceName = getPlayerDeviceName();
      if (entry != null) {
        String title = entry.getTitle();
        // Only the part after the first " - " is kept: "AVR - Phono" gives "Phono", and "A - B -
        // C" gives "B". The result is "device + part", or "device + full title" when there is no
        // separator.
        if (StringUtils.containsText(entry.getTitle(), " - ")) {
          final String[] items = entry.getTitle().split(" - ");
          title = items[1].trim();
        }
        result = String.format(Locale.getDefault(), "%s + %s", deviceName, title);
      }
    } else if (isTunerPlaybackSource() && isLocalZonePlaying()) {
      // Tuner on an AVR in the local zone shows "device - title".
      if (entry != null) {
        result = String.format(Locale.getDefault(), "%s - %s", getPlayerDeviceName(), entry.getTitle());
      }
    } else if (SourceType.isPhysicalInput(source)) {
      if (entry != null) {
        // Physical inputs use the same split as the AVR branch but without the device name.
        if (StringUtils.containsText(entry.getTitle(), " - ")) {
          final String[] items = entry.getTitle().split(" - ");
          result = items[1].trim();
        } else {
          result = entry.getTitle();
        }
      }
    } else if (source == SourceType.AIRPLAY) {
      result = StringResources.getString(AppResources.StringIds.AIRPLAY_SOURCE_NAME);
    } else if (source == SourceType.CD_MUSIC ||
      source == SourceType.CD_DATA ||
      source == SourceType.CD_EMPTY) {
      result = StringResources.getString(AppResources.StringIds.CD_SOURCE_NAME);
    } else if (source == SourceType.HIFI_TUNER) {
      result = StringResources.getString(AppResources.StringIds.HIFI_TUNER_SOURCE_NAME);
    } else if (source == SourceType.UPNP ||
      source == SourceType.USB ||
      source == SourceType.THIS_PHONE) {
      // The checks run in this order: server-backed queue gives the cloud label, a local file
      // gives the local-file label, a USB server gives the device-library label, and otherwise the
      // server's own name is used.
      if (isServerBackedQueue()) {
        result = StringResources.getString(AppResources.StringIds.CLOUD_SOURCE_NAME);
      } else if (isMediaFromLocalFile()) {
        result = StringResources.getString(AppResources.StringIds.LOCAL_FILE_SOURCE_NAME);
      } else if (isShuffleRestrictedNow()) {
        result = StringResources.getString(AppResources.StringIds.DEVICE_LIBRARY_SOURCE_NAME);
      } else {
        final String name = getServerName();
        // An empty server name keeps the default title.
        if (name != null && !name.isEmpty()) {
          result = name;
        }
      }
    } else if (source == SourceType.ALEXA) {
      result = StringResources.getString(AppResources.StringIds.ALEXA_SOURCE_NAME);
    } else if (source == SourceType.CUSTOM_URI) {
      result = StringResources.getString(AppResources.StringIds.CUSTOM_URI_SOURCE_NAME);
    }
    return result;
  }

  /**
   * prepare button frame layout.
   * @param item
   *          the button view
   */
  private void setWeightedLayout(final View item) {

    // The view must already be in buttonContainer: a view inflated with a null root has no layout
    // params until addView gives it LinearLayout.LayoutParams, which this cast needs. Height -1 is
    // MATCH_PARENT, and width 0 with weight 1 gives every added control an equal share of the
    // row's width.
    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
    params.height = -1;
    params.weight = 1.0F;
    params.width = 0;
    item.setLayoutParams(params);
  }

  /**
   * asks before starting playback while another avr zone uses the input.
   * @param config
   *          the avr config
   * @param player
   *          the player item.
   */
  private void handleAvrZoneState(final DeviceConfigWrapper config, final DevicePlayer player) {

    // Zone statuses are read by index: 0 is the main zone, 1 is zone 2, and 2 is zone 3 (read only
    // when the config has three zones, otherwise it stays AZS_UNKNOWN). A missing AVR zone config
    // plays at once.
    final AvrZoneWrapper zoneConfig = config != null ? config.getAvrZoneConfig() : null;
    if (zoneConfig != null) {
      final AvrZoneCapability.AvrZoneStatus main = zoneConfig.getZoneStatus(0);
      int playZone = 1;
      final AvrZoneCapability.AvrZoneStatus zone2 = zoneConfig.getZoneStatus(1);
      AvrZoneCapability.AvrZoneStatus zone3 = AvrZoneCapability.AvrZoneStatus.AZS_UNKNOWN;
      // With two zones, zone3 stays AZS_UNKNOWN and can never count as active.
      if (zoneConfig.getNumZones() == 3) {
        zone3 = zoneConfig.getZoneStatus(2);
      }
      // playZone picks zone index 2 only when zone 2 is not active and zone 3 is; for example main
      // INACTIVE, zone 2 INACTIVE, zone 3 ACTIVE gives playZone 2, while zone 2 ACTIVE keeps 1.
      if (zone2 != AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE && zone3 == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE) {
        playZone = 2;
      }
      final boolean isMainInactive = main == AvrZoneCapability.AvrZoneStatus.AZS_INACTIVE;
      final boolean isOtherZoneActive = zone2 == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE || zone3 == AvrZoneCapability.AvrZoneStatus.AZS_ACTIVE;
      // The confirmation path applies only when the main zone is inactive, another zone is active
      // and the stream entry is an extended input; every other case plays directly.
      if (isMainInactive && isOtherZoneActive && SourceType.isExtendedInput(SourceType.getSource(player.getStreamEntry()))) {
        final AiosDeviceHandle holder = GroupRegistry.getPlayerById(player.getId());
        // A zone leader always gets the zone-conflict dialog. Confirm calls startPlaybackIfReady,
        // and cancel has no action, so nothing plays.
        if (holder.isInZone() && holder.isZoneLeader()) {
          final String groupName = player.getName2(MediaPlayer.NameOption.NAME_ZONE);
          String messageFormat = getResources().getString(AppResources.StringIds.ZONE_CONFLICT_FORMAT);
          String message = String.format(Locale.getDefault(), messageFormat, groupName, zoneConfig.getZoneName(0), zoneConfig.getZoneName(0));
          ErrorMessage errorMessage = new ErrorMessage(message);
          errorMessage.addButton(new ActionButton(getResources().getString(AppResources.StringIds.CANCEL_BUTTON), null, ActionButton.ButtonType.NEGATIVE));
          errorMessage.addButton(new ActionButton(getResources().getString(AppResources.StringIds.CONFIRM_BUTTON), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {

              startPlaybackIfReady(player);
            }
          }, ActionButton.ButtonType.POSITIVE));
          ErrorController.showError(errorMessage);
          return;
        }
        // A non-leader is asked only when the chosen zone does not support the stream entry's
        // input id; otherwise playback starts without a dialog.
        if (!zoneConfig.isInputSupported(playZone, player.getStreamEntry().getMetadata(Media.MetadataKey.MD_ID))) {
          String messageFormat = getResources().getString(AppResources.StringIds.GROUP_CONFLICT_FORMAT);
          String message = String.format(Locale.getDefault(), messageFormat, zoneConfig.getZoneName(playZone),
              zoneConfig.getZoneName(0), zoneConfig.getZoneName(0), zoneConfig.getZoneName(playZone));
          ErrorMessage errorMessage = new ErrorMessage(message);
          errorMessage.addButton(new ActionButton(getResources().getString(AppResources.StringIds.CANCEL_BUTTON), null, ActionButton.ButtonType.NEGATIVE));
          errorMessage.addButton(new ActionButton(getResources().getString(AppResources.StringIds.CONFIRM_BUTTON), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {

              startPlaybackIfReady(player);
            }
          }, ActionButton.ButtonType.POSITIVE));
          ErrorController.showError(errorMessage);
          return;
        }
        startPlaybackIfReady(player);
        return;
      }
      // The device has zone config but the conflict conditions do not hold.
      startPlaybackIfReady(player);
      return;
    }
    // A null config or null zone config means no zone conflict is possible here.
    startPlaybackIfReady(player);
  }

  /**
   * update the source logo or label.
   */
  private void updateSourceLabel(SourceType sourceType) {

    // A null source is derived from the current player's entry; if that also fails the label falls
    // back to the text title.
    if (sourceType == null) {
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        final MediaEntry entry = player.getEntry();
        if (entry != null) {
          sourceType = SourceType.getSource(entry);
        }
      }
    }

    // A dedicated logo replaces the text, and only the text branch runs buildNowPlayingTitle.
    final int resId = getSourceLabelResId(sourceType);
    if (resId != AppResources.ColorIds2.DEFAULT_LABEL) {
      NowPlayingViewModel2.getInstance().setSourceLogoShown(true);
      NowPlayingViewModel2.getInstance().setSourceLogo(resId);
      return;
    }
    NowPlayingViewModel2.getInstance().setSourceLogoShown(false);
    NowPlayingViewModel2.getInstance().setSourceName(buildNowPlayingTitle(sourceType));
  }

  /**
   * skip capability check.
   * @return true, if neither previous nor next is supported
   */
  private boolean isSkipUnsupported() {

    // True only when player data exists and reports neither previous nor next support; a missing
    // player or player data gives false. Rating and info checks use it for SourceType.PANDORA AVS
    // streams in place of the MD_AD flag.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final MediaPlayer mPlayer = player.getPlayer();
      if (mPlayer != null && !mPlayer.isPrevSupported() && !mPlayer.isNextSupported()) {
        return true;
      }
    }
    return false;
  }

  /**
   * transport controls unsupported alert.
   * @return flag to disable transport
   */
  private boolean showUnsupportedSourceAlert(final Media entry) {

    // For Alexa media this shows an error naming the service and returns true, and each caller
    // then drops the action. A null entry or any other media returns false without a dialog.
    if (entry != null && SourceType.isAlexaMedia(entry)) {
      final Object[] args = {SourceType.getServiceName(SourceType.getSource(entry))};
      final String title = StringResources.getString(AppResources.StringIds.UNSUPPORTED_SOURCE_TITLE);
      final String message = String.format(StringResources.getString(AppResources.StringIds.UNSUPPORTED_SOURCE_MESSAGE), args);
      ErrorController.showError(new ErrorMessage(title, message));
      return true;
    }
    return false;
  }

  /**
   * device library url check.
   * @param url
   *          the url
   * @return true, if library origin
   */
  private boolean isDeviceLibraryUrl(final String url) {

    // The URL must be non-null because contains is called on it directly. Either marker alone is
    // enough, which is looser than isLocalFileUrl.
    return url.contains("direct-file") || url.contains("ios-ipod-library");
  }

  /**
   * rejects the action while a CD is not stopped.
   * @param entry
   *          the media
   * @param state
   *          the state.
   * @return true, if rejected
   */
  private boolean rejectWhilePlaying(final Media entry,
                                     final MediaPlayer.PlayerState state) {

    // Applies only to CD music that is not stopped: a snackbar explains and true makes
    // toggleShuffle skip the change. Any other media, or a stopped CD, passes.
    if (entry != null && SourceType.isCdMusicMedia(entry) && state != MediaPlayer.PlayerState.STOPPED) {
      SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.PLAYING_BLOCKED_MESSAGE));
      return true;
    }
    return false;
  }

  /**
   * URL library check.
   * @param url
   *          the url
   * @return true, if local library origin
   */
  private boolean isLocalFileUrl(final String url) {

    // Both the current network name and the "direct-file" marker must appear; the URL must be
    // non-null.
    return url.contains(NetworkStateHolder.getNetworkName()) && url.contains("direct-file");
  }

  /**
   * show error limitation.
   * @param player
   *          the player.
   * @return true, if restricted
   */
  private boolean showRestrictedAlert(final DevicePlayer player) {

    // Checks the group leader, not the player itself. When the leader cannot control the queue, a
    // dialog carrying the restricted title, a message with the leader's device name and the leader
    // id is shown, and true tells the caller to stop. A null player returns false, letting the
    // caller go on.
    if (player != null) {
      final DevicePlayer leader = player.getLeader();
      if (!leader.canControlQueue()) {
        final String title = StringResources.getString(AppResources.StringIds.RESTRICTED_TITLE);
        final String message = String.format(Locale.getDefault(),
            getResources().getString(AppResources.StringIds.RESTRICTED_MESSAGE), leader.getDeviceName());
        ErrorController.showError(new TsDialogBuilder().setHost(title).setName(message)
            .setDeviceType(EventKey.CODD_RESTRICT_GENERIC.getKey()).setDeviceId(player.getLeader().getId()).build());
        return true;
      }
    }
    return false;
  }

  /**
   * cd source check.
   * @return true, if disc
   */
  private boolean isCdSource() {
    // True for any of the three CD source types, including an empty tray; refreshNowPlaying passes
    // it to the view model.
    MediaEntry entry = getCurrentEntry();
    if (entry != null) {
      SourceType type = SourceType.getSource(entry);
      if (type == SourceType.CD_MUSIC || type == SourceType.CD_DATA || type == SourceType.CD_EMPTY) {
        return true;
      }
    }
    return false;
  }

  /**
   * reads the video source mode and name of the zone.
   * @param zoneId
   *          the zone id
   */
  private void updateSourceMode(final int zoneId) {

    // Must run before refreshNowPlaying, as in onNotifyEnabled and newEntry, because the title,
    // TV-mode and transport-visibility logic read sourceMode and zoneName.
    final VideoSourceUseCase useCase = VideoSourceUseCase.INSTANCE;
    sourceMode = useCase.getSourceType(zoneId);
    zoneName = useCase.getSourceName(zoneId, 0);
  }

  /**
   * avr device with an extended input check.
   * @return true, if active
   */
  private boolean isTunerPlaybackSource() {

    // True when the current player's device config is in the AVR family and the current entry is
    // an extended input; buildNowPlayingTitle uses it for the "device - title" form.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final MediaEntry entry = getCurrentEntry();
      final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(player.getId());
      if (device != null && device.isAvrFamily() && SourceType.isExtendedInput(SourceType.getSource(entry))) {
        return true;
      }
    }
    return false;
  }

  /**
   * update button backgrounds.
   */
  private void updateButtonBackgrounds() {

    // Only in view mode: enabled play, rewind, forward and rated buttons get BUTTON_BACKGROUND,
    // disabled ones get DEFAULT_LABEL, and the status text, shuffle, repeat and extra buttons
    // three and four always get BUTTON_BACKGROUND.
    if (usesViews) {
      if (playButton != null) {
        playButton.setBackgroundResource(playButton.isPlayEnabled() ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (rewindButton != null) {
        rewindButton.setBackgroundResource(rewindButton.isRewindEnabled() ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (statusText != null) {
        statusText.setBackgroundResource(AppResources.ColorIds2.BUTTON_BACKGROUND);
      }
      if (playToggleButton != null) {
        playToggleButton.setBackgroundResource(playToggleButton.isPlayEnabled() ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (forwardButton != null) {
        forwardButton.setBackgroundResource(forwardButton.isForwardEnabled() ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (shuffleButton != null) {
        shuffleButton.setBackgroundResource(AppResources.ColorIds2.BUTTON_BACKGROUND);
      }
      if (repeatButton != null) {
        repeatButton.setBackgroundResource(AppResources.ColorIds2.BUTTON_BACKGROUND);
      }
      if (extraButtonFour != null) {
        extraButtonFour.setBackgroundResource(AppResources.ColorIds2.BUTTON_BACKGROUND);
      }
      if (extraButtonThree != null) {
        extraButtonThree.setBackgroundResource(AppResources.ColorIds2.BUTTON_BACKGROUND);
      }
      if (thumbUpButton != null) {
        thumbUpButton.setBackgroundResource(thumbUpButton.getState() != BaseThumbButton.ThumbState.DISABLED
            ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (thumbDownButton != null) {
        thumbDownButton.setBackgroundResource(thumbDownButton.getState() != BaseThumbButton.ThumbState.DISABLED
            ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
      if (favoriteButton != null) {
        favoriteButton.setBackgroundResource(favoriteButton.getState() != BaseThumbButton.ThumbState.DISABLED
            ? AppResources.ColorIds2.BUTTON_BACKGROUND : AppResources.ColorIds2.DEFAULT_LABEL);
      }
    }
  }

  /**
   * soundbar device check.
   * @return true, if soundbar
   */
  private boolean isAvrInputSource() {
    // Despite the AVR wording elsewhere, the result is only the soundbar flag of the current
    // player's device config; false without player or config.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(player.getId());
      if (device != null) {
        return device.isSoundbar();
      }
    }
    return false;
  }

  /**
   * dim controls when the leader restricts queue control.
   */
  private void dimControlsWhenRestricted(final DevicePlayer player) {

    // Lowers the alpha of every existing control to 76 when the leader cannot control the queue.
    // No branch here raises it again, and without views nothing happens.
    if (player != null) {
      final boolean available = player.getLeader().canControlQueue();
      if (usesViews) {
        if (shuffleButton != null && !available) {
          ImageUtil.setImageAlpha(shuffleButton, 76);
        }
        if (repeatButton != null && !available) {
          ImageUtil.setImageAlpha(repeatButton, 76);
        }
        if (extraButtonFive != null && !available) {
          ImageUtil.setImageAlpha(extraButtonFive, 76);
        }
        if (statusText != null && !available) {
          ImageUtil.setViewAlpha(statusText, 76);
        }
        if (extraButtonOne != null && !available) {
          ImageUtil.setImageAlpha(extraButtonOne, 76);
        }
        if (extraButtonTwo != null && !available) {
          ImageUtil.setImageAlpha(extraButtonTwo, 76);
        }
        if (extraButtonThree != null && !available) {
          ImageUtil.setImageAlpha(extraButtonThree, 76);
        }
        if (extraButtonFour != null && !available) {
          ImageUtil.setImageAlpha(extraButtonFour, 76);
        }
        if (thumbUpButton != null && !available) {
          ImageUtil.setImageAlpha(thumbUpButton, 76);
        }
        if (thumbDownButton != null && !available) {
          ImageUtil.setImageAlpha(thumbDownButton, 76);
        }
        if (favoriteButton != null && !available) {
          ImageUtil.setImageAlpha(favoriteButton, 76);
        }
      }
    }

  }

  /**
   * soundbar device with an extended input check.
   * @return true, if TV source
   */
  private boolean isVideoTvSource() {

    // True when the current player's device is a soundbar and the current entry is an extended
    // input; buildNowPlayingTitle shows the entry title for it in the local zone.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final MediaEntry entry = getCurrentEntry();
      final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(player.getId());
      if (device != null && device.isSoundbar() && SourceType.isExtendedInput(SourceType.getSource(entry))) {
        return true;
      }
    }
    return false;
  }

  /**
   * update favorite state from the cached rating.
   * @param info
   *          the source media.
   */
  private void updateFavoriteButtonState(final MediaEntry info) {

    // Rating 1 highlights and rating 0 sets normal; any other cached rating leaves the favorite
    // state as it was. Demo mode, a non-music entry or an untitled entry disables it.
    final boolean isDemo = DeviceControl.isDemoMode();
    final boolean isTrack = info.isMusicTrack() && !StringUtils.isEmpty(info.getTitle());
    final boolean dimmed = !isTrack;
    final int rating = MediaRatingCache.getRating(info);
    // Example: a titled music track with rating -1 outside demo mode changes nothing.
    if (!dimmed && !isDemo) {
      if (rating == 1) {
        NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.HIGHLIGHT, null);
        return;
      }
      if (rating == 0) {
        NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.NORMAL, null);
      }
      return;
    }
    NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.DISABLED, null);
  }

  /**
   * main zone playing check.
   * @return true, if local zone
   */
  private boolean isLocalZonePlaying() {

    final int zoneId = ZoneSession.getCurrentZoneId();
    final DeviceConfigWrapper config = DeviceConfigProvider.getDevice(zoneId);
    if (config != null) {
      final String localIp = config.getDeviceIp();
      // A missing player for the current zone counts as not local.
      final DevicePlayer zonePlayer = PlayerManager.getPlayerById(zoneId);
      final Media entry = zonePlayer != null ? zonePlayer.getEntry() : null;
      if (entry != null) {
        final String url = entry.getMetadata(Media.MetadataKey.MD_URL);
        // A missing URL counts as not local.
        if (url != null && (url.contains(localIp) || url.contains("127.0.0.1"))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * update favorite state from a service result.
   * @param entry
   *          the favorite media, or null
   * @param rating
   *          the rating
   */
  private void onUpdateFavoriteState(final MediaEntry entry, final int rating) {

    // Unlike updateFavoriteButtonState, a null entry, which means the service found no favorite,
    // shows the normal state instead of reading the cache.
    if (entry == null) {
      NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.NORMAL, null);
      return;
    }
    final boolean isDemo = DeviceControl.isDemoMode();
    if (entry.isMusicTrack() && !StringUtils.isEmpty(entry.getTitle()) && !isDemo) {
      if (rating == 1) {
        NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.HIGHLIGHT, null);
        return;
      }
      if (rating == 0) {
        NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.NORMAL, null);
      }
      return;
    }
    NowPlayingViewModel2.getInstance().updateThumbState(ButtonStatus.DISABLED, null);
  }

  /**
   * TV input check; logs when the state changes.
   * @return true, if TV input
   */
  private boolean updateTvInputState() {

    // Decides whether the current zone is playing a TV input. Only devices with a TV config or one
    // of the extended families are checked; all others give false.
    final int mainZoneId = ZoneSession.getCurrentZoneId();
    final DeviceConfigWrapper config = DeviceConfigProvider.getDevice(mainZoneId);
    boolean selected = false;
    if (config != null) {
      final boolean hasExtended = config.isFy20AvrOrFy21d() || config.isDenonFy22OrFy23();
      if (config.getTvConfig() != null || hasExtended) {
        final String localIp = config.getDeviceIp();
        final DevicePlayer player = PlayerManager.getPlayerById(mainZoneId);
        if (player != null) {
          final Media entry = player.getEntry();
          if (entry != null) {
            final SourceType source = SourceType.getSource(entry);
            // A home-cinema device counts a digital-link source as TV; the model families in the
            // next check replace that with the AV-input test.
            boolean tvInput = config.isHeosHomeCinema() ? SourceType.isDigitalLink(source) : false;
            if (config.isLsAvr() || config.isHeosBar() || config.isDt3dMini() ||
              config.isDenonBar550() || config.isDt3dWide() || hasExtended) {
              tvInput = SourceType.isAvInput(source);
            }
            final String url = entry.getMetadata(Media.MetadataKey.MD_URL);
            // A TV source counts only when its URL points at this device or at loopback; a non-TV
            // source leaves selected false.
            if (!tvInput || url.contains(localIp) || url.contains("127.0.0.1")) {
              selected = tvInput;
            }
            // Logs on the first check (state 0) or whenever the result flips; for example a stored
            // -1 followed by a TV result logs once and stores 1.
            if (tvInputState == 0 || tvInputState != (selected ? 1 : -1)) {
              Logger.log("Now", String.format(Locale.US, "%s.isTVInput(%s)=%s", player.toString(), source.name(), Boolean.valueOf(selected)));
            }
          }
        }
      }
    }
    // The stored state is also -1 when config, player or entry is missing, so a later TV result
    // logs again.
    tvInputState = selected ? 1 : -1;
    return selected;
  }

  /**
   * update player state.
   * @param state
   *          player state, or null for the current one
   * @param player
   *          player reference, or null for the current one
   */
  private void updatePlayerState(MediaPlayer.PlayerState state, DevicePlayer player) {

    // Null arguments mean "current": no player gives UNKNOWN state, and canPlay is then asked
    // about a null player.
    if (player == null) {
      player = PlayerManager.getCurrentPlayer();
    }
    if (state == null) {
      state = player != null ? player.getPlayerState() : MediaPlayer.PlayerState.UNKNOWN;
    }
    updatePlayButtonState(state, ServiceProvider2.canPlay(player));
  }

  /**
   * update station status.
   */
  private void updateStationStatus(final MediaEntry entry) {

    // Only non-station entries for a logged-in user are handled. Picks are requested only when the
    // entry's MD_ID differs from lastMetadataId, a field that refreshNowPlaying and the AMAZON
    // rebuild check also write and read.
    if (entry != null && !entry.isStation() && UserSessionManager.isLoggedIn()) {
      final String metadataId = entry.getMetadata(Media.MetadataKey.MD_ID);
      if (!StringUtils.areEqual(lastMetadataId, metadataId)) {
        addToLibrary3();
        lastMetadataId = entry.getMetadata(Media.MetadataKey.MD_ID);
      }
      // The scan control is set from the current station at once; the asynchronous picks result
      // sets it again when it arrives.
      setStatusVisible(currentStation != null);
    }
  }

  /**
   * update thumb buttons.
   *
   * @param media the media
   * @param checkFeedback honour the allow feedback flag
   * @param checkAd disable for ads
   * @param checkTrack disable for entries that are no titled music track
   */
  private void updateThumbButtons(final MediaEntry media, final boolean checkFeedback,
                                  final boolean checkAd,
                                  final boolean checkTrack) {

    // Each check flag turns one disabling reason on: checkTrack dims non-music or untitled
    // entries, checkFeedback requires MD_ALLOW_FEEDBACK, and checkAd detects ads. Any reason, or
    // demo mode, disables both thumbs; otherwise they show the cached rating.
    final boolean isDemo = DeviceControl.isDemoMode();

    final boolean dimmed = checkTrack && (!media.isMusicTrack() || StringUtils.isEmpty(media.getTitle()));

    boolean haveFeedback = true;
    if (checkFeedback) {
      // With checkFeedback false, feedback is assumed allowed.
      haveFeedback = media.getBoolMetadata(Media.MetadataKey.MD_ALLOW_FEEDBACK);
    }

    boolean isAd = false;
    if (checkAd) {
      // For SourceType.PANDORA AVS streams an ad is inferred from missing skip support, because
      // MD_AD is not used for them.
      if (SourceType.getSource(media) == SourceType.PANDORA && SourceType.isAvsStream(media)) {
        isAd = isSkipUnsupported();
      } else {
        isAd = media.getBoolMetadata(Media.MetadataKey.MD_AD);
      }
    }

    final int rating = MediaRatingCache.getRating(media);
    // With views, both thumb buttons must exist, otherwise nothing changes; the view-model path
    // below runs only without views.
    if (usesViews) {
      if (thumbUpButton != null && thumbDownButton != null) {
        if (haveFeedback && !isAd && !dimmed && !isDemo) {
          updateThumbHighlight(rating);
          return;
        }
        thumbUpButton.setState(BaseThumbButton.ThumbState.DISABLED);
        thumbDownButton.setState(BaseThumbButton.ThumbState.DISABLED);
      }
      return;
    }
    // Same rule as the view path, written to the view model.
    if (haveFeedback && !isAd && !dimmed && !isDemo) {
      updateThumbHighlight(rating);
      return;
    }
    NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.DISABLED, null);
    NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.DISABLED, null);
  }

  /**
   * reports a transport button tap.
   * @param action
   *          the transport action
   */
  private void sendTransportTap(final TransportEvent.TransportAction action) {

    // Logs nothing when there is no current entry or no player. The network key is UPNP when the
    // player can control the queue and CLOUD otherwise.
    final Media entry = getCurrentEntry();
    if (entry != null) {
      final String origin = entry.getOrigin();
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        // The player's own queue control is checked here, not the leader's as in
        // showRestrictedAlert.
        final String network = (player.canControlQueue() ? EventKey.UPNP : EventKey.CLOUD).getKey();
        final TransportEvent event = new TransportEvent(action.getName(), TransportEvent.Location.LocationNowPlaying.getName(), origin, network);
        if (ZoneSession.hasControllerInfo()) {
          event.setControllerInfo(ZoneSession.getControllerInfo());
        }
        Analytics.logEventWithParams(ContentCategory.TRANSPORT_TAP, event);
      }
    }
  }

  /**
   * toggle thumb highlight.
   * @param rating
   *          the current rating
   */
  private void updateThumbHighlight(final int rating) {

    // Only the sign of the rating matters: above 0 highlights thumb up, below 0 highlights thumb
    // down, and 0 sets both to normal. With views this happens only while attached and both
    // buttons exist.
    if (usesViews) {
      if (isActive() && thumbUpButton != null && thumbDownButton != null) {
        if (rating > 0) {
          thumbUpButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
          thumbDownButton.setState(BaseThumbButton.ThumbState.NORMAL);
        } else if (rating < 0) {
          thumbUpButton.setState(BaseThumbButton.ThumbState.NORMAL);
          thumbDownButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
        } else {
          thumbUpButton.setState(BaseThumbButton.ThumbState.NORMAL);
          thumbDownButton.setState(BaseThumbButton.ThumbState.NORMAL);
        }
      }
    } else {
      if (rating > 0) {
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.HIGHLIGHT, null);
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.NORMAL, null);
      } else if (rating < 0) {
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.NORMAL, null);
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.HIGHLIGHT, null);
      } else {
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.NORMAL, null);
        NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.NORMAL, null);
      }
    }

  }

  /**
   * show the tuner band control.
   */
  private void updateTunerBand() {

    // AM and FM have their own icons and any other band shows the DAB icon; no tuner config hides
    // the control.
    final TunerConfigWrapper wrapper = getTunerConfig();
    if (wrapper != null) {
      final TunerConfigCapability.TunerBand band = wrapper.getTunerBand();
      final int icon = band == TunerConfigCapability.TunerBand.BAND_AM ? AppResources.ColorIds2.TUNER_BAND_AM
          : band == TunerConfigCapability.TunerBand.BAND_FM ? AppResources.ColorIds2.TUNER_BAND_FM
          : AppResources.ColorIds2.TUNER_BAND_DAB;
      NowPlayingViewModel2.getInstance().setTunerBandIcon(icon);
      NowPlayingViewModel2.getInstance().setTunerBandShown(true);
      return;
    }
    NowPlayingViewModel2.getInstance().setTunerBandShown(false);
  }

  /**
   * create the extra button.
   * @return the extra button
   */
  private ImageButton createExtraButton() {

    // Inflates and appends the extra button only with views; without views it returns whatever
    // extraButton already holds.
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      final View item = inflater.inflate(AppResources.LayoutIds.EXTRA_BUTTON_LAYOUT, null);
      extraButton = item.findViewById(AppResources.ViewIds.EXTRA_BUTTON);
      buttonContainer.addView(item);
      setWeightedLayout(item);
    }
    return extraButton;
  }

  /**
   * show the forward control.
   * @param item
   *          the source type
   * @return the forward button
   */
  private ForwardButton createForwardButton(final SourceType item) {

    // Works only on the view model and returns the forwardButton field unchanged.
    final TunerConfigWrapper tunerConfig = getTunerConfig();
    final boolean isManualTuner = tunerConfig != null && item == SourceType.HIFI_TUNER &&
        tunerConfig.getSearchMode() == TunerConfigCapability.SearchMode.SM_MANUAL;

    NowPlayingViewModel2.getInstance().setIsSkipForwardVisible(true);
    // For CD music or a tuner in manual search mode, holding forward gets its own action and
    // label.
    if (item == SourceType.CD_MUSIC || isManualTuner) {
      NowPlayingViewModel2.getInstance().setForwardHoldEnabled(true);
      NowPlayingViewModel2.getInstance().setForwardHoldLabel(isManualTuner ? "Tuner search up" : "CD forward");
    }
    return forwardButton;
  }

  /**
   * get play button.
   * @return the play button
   */
  private PlayButton createPlayButton() {

    // With views the button is inflated, wired to playClickListener, appended and sized; without
    // views only the play flag is raised.
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      final View item = inflater.inflate(AppResources.LayoutIds.PLAY_BUTTON_LAYOUT, null);
      playButton = item.findViewById(AppResources.ViewIds.PLAY_BUTTON);
      playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      playButton.setOnClickListener(playClickListener);
      buttonContainer.addView(item);
      setWeightedLayout(item);
      // The new button takes the player's current state immediately rather than waiting for the
      // next state event.
      updatePlayerState(null, null);
    } else {
      NowPlayingViewModel2.getInstance().setPlayEnabled(true);
    }
    return playButton;
  }

  /**
   * show the seek forward control.
   */
  private void showSeekForward() {
    // The long seek-forward variant is chosen for SourceType.TUNEIN.
    NowPlayingViewModel2.getInstance().setSeekForwardShown(true);
    NowPlayingViewModel2.getInstance().setSeekForwardLong(lastSourceType == SourceType.TUNEIN);
  }

  /**
   * show the seek back control.
   */
  private void showSeekBack() {
    NowPlayingViewModel2.getInstance().setSeekBackShown(true);
  }

  /**
   * create repeat button.
   * @return the repeat button
   */
  private RepeatButton createRepeatButton() {

    // With views the button is inflated, wired and appended; without views the view model is
    // flagged. Either way it is primed with the player's current repeat mode.
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      final View item = inflater.inflate(AppResources.LayoutIds.REPEAT_BUTTON_LAYOUT, null);
      repeatButton = item.findViewById(AppResources.ViewIds.REPEAT_BUTTON);
      repeatButton.setOnClickListener(repeatClickListener);
      buttonContainer.addView(item);
      setWeightedLayout(item);
      // No player leaves the repeat button at its inflated default.
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        repeatButton.setRepeatMode(player.getRepeatMode());
      }
    } else {
      NowPlayingViewModel2.getInstance().setIsRepeatEnabled(true);
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        NowPlayingViewModel2.getInstance().setHeosResponse(player.getRepeatMode());
      }
    }
    return repeatButton;
  }

  /**
   * show the rewind control.
   * @param item
   *          the source type
   * @return the rewind button
   */
  private RewindButton createRewindButton(final SourceType item) {

    // Mirrors createForwardButton: it only flags the view model, and CD music or a manual tuner
    // enable the hold action.
    final TunerConfigWrapper tunerConfig = getTunerConfig();
    final boolean isManualTuner = tunerConfig != null && item == SourceType.HIFI_TUNER &&
        tunerConfig.getSearchMode() == TunerConfigCapability.SearchMode.SM_MANUAL;

    NowPlayingViewModel2.getInstance().setIsSkipBackVisible(true);
    if (item == SourceType.CD_MUSIC || isManualTuner) {
      NowPlayingViewModel2.getInstance().setRewindHoldEnabled(true);
      NowPlayingViewModel2.getInstance().setRewindHoldLabel(isManualTuner ? "Tuner search down" : "CD rewind");
    }
    return rewindButton;
  }

  /**
   * create the scan status text.
   * @return the status text
   */
  private TextView createStatusText() {

    // Alexa media gets the scan control without a click listener and dimmed, so it cannot start a
    // station.
    final boolean isAlexa = SourceType.isAlexaMedia(getCurrentEntry());
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      statusText = (TextView) inflater.inflate(AppResources.LayoutIds.STATUS_TEXT_LAYOUT, null);
      if (!isAlexa) {
        statusText.setOnClickListener(scanClickListener);
      }
      buttonContainer.addView(statusText);
      setWeightedLayout(statusText);
      setStatusVisible(currentStation != null && !isAlexa);
    } else {
      NowPlayingViewModel2.getInstance().setScanShown(true);
      NowPlayingViewModel2.getInstance().setScanEnabled(currentStation != null && !isAlexa);
    }
    return statusText;
  }

  /**
   * waits until no more seek clicks arrive, then seeks once.
   * @param interval
   *          the seek step in milliseconds
   */
  private void runSeekAccumulator(final int interval) {

    // The start position is read once, before the wait, so every tap in the burst is measured from
    // where playback was at the first tap.
    final long startPosition = PlaybackProgress.getLocalProgress();
    Thread.currentThread().setName("NowView - Seek Accumulator");
    // The media key is captured now and compared after the wait, so a track change during the
    // burst cancels the seek.
    final String mediaKey = DevicePlayer.buildMediaKey(getCurrentEntry());
    int steps;
    while (true) {
      synchronized (this) {
        // The burst ends when a full 500 ms pass adds no taps. Example: one tap gives applied 0
        // and steps 1, a second tap raises steps to 2 on the next pass, and the pass after that
        // finds 2 == 2 and exits with steps 2.
        final int applied = seekApplied;
        steps = seekAccumulator;
        if (applied == steps) {
          // All three fields are reset together, under the same lock as accumulateSeek, as soon as
          // the count settles, so that the next tap starts a fresh thread with a zero count. If
          // seekThread were left set, accumulateSeek would never start another thread and later
          // taps would only grow the counter.
          seekApplied = 0;
          seekAccumulator = 0;
          seekThread = null;
          break;
        }
      }
      try {
        // Records how many steps this pass has seen; the next pass compares against it.
        seekApplied = steps;
        Thread.sleep(500L);
      } catch (Exception e) {
      }
    }
    // Example: a start at 60000 ms with two 15000 ms forward steps gives a target of 90000 ms, and
    // three back steps from 10000 ms give -35000.
    final long target = startPosition + interval * steps;
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // only seek when the same media is still playing
    if (player != null && StringUtils.areEqual(mediaKey, DevicePlayer.buildMediaKey(getCurrentEntry()))) {
      // A target at or before 0 restarts the track, but only if playback has moved past 0.
      if (target <= 0L) {
        if (PlaybackProgress.getLocalProgress() > 0L) {
          player.seek(0L);
        }
      } else if (target > PlaybackProgress.getRemotePosition()) {
        player.skipNextTrack(1);
      } else {
        // The millisecond target is divided by 1000, truncating, so 90500 is sent as 90.
        player.seek(target / 1000L);
      }
    }
  }

  /**
   * show the favorite control.
   * @param source
   *          the source type
   * @return the favorite button
   */
  private FavoriteButton createFavoriteButton(final SourceType source) {

    // Only a cached rating of exactly 1 highlights; any other value, or no entry, shows normal.
    // Boolean.TRUE is the same third argument the thumb create methods pass.
    final boolean isFavorite = MediaRatingCache.getRating(getCurrentEntry()) == 1;
    NowPlayingViewModel2.getInstance().updateThumbState(isFavorite ? ButtonStatus.HIGHLIGHT : ButtonStatus.NORMAL, Boolean.TRUE);
    return favoriteButton;
  }

  /**
   * TV input check.
   * @return true, if TV input
   */
  private boolean isTvInput() {

    // Delegates to updateTvInputState, so every call can also write a log line and update
    // tvInputState.
    return updateTvInputState();
  }

  /**
   * create shuffle button.
   * @return the shuffle button
   */
  private ShuffleButton createShuffleButton() {

    // Same pattern as createRepeatButton; the control is primed with the player's random flag.
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      final View item = inflater.inflate(AppResources.LayoutIds.SHUFFLE_BUTTON_LAYOUT, null);
      shuffleButton = item.findViewById(AppResources.ViewIds.SHUFFLE_BUTTON);
      shuffleButton.setOnClickListener(shuffleClickListener);
      buttonContainer.addView(item);
      setWeightedLayout(item);
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        shuffleButton.setShuffled(player.isRandom());
      }
    } else {
      NowPlayingViewModel2.getInstance().setIsShuffleVisible(true);
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if (player != null) {
        NowPlayingViewModel2.getInstance().setShuffle(player.isRandom());
      }
    }
    return shuffleButton;
  }

  /**
   * create stop button.
   * @return the stop button
   */
  private PlayButton createSecondPlayButton() {

    // A second PlayButton shown in its stop state and wired to stopPlayback; buildControls adds it
    // for device media sources, before the normal play button.
    if (usesViews) {
      final LayoutInflater inflater = ViewHandlerProvider.getInflater();
      final View item = inflater.inflate(AppResources.LayoutIds.PLAY_BUTTON_LAYOUT, null);
      playToggleButton = item.findViewById(AppResources.ViewIds.PLAY_BUTTON);
      playToggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      playToggleButton.showStopState();
      playToggleButton.setEnabled(true);
      playToggleButton.setOnClickListener(stopClickListener);
      buttonContainer.addView(item);
      setWeightedLayout(item);
    }
    return playToggleButton;
  }

  /**
   * refresh when the changed service is the current source.
   * @param service
   *          the service
   */
  private void onProviderStateChanged(final ContentServiceWrapper service) {

    // createViewModel is read here as returning the service's SourceType. A forced refresh runs
    // only when it matches the current entry's source, so events from other services are ignored.
    final SourceType source = SourceType.getSource(getCurrentEntry());
    final SourceType serviceSource = service.createViewModel();
    if (serviceSource != null && source == serviceSource) {
      refreshNowPlaying(true);
    }
  }

  /**
   * create thumb down button.
   * @param source
   *          the source type
   * @return the thumb down button
   */
  private ThumbDownButton createThumbDownButton(final SourceType source) {

    // Starts disabled until updateThumbButtons decides. For SourceType.MOODMIX the button acts in
    // like mode through onLikeClicked(true).
    if (usesViews) {
      final View item = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.THUMB_DOWN_LAYOUT, null);
      thumbDownButton = item.findViewById(AppResources.ViewIds.THUMB_DOWN_BUTTON);
      thumbDownButton.setState(BaseThumbButton.ThumbState.DISABLED);
      thumbDownButton.setServiceType(source);
      if (source == SourceType.MOODMIX) {
        thumbDownButton.setOnClickListener(new ThumbDownClickListener(true));
      } else {
        thumbDownButton.setOnClickListener(new ThumbDownClickListener(false));
      }
      buttonContainer.addView(item);
      setWeightedLayout(item);
    } else {
      NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.DISABLED, Boolean.TRUE);
    }
    return thumbDownButton;
  }

  /**
   * create thumb up button.
   * @param source
   *          the source type
   * @return the thumb up button
   */
  private ThumbUpButton createThumbUpButton(final SourceType source) {

    // Starts disabled like thumb down. For SourceType.MOODMIX a tap runs onThumbUpClicked in block
    // mode.
    if (usesViews) {
      final View item = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.THUMB_UP_LAYOUT, null);
      thumbUpButton = item.findViewById(AppResources.ViewIds.THUMB_UP_BUTTON);
      thumbUpButton.setState(BaseThumbButton.ThumbState.DISABLED);
      thumbUpButton.setServiceType(source);
      if (source == SourceType.MOODMIX) {
        thumbUpButton.setOnClickListener(new ThumbUpClickListener(true));
      } else {
        thumbUpButton.setOnClickListener(new ThumbUpClickListener(false));
      }
      buttonContainer.addView(item);
      setWeightedLayout(item);
    } else {
      NowPlayingViewModel2.getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.DISABLED, Boolean.TRUE);
    }
    return thumbUpButton;
  }

  /**
   * show the tuner search mode control.
   */
  private void updateTunerSearch() {

    // Sets the search-mode icon and band, then shows the control; no tuner config hides it.
    final TunerConfigWrapper wrapper = getTunerConfig();
    if (wrapper != null) {
      if (wrapper.getSearchMode() == TunerConfigCapability.SearchMode.SM_MANUAL) {
        NowPlayingViewModel2.getInstance().setTunerModeIcon(AppResources.ColorIds2.TUNER_SEARCH_MANUAL);
      } else {
        NowPlayingViewModel2.getInstance().setTunerModeIcon(AppResources.ColorIds2.TUNER_SEARCH_AUTO);
      }
      final TunerConfigCapability.TunerBand band = wrapper.getTunerBand();
      NowPlayingViewModel2.getInstance().setTunerBand(band);
      // The mode control is dimmed (25 instead of 255) while the band is DAB.
      NowPlayingViewModel2.getInstance().setTunerModeAlpha(band != TunerConfigCapability.TunerBand.BAND_DAB ? 255 : 25);
      NowPlayingViewModel2.getInstance().setIsTunerModeVisible(true);
      return;
    }
    NowPlayingViewModel2.getInstance().setIsTunerModeVisible(false);
  }

  /**
   * device library check.
   * @return true, if library origin
   */
  private boolean isMediaFromLocalFile() {

    // The player's entry passes with either device-library marker, while the queue entry needs the
    // stricter isLocalFileUrl. A present stream entry always gives false.
    boolean local = false;
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null && player.getStreamEntry() == null) {
      final Media entry = player.getEntry();
      if (entry != null) {
        final String url = entry.getMetadata(Media.MetadataKey.MD_URL);
        local = isDeviceLibraryUrl(url);
      }

      // Unlike the server checks, the queue's getCurrent entry is not consulted, only the entry at
      // the current index.
      if (!local) {
        final PlayQueue entries = player.getPlayQueue();
        if (entries != null) {
          final long index = entries.getCurrentIndex();
          final Media indexedEntry = entries.getEntryByIndex((int) index);
          if (indexedEntry != null) {
            final String url = indexedEntry.getMetadata(Media.MetadataKey.MD_URL);
            local = isLocalFileUrl(url);
          }
        }
      }
    }

    return local;
  }

  /**
   * player metadata changed.
   */
  @Override
  public void onQueueUpdated() {

    // Non-forced, so the source label and banner update only when the queue entry key changed.
    refreshNowPlaying(false);
  }

  /**
   * seek back 15 seconds.
   */
  public void seekBackward15() {

    // One back step of 15000 ms; rapid taps are summed by accumulateSeek into a single seek.
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Previous 15"));
    accumulateSeek(-1, 15000);
  }

  /**
   * repeat switch.
   */
  public void cycleRepeatMode() {

    // The next mode is computed from the playback mode, and its analytics event is logged before
    // any check, so rejected taps are counted too.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final DevicePlayer.RepeatMode mode = player.getNextRepeatMode(player.getPlaybackMode());
      String action;
      switch (mode) {
        case REPEAT_TRACK:
          action = "Repeat one";
          break;
        case REPEAT_QUEUE:
          action = "Repeat all";
          break;
        default:
          action = "Repeat off";
          break;
      }
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                      new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
      // Alexa media stops here with an alert.
      if (!showUnsupportedSourceAlert(player.getEntry())) {
        if (usesViews) {
          // With views and no repeat button nothing is sent to the player; without views the
          // player and view model are updated without waiting for onRepeatModeChanged.
          if (repeatButton != null) {
            player.setRepeatMode(mode);
            repeatButton.setRepeatMode(mode);
            return;
          }
        } else {
          player.setRepeatMode(mode);
          NowPlayingViewModel2.getInstance().setHeosResponse(mode);
        }
      }
    }
  }

  /**
   * handle network change.
   * @param event
   *          the network change
   */
  @Override
  public void onNetworkEvent(final NetworkMonitor.NetworkEvent event) {

    // Only a UI resume triggers the full onNotifyEnabled resync; other network events are ignored.
    if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
      onNotifyEnabled();
    }
  }

  /**
   * back transport control.
   */
  public void rewindOrPrevious() {

    // SourceType.SPOTIFY gets its own debounce and three-second restart rule; other sources may
    // wrap from the start of the queue to its last track.
    final long currentTimeMillis = System.currentTimeMillis();
    final long sinceLastClick = currentTimeMillis - lastRewindClickTime;
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player == null) {
      return;
    }
    final MediaEntry meta = getCurrentEntry();
    final SourceType source = SourceType.getSource(meta);
    if (source == SourceType.SPOTIFY) {
      // Example: taps at t and t+80 ms log and ignore the second, because lastRewindClickTime
      // moves only on accepted taps.
      if (sinceLastClick <= 100L) {
        Logger.log("Now", "Ignoring RWD Click, Did not meet MULTICLICK_TIME_DELAY_SPOTIFY.");
        return;
      }
      lastRewindClickTime = currentTimeMillis;
      // At 3000 ms or later on a seekable player the track restarts, and local progress is set to
      // 0 first so the display resets at once; earlier taps go to the previous track.
      if (PlaybackProgress.getLocalProgress() >= 3000L && player.hasTimeSeek()) {
        PlaybackProgress.setLocalProgress(0L);
        player.seek(0L);
      } else {
        player.prevTrack();
      }
    } else {
      // While rewind is held in the view model, the queue never wraps.
      final boolean rewindHeld = NowPlayingViewModel2.getInstance().isRewindHeld();
      if (player.isQueueAtStart() && player.isQueueSupported(meta, source) && !rewindHeld) {
        player.playLastTrack();
      } else {
        player.prevTrack();
      }
    }
    sendTransportTap(TransportEvent.TransportAction.ControlRewind);
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Previous"));
  }

  /**
   * start the current station.
   */
  public void startScan() {

    // Analytics is logged before any check. Nothing happens without a station from the picks
    // request.
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Scan"));
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // A null player passes the Alexa check, and the later player check stops it.
    if ((player == null || !showUnsupportedSourceAlert(player.getEntry())) && currentStation != null) {
      setStatusVisible(false);
      // The scan control is dimmed before the restriction check, so a restricted player also
      // leaves it dimmed.
      if (!showRestrictedAlert(player) && player != null) {
        sendTransportTap(TransportEvent.TransportAction.ControlScan);
        final int errorCode = player.playAction(DevicePlayer.AddAction.PLAY_NOW, currentStation);
        if (!ErrorController.isSuccessCode(errorCode)) {
          ErrorController.showError(ErrorController.createError(errorCode, -70000));
        }
      }
    }
  }

  /**
   * shuffle control.
   */
  public void toggleShuffle() {

    // Only the player's random flag is flipped; the shuffle control is updated through
    // randomChanged, not here.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final boolean old = player.isRandom();
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                      new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(old ? "Shuffle off" : "Shuffle on"));
      // Alexa media and a CD that is not stopped are refused with an alert or snackbar.
      if (!showUnsupportedSourceAlert(player.getEntry()) && !rejectWhilePlaying(player.getEntry(), player.getPlayerState())) {
        player.setRandom(!old);
      }
    }

  }

  /**
   * unregister listeners.
   */
  public void unregisterListeners() {

    // Removes each listener that registerListeners added, including the zone detector created in
    // initMonitors.
    AvrZoneWrapper.removeListener(this);
    NetworkMonitor.removeListener(this);
    DetectorRegistry.unregister(zoneListener);
    DevicePlayer.removeListener(this);
    TunerConfigWrapper.removeListener(this);
    ServiceProvider2.removeObserver(this);
    ServiceProvider2.removeLoginListener(this);
  }

  /**
   * stop playing.
   */
  public void stopPlayback() {

    // The tap is reported before stop() is sent.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      sendTransportTap(TransportEvent.TransportAction.ControlStop);
      player.stop();
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                      new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Stop"));
    }
  }

  @Override
  public void onOpenService(final ContentServiceWrapper service,
                            final boolean isFinished) {

    // Only a finished open counts, and only a matching source triggers a refresh.
    if (isFinished) {
      onProviderStateChanged(service);
    }
  }

  /**
   * thumb down button.
   * @param likeMode
   *          true, if the button acts as like button
   */
  public void onLikeClicked(final boolean likeMode) {

    // In like mode (SourceType.MOODMIX), ratings 0 or 1 become -1 ("Like") and any other becomes 0
    // ("Unlike"). Otherwise ratings 0 or 1 become -1, and an entry already at another rating, such
    // as -1, returns after logging.
    final MediaEntry entry = getCurrentEntry();
    final int beforeRating = MediaRatingCache.getRating(entry);
    final String action = likeMode ? beforeRating != 0 && beforeRating != 1 ? "Unlike" : "Like" : "Thumbs Down";
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
    final MediaEntry nextEntry = getNextEntry();
    // The stream entry is read before the checks and passed to the service as the next entry.
    // actionPending refuses a second tap while a service call is outstanding.
    if (!showUnsupportedSourceAlert(entry) && !actionPending) {
      int rating = -1;
      if (!likeMode) {
        if (beforeRating != 0 && beforeRating != 1) {
          return;
        }
      } else if (beforeRating != 0 && beforeRating != 1) {
        rating = 0;
      }
      final SourceType source = SourceType.getSource(entry);
      // The cache and highlight are updated before the service answers; onThumbActionFailed
      // restores beforeRating on failure.
      MediaRatingCache.update(entry, rating, source);
      updateThumbHighlight(rating);
      // Offline sources only get the local rating. actionPending is set only when a service call
      // is made, since only its callbacks clear it.
      if (SourceType.isOnlineService(source)) {
        final ContentServiceWrapper info = SourceType.getServiceInfo(source);
        if (info != null) {
          actionPending = true;
          info.dislike(entry, nextEntry, () -> clearActionPending(), () -> onThumbActionFailed(beforeRating));
        }
      }
    }
  }

  /**
   * rebuild the controls for the current entry.
   */
  public void refreshControls() {

    // Rebuilds from scratch with no change-detection, using the current entry and the playing
    // entry; no current entry does nothing.
    final MediaEntry info = getCurrentEntry();
    if (info != null) {
      final SourceType source = SourceType.getSource(info);
      buildControls(info, getPlayingEntry(), source);
    }
  }

  /**
   * thumb up button.
   * @param blockMode
   *          true, if the button acts as block button
   */
  public void onThumbUpClicked(final boolean blockMode) {

    // Without block mode, ratings 0 or -1 become 1 and others return after logging. In block mode
    // (SourceType.MOODMIX), 0 or -1 become 1 ("Block") and any other, such as 1, becomes 0
    // ("Unblock").
    final MediaEntry entry = getCurrentEntry();
    final int beforeRating = MediaRatingCache.getRating(entry);
    final String action = blockMode ? beforeRating != 0 && beforeRating != -1 ? "Unblock" : "Block" : "Thumbs Up";
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
    final MediaEntry nextEntry = getNextEntry();
    if (!showUnsupportedSourceAlert(entry) && !actionPending) {
      int rating;
      // Example: block mode with rating 1 gives 0; normal mode with rating 1 returns.
      if (!blockMode) {
        if (beforeRating != 0 && beforeRating != -1) {
          return;
        }
        rating = 1;
      } else if (beforeRating != 0 && beforeRating != -1) {
        rating = 0;
      } else {
        rating = 1;
      }
      final SourceType source = SourceType.getSource(entry);
      MediaRatingCache.update(entry, rating, source);
      updateThumbHighlight(rating);
      if (SourceType.isOnlineService(source)) {
        final ContentServiceWrapper info = SourceType.getServiceInfo(source);
        if (info != null) {
          actionPending = true;
          // The thumb action stays not-ready until either callback sets it back for this source.
          NowPlayingViewModel2.getInstance().setThumbActionReady(false, source);
          info.like(entry, nextEntry, () -> onSourceActionCompleted(source), () -> onThumbUpFailed(beforeRating, source));
        }
      }
    }
  }

  /**
   * cleanup pending.
   */
  private void clearActionPending() {

    // Success callback of onLikeClicked's service call.
    actionPending = false;
  }

  /**
   * handles failed thumb down.
   * @param rating
   *          the original rating
   */
  private void onThumbActionFailed(final int rating) {

    // Clears the whole rating cache, not just this entry, then redraws the rating from before the
    // tap.
    actionPending = false;
    MediaRatingCache.clear();
    updateThumbHighlight(rating);
  }

  /**
   * handles successful thumb up.
   * @param source
   *          the source type.
   */
  private void onSourceActionCompleted(final SourceType source) {

    // Success callback of onThumbUpClicked; it also re-enables the thumb action that was disabled
    // before the call.
    actionPending = false;
    NowPlayingViewModel2.getInstance().setThumbActionReady(true, source);
  }

  /**
   * handles failed thumb up.
   * @param rating
   *          the original rating
   * @param source
   *          the source type.
   */
  private void onThumbUpFailed(final int rating, final SourceType source) {

    // Failure path: the whole cache is cleared, the old rating redrawn, and the thumb action
    // re-enabled.
    actionPending = false;
    MediaRatingCache.clear();
    updateThumbHighlight(rating);
    NowPlayingViewModel2.getInstance().setThumbActionReady(true, source);
  }

  /**
   * get the stream entry.
   * @return the entry
   */
  protected MediaEntry getNextEntry() {

    // Returns the player's stream entry, the same value getPlayingEntry returns; the rating
    // methods pass it to the service as the next entry.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      return player.getStreamEntry();
    }
    return null;
  }

  /**
   * toggle tuner search mode.
   */
  public void toggleTunerMode() {

    // Analytics is logged before the restriction check. Manual mode turns on the tuner-search hold
    // labels for forward and rewind, and auto mode clears them.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final TunerConfigWrapper wrapper = getTunerConfig();
    if (wrapper != null) {
      final TunerConfigCapability.SearchMode mode = wrapper.getAlternateSearchMode();
      String action;
      switch (mode) {
        case SM_MANUAL:
          action = "Tuner mode manual";
          break;
        default:
          action = "Tuner mode auto";
          break;
      }
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                      new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
      // A restricted leader leaves the search mode unchanged.
      if (showRestrictedAlert(player)) {
        return;
      }
      final int result = wrapper.setSearchMode(mode);
      Logger.log("Now", String.format(Locale.US, "setSearchMode(%s)=%d", mode.name(), result));
      // The setSearchMode result is only logged; the labels change whatever it returned.
      if (mode == TunerConfigCapability.SearchMode.SM_MANUAL) {
        NowPlayingViewModel2.getInstance().setForwardHoldEnabled(true);
        NowPlayingViewModel2.getInstance().setForwardHoldLabel("Tuner search up");
        NowPlayingViewModel2.getInstance().setRewindHoldEnabled(true);
        NowPlayingViewModel2.getInstance().setRewindHoldLabel("Tuner search down");
        return;
      }
      NowPlayingViewModel2.getInstance().setForwardHoldEnabled(false);
      NowPlayingViewModel2.getInstance().setForwardHoldLabel(null);
      NowPlayingViewModel2.getInstance().setRewindHoldEnabled(false);
      NowPlayingViewModel2.getInstance().setRewindHoldLabel(null);
      return;
    }
    // Without tuner config only the restriction alert can appear, and only for a restricted
    // leader.
    showRestrictedAlert(player);
  }

  /**
   * volume update, not supported with views.
   */
  public void updateVolumeSlider(final boolean muted, final int volume) {

    if (usesViews) {
      throw null;
    }
  }

  /**
   * CoverMetadata.
   * @return the metadata
   */
  protected MediaEntry getCurrentEntry() {

    // The player's entry, as opposed to getPlayingEntry's stream entry; most source detection uses
    // this one.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      return player.getEntry();
    }
    return null;
  }

  /**
   * get the queue entry.
   * @return the queue metadata
   */
  protected MediaEntry getNextMediaEntry() {

    // The player's queue entry; refreshNowPlaying keys its lastNextKey short-circuit on it.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      return player.getQueueEntry();
    }
    return null;
  }

  /**
   * Device cache clear.
   */
  public void clearLastMetadataId() {

    // Makes the next updateStationStatus request picks again and the next AMAZON refresh rebuild.
    lastMetadataId = null;
  }

  @Override
  public void onServiceLogin(final ContentServiceWrapper service,
                             final boolean isFinished,
                             final int errorCode) {

    // Only a finished, successful login refreshes, and only for the current source.
    if (isFinished && ErrorController.isSuccessCode(errorCode)) {
      onProviderStateChanged(service);
    }
  }

  /**
   * refresh all now playing state.
   */
  @Override
  public void onNotifyEnabled() {

    // Full resync: source mode, a forced refresh, play state, repeat, shuffle, zone name,
    // transport flags and volume. Runs on UI resume, on a zone event accepted by the detector, and
    // from registerListeners.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    int volumeZone = 0;
    updateSourceMode(player != null ? player.getId() : 0);
    refreshNowPlaying(true);
    updatePlayerState(null, null);
    // Repeat is reset to NORMAL first, so with no player the control does not keep a stale mode.
    NowPlayingViewModel2.getInstance().setHeosResponse(DevicePlayer.RepeatMode.NORMAL);
    if (player != null) {
      NowPlayingViewModel2.getInstance().setHeosResponse(player.getRepeatMode());
      NowPlayingViewModel2.getInstance().setShuffle(player.isRandom());
      final String zone = player.getName2(MediaPlayer.NameOption.NAME_ZONE);
      NowPlayingViewModel2.getInstance().setZoneName(zone);
      NowPlayingHelper.getInstance().updateBannerInfo(null, zone, null, false, null, null);
      final AiosDeviceHandle holder = player.getGroup();
      final boolean grouped = holder != null && holder.isInZone();
      // Volume control is reported only when the player has it and the source mode is not EMPTY.
      // The third flag is true when continuous volume and volume control agree or the player is
      // grouped.
      NowPlayingViewModel2.getInstance().updateTransportFlags(player.hasVolumeControl() && sourceMode != VideoSourceUseCase.SourceType.EMPTY,
          player.isContinuousVolume(), player.isContinuousVolume() == player.hasVolumeControl() || grouped, null, grouped,
          sourceMode != VideoSourceUseCase.SourceType.EMPTY);
      // A grouped player shows the group device's zone-0 volume, converted to int through its
      // string form, and returns before the per-zone logic.
      if (grouped && holder.getDevice() != null) {
        NowPlayingViewModel2.getInstance().updateVolumeState(player.isMute(0), Integer.parseInt(String.valueOf(holder.getDevice().getMediaPlayer().getVolume(0))));
        return;
      }
      // In TV_BYPASS mode volume and mute come from zone 1, otherwise from zone 0, matching what
      // onVolumeChanged listens for.
      if (VideoSourceUseCase.INSTANCE.getSourceType(player.getId()) == VideoSourceUseCase.SourceType.TV_BYPASS) {
        volumeZone = 1;
      }
      NowPlayingViewModel2.getInstance().updateVolumeState(player.isMute(volumeZone), player.getVolume(volumeZone));
    }
  }

  /**
   * favorite button.
   * @param starMode
   *          true, if the button is a star
   */
  public void onFavoriteClicked(final boolean starMode) {

    // Rating 0 adds a favorite and rating 1 removes it; any other rating passes every check and
    // does nothing.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final MediaEntry entry = getCurrentEntry();
    final int rating = MediaRatingCache.getRating(entry);
    final boolean add = rating == 0;
    final boolean remove = rating == 1;
    final String action = starMode ? add ? "Star" : "Unstar" : add ? "Favorite" : "Unfavorite";
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
    // Each check can stop the tap: a restricted leader, Alexa media, an offline player, no entry
    // or a pending call. Only online services with service info go on.
    if (!showRestrictedAlert(player) && !showUnsupportedSourceAlert(entry) && PlayerManager.isCurrentOnline() && entry != null
        && !actionPending && !showUnsupportedSourceAlert(entry)) {
      final SourceType source = SourceType.getSource(entry);
      if (SourceType.isOnlineService(source)) {
        final ContentServiceWrapper service = SourceType.getServiceInfo(source);
        if (service != null) {
          if (add) {
            actionPending = true;
            MediaRatingCache.update(entry, 1, source);
            updateFavoriteButtonState(entry);
            // Success only clears actionPending. Failure also clears the rating cache and redraws
            // from it, undoing the optimistic change.
            service.addFavorite(entry, () -> actionPending = false, () -> {
              actionPending = false;
              MediaRatingCache.clear();
              updateFavoriteButtonState(entry);
            });
            return;
          }
          if (remove) {
            actionPending = true;
            MediaRatingCache.update(entry, 0, source);
            updateFavoriteButtonState(entry);
            // The removal message appears before the service confirms.
            SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.FAVORITE_REMOVED_MESSAGE));
            service.removeFavorite(entry, () -> actionPending = false, () -> {
              actionPending = false;
              MediaRatingCache.clear();
              updateFavoriteButtonState(entry);
            });
          }
        }
      }
    }
  }

  @Override
  public void onDeviceUpdate(final AiosDevice device, final int volume, final boolean muted, final boolean internal) {

    if (usesViews) {
      throw null;
    }
    // Internal updates are ignored; external ones update the volume only for the current leader's
    // device. With no player, id 0 is compared.
    if (!internal) {
      final DevicePlayer player = PlayerManager.getCurrentPlayer();
      if ((player != null ? player.getLeader().getId() : 0) == device.getId(true)) {
        NowPlayingViewModel2.getInstance().updateVolumeState(muted, volume);
      }
    }
  }

  /**
   * update rating and transport states.
   * @param entry
   *          the current media
   * @param playing
   *          the playing entry
   * @param source
   *          the source type
   */
  public void updateFeedbackControls(final MediaEntry entry, final MediaEntry playing, final SourceType source) {

    // Three stages: source-specific rating or favorite controls, then the info button, then
    // enabling transport from the player's permissions. visibility stays VISIBLE unless the
    // CD_DATA or empty-zone rule hides transport.
    int visibility = View.VISIBLE;
    if (source == SourceType.PANDORA) {
      // Ordinary SourceType.PANDORA tracks get every check; AVS or Alexa media only get the ad
      // check.
      if (!SourceType.isAvsStream(playing) && !SourceType.isAlexaMedia(entry)) {
        updateThumbButtons(entry, true, true, true);
      } else {
        updateThumbButtons(entry, false, true, false);
      }
    } else if (source == SourceType.IHEART) {
      // Live SourceType.IHEART content drives the scan control instead of the thumbs.
      if (playing != null && StringUtils.areEqual(playing.getMetadata(Media.MetadataKey.MD_TYPE), "live")) {
        updateStationStatus(playing);
      } else if (!SourceType.isAvsStream(playing) && !SourceType.isAlexaMedia(entry)) {
        updateThumbButtons(entry, true, false, true);
      } else {
        updateThumbButtons(entry, false, false, false);
      }
    } else if (source != SourceType.SOUNDCLOUD && source != SourceType.TIDAL && source != SourceType.WIMP
        && (source != SourceType.AWA || SourceType.isRefreshRequired(entry))) {
      // This branch covers sources other than SOUNDCLOUD, TIDAL and WIMP, with AWA included only
      // when its entry needs refresh; other sources in it change no rating controls. The excluded
      // ones, and AWA otherwise, go to fetchFavoriteStatus.
      if (source == SourceType.RDIO) {
        if (playing != null) {
          updateThumbButtons(entry, false, true, true);
        }
      } else if (source == SourceType.AMAZON) {
        if (!SourceType.isAvsStream(playing) && !SourceType.isAlexaMedia(entry)) {
          // Amazon playlists get no thumb update at all.
          if (playing != null && !StringUtils.areEqual(playing.getMetadata(Media.MetadataKey.MD_TYPE), "playlist")) {
            updateThumbButtons(entry, false, false, true);
          }
        } else {
          updateThumbButtons(entry, false, false, false);
        }
      } else if (source == SourceType.MOODMIX && playing != null) {
        updateThumbButtons(entry, true, false, true);
      }
    } else {
      // Example: a SourceType.TIDAL entry lands here and asks the service for its favorite state.
      fetchFavoriteStatus(source, entry);
    }
    // The info button is updated on every refresh; refreshNowPlaying may run it a second time when
    // logged out.
    updateInfoButton(entry, playing, source);
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // With views only play, rewind and forward are enabled or disabled; seek flags and transport
    // visibility are view-model only.
    final boolean canPlay = player != null && ServiceProvider2.canPlay(player);
    final boolean canGoPrevious = player != null && player.isPrevAllowed();
    final boolean canGoNext = player != null && player.isNextAllowed();
    final boolean seekBack = player != null && player.hasTimeSeek();
    final boolean seekForward = player != null && player.hasTimeSeek();
    if (usesViews) {
      if (playButton != null) {
        playButton.setEnabled(canPlay);
      }
      if (rewindButton != null) {
        rewindButton.setEnabled(canGoPrevious);
      }
      if (forwardButton != null) {
        forwardButton.setEnabled(canGoNext);
      }
    } else {
      NowPlayingViewModel2.getInstance().setPlayEnabled(canPlay);
      NowPlayingViewModel2.getInstance().setIsSkipBackAvailable(canGoPrevious);
      NowPlayingViewModel2.getInstance().setIsSkipForwardAvailable(canGoNext);
      NowPlayingViewModel2.getInstance().setSeekBackEnabled(seekBack);
      NowPlayingViewModel2.getInstance().setSeekForwardEnabled(seekForward);
      // Transport is hidden for CD_DATA or an empty zone.
      final int transportVisibility = source == SourceType.CD_DATA || sourceMode == VideoSourceUseCase.SourceType.EMPTY ? View.GONE : visibility;
      NowPlayingViewModel2.getInstance().setTransportOptionsVisibility(transportVisibility);
    }
    // Backgrounds and dimming run last, so they see the enabled states just set.
    updateButtonBackgrounds();
    dimControlsWhenRestricted(player);
  }

  /**
   * get the playing entry.
   * @return the entry
   */
  protected MediaEntry getPlayingEntry() {

    // The player's stream entry, or null without a player; many checks treat a null stream entry
    // as "nothing streaming".
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      return player.getStreamEntry();
    }
    return null;
  }

  /**
   * Gets the tuner config of the current zone.
   * @return the tuner config
   */
  public TunerConfigWrapper getTunerConfig() {

    // Comes from the current zone's device config, so it can be null either without a device or
    // without a tuner; the tuner methods treat null as no tuner.
    final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(ZoneSession.getCurrentZoneId());
    if (device != null) {
      return device.getTunerConfig();
    }
    return null;
  }

  /**
   * update play button state.
   * @param state
   *          the player state
   * @param supportsPause
   *          the pause supported flag
   */
  protected void updatePlayButtonState(final MediaPlayer.PlayerState state,
                                       final boolean supportsPause) {

    // Sets the state, clears the banner controls to null, and when there is no stream entry shows
    // the nothing-playing text with controls OFF in TV source mode and UNAVAILABLE otherwise.
    Logger.log("Now", String.format("setPlayButtonResource %s", state.name()));
    NowPlayingViewModel2.getInstance().setPlayerState(state);
    NowPlayingHelper.getInstance().setBannerControls(null);
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      final MediaEntry entry = player.getStreamEntry();
      // With a stream entry the banner controls stay at null until refreshNowPlaying sets them.
      if (entry == null) {
        final boolean tvMode = entry instanceof ActiveSourceMedia || sourceMode == VideoSourceUseCase.SourceType.TV;
        NowPlayingHelper.getInstance().setBannerControls(tvMode ? ControlState.OFF : ControlState.UNAVAILABLE);
        NowPlayingHelper.getInstance().setBannerSection(ControlState.OFF);
        NowPlayingHelper.getInstance().updateBannerInfo(null, null, StringResources.getString(AppResources.StringIds.NOTHING_PLAYING_MESSAGE), false, null, null);
      }
    }
  }

  @Override
  public void onServiceLogout(final ContentServiceWrapper service) {
  }

  @Override
  public void onPlayerState(final MediaPlayer.PlayerState state) {

    // The player is resolved in updatePlayerState as the current one.
    updatePlayerState(state, null);
  }

  /**
   * sets up the user monitor and the zone listener.
   */
  public void initMonitors() {

    // Must run before registerListeners, because that registers zoneListener with
    // DetectorRegistry. The user monitor is added only when no user is logged in.
    if (!UserSessionManager.isLoggedIn()) {
      UserSessionManager.addListener(new UserMonitor());
    }
    // The detector reports zone name and status changes for the current group and resyncs with
    // onNotifyEnabled.
    zoneListener = new DeviceDetector() {
      @Override
      public boolean isActive() {

        // Events are handled only while both the detector and this view are active.
        return super.isActive() && NowView.this.isActive();
      }

      @Override
      public int getCount() {

        // getCount returns the OR of the ZONE_NAME and ZONE_STATUS masks, naming the event types
        // the detector wants.
        return ConfigEventType.ZONE_NAME.getMask() | ConfigEventType.ZONE_STATUS.getMask();
      }

      @Override
      public int getPosition() {

        return 0;
      }

      @Override
      public boolean isExpandable() {

        return false;
      }

      @Override
      public void bind(final int zoneId, final ConfigEventType type) {

        // A change on the leader's own zone always resyncs. Any other zone resyncs only when its
        // group is a member of the leader's group; a null leader has no group and returns.
        final DevicePlayer player = PlayerManager.getCurrentPlayer();
        if (player != null) {
          final DevicePlayer leader = player.getLeader();
          // The group check is skipped when the event is for the leader itself.
          if (leader == null || leader.getId() != zoneId) {
            final AiosDeviceHandle leaderGroup = leader != null ? leader.getGroup() : null;
            final DevicePlayer changed = PlayerManager.getPlayerById(zoneId);
            final AiosDeviceHandle changedGroup = changed != null ? changed.getGroup() : null;
            // only refresh for zones in the leader's group
            if (leaderGroup == null || !leaderGroup.isGroupMember(changedGroup)) {
              return;
            }
          }
          // No current player means the event is dropped.
          NowView.this.onNotifyEnabled();
        }
      }

      @Override
      public String getName() {

        return "NowView";
      }
    };
  }

  /**
   * refresh the now playing controls.
   * @param force
   *          refresh even when the next media is unchanged
   */
  protected void refreshNowPlaying(final boolean force) {

    // While previewing, the preview entries stand in for the current and playing entries, each
    // falling back to the player's when null.
    final boolean preview = NowPlayingViewModel2.getInstance().isPreviewing();
    MediaEntry next = null;
    MediaEntry current = preview ? NowPlayingViewModel2.getInstance().getPreviewEntry() : null;
    if (current == null) {
      current = getCurrentEntry();
    }
    // The source is derived from the possibly-preview entry, so a preview can switch the control
    // set.
    final SourceType source = SourceType.getSource(current);
    if (preview) {
      next = NowPlayingViewModel2.getInstance().getPreviewNextEntry();
    }
    if (next == null) {
      next = getPlayingEntry();
    }
    // metadataId is empty when there is no next entry, so two empty refreshes compare equal.
    final String metadataId = next != null ? next.getMetadata(Media.MetadataKey.MD_ID) : "";
    final ContentServiceWrapper service = SourceType.getServiceInfo(source);
    int tuner = 0;
    final boolean hasService = service != null;
    // A rebuild is needed when the source or service presence changed since the last refresh, or
    // while previewing. Example: TIDAL with service twice, not previewing, starts false, and the
    // per-source checks below may still set it.
    boolean rebuild = !(source == lastSourceType && hasService == hasProvider && !preview);
    // For SourceType.IHEART, rebuild is true when the entry's station flag equals the shown
    // isRadioStation flag, and it is also set when next is present with skip forward visible, or
    // absent with it hidden.
    if (!rebuild && source == SourceType.IHEART) {
      if (next != null) {
        final boolean station = next.isStation();
        final boolean stationShown = NowPlayingViewModel2.getInstance().isRadioStation();
        rebuild = !station && !stationShown || station && stationShown;
      }
      final boolean nextShown = NowPlayingViewModel2.getInstance().isSkipForwardVisible();
      rebuild |= next != null && nextShown || next == null && !nextShown;
    }
    // SourceType.RDIO rebuilds when next is absent and forward is not held, or present and held.
    if (!rebuild && source == SourceType.RDIO) {
      final boolean forwardHeld = NowPlayingViewModel2.getInstance().isForwardHeld();
      rebuild = next == null && !forwardHeld || next != null && forwardHeld;
    }
    // SourceType.DEEZER applies the same rule, with either forward or rewind held counting.
    if (!rebuild && source == SourceType.DEEZER) {
      final boolean held = NowPlayingViewModel2.getInstance().isForwardHeld() || NowPlayingViewModel2.getInstance().isRewindHeld();
      rebuild = next == null && !held || next != null && held;
    }
    // AMAZON rebuilds only when the playing entry's MD_ID changed, compared against
    // lastMetadataId.
    if (!rebuild && source == SourceType.AMAZON) {
      rebuild = !StringUtils.areEqual(lastMetadataId, metadataId);
    }
    // These sources, down to UPNP, always rebuild on every refresh.
    if (!rebuild && source == SourceType.SPOTIFY) {
      rebuild = true;
    }
    if (!rebuild && (source == SourceType.TUNEIN || source == SourceType.TUNEIN_PREMIUM)) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.TIDAL_CONNECT) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.QQMUSIC) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.QOBUZ_CONNECT) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.TIDAL) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.SOUNDCLOUD) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.SIRIUSXM) {
      rebuild = true;
    }
    if (!rebuild && source == SourceType.UPNP) {
      rebuild = true;
    }
    // An entry flagged for refresh rebuilds regardless of the checks above.
    if (SourceType.isRefreshRequired(current)) {
      rebuild = true;
    }
    // Device media, live inputs and streaming inputs rebuild on every call, even when rebuild is
    // false.
    if (SourceType.isDeviceMediaSource(source) || SourceType.isLiveInput(source) || SourceType.isStreamingInput(source) || rebuild) {
      buildControls(current, next, source);
    }
    // Rating and transport enablement are refreshed on every call, rebuilt or not.
    updateFeedbackControls(current, next, source);
    if (!UserSessionManager.isLoggedIn()) {
      updateInfoButton(current, next, source);
    }
    // The last-seen fields are updated after the decision, so the next call compares against this
    // one.
    lastSourceType = source;
    hasProvider = hasService;
    lastMetadataId = metadataId;
    final String nextKey = DevicePlayer.buildMediaKey(getNextMediaEntry());
    // Non-forced calls such as progress ticks stop here while the queue entry key is unchanged;
    // the label, play state and banner below then keep their values.
    if (!force && StringUtils.areEqual(nextKey, lastNextKey)) {
      return;
    }
    lastNextKey = nextKey;
    // Runs only when forced or when the queue entry changed.
    updateSourceLabel(source);
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final MediaPlayer.PlayerState state = player != null ? player.getPlayerState() : MediaPlayer.PlayerState.UNKNOWN;
    NowPlayingViewModel2.getInstance().setPlayerState(state);
    final int zoneId = player != null ? player.getId() : 0;
    final boolean tvMode = VideoSourceUseCase.INSTANCE.isVideoSourceActive(zoneId) || current instanceof ActiveSourceMedia
        || sourceMode == VideoSourceUseCase.SourceType.TV;
    if (source == SourceType.HIFI_TUNER) {
      tuner = 1;
    }
    // The queue control is OFF in TV mode, UNAVAILABLE for SourceType.HIFI_TUNER, and AVAILABLE
    // otherwise.
    ControlState queueVisibility = !tvMode ? tuner == 0 ? ControlState.AVAILABLE : ControlState.UNAVAILABLE : ControlState.OFF;
    final DevicePlayer currentPlayer = PlayerManager.getCurrentPlayer();
    // With no stream entry the queue is unavailable and the banner section is turned off,
    // overriding the choice above.
    if (currentPlayer != null && currentPlayer.getStreamEntry() == null) {
      queueVisibility = ControlState.UNAVAILABLE;
      NowPlayingHelper.getInstance().setBannerSection(ControlState.OFF);
    }
    NowPlayingHelper.getInstance().setBannerControls(queueVisibility);
    NowPlayingViewModel2.getInstance().setTvMode(tvMode);
    NowPlayingViewModel2.getInstance().setCdSource(isCdSource());
  }

  @Override
  public boolean accepts(final int zoneId) {

    // Id 0 stands for "no player", so nothing is accepted then; otherwise only the current
    // player's zone, and only while active.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final int currentId = player != null ? player.getId() : 0;
    return isActive() && currentId != 0 && zoneId == currentId;
  }

  @Override
  public boolean isActive() {

    // Without views the view is always active; with views it must be attached.
    return !usesViews || super.isAttached();
  }

  /**
   * enable or disable the info button.
   * @param entry
   *          the current media
   * @param playing
   *          the playing entry
   * @param source
   *          the source type
   */
  public void updateInfoButton(final MediaEntry entry, final MediaEntry playing, final SourceType source) {

    // Online services ask the service; without views, TUNEIN is enabled when the TuneIn service
    // exists, other services also need isInfoAvailable, and ads disable it.
    boolean enabled;
    if (SourceType.isOnlineService(source)) {
      final ContentServiceWrapper service = SourceType.getServiceInfo(source);
      if (service != null) {
        enabled = service.hasInfo(entry, playing);
        if (!usesViews) {
          // For TUNEIN, hasInfo still decides when the TuneIn service is missing.
          if (source == SourceType.TUNEIN) {
            if (ServiceProvider2.getTuneIn() != null) {
              enabled = true;
            }
          } else {
            enabled &= service.isInfoAvailable();
          }
          enabled &= !(SourceType.getSource(entry) == SourceType.PANDORA && SourceType.isAvsStream(entry) ? isSkipUnsupported()
              : entry.getBoolMetadata(Media.MetadataKey.MD_AD));
        }
      } else {
        // An online source without service info gets info enabled.
        enabled = true;
      }
    } else if (source == SourceType.BLUETOOTH || source == SourceType.GOOGLECAST || source == SourceType.AIRPLAY
        || source == SourceType.CD_MUSIC || source == SourceType.CD_DATA || source == SourceType.CD_EMPTY
        || SourceType.isPhysicalInput(source) || SourceType.isExtendedInput(source) || source == SourceType.QQMUSIC) {
      // Bluetooth, cast, AirPlay, CD, physical and extended inputs and QQ Music have no info page.
      enabled = false;
    } else {
      enabled = true;
    }
    // A TV input, or SPOTIFY, TIDAL_CONNECT, QOBUZ_CONNECT or ROON, forces info on whatever was
    // decided above. isTvInput can also write a log line here.
    final boolean withInputs = !isTvInput() && source != SourceType.SPOTIFY && source != SourceType.TIDAL_CONNECT
        && source != SourceType.QOBUZ_CONNECT && source != SourceType.ROON ? enabled : true;
    // Ads, AVS streams, ad breaks and Alexa media force info off, overriding everything above.
    final boolean result = !SourceType.isAdEntry(entry) && !SourceType.isAvsStream(playing) && !SourceType.isAdBreak(playing)
        && !SourceType.isAlexaMedia(entry) ? withInputs : false;
    NowPlayingViewModel2.getInstance().setInfoEnabled(result);
  }

  @Override
  public void onDetach() {

    // Releases the view container and overlay, then removes every listener that registerListeners
    // added.
    ViewHandlerProvider.releaseContainer(viewContainer);
    ViewHandlerProvider.setOverlayShown(false);
    unregisterListeners();
    throw null;
  }

  /**
   * build the transport controls for the source.
   * @param entry
   *          the current media
   * @param playing
   *          the playing entry
   * @param source
   *          the source type
   */
  protected void buildControls(final MediaEntry entry, final MediaEntry playing, final SourceType source) {

    // resetPlaybackControls runs first so only controls allowed below end up shown. With views,
    // the create order (repeat, thumb down, rewind, stop, play, scan or forward, favorite, thumb
    // up, extra or shuffle) is also the left-to-right order in buttonContainer.
    resetPlaybackControls();
    // Shuffle and repeat default to true only when nothing is playing; each source branch below
    // can override them.
    boolean shuffle = playing == null;
    boolean repeat = playing == null;
    final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(ZoneSession.getCurrentZoneId());
    final CdConfig cdConfig = device != null ? device.getCdConfig() : null;
    boolean rate = false;
    boolean favorite = false;
    boolean scan = false;
    boolean seek = false;
    boolean tunerControls = false;
    boolean stopButton = false;
    boolean rewind = true;
    boolean forward = true;
    boolean play = true;
    // An online service answers every capability; rewind, forward and play otherwise stay true.
    if (SourceType.isOnlineService(source)) {
      final ContentServiceWrapper service = SourceType.getServiceInfo(source);
      if (service != null) {
        shuffle = service.canShuffle(entry, playing);
        repeat = service.canRepeat(entry, playing);
        rate = service.canRate(entry, playing);
        favorite = service.canFavorite(entry, playing);
        scan = service.canScan(entry, playing);
        rewind = service.canRewind(entry, playing);
        forward = service.canForward(entry, playing);
        seek = service.canSeek(entry, playing);
      } else if (source == SourceType.QOBUZ_CONNECT) {
        // Without service info only QOBUZ_CONNECT gets shuffle and repeat.
        shuffle = true;
        repeat = true;
      }
    } else if (SourceType.isDeviceMediaSource(source)) {
      // Device media use the CD config when present, else allow both, and always get the extra
      // stop button.
      if (cdConfig != null) {
        repeat = cdConfig.isRepeatSupported();
        shuffle = cdConfig.isShuffleSupported();
      } else {
        shuffle = true;
        repeat = true;
      }
      stopButton = true;
    } else if (source == SourceType.CD_DATA || source == SourceType.CD_EMPTY) {
      // Data or empty CDs never get a play button; shuffle and repeat come from the CD config when
      // present.
      if (cdConfig != null) {
        repeat = cdConfig.isRepeatSupported();
        shuffle = cdConfig.isShuffleSupported();
      } else {
        shuffle = false;
        repeat = false;
      }
      play = false;
    } else if (SourceType.isPhysicalInput(source) || source == SourceType.AUDIBLE || source == SourceType.KINDLE
        || source == SourceType.GIMMERADIO) {
      // Physical inputs and these audiobook or radio sources have no skip controls.
      rewind = false;
      forward = false;
    } else if (SourceType.isHifiTuner(source)) {
      tunerControls = true;
    } else if (source == SourceType.CUSTOM_URI) {
      rewind = false;
      forward = false;
    }
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // Seek back is shown only when the service allows seeking and the player supports time seek;
    // seek forward uses the same test after the main buttons.
    if (player != null && seek && player.hasTimeSeek()) {
      showSeekBack();
    }
    if (tunerControls) {
      updateTunerBand();
    }
    // Each create call either appends a view or flags the view model, depending on usesViews.
    if (repeat) {
      createRepeatButton();
    }
    if (rate) {
      createThumbDownButton(source);
    }
    if (rewind) {
      createRewindButton(source);
    }
    if (stopButton) {
      createSecondPlayButton();
    }
    if (play) {
      createPlayButton();
    }
    // A scan control takes the place of skip forward; a source cannot show both.
    if (scan) {
      createStatusText();
    } else if (forward) {
      createForwardButton(source);
    }
    if (favorite) {
      createFavoriteButton(source);
    }
    if (rate) {
      createThumbUpButton(source);
    }
    final DevicePlayer currentPlayer = PlayerManager.getCurrentPlayer();
    // AMAZON on a player that cannot queue its content gets the extra button instead of shuffle.
    if (source == SourceType.AMAZON && currentPlayer != null && !currentPlayer.getPlayer().supportPlayAmazonToQueue() && shuffle) {
      createExtraButton();
    } else if (shuffle) {
      createShuffleButton();
    }
    if (tunerControls) {
      updateTunerSearch();
    }
    // Shown last so that, with views, seek forward ends up after shuffle.
    if (player != null && seek && player.hasTimeSeek()) {
      showSeekForward();
    }
    // Skip and seek availability come from the player, independent of the source flags above.
    final boolean canGoNext = currentPlayer != null && currentPlayer.isNextAllowed();
    final boolean canGoPrevious = currentPlayer != null && currentPlayer.isPrevAllowed();
    final boolean seekForward = currentPlayer != null && currentPlayer.hasTimeSeek();
    final boolean seekBack = currentPlayer != null && currentPlayer.hasTimeSeek();
    NowPlayingViewModel2.getInstance().setIsSkipForwardAvailable(canGoNext);
    NowPlayingViewModel2.getInstance().setIsSkipBackAvailable(canGoPrevious);
    NowPlayingViewModel2.getInstance().setSeekForwardEnabled(seekForward);
    NowPlayingViewModel2.getInstance().setSeekBackEnabled(seekBack);
    final int zoneId = currentPlayer != null ? currentPlayer.getId() : 0;
    // TV mode here also includes TV_BYPASS.
    final boolean tvMode = VideoSourceUseCase.INSTANCE.isVideoSourceActive(zoneId) || sourceMode == VideoSourceUseCase.SourceType.TV
        || sourceMode == VideoSourceUseCase.SourceType.TV_BYPASS;
    // The banner section is OFF in TV mode or when the source has no forward control; otherwise it
    // follows whether next is allowed.
    NowPlayingHelper.getInstance().setBannerSection(!tvMode && forward
        ? canGoNext ? ControlState.AVAILABLE : ControlState.UNAVAILABLE : ControlState.OFF);
  }

  /**
   * volume change of a zone.
   */
  @Override
  public void onVolumeChanged(final int zoneId,
                              final int volume,
                              final boolean muted,
                              final boolean internal,
                              final int type) {

    if (usesViews) {
      throw null;
    }
    // Only external changes for the current zone, and only when the player is not grouped; grouped
    // volume comes from onNotifyEnabled.
    if (!internal && ZoneSession.getCurrentZoneId() == zoneId) {
      final AiosDeviceHandle holder = GroupRegistry.getPlayerById(zoneId);
      if (holder == null || !holder.isInZone()) {
        // TV_BYPASS listens to type 1 and other modes to type 0, the same zone choice
        // onNotifyEnabled makes.
        if (sourceMode == VideoSourceUseCase.SourceType.TV_BYPASS) {
          if (type == 1) {
            NowPlayingViewModel2.getInstance().updateVolumeState(muted, volume);
          }
        } else if (type == 0) {
          NowPlayingViewModel2.getInstance().updateVolumeState(muted, volume);
        }
      }
    }
  }

  @Override
  public void newEntry(final MediaEntry entry, final long position, final MediaPlayer.PlayTimeMode mode) {

    // A new entry ends any fast seek: the rate reset is posted and the flag cleared.
    if (NowPlayingViewModel2.getInstance().isFastSeeking()) {
      UiThread.post(resetPlaybackRate);
      NowPlayingViewModel2.getInstance().setFastSeeking(false);
    }
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    // The source mode must be current before the forced refresh reads it.
    updateSourceMode(player != null ? player.getId() : 0);
    refreshNowPlaying(true);
    // For AMAZON entries, MediaRatingCache.displayKey tracks which entry the cached rating belongs
    // to.
    if (SourceType.getSource(entry) == SourceType.AMAZON) {
      // Same entry: once the cached rating equals the entry's MD_RATING, the local cache is
      // dropped. A different entry sets the key and clears the cache.
      if (StringUtils.areEqual(MediaRatingCache.displayKey, DevicePlayer.buildMediaKey(entry))) {
        if (MediaRatingCache.getRating(entry) == entry.getIntMetadata(Media.MetadataKey.MD_RATING)) {
          MediaRatingCache.clear();
          return;
        }
      } else {
        MediaRatingCache.displayKey = DevicePlayer.buildMediaKey(entry);
        MediaRatingCache.clear();
      }
    }
  }

  @Override
  public void onCancel() {

    // extraButtonFive and artworkView are used before they are cleared, so both must be non-null
    // when this runs.
    overlayView2 = null;
    rootView = null;
    extraButtonFive.setOnClickListener(null);
    extraButtonFive = null;
    viewContainer = null;
    artworkView.setImageResource(0);
    artworkView = null;
    titleView4 = null;
    resetPlaybackControls();
    throw null;
  }

  @Override
  public void playbackRateChanged(final int rate) {

    // Only CD music is handled, and only by logging the rate: 100 as NORMAL, 1200 as FWD, -1200 as
    // RWD; other rates log nothing.
    if (SourceType.getSource(getCurrentEntry()) == SourceType.CD_MUSIC) {
      NowPlayingViewModel2.getInstance();
      if (rate != -1200) {
        if (rate == 100) {
          Logger.log("Now", "playbackRateChanged - NORMAL");
          return;
        }
        if (rate == 1200) {
          Logger.log("Now", "playbackRateChanged - FWD");
          return;
        }
      } else {
        Logger.log("Now", "playbackRateChanged - RWD");
      }
    }
  }

  @Override
  public void presetChanged(final int preset) {

    // Tuner controls are redrawn only when a tuner exists and the current entry is a hi-fi tuner
    // source.
    if (getTunerConfig() != null) {
      final MediaEntry entry = getCurrentEntry();
      if (entry != null && SourceType.isHifiTuner(SourceType.getSource(entry))) {
        updateTunerBand();
        updateTunerSearch();
      }
    }
  }

  @Override
  public void progress(final MediaEntry entry, final long position, final long duration, final MediaPlayer.PlayTimeMode mode) {

    // Progress ticks use a non-forced refresh, so the label and banner update only when the queue
    // entry changes.
    refreshNowPlaying(false);
  }

  @Override
  public void onAttach(final Page page) {

    // The base class attaches first; listeners are registered last, which also triggers a full
    // resync.
    super.onAttach(page);
    // buttonSize is static, so every instance shares the value from the latest attach.
    buttonSize = StringResources.getResources().getDimensionPixelSize(AppResources.DimenIds.NOW_BUTTON_SIZE);
    setBackgroundColor(0);
    // initMonitors must have run before this, or the zone detector is not set.
    registerListeners();
  }

  /**
   * handle repeat mode change.
   * @param mode
   *          the device repeat mode
   */
  @Override
  public void onRepeatModeChanged(final PlayQueue.Mode mode) {
    // The queue mode is converted with DevicePlayer.toRepeatMode for both the button and the view
    // model.
    if (usesViews) {
      if (repeatButton != null) {
        repeatButton.setRepeatMode(DevicePlayer.toRepeatMode(mode));
      }
      return;
    }
    NowPlayingViewModel2.getInstance().setHeosResponse(DevicePlayer.toRepeatMode(mode));
  }

  @Override
  public void randomChanged(final boolean random) {

    // The only path shown that updates the shuffle control after toggleShuffle.
    if (usesViews) {
      if (shuffleButton != null) {
        shuffleButton.setShuffled(random);
      }
      return;
    }
    NowPlayingViewModel2.getInstance().setShuffle(random);
  }

  /**
   * clears the spotify uri when spotify is the source.
   */
  public void clearSpotifyUri() {

    // The stored Spotify URI is reset only when the stream entry is from SPOTIFY.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final MediaEntry entry = player != null ? player.getStreamEntry() : null;
    if (entry != null && SourceType.getSource(entry) == SourceType.SPOTIFY) {
      SpotifyHelper.setLastUri("");
    }
  }

  @Override
  public void searchModeChanged(final TunerConfigCapability.SearchMode mode) {

    // Any mode other than manual shows the auto icon.
    final int auto = AppResources.ColorIds2.TUNER_SEARCH_AUTO;
    final int icon = mode == TunerConfigCapability.SearchMode.SM_MANUAL ? AppResources.ColorIds2.TUNER_SEARCH_MANUAL : auto;
    NowPlayingViewModel2.getInstance().setTunerModeIcon(icon);
  }

  @Override
  public void tunerBandChanged(final TunerConfigCapability.TunerBand band) {

    // An unknown band keeps the FM icon set at the start.
    int icon = AppResources.ColorIds2.TUNER_BAND_FM;
    if (band == TunerConfigCapability.TunerBand.BAND_AM) {
      icon = AppResources.ColorIds2.TUNER_BAND_AM;
    } else if (band == TunerConfigCapability.TunerBand.BAND_FM) {
      icon = AppResources.ColorIds2.TUNER_BAND_FM;
    } else if (band == TunerConfigCapability.TunerBand.BAND_DAB) {
      icon = AppResources.ColorIds2.TUNER_BAND_DAB;
    }
    NowPlayingViewModel2.getInstance().setTunerBandIcon(icon);
  }

  /**
   * switch to the next tuner band.
   */
  public void cycleTunerBand() {

    // Analytics is logged before the restriction check; without tuner config only the restriction
    // alert can appear.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    final TunerConfigWrapper wrapper = getTunerConfig();
    if (wrapper != null) {
      // selectBestBand chooses the target band, and the analytics label is derived from it.
      final TunerConfigCapability.TunerBand band = wrapper.selectBestBand();
      String action;
      switch (band) {
        case BAND_AM:
          action = "Tuner band AM";
          break;
        case BAND_DAB:
          action = "Tuner band DAB";
          break;
        default:
          action = "Tuner band FM";
          break;
      }
      Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                      new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(action));
      // A restricted leader leaves the band unchanged.
      if (showRestrictedAlert(player)) {
        return;
      }
      final int result = wrapper.setTunerBand(band);
      Logger.log("Now", String.format(Locale.US, "setTunerBand(%s)=%d", band.name(), result));
      return;
    }
    showRestrictedAlert(player);
  }

  @Override
  public void updated() {
  }

  /**
   * next transport control.
   */
  public void skipForward() {

    // Unlike rewindOrPrevious there is no debounce or source-specific rule; every tap skips one
    // track.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player == null) {
      return;
    }
    sendTransportTap(TransportEvent.TransportAction.ControlForward);
    player.skipNextTrack(1);
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Next"));
  }

  /**
   * open the info page of the current source.
   */
  public void openInfo() {

    // Needs an unrestricted, online player and a current entry. UPNP and USB open the media server
    // page, online services resolve their page asynchronously, TV inputs open a device-specific
    // input list and the hi-fi tuner opens its menu. Every page needs views; otherwise nothing
    // opens.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (!showRestrictedAlert(player) && PlayerManager.isCurrentOnline()) {
      final MediaEntry entry = getCurrentEntry();
      final MediaEntry playing = getPlayingEntry();
      final SourceType source = SourceType.getSource(entry);
      final ContentServiceWrapper service = SourceType.getServiceInfo(source);
      if (player != null && entry != null) {
        // UPNP and USB skip the online and TV checks entirely.
        if (source != SourceType.UPNP && source != SourceType.USB) {
          if (SourceType.isOnlineService(source)) {
            if (usesViews && service != null) {
              // A null page from the service shows nothing.
              service.resolveFragmentPage(entry, playing, page -> {
                if (page != null) {
                  ViewHandlerProvider.showView(page);
                }
              });
              return;
            }
          } else if (isTvInput()) {
            // A TV input without device config shows nothing.
            final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(player.getId());
            if (device != null) {
              final boolean homeCinema = device.isHeosHomeCinema();
              final boolean homeCinemaBar = device.isHomeCinema40();
              final boolean lsAvr = device.isLsAvr();
              final boolean bar = device.isHeosBar();
              // Home-cinema devices other than the Home Cinema 40 get the TV input list with back
              // disabled.
              if (homeCinema && !homeCinemaBar) {
                if (usesViews) {
                  final BaseFragmentPage page = new TvInputListPage() {
                    @Override
                    public boolean isBackEnabled() {

                      return false;
                    }
                  };
                  page.resetPosition();
                  ViewHandlerProvider.showView(page);
                  return;
                }
              } else if ((lsAvr || bar || homeCinemaBar || device.isDt3dMini() || device.isDt3dWide() || device.isDenonBar550()) && usesViews) {
                final BaseFragmentPage page = new InputSourceMenu(player.getStreamEntry(), player.getId()) {
                  @Override
                  public boolean isBackEnabled() {

                    return false;
                  }
                };
                page.resetPosition();
                ViewHandlerProvider.showView(page);
                return;
              }
            }
          } else if (source == SourceType.HIFI_TUNER && usesViews) {
            final BaseFragmentPage page = new TunerMoreMenuItem(entry);
            page.resetPosition();
            ViewHandlerProvider.showView(page);
            return;
          }
        } else if (usesViews) {
          ViewHandlerProvider.showView(new MediaServerPage(entry));
        }
      }
    }
  }

  /**
   * register listeners.
   */
  public void registerListeners() {

    // onNotifyEnabled runs before any listener is added, so the screen is current before the first
    // event arrives.
    onNotifyEnabled();
    DevicePlayer.addListener(this);
    DetectorRegistry.register(zoneListener);
    NetworkMonitor.addListener(this);
    TunerConfigWrapper.addListener(this);
    ServiceProvider2.addObserver(this);
    ServiceProvider2.addLoginListener(this);
    AvrZoneWrapper.addListener(this);
    // The current rate is replayed once so the CD rate logging starts from the present state.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player != null) {
      playbackRateChanged(player.getPlaybackRate());
    }
  }

  /**
   * play/pause/stop toggle.
   */
  public void togglePlayPause() {

    // A playing player is paused, or stopped when pause is unsupported; any other state plays. The
    // analytics title follows the chosen action even when the player call fails.
    final DevicePlayer player = PlayerManager.getCurrentPlayer();
    if (player == null) {
      return;
    }
    final boolean supportsPause = ServiceProvider2.canPlay(player);
    final MediaPlayer.PlayerState state = player.getPlayerState();
    String title;
    // A playing player is the only case handled before the default branch, so PAUSED, STOPPED and
    // UNKNOWN all go to play.
    switch (state) {
      case PLAYING:
        // Without pause support the button falls back to stop, and the local position is saved as
        // the play start.
        if (!supportsPause) {
          if (player.stop()) {
            sendTransportTap(TransportEvent.TransportAction.ControlStop);
            updatePlayButtonState(MediaPlayer.PlayerState.STOPPED, false);
            player.setPlayStart(PlaybackProgress.getLocalProgress());
          }
          title = "Stop";
          break;
        }
        if (player.pause()) {
          sendTransportTap(TransportEvent.TransportAction.ControlPause);
          updatePlayButtonState(MediaPlayer.PlayerState.PAUSED, false);
          player.setPlayStart(PlaybackProgress.getLocalProgress());
        }
        title = "Pause";
        break;
      default: {
        final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(player.getId());
        // These device families go through handleAvrZoneState, which may ask first; "Play" is
        // logged even if that dialog is cancelled.
        if (device != null && (device.isFy20AvrOrFy21d() || device.isDenonFy22OrFy23())) {
          handleAvrZoneState(device, player);
        } else if (player.play()) {
          sendTransportTap(TransportEvent.TransportAction.ControlPlay);
          updatePlayButtonState(MediaPlayer.PlayerState.PLAYING, supportsPause);
        }
        title = "Play";
        break;
      }
    }
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action(title));
  }

  /**
   * drop the zone listener.
   */
  public void clearZoneListener() {

    // registerListeners passes zoneListener on, so initMonitors has to run again before the next
    // registration.
    zoneListener = null;
  }

  /**
   * seek forward 15 seconds.
   */
  public void seekForward15() {

    // One forward step of 15000 ms, summed with other rapid taps.
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Next 15"));
    accumulateSeek(1, 15000);
  }

  /**
   * seek forward 30 seconds.
   */
  public void seekForward30() {

    // A 30000 ms step, unless a 15-second burst is already running, in which case the running
    // burst's 15000 ms interval applies.
    Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                    new EventBuilder().screen(AnalyticsScreen.screenUINowPlaying).category("Transport Controls").action("Next 30"));
    accumulateSeek(1, 30000);
  }

  @Override
  public void zoneActiveSourceChanged(final int zone, final String source) {
  }

  @Override
  public void zoneNameChanged(final int zone, final String name) {

    // Only the main zone's name is kept; the empty-zone title uses it.
    if (zone == 0) {
      zoneName = name;
    }
  }

  @Override
  public void zonePowerStatusChanged(final int zone, final AvrZoneCapability.AvrZonePowerStatus status) {
  }

  @Override
  public void zoneSampleRateChanged(final int zone, final int sampleRate) {
  }

  @Override
  public void zoneSignalFormatChanged(final int zone, final String format) {
  }

  @Override
  public void zoneStatusChanged(final int zone, final AvrZoneCapability.AvrZoneStatus status) {
  }

  /**
   * waits for the user and then clears the cached metadata id.
   */
  private class UserMonitor extends TimedMonitor implements UserSessionManager.UserChangeListener {
    /**
     * The 15000 ms value is handed to TimedMonitor.
     */
    public UserMonitor() {
      super(15000L);
    }

    @Override
    public void onUserChanged(final User user) {
      // cancel also removes this listener, so a user change is handled once and the cached
      // metadata id is cleared for the next station lookup.
      cancel();
      Logger.log("NowViewUserMonitor", "User Received for NowViewUserMonitor");
      NowView.this.clearLastMetadataId();
    }

    @Override
    public void cancel() {
      // The listener is removed on every cancel, not only after a user change.
      super.cancel();
      UserSessionManager.removeListener(this);
    }

    @Override
    public boolean isValid() {
      // The monitor always reports itself valid.
      return true;
    }
  }

  /** the thumb up button listener. */
  private class ThumbUpClickListener implements View.OnClickListener {
    /**
     * True only for SourceType.MOODMIX; passed as the block-mode flag.
     */
    boolean moodMix;

    public ThumbUpClickListener(final boolean moodMix) {
      this.moodMix = moodMix;
    }

    @Override
    public void onClick(final View view) {
      // Forwards to onThumbUpClicked, which holds all rating logic.
      NowView.this.onThumbUpClicked(moodMix);
    }
  }

  /** the thumb down button listener. */
  private class ThumbDownClickListener implements View.OnClickListener {
    boolean moodMix;

    public ThumbDownClickListener(final boolean moodMix) {
      this.moodMix = moodMix;
    }

    @Override
    public void onClick(final View view) {
      // The thumb-down button's tap goes to onLikeClicked, with moodMix as the like-mode flag.
      NowView.this.onLikeClicked(moodMix);
    }
  }
}
