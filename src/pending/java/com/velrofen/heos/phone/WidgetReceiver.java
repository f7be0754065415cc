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
import unnamed.NotificationWidget;
import unnamed.StringResources;
import unnamed.StringUtils;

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
			NotificationWidget.onClose(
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
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_first_button))) {
			NotificationWidget.onFirstButton(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_flag), false));
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_second_button))) {
			NotificationWidget.onSecondButton(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_flag), false));
		} else if (StringUtils.areEqual(action, context.getResources().getString(R.string.widget_action_third_button))) {
			// The third button reads its own extra key, unlike the other buttons, which share one
			// flag key.
			NotificationWidget.onThirdButton(
					 intent.getBooleanExtra(StringResources.getString(R.string.widget_extra_third_button_flag), false));
		}
	}
}
