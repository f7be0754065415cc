/*
 * Runs as a foreground service whose notification carries custom full and compact playback
 * widgets, and keeps static state for one local media server. onStartCommand publishes the
 * instance and promotes the service to the foreground. refreshWidget then requests album art and
 * rebuilds the notification when the art arrives, or at once when no request is made. The
 * notification is built once and cached, and every widget update clears the cache first. The media
 * server is started and stopped through static methods that onCreate and onDestroy never call.
 */
package com.velrofen.heos.phone.mediaserver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velrelor.aios.asi.MediaServer;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.AlbumArtProvider;
import unnamed.WidgetImageTask;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.ReleaseChannel;
import unnamed.NetworkMonitor;
import unnamed.ClientState;
import unnamed.ContentServiceWrapper;
import unnamed.DeviceControl;
import unnamed.LocalMediaServer;
import unnamed.Logger;
import unnamed.WidgetController;
import unnamed.ServiceProvider2;
import unnamed.SourceType;
import unnamed.StringUtils;

/**
 * Foreground service that shows the playback notification widget and holds the local media server.
 */
public class LocalService extends Service implements ServiceProvider2.LoginListener {
	
	/**
	 * Set only in onStartCommand and cleared in onDestroy; static callers reach the running
	 * service through it and see null otherwise.
	 */
	private static LocalService instance;
	private static LocalMediaServer mediaServer;
	private final Binder binder = new Binder() {
	};
	
	private NotificationManager notificationManager;
	/**
	 * Source of the last item whose album art was requested; onServiceLogin compares against it by
	 * identity.
	 */
	private SourceType currentAlbumArt;
	private WidgetController widgetHelper;
	
	static void updateWidgetFor(LocalService service, ClientState state) {
		service.updateWidget(state);
	}
	
	static LocalService getInstance() {
		return instance;
	}
	
	public static MediaServer.State getMediaServerState() {
		return mediaServer != null ? MediaServer.toState(mediaServer.getState()) : MediaServer.State.INVALID;
	}
	
	/**
	 * Reused by every build until resetPublishCount or onDestroy clears it. On API 26 and later it
	 * stays null while notificationManager is null.
	 */
	private Notification cachedNotification;
	
	@SuppressLint("NewApi")
    private Notification buildNotification(ClientState state) {
		if (cachedNotification == null) {
			// Notification channels exist only from API 26, so older versions use the helper's own
			// builder and skip the custom views below.
			if (!AppInfo.isSdkAtLeast(Build.VERSION_CODES.O)) {
				cachedNotification = getWidgetHelper().getNotification().build();
			} else if (notificationManager != null) {
				String channelId = getString(R.string.notification_channel_id);
				String channelName = getString(R.string.notification_channel_name);
				NotificationChannel channel =
						new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(channel);
				
				// The layout choice is ordered: the base layout, replaced by the v31 layout on API
				// 31 and later, then by the alternate-text layout whenever the region calls for
				// it, which wins over the v31 layout. The compact view below uses only the
				// API-level choice.
				int resId = R.layout.widget_notification;
				if (AppInfo.isSdkAtLeast(Build.VERSION_CODES.S)) {
					resId = R.layout.widget_notification_v31;
				}
				if (ReleaseChannel.usesAlternateText(AppPreferences.getRegion())) {
					resId = R.layout.widget_notification_alternate;
				}
				RemoteViews content = new RemoteViews(AppInfo.getPackageName(), resId);
				getWidgetHelper().updateFullWidget(state, true, content);
				
				resId = R.layout.widget_notification_compact;
				if (AppInfo.isSdkAtLeast(Build.VERSION_CODES.S)) {
					resId = R.layout.widget_notification_compact_v31;
				}
				RemoteViews compactContent = new RemoteViews(AppInfo.getPackageName(), resId);
				getWidgetHelper().updateCompactWidget(state, true, compactContent);
				
				cachedNotification =
						new NotificationCompat.Builder(this, channelId)
								.setSmallIcon(R.mipmap.notification_icon)
								.setChannelId(channelId)
								.setContentIntent(getWidgetHelper().getLaunchPendingIntent())
								.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
								.setCustomBigContentView(content)
								.setCustomContentView(compactContent)
								.build();
			}
		}
		return cachedNotification;
	}
	
	private WidgetController getWidgetHelper() {
		if (widgetHelper == null) {
			widgetHelper = new WidgetController();
		}
		return widgetHelper;
	}
	
	/**
	 * These three checks differ. Started means an instance exists, stopped also includes an
	 * instance reporting an error, and active needs an instance that is not idle.
	 */
	public static boolean isServerStopped() {
		return mediaServer == null || mediaServer.hasError();
	}
	
	public static boolean isServerStarted() {
		return mediaServer != null;
	}
	
	public static boolean isServerActive() {
		return mediaServer != null && !mediaServer.isIdle();
	}
	
	private void resetPublishCount() {
		// make sure the notification is built one more time
		Logger.info("Widget", "Reset publish count");
		cachedNotification = null;
	}
	
	public static void refreshServer() {
		if (mediaServer != null) {
			mediaServer.applyServerSettings(true);
		}
	}
	
	/**
	 * Does nothing while a server exists. A failed construction is logged and leaves the field
	 * null, so a later call tries again.
	 */
	public static void startMediaServer() {
		if (mediaServer == null) {
			try {
				mediaServer = new LocalMediaServer();
			} catch (Exception e) {
				mediaServer = null;
				Logger.error("Service", "Error starting Media server: ", e);
			}
		}
	}
	
	public static void stopMediaServer() {
		if (mediaServer != null) {
			mediaServer.stop();
		}
		mediaServer = null;
	}
	
	public static void refreshWidget() {
		if (instance != null) {
			instance.scheduleWidgetUpdate();
		}
	}
	
	/**
	 * When there is media, album art is requested first. If requestAlbumArt accepts the request,
	 * the update waits for the callback; if it declines, or there is no media, the widget is
	 * rebuilt at once with the current state.
	 */
	private void scheduleWidgetUpdate() {
		ClientState state = ClientState.current();
		if (state != null && state.media != null) {
			currentAlbumArt = SourceType.getSource(state.media);
			// request the album art and update the widget once it is loaded
			Logger.info("AlbumArt",
					String.format(Locale.US, "Widget: schedule for %s", state.media.getTitle()));
			if (AlbumArtProvider.requestAlbumArt(new WidgetImageTask(state.media) {
				@Override
				public void deliverResult(String uri) {
					Logger.info("AlbumArt",
							String.format(Locale.US,
									"Widget: done(%s)", uri != null ? uri : "empty"));
					ClientState state = ClientState.current();
					// the service may already be destroyed when this asynchronous callback arrives
					LocalService service = getInstance();
					// A null or empty uri skips the update. With a uri, the state read at delivery
					// time, not the one from request time, gets the uri and is shown.
					if (service != null && !StringUtils.isEmpty(uri)) {
						if (state != null) {
							state.albumArtUri = uri;
						}
						updateWidgetFor(service, state);
					}
				}
			})) {
				return;
			}
		}
		updateWidget(state);
	}
	
	/**
	 * Clearing the cache first makes buildNotification create fresh RemoteViews from the given
	 * state instead of returning the cached notification.
	 */
	private void updateWidget(ClientState state) {
		resetPublishCount();
		postNotification(buildNotification(state));
	}
	
	private void postNotification(Notification n) {
		if (n != null) {
			try {
				// Id 1 is the same id startForeground uses, so this replaces the foreground
				// notification rather than adding a second one.
				notificationManager.notify(1, n);
			} catch (Exception e) {
				Logger.error("Widget", "Error updating notification", e);
				resetPublishCount();
			}
		}
	}
	
	
	@Override
	public void onServiceLogin(ContentServiceWrapper wrapper, boolean firstLogin,
	                           int networkScenario) {
		// refresh the widget once the source of the requested album art has logged in
		SourceType source = wrapper.createViewModel();
		// Only the first login of the same source object as the pending art request triggers
		// another update.
		if (firstLogin && source != null && source == currentAlbumArt) {
			scheduleWidgetUpdate();
		}
	}
	
	@Override
	public void onServiceLogout(ContentServiceWrapper wrapper) {
	}
	
	@Override
	public boolean isActive() {
		return true;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@SuppressLint("NewApi")
    @Override
	public void onCreate() {
		super.onCreate();
		if (!DeviceControl.hasController()) {
			// the service only runs while the app has a controller
			stopSelf();
			return;
		}
		Logger.info("Service", "onCreate");
		notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceProvider2.addLoginListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			startForeground(1, buildNotification(ClientState.current()),
					ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
		} else {
			startForeground(1, buildNotification(ClientState.current()));
		}
	}
	
	@Override
	public void onDestroy() {
		Logger.info("Service", "onDestroy");
		ServiceProvider2.removeLoginListener(this);
		cachedNotification = null;
		if (widgetHelper != null) {
			widgetHelper.clearCachedIntents();
		}
		widgetHelper = null;
		notificationManager = null;
		instance = null;
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("Service", "onStartCommand");
		if (!DeviceControl.hasController() || DeviceControl.isPaused()) {
			// not running or paused: stop immediately
			Logger.info("Service", "Stop self as app is not running or paused");
			stopSelf(startId);
		} else {
			// The instance is published only here, so refreshWidget does nothing for a service
			// that stopped itself in onCreate.
			instance = this;
			super.onStartCommand(intent, flags, startId);
			startForeground(1, buildNotification(ClientState.current()));
		}
		return START_NOT_STICKY;
	}
	
	/**
	 * Refreshes the widget on UI resume and pause events; the listener reports itself active only
	 * while a controller exists.
	 */
	public static NetworkMonitor.NetworkListener stateListener = new NetworkMonitor.NetworkListener() {
		
		@Override
		public boolean isActive() {
			return DeviceControl.hasController();
		}
		
		@Override
		public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
			switch (event) {
				case UI_RESUME:
				case UI_PAUSE:
					refreshWidget();
					break;
				default:
					break;
			}
		}
	};
}
