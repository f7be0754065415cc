/*
 * Fills RemoteViews for a compact and a full home-screen widget from a ClientState, and wires
 * their buttons to broadcast PendingIntents aimed at WidgetReceiver; static handlers then act on
 * the active player when those broadcasts arrive. Each update method first calls setupIntents for
 * its flavor, which rebuilds the shared play, next and stop PendingIntent fields, so the intents
 * attached afterwards belong to that flavor. The two image-visibility fields carry state between
 * updates and decide whether album art is reloaded. The launch PendingIntent and the notification
 * builder are made lazily and kept until clearCachedIntents drops them. The handlers log analytics
 * and call refresh, which does nothing, so they never redraw the widget themselves.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Zone;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.WidgetReceiver;
import com.velrofen.heos.phone.ui.SingleActivity;

/**
 * Defines the look and feel of the widget.  It comes in two flavors: Full and Compact.
 */
public class WidgetController {
    // Image visibility last applied to each flavor
    private int                 compactImageReset;
    /**
     * Both fields hold View.VISIBLE after art was set and View.GONE after an empty update; since
     * View.VISIBLE is 0, a fresh instance already reads as visible, so its first update loads art
     * only when loadImage is true.
     */
    private int                 fullImageReset;

    // Cached Intents
    private Intent              playIntent;
    /**
     * Every setupIntents call overwrites the play, next and stop fields. Only a full-flavor call
     * assigns the two volume fields, and the main intent is built once, on demand.
     */
    private PendingIntent       playPendingIntent;
    private Intent              nextIntent;
    private PendingIntent       nextPendingIntent;
    private Intent              stopIntent;
    private PendingIntent       stopPendingIntent;
    private Intent              mainIntent;
    private PendingIntent       mainPendingIntent;
    private PendingIntent   volumeDownPendingIntent;
    private PendingIntent       volumeUpPendingIntent;
    private NotificationCompat.Builder     notificationBuilder;

    /**
     * Logs nothing unless there is an active player with a current entry. The event carries the
     * action, the widget location, the entry's origin and the caller's UPNP or CLOUD key, plus the
     * cached user country when one is set.
     */
    private static void logTransportTap(TransportEvent.TransportAction action, String location) {
        DevicePlayer activePlayer = PlayerManager.getActivePlayer();
        if (null != activePlayer) {
            Media entry = activePlayer.getEntry();
            if (null != entry) {
                String origin = entry.getOrigin();
                TransportEvent transportEvent = new TransportEvent(action.getValue(),
                        TransportEvent.Location.LocationWidget.getValue(), origin, location);

                // checks to see if we have a user country set
                if (AppPreferences.hasUserCountry()) {
                    transportEvent.setCountry(AppPreferences.getUserCountryCache());
                }

                // send out the event
                Analytics.logEventWithParams(EventType.TRANSPORT_TAP, transportEvent);
            }
        }
    }

    /**
     * Request codes differ per flavor and button because PendingIntent matching ignores extras.
     * For example, the compact and full play intents differ only in the full extra, so with one
     * shared code and no update flag, the second getBroadcast would return the first PendingIntent
     * with its old extra. Codes used are compact 10, 12 and 13, full 16, 17 and 18, volume up 14
     * and volume down 15.
     */
    private void setupIntents(boolean full) {
        Context context = AppContext.get();

        // Play
        playIntent = new Intent(context, WidgetReceiver.class);
        playIntent.setAction(StringResources.getString(AppResources.StringIds.widget_action_play));
        playIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_full), full);

        // Next
        nextIntent = new Intent(context, WidgetReceiver.class);
        nextIntent.setAction(StringResources.getString(AppResources.StringIds.widget_action_next));
        nextIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_full), full);

        // Stop
        stopIntent = new Intent(context, WidgetReceiver.class);
        stopIntent.setAction(StringResources.getString(AppResources.StringIds.widget_action_stop));
        stopIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_full), full);

        // Setup pending intents
        int PEND_FLAGS = getPendingIntentFlags();
        if (full) {
            playPendingIntent   = PendingIntent.getBroadcast(context,  16, playIntent, PEND_FLAGS);
            nextPendingIntent   = PendingIntent.getBroadcast(context,  17, nextIntent, PEND_FLAGS);
            stopPendingIntent   = PendingIntent.getBroadcast(context,  18, stopIntent, PEND_FLAGS);

            // The volume intents share one action and differ only in the volume-up extra, so each
            // needs its own request code. They are only built for the full flavor, with the full
            // extra fixed at true rather than taken from the parameter.
            Intent volumeUpIntent = new Intent(context, WidgetReceiver.class);
            volumeUpIntent.setAction(StringResources.getString(AppResources.StringIds.widget_action_volume));
            volumeUpIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_volume_up), true);
            volumeUpIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_full), true);
            volumeUpPendingIntent = PendingIntent.getBroadcast(context, 14, volumeUpIntent, PEND_FLAGS);

            Intent volumeDownIntent = new Intent(context, WidgetReceiver.class);
            volumeDownIntent.setAction(StringResources.getString(AppResources.StringIds.widget_action_volume));
            volumeDownIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_volume_up), false);
            volumeDownIntent.putExtra(StringResources.getString(AppResources.StringIds.widget_extra_full), true);
            volumeDownPendingIntent = PendingIntent.getBroadcast(context, 15, volumeDownIntent, PEND_FLAGS);
        } else {
            playPendingIntent = PendingIntent.getBroadcast(context, 10, playIntent, PEND_FLAGS);
            nextPendingIntent = PendingIntent.getBroadcast(context, 12, nextIntent, PEND_FLAGS);
            stopPendingIntent = PendingIntent.getBroadcast(context, 13, stopIntent, PEND_FLAGS);
        }
    }

    /**
     * RemoteViews.setInt calls a method by name on the target view. ImageView.setImageAlpha exists
     * from API 16 (JELLY_BEAN), and older versions get setAlpha.
     */
    private String getAlphaMethodName() {
        return AppInfo.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN) ? "setImageAlpha"
                : "setAlpha";
    }

    /**
     * From Android 12 (API S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
     * passed there; on older versions 0 leaves the default flags.
     */
    private int getPendingIntentFlags() {
        return AppInfo.isSdkAtLeast(Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Alpha is out of 255: enabled buttons are fully opaque and disabled ones are drawn at 25,
     * about a tenth. If setting alpha throws, visibility is toggled instead, so a disabled button
     * vanishes but keeps its layout space.
     */
    private void setButtonDim(RemoteViews remoteViews, int buttonId, boolean enabled) {
        try {
            String setAlpha = getAlphaMethodName(); // "setImageAlpha" or "setAlpha" may not be defined in all the api versions
            remoteViews.setInt(buttonId, setAlpha, enabled ? 255 : 25);
        } catch (Exception ex) {
            Logger4.logWithThrowable("Widget", "Dim button error --> ", ex);

            // Last chance, fall back to just toggle visibility
            remoteViews.setViewVisibility(buttonId, enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // region Listener
    /***********************************************
     * Widget Button Click Handlers
     ***********************************************/
    public static void togglePlayPause(boolean updateWidget) {
        // PAUSED or STOPPED starts playback. PLAYING pauses when ServiceProvider2.canPlay allows
        // it and stops otherwise. Any other state takes no transport action: the UI_ACTION event
        // is still logged with an empty action, and no transport tap follows.
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            final MediaPlayer.PlayerState playerState = player.getPlayerState();
            String action = "";
            TransportEvent.TransportAction eventAction = null;

            if ((playerState == MediaPlayer.PlayerState.PAUSED) || (playerState == MediaPlayer.PlayerState.STOPPED)) {
                action = "Play";
                player.play();
                eventAction = TransportEvent.TransportAction.ControlPlay;
            } else if (playerState == MediaPlayer.PlayerState.PLAYING) {
                if (ServiceProvider2.canPlay(player)) {
                    action = "Pause";
                    player.pause();
                    eventAction = TransportEvent.TransportAction.ControlPause;
                } else {
                    action = "Stop";
                    player.stop();
                    eventAction = TransportEvent.TransportAction.ControlStop;
                }
            }

            // analytics for pause toggling
            Analytics.logEventWithParams(EventType.UI_ACTION, new EventBuilder()
                    .setScreen(AnalyticsScreen.screenUINotification)
                    .setCategory("Transport Controls")
                    .setAction(action));


            // refresh is a no-op, so updateWidget has no effect here.
            WidgetController.refresh(updateWidget);

            // analytics for transport tap, only when a transport action was taken
            if ((null != eventAction) && (player.canControlQueue())) {
                logTransportTap(eventAction, EventKey.UPNP.getKey());
            } else if (null != eventAction) {
                logTransportTap(eventAction, EventKey.CLOUD.getKey());
            }
            ShutdownWatcher.markActive();
        }
    }

    public static void skipNext(boolean updateWidget) {
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null) {
            player.skipNextTrack(1);
            WidgetController.refresh(updateWidget);

            // analytics for skip
            String location = (player.canControlQueue() ? EventKey.UPNP : EventKey.CLOUD).getKey();
            logTransportTap(TransportEvent.TransportAction.ControlSkip, location);

            Analytics.logEventWithParams(EventType.UI_ACTION, new EventBuilder()
                    .setScreen(AnalyticsScreen.screenUINotification)
                    .setCategory("Transport Controls")
                    .setAction("Next"));

            ShutdownWatcher.markActive();
        }
    }

    /**
     * Does nothing unless there is an active player with volume control. A player with no group,
     * or whose group is not in a zone, is changed directly; otherwise the zone found by the
     * player's id is changed. Both paths end in refresh(true) and markActive, even when no zone is
     * found.
     */
    public static void adjustVolume(boolean volumeUp) {
        DevicePlayer player = PlayerManager.getActivePlayer();
        if (player != null && player.hasVolumeControl()) {
            int volStep = AppPreferences.getVolumeStep();
            Zone zone;

            AiosDeviceHandle group = player.getGroup();
            if ((group == null) || !group.isInZone()) {
                // A player without continuous volume gets a step of 0 instead of the preference
                // value; volumeUp and volumeDown then receive 0.
                if (!player.isContinuousVolume()) {
                   volStep = 0;
                }
                // The volume is read before the change, so the analytics check below works on the
                // pre-change level.
                int volume = player.getVolume(0);

                if (volumeUp) {
                    player.volumeUp(volStep, 0);
                } else {
                    player.volumeDown(volStep, 0);
                }

                // analytics for volume change
                int volResult = volume + volStep;
                if (volumeUp && (volResult >= 100)) {
                    TelemetryContexts.setVolumeContext(TelemetryContexts.VolumeContext2.VOLUME_CONTEXT_WIDGET);
                }
            } else if ((zone = GroupRegistry.getZone(player.getId())) != null) {
                // startVolumeChange runs before each zone step, and the preference step is applied
                // unchanged, since the continuous-volume check only exists in the direct branch.
                zone.startVolumeChange();
                if (volumeUp)
                    zone.volumeUp(volStep);
                else
                    zone.volumeDown(volStep);
            }

            refresh(true);
            ShutdownWatcher.markActive();
        }
    }
    // endregion

    // region Builder
    /***********************************************
     * Methods used to build the widget
     ***********************************************/
    public static void refresh(boolean updateWidget) {
        // No-op
    }

    /**
     * Called when art is missing or fails to load, and on every empty update, with the pixel size
     * of the flavor being drawn.
     */
    private void setDefaultImage(RemoteViews remoteViews, int imageSize, Media entry) {
        Logger4.info("Widget", "Load default image");

        Drawable drawable = ImageUtil.getScaledDrawable(imageSize);
        if (drawable instanceof VectorDrawable) {
            // A vector drawable has no bitmap, so use the default resource directly
            remoteViews.setImageViewResource(AppResources.ViewIds.widget_image, AppResources.ColorIds2.default_art);
        } else {
            remoteViews.setImageViewBitmap(AppResources.ViewIds.widget_image, ((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * Built once and reused until clearCachedIntents. NEW_TASK is needed because the activity is
     * started from outside any activity context.
     */
    public PendingIntent getLaunchPendingIntent(){
        if (mainPendingIntent == null) {
            mainIntent = new Intent(AppContext.get(), SingleActivity.class);
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainPendingIntent = PendingIntent.getActivity(AppContext.get(), 11, mainIntent, getPendingIntentFlags());
        }
        return mainPendingIntent;
    }

    /**
     * The same builder instance is returned until clearCachedIntents, so changes a caller makes to
     * it carry into later calls. Ongoing keeps the notification from being swiped away, and a tap
     * opens the launch intent.
     */
    public NotificationCompat.Builder getNotification() {
        if (notificationBuilder == null) {
            String channelId = StringResources.getString(AppResources.StringIds.notification_channel_id);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.get(), channelId);
            builder.setSmallIcon(AppResources.IconIds.notification_icon);
            builder.setContentIntent(getLaunchPendingIntent());
            builder.setOngoing(true);

            notificationBuilder = builder;
        }

        return notificationBuilder;
    }

    /**
     * Updates the compact widget based on the given state.
     *
     * @param state           The widget state, or null when there is nothing to show.
     * @param loadImage        Flag used to load a new background image.
     * @param remoteViews      The views to update.
     */
    public void updateCompactWidget(ClientState state, boolean loadImage, RemoteViews remoteViews) {
        // Rebuilds play, next and stop for the compact flavor (codes 10, 12 and 13) before any of
        // them is attached below.
        setupIntents(false);

        Resources res = StringResources.getResources();
        // Tablets use their own compact dimension; the pixel size is both the art scaling target
        // and the default image size.
        int defImageSize = res.getDimensionPixelSize(AppInfo.isTablet() ? AppResources.DimenIds.compact_image_size_tablet : AppResources.DimenIds.compact_image_size);
        if (state != null) {
            Logger4.info("Widget", String.format("update widget(%s, %s, %s) loadImage:%s", state.title, state.subtitle, state.detail, loadImage ? ("yes") : ("no")));
            // Set name
            remoteViews.setTextViewText(AppResources.ViewIds.widget_title, state.title);
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_text_container, View.VISIBLE);

            // Set subtitle
            if (!StringUtils.isEmpty(state.subtitle)) {
                // With a subtitle, the text block sits at the bottom left. Without one, the
                // subtitle row is removed and the title is vertically centered.
                remoteViews.setTextViewText(AppResources.ViewIds.widget_subtitle, state.subtitle);
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle_container, View.VISIBLE);
                remoteViews.setInt(AppResources.ViewIds.widget_text_container, "setGravity", Gravity.BOTTOM | Gravity.LEFT);
            } else {
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle_container, View.GONE);
                remoteViews.setInt(AppResources.ViewIds.widget_text_container, "setGravity", Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            // Set image
            if (loadImage || (compactImageReset != View.VISIBLE)) {
                // Art is only touched when the caller asks or when the last compact update hid the
                // image, for example after an empty update set GONE; otherwise the current bitmap
                // stays.
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_image, View.VISIBLE);
                compactImageReset = View.VISIBLE;

                if (!StringUtils.isEmpty(state.albumArtUri)) {
                    // Any failure here, whether in parsing, loading or the BitmapDrawable cast, is
                    // logged and falls back to the default image.
                    try {
                        Drawable drawable = ImageUtil.loadScaledArt(Uri.parse(state.albumArtUri), defImageSize);
                        remoteViews.setImageViewBitmap(AppResources.ViewIds.widget_image, ((BitmapDrawable)drawable).getBitmap());
                    } catch (Exception e) {
                        Logger4.logWithThrowable("Widget", "Load image error:", e);
                        setDefaultImage(remoteViews, defImageSize, state.media);
                    }
                } else {
                    setDefaultImage(remoteViews, defImageSize, state.media);
                }
            }

            // Show the transport button only when controls are enabled
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_transport_button, (state.controlsEnabled) ? (View.VISIBLE) : (View.INVISIBLE));

            // if player state is unknown, or player state is not unknown but no player
            if ((state.playerState == MediaPlayer.PlayerState.UNKNOWN.ordinal()) ||
               ((state.playerState != MediaPlayer.PlayerState.UNKNOWN.ordinal()) && (null == state.player))) {
                // Show play and dim it
                remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_play);
                // An unknown state, or any known state without a player, shows a dimmed play icon
                // whatever controlsEnabled says.
                setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, false);
            } else {
                // playerState is held as an int and compared with enum ordinals. In PLAYING,
                // canPause picks pause or stop, and every other known state shows play.
                if (state.playerState == MediaPlayer.PlayerState.PLAYING.ordinal()) {
                    // Can we toggle playback for the player
                    if (state.canPause) {
                        // Display pause
                        remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_pause);
                    } else {
                        // Can't pause, so display stop
                        remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_stop);
                    }
                } else {
                    remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_play);
                }

                // Dimming follows controlsEnabled; for example, PLAYING with controls disabled
                // shows a dimmed pause or stop.
                setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, state.controlsEnabled);
            }

            // Background
            remoteViews.setInt(AppResources.ViewIds.widget_transport_button, "setBackgroundResource", AppResources.ColorIds2.button_background);

            // The click intent is attached only when controls are enabled.
            if (state.controlsEnabled) {
                remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_transport_button, stopPendingIntent);
            }
        } else {
            Logger4.info("Widget", "update widget(empty)");

            // Update for empty
            String emptyText = StringResources.getString(AppResources.StringIds.widget_empty_text);
            // Restricted users get the restricted text. Otherwise, regions flagged by
            // ReleaseChannel get the product text, and all others get the plain empty text.
            String productText = ReleaseChannel.usesAlternateText(AppPreferences.getRegion()) ? StringResources.getString(AppResources.StringIds.widget_empty_text_product) : emptyText;
            String titleText = AppPreferences.isUserRestricted() ? StringResources.getString(AppResources.StringIds.widget_empty_text_restricted) : productText;
            remoteViews.setTextViewText(AppResources.ViewIds.widget_title, titleText);

            remoteViews.setViewVisibility(AppResources.ViewIds.widget_text_container, View.VISIBLE);
            remoteViews.setInt(AppResources.ViewIds.widget_text_container, "setGravity", Gravity.CENTER_VERTICAL | Gravity.LEFT);

            remoteViews.setTextViewText(AppResources.ViewIds.widget_subtitle, "");
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle_container, View.GONE);
            // The transport button and image are removed with GONE here, while the non-empty path
            // uses INVISIBLE for the button and so keeps its space.
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_transport_button, View.GONE);
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_image, View.GONE);
            // Recording GONE makes the next non-null update reload art even when loadImage is
            // false.
            compactImageReset = View.GONE;

            // The default art is still loaded into the hidden image view.
            setDefaultImage(remoteViews, defImageSize, null);
        }
    }

    /**
     * Updates the full widget based on the given state.
     *
     * @param state           The widget state, or null when there is nothing to show.
     * @param loadImage        Flag used to load a new background image
     * @param remoteViews      The views to update.
     */
    public void updateFullWidget(ClientState state, boolean loadImage, RemoteViews remoteViews) {
        // Builds the full-flavor codes 16 to 18 plus both volume intents, which the volume buttons
        // below are bound to.
        setupIntents(true);

        // A tap on the widget root sends the play broadcast with the full extra set to true.
        remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_root, playPendingIntent);

        Resources res = StringResources.getResources();
        // Full widgets use one image size, with no tablet variant.
        int defImageSize = res.getDimensionPixelSize(AppResources.DimenIds.full_image_size);
        if (state != null) {
            // Set main description
            remoteViews.setTextViewText(AppResources.ViewIds.widget_title, state.title);

            // Subtitle
            if (!StringUtils.isEmpty(state.subtitle)) {
                // The subtitle and detail rows are each shown only when their text is non-empty,
                // and are set to GONE otherwise so empty rows take no space.
                remoteViews.setTextViewText(AppResources.ViewIds.widget_subtitle, state.subtitle);
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle, View.GONE);
            }

            // Detail line
            if (!StringUtils.isEmpty(state.detail)) {
                remoteViews.setTextViewText(AppResources.ViewIds.widget_detail, state.detail);
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_detail, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_detail, View.GONE);
            }

            // Same reload rule as the compact widget, but tracked in fullImageReset, so neither
            // flavor's image state affects the other.
            if (loadImage || (fullImageReset != View.VISIBLE)) {
                remoteViews.setViewVisibility(AppResources.ViewIds.widget_image, View.VISIBLE);
                fullImageReset = View.VISIBLE;

                if (!StringUtils.isEmpty(state.albumArtUri)) {
                    try {
                        Drawable drawable = ImageUtil.loadScaledArt(Uri.parse(state.albumArtUri), defImageSize);
                        remoteViews.setImageViewBitmap(AppResources.ViewIds.widget_image, ((BitmapDrawable) drawable).getBitmap());
                    } catch (Exception e) {
                        Logger4.logWithThrowable("Widget", "Load image error:", e);
                        setDefaultImage(remoteViews, defImageSize, state.media);
                    }
                } else {
                    setDefaultImage(remoteViews, defImageSize, state.media);
                }
            }

            // Show the controls only when they are enabled
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_controls, state.controlsEnabled ? View.VISIBLE : View.INVISIBLE);

            // if player state is unknown, or player state is not unknown but no player
            if ((state.playerState == MediaPlayer.PlayerState.UNKNOWN.ordinal()) ||
                    ((state.playerState != MediaPlayer.PlayerState.UNKNOWN.ordinal()) && (null == state.player))) {
                // Show play and dim it
                remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_play);
                setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, false);
            } else {
                // In every known state with a player, dimming follows controlsEnabled, both for
                // pause or stop in PLAYING and for play otherwise.
                if (state.playerState == MediaPlayer.PlayerState.PLAYING.ordinal()) {
                    // Can we toggle playback for the player
                    if (state.canPause) {
                        // Display pause
                        remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_pause);
                    } else {
                        // Can't pause, so display stop
                        remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_stop);
                    }
                    setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, state.controlsEnabled);
                } else {
                    remoteViews.setImageViewResource(AppResources.ViewIds.widget_transport_icon, AppResources.ColorIds2.ic_play);
                    setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, state.controlsEnabled);
                }

                // Update visibility
                setButtonDim(remoteViews, AppResources.ViewIds.widget_transport_icon, state.controlsEnabled);
            }

            // Background
            remoteViews.setInt(AppResources.ViewIds.widget_transport_button, "setBackgroundResource", AppResources.ColorIds2.button_background);

            if (state.controlsEnabled) {
                remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_transport_button, stopPendingIntent);
            }

            // Update for skip button
            if (state.canSkip) {
                // Both branches set the same next icon; canSkip only changes its dimming, and the
                // click intent below is attached either way.
                remoteViews.setImageViewResource(AppResources.ViewIds.widget_next_icon, AppResources.ColorIds2.ic_next);
                setButtonDim(remoteViews, AppResources.ViewIds.widget_next_icon, true);
            } else {
                remoteViews.setImageViewResource(AppResources.ViewIds.widget_next_icon, AppResources.ColorIds2.ic_next);
                setButtonDim(remoteViews, AppResources.ViewIds.widget_next_icon, false);
            }

            // Background
            remoteViews.setInt(AppResources.ViewIds.widget_next_button, "setBackgroundResource", AppResources.ColorIds2.button_background);
            // The next and volume click intents are attached on every non-null full update,
            // whatever controlsEnabled and canSkip say.
            remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_next_button, nextPendingIntent);

            // Volume down
            remoteViews.setInt(AppResources.ViewIds.widget_volume_down_button, "setBackgroundResource", AppResources.ColorIds2.button_background);
            // The volume PendingIntents used here were assigned by the setupIntents(true) call at
            // the start of this method.
            remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_volume_down_button, volumeDownPendingIntent);

            // Volume up
            remoteViews.setInt(AppResources.ViewIds.widget_volume_up_button, "setBackgroundResource", AppResources.ColorIds2.button_background);
            remoteViews.setOnClickPendingIntent(AppResources.ViewIds.widget_volume_up_button, volumeUpPendingIntent);
        } else {
            // Update for empty
            String emptyText = StringResources.getString(AppResources.StringIds.widget_empty_text);
            // The title is chosen the same way as in the compact empty state.
            String productText = ReleaseChannel.usesAlternateText(AppPreferences.getRegion()) ? StringResources.getString(AppResources.StringIds.widget_empty_text_product) : emptyText;
            String titleText = AppPreferences.isUserRestricted() ? StringResources.getString(AppResources.StringIds.widget_empty_text_restricted) : productText;
            remoteViews.setTextViewText(AppResources.ViewIds.widget_title, titleText);
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_subtitle, View.GONE);
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_detail, View.GONE);
            // The whole controls group is removed with GONE, and fullImageReset below makes art
            // reload on the next non-null update.
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_controls, View.GONE);
            remoteViews.setViewVisibility(AppResources.ViewIds.widget_image, View.GONE);
            fullImageReset = View.GONE;

            setDefaultImage(remoteViews, defImageSize, null);
        }
    }

    /**
     * Drops the cached intents and the builder, so the next getLaunchPendingIntent and
     * getNotification calls build new ones; the next widget update rebuilds play, next and stop
     * anyway.
     */
    public void clearCachedIntents() {
        // Cached components and intents
        stopIntent = null;
        nextIntent = null;
        playIntent = null;
        mainIntent = null;
        stopPendingIntent = null;
        nextPendingIntent = null;
        playPendingIntent = null;
        mainPendingIntent = null;


        notificationBuilder = null;
    }
    // endregion
}
