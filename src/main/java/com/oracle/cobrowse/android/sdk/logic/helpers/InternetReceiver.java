package com.oracle.cobrowse.android.sdk.logic.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oracle.cobrowse.android.sdk.logic.networking.NetworkReceiverListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CONNECTIVITY_ACTION broadcasts and tells its listeners whether a network is connected.
 */
public class InternetReceiver extends BroadcastReceiver {

	private final List<NetworkReceiverListener> listeners = new ArrayList<>();

	public void addListener(NetworkReceiverListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		boolean connected = info != null && info.isConnected();
		for (NetworkReceiverListener listener : listeners) {
			if (connected) {
				listener.networkAvailable();
			} else {
				listener.networkUnavailable();
			}
		}
	}
}
