package com.velrofen.heos.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.Date;

import unnamed.AppPreferences;
import unnamed.AppShutdown;
import unnamed.DeviceControl;
import unnamed.DiscoverySession;
import unnamed.Logger;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.WidgetController;

/**
 * Handles the notification widget's button intents; the action strings come from resources, so
 * they must match those used to build the widget's pending intents.
 */
public class WidgetReceiver extends BroadcastReceiver {
	public WidgetReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("Data", String.format("WidgetReceiver.onReceive(%s)", action));
		
		// The close action always informs the widget, but the session end and shutdown only run
		// when a controller exists.
		if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_close))) {
			// shutdown action received
			WidgetController.refresh(
					intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_flag), false));
			if (DeviceControl.hasController()) {
				Logger.info("Data", "Shutdown via [X] notification button");
				// The session end reason is stored as an enum ordinal, so reordering
				// DiscoveryTrigger changes the meaning of values already saved.
				AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.USER.ordinal());
				AppPreferences.setDiscoverySessionEnd((new Date()).getTime());
				
				// The shutdown runs first and the widget refresh after it, so the notification
				// reflects the post-shutdown state.
				AppShutdown.shutdown("Notification widget");
				
				// notify LocalService
				LocalService.refreshWidget();
			}
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_play))
				|| StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_stop))) {
			// WidgetController sends its transport button (play/pause/stop) under the play and stop
			// actions; togglePlayPause picks the action from the player state.
			WidgetController.togglePlayPause(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_full), false));
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_next))) {
			WidgetController.skipNext(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_full), false));
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_volume))) {
			// The volume buttons read their own extra key (up or down), unlike the other buttons,
			// which share the full-widget flag.
			WidgetController.adjustVolume(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_volume_up), false));
		}
	}
}
