/*
 * A list screen that receives BleConnection callbacks and adds a "Found <id>" row for each device
 * reported. When a device is found, the switch and the scanning flag are flipped, scanning stops
 * and the list refreshes. The ready, status, data and disconnect callbacks do nothing.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.settings.wizard.ble.BleConnection;

import java.util.Locale;

import unnamed.MenuItem2;

public class BLETestView extends BaseDataListView implements BleConnection.BleCallback {


  private BleConnection connection;
  private CustomSwitch scanSwitch;
  private boolean scanning;

  public BLETestView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void onCancel() {
    // Releases the switch and detaches this callback from the connection before releasing it.
    if (scanSwitch != null)
      scanSwitch.release();
    scanSwitch = null;
    if (connection != null) {
      connection.setListener(null);
      connection.release();
    }
    connection = null;
    super.onCancel();
  }

  @Override
  public void onReady() {

  }

  @Override
  public void onDeviceFound(ConfigDevice.DeviceModel deviceModel, String deviceID) {
    // The switch state and the flag are flipped together, so they stay equal.
    scanSwitch.setChecked(!scanning);
    scanning = !scanning;
    connection.stopScan();
    final MenuItem2 item = new MenuItem2(String.format(Locale.US, "Found %s", deviceID), 0);
    addItem(item);
    onRefresh();
  }

  @Override
  public void onStatus(BleConnection.ActTlvStatus status, boolean success) {

  }

  @Override
  public void onData(byte[] data) {

  }

  @Override
  public void onDisconnect() {

  }


}
