/*
 * Scans over Bluetooth LE for a device that advertises a fixed service UUID and carries
 * manufacturer data under one of two company IDs, then opens a GATT connection to the first match
 * and exposes blocking writes of network setup values. Control runs from startScan2 through
 * LeScanCallback, which stores the device, to connect and GattCallback, which requests an MTU,
 * discovers services, fills the characteristic fields and enables notifications. Listener
 * callbacks are always posted to the UI thread. The instance monitor is shared: blocking calls
 * wait on it, and GATT callbacks notify it. initBluetooth must run before scanning; connect needs
 * a device from the scan; readNonce must precede an encrypted writePassword.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.SparseArray;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDevice.DeviceModel;
import com.velrelor.bridge.CConfigDevice;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.AppContext;
import unnamed.DeviceControl;
import unnamed.Errors2;
import unnamed.Logger;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;

public class BleConnection {

  /**
   * Status codes reported through the status characteristic, looked up by their one-byte code.
   */
  public enum ActTlvStatus {
    ACT_TLV_STAT_SUCCESS(0x00), ACT_TLV_STAT_BAD_REQUEST(0x01), ACT_TLV_STAT_UNSUPPORTED(0x02), ACT_TLV_STAT_ERROR(0x03), ACT_TLV_STAT_NO_ACTION(0x04),
    ACT_TLV_STAT_SWP_CONNECTED(0x20), ACT_TLV_STAT_SWP_ZEROCONF(0x21), ACT_TLV_STAT_SWP_IP_TIMEOUT(0x22), ACT_TLV_STAT_SWP_LINK_TIMEOUT(0x23), ACT_TLV_STAT_SWP_BAD_PASSPHRASE(0x24), ACT_TLV_STAT_SWP_AP_NOT_FOUND(0x25), ACT_TLV_STAT_SWP_ERROR(0x26), ACT_TLV_STAT_SWP_CONNECTING(0x27), ACT_TLV_STAT_INVALID(0x28);

    private final int _code;

    ActTlvStatus(int code) {
      _code = code;
    }

    /**
     * Scans values() linearly and returns ACT_TLV_STAT_INVALID when no code matches, so an unknown
     * code never yields null. Callers pass a signed byte, so a status byte of 0x80 arrives as
     * -128, matches nothing and maps to ACT_TLV_STAT_INVALID. A byte of 0x22 maps to
     * ACT_TLV_STAT_SWP_IP_TIMEOUT.
     */
    public static ActTlvStatus fromCode(int value) {
      for (ActTlvStatus val : values())
        if (val.getCode() == value) return val;
      return ACT_TLV_STAT_INVALID;
    }

    public int getCode() {
      return _code;
    }
  }

  ;

  /**
   * Every method of this interface is invoked from a runnable posted to UiThread, never directly
   * from a Bluetooth thread. onStatus gets isDirectRead true for an explicit read and false for a
   * notification.
   */
  public interface BleCallback {
    void onDeviceFound(DeviceModel model, String name);

    void onReady();

    void onDisconnect();

    void onData(byte[] data);

    void onStatus(ActTlvStatus status, boolean isDirectRead);
  }

  private BluetoothManager manager;
  private BluetoothAdapter adapter;
  private BluetoothGatt gatt;
  private BluetoothDevice device;
  /**
   * The characteristic fields are set by onServicesDiscovered and reset to null by disconnect and
   * by the disconnected-state handler. A null field makes writeAndWait return false.
   */
  private BluetoothGattCharacteristic applyCharacteristic;
  private BluetoothGattCharacteristic ssidCharacteristic;
  private BluetoothGattCharacteristic bssidCharacteristic;
  private BluetoothGattCharacteristic securityCharacteristic;
  private BluetoothGattCharacteristic passCharacteristic;
  private BluetoothGattCharacteristic nonceCharacteristic;
  private BluetoothGattCharacteristic passSecCharacteristic;
  private BluetoothGattCharacteristic sessionIdCharacteristic;
  private BluetoothGattCharacteristic wirelessStateCharacteristic;
  /**
   * Set on each connect() call, so the 5 second reconnect window is measured from the latest
   * attempt, not the first.
   */
  private long connectStartTime;
  /**
   * Stays null until a status byte arrives by notification or read. While it is null, an early
   * disconnect may still trigger a reconnect.
   */
  private ActTlvStatus lastStatus;
  /**
   * Set when the nonce characteristic is read. Cleared on every disconnect, so it must be read
   * again after reconnecting.
   */
  private byte[] nonce;
  /**
   * Read and written only while holding the instance monitor. writeAndWait clears it and the write
   * callback's runnable sets it.
   */
  private boolean writeComplete;

  private BleCallback listener;
  private GattCallback gattCallback;
  private LeScanCallback scanCallback;

  private void logMessage(String msg) {
    Logger.e("heosBLE", msg);
  }

  private class LeScanCallback extends ScanCallback {

    /**
     * Handles results in order and stops at the first one accepted, so a batch cannot pick two
     * devices.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      logMessage(String.format(Locale.US, "ScanCallback.onBatchScanResults: size=%d", results.size()));
      for (ScanResult result : results) {
        if (handleScanResult(result)) break;
      }
      super.onBatchScanResults(results);
    }

    /**
     * With a report delay of 0 in startScan2, results arrive here one at a time.
     */
    @Override
    public void onScanResult(int callbackType, final ScanResult result) {
      handleScanResult(result);
      super.onScanResult(callbackType, result);
    }

    /**
     * Stopping clears scanCallback, so a later startScan2 creates a fresh callback.
     */
    @Override
    public void onScanFailed(int errorCode) {
      logMessage(String.format(Locale.US, "ScanCallback.onScanFailed: %d", errorCode));
      super.onScanFailed(errorCode);
      stopScan();
    }

    /**
     * Returns true only when this result was accepted as the device.
     */
    private boolean handleScanResult(final ScanResult result) {
      // Once a device has been chosen, any later result is ignored and reported as not accepted.
      if (device != null) return false; // Do not care
      final ScanRecord scanRecord = result.getScanRecord();
      if (scanRecord != null) {
        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
        if (manufacturerData != null) {
          logMessage(String.format(Locale.US, "ManufacturerSpecificData: %s", manufacturerData));
          // Company ID 0x0531 is tried first. The code falls back to 0x014f only when the first ID
          // has no entry.
          int companyID = 0x0531;
          byte[] advData = manufacturerData.get(companyID);
          if (advData == null) {
            companyID = 0x014f; // For BW the COMPANY_ID is 0x14f
            advData = manufacturerData.get(companyID);
          }
          if (advData != null) {
            logMessage(String.format(Locale.US, "ScanCallback.handleScanResult() COMPANY_ID=%d", companyID));
            // Scanning stops before the device is recorded. Any match, even one with an unknown
            // model, ends the scan.
            stopScan();
            // The product ID is read big-endian from the first two bytes, so bytes 0x01 0x2C give
            // 300. The short cast makes 0x80 0x00 give -32768. advData must hold at least two
            // bytes; with fewer, this access throws.
            short productId = (short) (((advData[0] & 0xFF) << 8) | (advData[1] & 0xFF));
            logMessage(String.format(Locale.US, "  D&M or BW AdvData=%s, productId=%d", StringUtils.toHexString(advData), productId));
            final DeviceModel model = CConfigDevice.getDeviceModelByType(productId);
            String modelName = CConfigDevice.getDeviceModelNameByType(productId);
            // An empty model name or DEVICE_UNKNOWN falls back to the default device name string,
            // while the model value passed on is left unchanged.
            if (StringUtils.isEmpty(modelName) || model == DeviceModel.DEVICE_UNKNOWN) {
              modelName = StringResources.getString(AppResources.StringIds.DEFAULT_DEVICE_NAME);
            }
            final String name = modelName;
            // This stored device is what connect() later opens a GATT connection to.
            device = result.getDevice();
            logMessage(String.format(Locale.US, "ScanCallback.handleScanResult() FOUND: %s", scanRecord.getDeviceName()));
            logMessage(String.format(Locale.US, "ScanResult=%s", result));
            logMessage(String.format(Locale.US, "Device=%s", device));
            logMessage(String.format(Locale.US, "AdvertiseFlags=%d", scanRecord.getAdvertiseFlags()));
            Map<ParcelUuid, byte[]> serviceData = scanRecord.getServiceData();
            if (serviceData != null) {
              logMessage("ServiceData:");
              Set<ParcelUuid> keys = serviceData.keySet();
              for (ParcelUuid key : keys) {
                logMessage(String.format(Locale.US, "  key=%s, data=%s", key, StringUtils.toHexString(serviceData.get(key))));
              }
            }
            List<ParcelUuid> list = scanRecord.getServiceUuids();
            if (list != null) {
              logMessage("ServiceUUID:");
              for (ParcelUuid pid : list) {
                logMessage(String.format(Locale.US, "  uuid=%s", pid));
              }
            }
            UiThread.post(() -> notifyDeviceFound(model, name));
            return true;
          }
        }
      }
      return false;
    }

    private void notifyDeviceFound(DeviceModel model, String name) {
      if (listener != null) {
        listener.onDeviceFound(model, name);
      }
    }
  }

  /**
   * Most handlers hand their work to UiThread.post. onServicesDiscovered instead uses its own
   * thread, because it blocks on the instance monitor.
   */
  private class GattCallback extends BluetoothGattCallback {

    /**
     * Shadows the outer device field. Here it is used only for the name in log lines.
     */
    private final BluetoothDevice device;
    private final int maxRetries = 3;
    /**
     * Survives reconnects, because connect() reuses an existing gattCallback. It returns to zero
     * only when disconnect or release drops the callback.
     */
    private int retryCount;

    GattCallback(BluetoothDevice device) {
      this.device = device;
    }

    /**
     * For the status characteristic, lastStatus is updated right away on the callback thread, so
     * isStatusEmpty reflects it before the posted runnable reaches the listener. Values from the
     * data characteristic go to onData unparsed. Values from any other UUID are only logged.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      final String uuid = characteristic.getUuid().toString();
      final byte[] data = characteristic.getValue();
      final String hex = StringUtils.toHexString(data);

      if (StringUtils.equalsIgnoreCase(uuid, "00000001-62d1-11e7-8270-0005CD4610C1")) {
        lastStatus = ActTlvStatus.fromCode(data[0]);
      }

      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onCharacteristicChanged(%s)=%s", device.getName(), uuid, hex));
          if (StringUtils.equalsIgnoreCase(uuid, "00000001-62d1-11e7-8270-0005CD4610C1")) {
            if (listener != null) {
              listener.onStatus(ActTlvStatus.fromCode(data[0]), false);
            }
          } else if (StringUtils.equalsIgnoreCase(uuid, "00000008-62d1-11e7-8270-0005CD4610C1")) {
            if (listener != null) {
              listener.onData(data);
            }
          }
        }
      });
      super.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Stores the status or the nonce on the callback thread, then notifies the monitor from the UI
     * thread. That notify is what ends the wait in requestStatusUpdate2. The text built from the
     * bytes is used only for logging.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      final String uuid = characteristic.getUuid().toString();
      logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onCharacteristicRead()", device.getName()));
      if (characteristic.getValue() != null) {
        byte[] arr = characteristic.getValue();
        final String text = new String(arr);
        final byte[] data = arr;
        if (StringUtils.equalsIgnoreCase(uuid, "00000001-62d1-11e7-8270-0005CD4610C1")) {
          lastStatus = ActTlvStatus.fromCode(data[0]);
        } else if (StringUtils.equalsIgnoreCase(uuid, "000000a1-62d1-11e7-8270-0005cd4610c1")) {
          nonce = data;
        }
        UiThread.post(new Runnable() {
          @Override
          public void run() {
            logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onCharacteristicRead(%s)=%s", device.getName(), uuid, text));
            // Wakes a thread blocked in requestStatusUpdate2. The notify comes from the UI thread,
            // so the waiting thread must not be the UI thread.
            synchronized (BleConnection.this) {
              BleConnection.this.notify();
            }
            if (StringUtils.equalsIgnoreCase(uuid, "00000001-62d1-11e7-8270-0005CD4610C1")) {
              if (listener != null) {
                listener.onStatus(ActTlvStatus.fromCode(data[0]), true);
              }
            }
          }
        });
      }
      super.onCharacteristicRead(gatt, characteristic, status);
    }

    /**
     * The GATT status is ignored, so writeAndWait treats any delivered write callback as success.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      final String uuid = characteristic.getUuid().toString();
      final byte[] data = characteristic.getValue();
      final String text = new String(data);
      final String hex = StringUtils.toHexString(data);
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onCharacteristicWrite(%s), %d bytes", device.getName(), uuid, data.length));
          // All write operations must be O.K, in any case
          synchronized (BleConnection.this) {
            // This runs only after the writer has entered wait() and released the monitor, so the
            // flag cannot be set before writeAndWait clears it.
            writeComplete = true;
            BleConnection.this.notify();
          }
        }
      });
      super.onCharacteristicWrite(gatt, characteristic, status);
    }

    /**
     * All handling runs on the UI thread. On connect it requests a 64-byte MTU, and discovery then
     * starts from onMtuChanged. If the request is rejected, discovery starts here at once, so
     * discovery is started in either case.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {

      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onConnectionStateChange: status=%d newState=%d", device.getName(), status, newState));
          if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Connected
            logMessage("Request MTU=" + 64);
            boolean changed = BleConnection.this.gatt.requestMtu(64);
            if (!changed) {
              logMessage("Failed to change MTU");
              boolean disc = BleConnection.this.gatt.discoverServices();
              logMessage(String.format(Locale.US, "%s.discoverServices()=%s", device.getName(), disc));
            }
          } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Disconnected
            if (BleConnection.this.gatt != null) {
              logMessage("onConnectionStateChange - Disconnect");
              BleConnection.this.gatt.close();
            }
            BleConnection.this.gatt = null;
            applyCharacteristic = null;
            bssidCharacteristic = null;
            ssidCharacteristic = null;
            passCharacteristic = null;
            sessionIdCharacteristic = null;
            securityCharacteristic = null;
            wirelessStateCharacteristic = null;
            nonceCharacteristic = null;
            passSecCharacteristic = null;
            nonce = null;
            if (adapter != null) { // If adapter==null it means that we've called release()

              retryCount++;
              // Reconnects only while no status has been received and within 5000 ms of the latest
              // connect. The limit is checked after the increment, so counts 1 and 2 reconnect and
              // the third disconnect gives up, which allows at most two retries.
              if (retryCount < maxRetries && isStatusEmpty() && (SystemClock.elapsedRealtime() - connectStartTime) <= 5000) {
                // Try to reconnect
                logMessage(String.format(Locale.US, "onConnectionStateChange - reconnect=%d", retryCount));
                connect();
              } else {
                // release nulls the adapter and the callback, and initBluetooth fetches the
                // adapter again, so a new scan can start before the listener hears of the
                // disconnect.
                release();
                initBluetooth();
                if (listener != null) {
                  listener.onDisconnect();
                }
              }
            }
          }
        }
      });
      super.onConnectionStateChange(gatt, status, newState);
    }

    /**
     * Only logs the descriptor value.
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onDescriptorRead(%s)=%s", device.getName(), descriptor.getUuid(), StringUtils.toHexString(descriptor.getValue())));
        }
      });
      super.onDescriptorRead(gatt, descriptor, status);
    }

    /**
     * Notifies at once on the callback thread, waking the discovery thread that waits after each
     * CCCD write. onReady is then posted once for every descriptor write, so it can fire once per
     * enabled notification.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
      synchronized (BleConnection.this) {
        BleConnection.this.notify();
      }
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onDescriptorWrite(%s)=%s", device.getName(), descriptor.getUuid(), StringUtils.toHexString(descriptor.getValue())));
          UiThread.post(new Runnable() {
            @Override
            public void run() {
              if (listener != null) {
                listener.onReady();
              }
            }
          });
        }
      });
      super.onDescriptorWrite(gatt, descriptor, status);
    }

    /**
     * Starts service discovery whatever the MTU status is, using the outer gatt field, which is
     * still set while connected.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, final int mtu, int status) {
      UiThread.post(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onMtuChanged(%d)", device.getName(), mtu));
          boolean disc = BleConnection.this.gatt.discoverServices();
          logMessage(String.format(Locale.US, "%s.discoverServices()=%s", device.getName(), disc));
        }
      });
      super.onMtuChanged(gatt, mtu, status);
    }

    /**
     * Runs discovery handling on a new thread because it waits up to 6 seconds after each CCCD
     * write. That keeps descriptor writes one at a time. When status is not GATT_SUCCESS, nothing
     * is stored and no onReady is posted.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          logMessage(String.format(Locale.US, "BluetoothGattCallback[%s].onServicesDiscovered(status=%d)", device.getName(), status));
          boolean wirelessPresent = false;
          if (status == BluetoothGatt.GATT_SUCCESS) {
            // A service is examined when its UUID equals either of these two values.
            final UUID uuids[] = {UUID.fromString("00000000-62d1-11e7-8270-0005cd4610c1"), UUID.fromString("c11046cd-0500-7082-e711-d16200000000")};

            List<BluetoothGattService> list = BleConnection.this.gatt.getServices();

            for (BluetoothGattService service : list) {
              UUID serviceUUID = service.getUuid();
              logMessage(String.format(Locale.US, "Service UUID: %s", serviceUUID.toString()));
              boolean checkIt = false;
              // Check if it is required service
              for (UUID uuid : uuids) {
                if (serviceUUID.compareTo(uuid) == 0) {
                  checkIt = true;
                  break;
                }
              }

              if (checkIt) {
                // Enumerate characteristics
                List<BluetoothGattCharacteristic> cl = service.getCharacteristics();
                Iterator<BluetoothGattCharacteristic> it = cl.iterator();
                while (it.hasNext()) {
                  BluetoothGattCharacteristic bgc = it.next();
                  UUID uuid = bgc.getUuid();
                  final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                  logMessage(String.format(Locale.US, "Characteristic UUID: %s", uuid.toString()));
                  List<BluetoothGattDescriptor> dcl = bgc.getDescriptors();
                  int props = bgc.getProperties();
                  int perms = bgc.getPermissions();
                  logMessage(String.format(Locale.US, "  Characteristic properties: %d permissions: %d, descriptor count: %d", props, perms, dcl.size()));
                  Iterator<BluetoothGattDescriptor> dit = dcl.iterator();
                  while (dit.hasNext()) {
                    BluetoothGattDescriptor descriptor = dit.next();
                    logMessage(String.format(Locale.US, "  Descriptor: %s", descriptor.getUuid().toString()));
                  }
                  // Writable characteristics are stored only when they have the
                  // write-without-response property. A characteristic with the UUID but only
                  // PROPERTY_WRITE is left unset.
                  if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    if (uuid.equals(UUID.fromString("00000002-62d1-11e7-8270-0005CD4610C1"))) {
                      applyCharacteristic = bgc;
                      logMessage("Found CH_APPLY_UUID");
                    } else if (uuid.equals(UUID.fromString("00000003-62d1-11e7-8270-0005CD4610C1"))) {
                      ssidCharacteristic = bgc;
                      logMessage("Found CH_SSID_UUID");
                    } else if (uuid.equals(UUID.fromString("00000004-62d1-11e7-8270-0005CD4610C1"))) {
                      bssidCharacteristic = bgc;
                      logMessage("Found CH_BSSID_UUID");
                    } else if (uuid.equals(UUID.fromString("00000006-62d1-11e7-8270-0005CD4610C1"))) {
                      passCharacteristic = bgc;
                      logMessage("Found CH_PASS_UUID");
                    } else if (uuid.equals(UUID.fromString("00000005-62d1-11e7-8270-0005CD4610C1"))) {
                      securityCharacteristic = bgc;
                      logMessage("Found CH_SECURITY_UUID");
                    } else if (uuid.equals(UUID.fromString("00000007-62d1-11e7-8270-0005CD4610C1"))) {
                      sessionIdCharacteristic = bgc;
                      logMessage("Found CH_SESSION_ID_UUID");
                    } else if (uuid.equals(UUID.fromString("000000a2-62d1-11e7-8270-0005cd4610c1"))) {
                      passSecCharacteristic = bgc;
                      logMessage("Found CH_PASS_SEC_UUID");
                    }
                  }

                  // The nonce characteristic is stored only when it is readable. Together with the
                  // secure password characteristic, it switches isEncryptionReady on.
                  if ((props & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    if (uuid.equals(UUID.fromString("000000a1-62d1-11e7-8270-0005cd4610c1"))) {
                      nonceCharacteristic = bgc;
                      logMessage("Found CH_NONCE_UUID");
                    }
                  }

                  // Enable notifications for CHs that support PROPERTY_NOTIFY
                  if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // Notifications are enabled only for the status and data characteristics. The
                    // status one is also kept for requestStatusUpdate2.
                    if (uuid.equals(UUID.fromString("00000001-62d1-11e7-8270-0005CD4610C1")) || uuid.equals(UUID.fromString("00000008-62d1-11e7-8270-0005CD4610C1"))) {
                      if (uuid.equals(UUID.fromString("00000001-62d1-11e7-8270-0005CD4610C1"))) {
                        wirelessStateCharacteristic = bgc;
                        logMessage("Found CH_NOTIFY_WIRELESS_STATE_UUID");
                      }
                      logMessage(String.format(Locale.US, "CCCD props:%s, perms:%s", bgc.getProperties(), bgc.getPermissions()));
                      if (BleConnection.this.gatt.setCharacteristicNotification(bgc, true)) {
                        BluetoothGattDescriptor cccd = bgc.getDescriptor(CCCD);
                        // When the device lists no CCCD, one is built and attached locally so the
                        // enable value can still be written.
                        if (cccd == null) {
                          cccd = new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ
                              | BluetoothGattDescriptor.PERMISSION_WRITE);
                          boolean added = bgc.addDescriptor(cccd);
                          logMessage(String.format(Locale.US, "  CCCD is not found, attempt to add it: %s", added));
                        }
                        if (cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                          if (BleConnection.this.gatt.writeDescriptor(cccd)) {
                            logMessage("  CCCD notification enabled");
                            if (uuid.equals(UUID.fromString("00000001-62d1-11e7-8270-0005CD4610C1"))) {
                              // Set only when the status characteristic's CCCD write is accepted.
                              // In that case onReady is expected to come from onDescriptorWrite
                              // instead of the end of this method.
                              wirelessPresent = true;
                            }
                            try {
                              synchronized (BleConnection.this) {
                                // Waits for onDescriptorWrite to notify, or for 6 seconds, before
                                // the next characteristic is handled. An interrupt is ignored.
                                BleConnection.this.wait(6000L);
                              }
                            } catch (Exception e) {
                            }
                          } else {
                            logMessage("  Couldn't enable CCCD notification");
                          }
                        } else {
                          logMessage("  Couldn't set CCCD notification");
                        }
                      } else {
                        logMessage("  Subscription failed");
                      }
                    } else {
                      logMessage(String.format(Locale.US, "Unknown PROPERTY_NOTIFY: %s", bgc.getUuid()));
                    }
                  }
                }
              }
            }
            // Missing required characteristics are only logged. onReady still follows, and later
            // writes to a missing characteristic return false in writeAndWait.
            if (applyCharacteristic == null || ssidCharacteristic == null || bssidCharacteristic == null || passCharacteristic == null || securityCharacteristic == null || sessionIdCharacteristic == null) {
              logMessage(String.format(Locale.US, "%s.onServicesDiscovered: failed to find service", device.getName()));
            }

            // Makes sure onReady is sent when the status subscription was not set up, since no
            // status descriptor write will trigger it.
            if (!wirelessPresent) {
              UiThread.post(new Runnable() {
                @Override
                public void run() {
                  if (listener != null) {
                    listener.onReady();
                  }
                }
              });
            }
          }
        }
      }).start();
      super.onServicesDiscovered(gatt, status);
    }
  }

  /**
   * Writes the single byte 15 to the apply characteristic and blocks until the write completes or
   * 6 seconds pass.
   */
  public boolean apply() {
    byte[] data = {(byte) 15};
    return writeAndWait(applyCharacteristic, data);
  }

  // Writes the value and waits for the write callback or a timeout.
  private boolean writeAndWait(BluetoothGattCharacteristic ch, byte[] data) {
    // The monitor is held from setValue until wait(), so the write callback's runnable cannot set
    // writeComplete before it is cleared. That runnable is posted to the UI thread, so this must
    // be called from another thread, or the wait always times out. It returns false for a null
    // GATT or characteristic, a rejected set or write, or a timeout.
    boolean result = false;
    synchronized (BleConnection.this) {
      if (gatt != null && ch != null) {
        boolean set = ch.setValue(data);
        boolean wr = gatt.writeCharacteristic(ch);
        if (set && wr) {
          logMessage(String.format(Locale.US, "Write characteristic[%s]", ch.getUuid().toString()));
          writeComplete = false;
          try {
            wait(6000L);
          } catch (Exception e) {
          }

          if (writeComplete) {
            result = true;
          } else {
            logMessage("Failed to write characteristic - time out");
          }
        } else {
          logMessage("Failed to write characteristic");
        }
      } else {
        logMessage("Failed to write characteristic - no ch or bleGATT");
      }
    }
    return result;
  }

  /**
   * Does nothing while a GATT object exists. It requires a device found by the scan and reuses an
   * existing gattCallback, which keeps its retry count. It connects with autoConnect false over LE
   * transport.
   */
  public void connect() {
    if (gatt == null) {
      logMessage("Connect");
      if (gattCallback == null) {
        gattCallback = new GattCallback(device);
      }
      connectStartTime = SystemClock.elapsedRealtime();
      gatt = device.connectGatt(AppContext.get(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }
  }

  /**
   * Also drops gattCallback, so the next connect starts with a retry count of zero. lastStatus and
   * the found device are kept.
   */
  public void disconnect() {
    if (gatt != null) {
      logMessage("Disconnect");
      gatt.disconnect();
      gatt.close();
    }
    gatt = null;
    gattCallback = null;
    applyCharacteristic = null;
    bssidCharacteristic = null;
    ssidCharacteristic = null;
    passCharacteristic = null;
    sessionIdCharacteristic = null;
    securityCharacteristic = null;
    wirelessStateCharacteristic = null;
    nonceCharacteristic = null;
    passSecCharacteristic = null;
    nonce = null;
  }

  public boolean isStatusEmpty() {
    return lastStatus == null;
  }

  /**
   * Must run before startScan2, which uses the adapter. A non-null adapter is also how the
   * disconnect handler tells that release has not been called.
   */
  public void initBluetooth() throws RuntimeException {
    Logger.e("heosBLE", "Init BLE");
    manager = (BluetoothManager) AppContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
    if (manager != null) {
      adapter = manager.getAdapter();
    } else {
      Errors2.fail("BluetoothManager has left the building");
    }
  }

  /**
   * disconnect and stopScan run before the adapter is cleared, because stopScan does nothing once
   * adapter is null.
   */
  public void release() {
    Logger.e("heosBLE", "Release BLE");
    disconnect();
    stopScan();
    device = null;
    gattCallback = null;
    adapter = null;
    manager = null;
  }

  /**
   * Holds the monitor, issues a read of the status characteristic and waits up to 6 seconds for
   * onCharacteristicRead's posted notify. For that reason it must not run on the UI thread. The
   * result arrives through lastStatus and onStatus with isDirectRead true.
   */
  synchronized public void requestStatusUpdate2() {
    if (gatt != null && wirelessStateCharacteristic != null) {
      boolean status = gatt.readCharacteristic(wirelessStateCharacteristic);
      try {
        wait(6000L);
      } catch (Exception e) {
      }
      Logger.e("heosBLE", String.format(Locale.US, "requestStatusUpdate()=%s", status));
    }
  }

  /**
   * Makes isStatusEmpty true again, which re-enables reconnect retries within the 5 second window.
   */
  public void clearStatus() {
    lastStatus = null;
  }

  /**
   * Writes only when encryption is not ready, and otherwise returns true without writing.
   * "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", which is six bytes.
   */
  public boolean writeBssid(String bssid) {
    boolean result = true;
    if (!isEncryptionReady()) {
      String hex = bssid.replace(":", "");
      byte[] value = StringUtils.hexToBytes(hex);
      result = writeAndWait(bssidCharacteristic, value);
    }
    return result;
  }

  /**
   * Writes the single security type byte 13.
   */
  public boolean sendSecurityRequest() {
    return writeSecurity((byte) 13);
  }

  public void setListener(BleCallback listener) {
    this.listener = listener;
  }

  /**
   * The SSID is encoded with the platform default charset.
   */
  public boolean writeSsid(String ssid) {
    return writeAndWait(ssidCharacteristic, ssid.getBytes());
  }

  /**
   * When encryption is ready, the password is sent through DeviceControl.getBleSecurityResponse
   * using the stored nonce and the SSID, and a missing or empty nonce returns false. Otherwise the
   * plain password bytes go to the password characteristic.
   */
  public boolean writePassword(String pass, String ssid) {
    if (isEncryptionReady()) {
      if (nonce == null || nonce.length == 0) {
        logMessage("Failed to write password - no nonce");
        return false;
      }
      // Encrypt and write
      byte[] encrypted = DeviceControl.getBleSecurityResponse(nonce, ssid, pass);
      return writeAndWait(passSecCharacteristic, encrypted);
    }
    return writeAndWait(passCharacteristic, pass.getBytes());
  }

  public boolean writeSecurity(byte type) {
    return writeAndWait(securityCharacteristic, new byte[]{type});
  }

  public boolean writeSessionId(String sessionId) {
    return writeAndWait(sessionIdCharacteristic, sessionId.getBytes());
  }

  /**
   * Gives the read callback 500 ms to store the nonce, with no monitor wait. The outcome is not
   * checked here, so writePassword checks the nonce before using it.
   */
  public void readNonce() {
    if (isEncryptionReady()) {
      gatt.readCharacteristic(nonceCharacteristic);
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
      }
    }
  }

  /**
   * Needs the adapter from initBluetooth. It filters on the same service UUID used in discovery,
   * in low-latency mode, and creates a new callback each time.
   */
  public void startScan2() {
    logMessage("Start scan");
    List<ScanFilter> scanFilters = new ArrayList<>();
    ScanFilter.Builder builder = new ScanFilter.Builder();
    builder.setServiceUuid(ParcelUuid.fromString("00000000-62d1-11e7-8270-0005cd4610c1"));
    ScanFilter filter = builder.build();
    scanFilters.add(filter);
    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(0).build();
    scanCallback = new LeScanCallback();
    adapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
  }

  /**
   * Safe to repeat. Once scanCallback is null, later calls do nothing.
   */
  public void stopScan() {
    if (adapter != null && scanCallback != null) {
      Logger.e("heosBLE", "Stop scan");
      BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
      if (bluetoothLeScanner != null) {
        bluetoothLeScanner.stopScan(scanCallback);
      }
      scanCallback = null;
    }
  }

  /**
   * True when discovery found both the nonce and secure password characteristics. This selects the
   * encrypted password path and makes writeBssid skip its write.
   */
  public boolean isEncryptionReady() {
    return nonceCharacteristic != null && passSecCharacteristic != null;
  }
}
