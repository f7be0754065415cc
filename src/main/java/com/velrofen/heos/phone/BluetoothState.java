package com.velrofen.heos.phone;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import unnamed.AppContext;

/**
 * The phone's Bluetooth state (the BLE setup's enable step asks it).
 */
public final class BluetoothState {
    private BluetoothState() {
    }

    /** True when the phone has Bluetooth and it is on. */
    public static boolean isEnabled() {
        BluetoothManager manager = (BluetoothManager) AppContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }
}
