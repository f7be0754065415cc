package com.velrofen.heos.phone;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BluetoothMonitor;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.StringUtils;

/**
 * Receives public system broadcasts and forwards network, Bluetooth and locale changes.
 */
public class PublicReceiver extends BroadcastReceiver {
	/**
	 * Dispatches by action string; an action matching none of the branches is only logged.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("Data", String.format("PublicReceiver.onReceive(%s)", action));
		// Three different connectivity and Wi-Fi actions all go to the same network handler.
		if (StringUtils.areEqual(action, ConnectivityManager.CONNECTIVITY_ACTION) ||
		    StringUtils.areEqual(action, WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION) ||
		    StringUtils.areEqual(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkMonitor.onNetworkIntent(intent);
		} else if (StringUtils.areEqual(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
			BluetoothMonitor.onBluetoothIntent(intent);
		} else if (StringUtils.areEqual(action, Intent.ACTION_LOCALE_CHANGED)) {
			// A locale change resets the view host so strings are loaded again in the new
			// language.
			ViewHandlerProvider.resetHost();
		}
	}
}
