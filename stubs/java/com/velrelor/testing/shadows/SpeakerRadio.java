// Stand-in for a new speaker's Bluetooth LE side (its setup service), as the phone meets it through Robolectric's
// Bluetooth shadows.
package com.velrelor.testing.shadows;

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
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * A new speaker (player.N.setup, off the network) that is set up over Bluetooth LE: once powered on ({@link #powerOn})
 * it advertises its setup service (the maker's company id with its product id, player.N.ble) about once a second,
 * so the phone's scans hear it. A phone that connects to it over GATT finds the setup service, subscribes to its
 * status, and writes the session id, the network's name, BSSID and passphrase, then "apply": the speaker then tries
 * that network as SpeakerNetwork has it (wifi.N: in range, open or given its own passphrase), reports CONNECTING and
 * then CONNECTED (and drops the BLE link, then comes onto the network player.N.boot seconds later), BAD_PASSPHRASE
 * or AP_NOT_FOUND through its status notifications. GATT callbacks reach the app on the speaker's own thread, as
 * the phone's Bluetooth stack delivers them (not on the caller's), a moment after each request.
 */
public class SpeakerRadio {
    private static final String UUID_FORMAT = "%08x-62d1-11e7-8270-0005cd4610c1";
    /** The setup service and its characteristics (the ones BleConnection looks for). */
    private static final UUID SERVICE = uuid(0);
    private static final int STATUS = 1, APPLY = 2, SSID = 3, BSSID = 4, SECURITY = 5, PASSPHRASE = 6, SESSION = 7,
            DATA = 8;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The company id in the speakers' advertisement (one of the two the app accepts). */
    private static final int COMPANY_ID = 0x0531;
    /** The apply command BleConnection writes once the credentials are in. */
    private static final int APPLY_COMMAND = 15;
    /** Status codes (BleConnection.ActTlvStatus). */
    private static final int CONNECTED = 0x20, BAD_PASSPHRASE = 0x24, AP_NOT_FOUND = 0x25, CONNECTING = 0x27;
    /** How long the radio takes to answer a request, in real time. */
    private static final long LATENCY_MILLIS = 30;
    /** How often the speaker advertises, and how long it takes to try a Wi-Fi network (app time). */
    private static final long ADVERTISE_MILLIS = 1000, WIFI_CONNECT_MILLIS = 3000;

    private final SpeakerNetwork.Player player;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SpeakerRadio");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean advertising;
    /** What the phone has written: the network's name, BSSID and passphrase, and its discovery session id. */
    public volatile String ssid = "", bssid = "", passphrase = "", sessionId = "";

    /**
     * The user powers on the new speaker with this player id (player.N.setup, with player.N.ble its product id): it
     * advertises until a phone connects to it or it is on the network. Returns it, or null for no such speaker.
     */
    public static SpeakerRadio powerOn(int id) {
        SpeakerNetwork network = SpeakerNetwork.get();
        SpeakerNetwork.Player player = network.getPlayer(id);
        String productId = network.property("player." + id + ".ble", null);
        if (player == null || player.onNetwork || productId == null) return null;
        SpeakerRadio speaker = new SpeakerRadio(player, Integer.decode(productId.trim()));
        speaker.advertising = true;
        speaker.advertise();
        return speaker;
    }

    private SpeakerRadio(SpeakerNetwork.Player player, int productId) {
        this.player = player;
        // A Bluetooth address of its own, from the player's id.
        device = adapter().getRemoteDevice(String.format(Locale.US, "00:05:CD:00:00:%02X", player.id));
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(player.model);
        shadow.setGattConnectionInterceptor(this::accept);
        advertisement = new ScanResult(device, record(productId), -50, System.nanoTime());
    }

    private static UUID uuid(int n) {
        return UUID.fromString(String.format(Locale.US, UUID_FORMAT, n));
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** The advertisement: flags, the setup service's UUID, the company's data (the product id) and the name. */
    private ScanRecord record(int productId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(17); out.write(0x07);
        long low = SERVICE.getLeastSignificantBits(), high = SERVICE.getMostSignificantBits();
        for (int i = 0; i < 8; i++) out.write((int) (low >>> (8 * i)));
        for (int i = 0; i < 8; i++) out.write((int) (high >>> (8 * i)));
        out.write(5); out.write(0xFF);
        out.write(COMPANY_ID & 0xFF); out.write(COMPANY_ID >> 8);
        out.write(productId >> 8); out.write(productId & 0xFF);
        byte[] name = player.model.getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1); out.write(0x09); out.write(name, 0, name.length);
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                    .invoke(null, (Object) out.toByteArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One advertisement: each scan running on the phone whose filters take it hears it. */
    private void advertise() {
        if (!advertising || player.onNetwork) return;
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner != null) {
            ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
                ScanCallback callback = scan.scanCallback();
                if (callback == null) continue;
                boolean heard = scan.scanFilters().isEmpty();
                for (ScanFilter filter : scan.scanFilters()) heard |= filter.matches(advertisement);
                if (heard) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
        main.postDelayed(this::advertise, ADVERTISE_MILLIS);
    }

    /** A phone connects over GATT: the speaker stops advertising and offers its setup service. */
    private void accept(BluetoothGatt gatt) {
        advertising = false;
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int n : new int[] {STATUS, DATA}) {
            BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(uuid(n),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notifying.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notifying);
            shadow.allowCharacteristicNotification(notifying);
        }
        for (int n : new int[] {APPLY, SSID, BSSID, SECURITY, PASSPHRASE, SESSION}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid(n),
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        shadow.addDiscoverableService(service);
        Link link = new Link(gatt, shadow.getGattCallback(), service.getCharacteristic(uuid(STATUS)));
        shadow.setGattCallback(link);
        shadow.notifyConnection(device.getAddress());
    }

    /** The speaker's end of one GATT connection: it reads what the phone writes and answers through the app's callback. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic status;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic status) {
            this.gatt = gatt;
            this.app = app;
            this.status = status;
        }

        /** The app hears of it on the speaker's radio thread, a moment later. */
        private void answer(Runnable callback) {
            radio.execute(() -> {
                try {
                    Thread.sleep(LATENCY_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                callback.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int result, int state) {
            answer(() -> app.onConnectionStateChange(g, result, state));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int result) {
            answer(() -> app.onMtuChanged(g, mtu, result));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int result) {
            answer(() -> app.onServicesDiscovered(g, result));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int result) {
            answer(() -> app.onDescriptorWrite(g, descriptor, result));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int result) {
            answer(() -> app.onCharacteristicRead(g, characteristic, result));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int result) {
            byte[] value = characteristic.getValue() != null ? characteristic.getValue() : new byte[0];
            String text = new String(value, StandardCharsets.UTF_8);
            UUID written = characteristic.getUuid();
            if (written.equals(uuid(SSID))) ssid = text;
            else if (written.equals(uuid(PASSPHRASE))) passphrase = text;
            else if (written.equals(uuid(SESSION))) sessionId = text;
            else if (written.equals(uuid(BSSID))) bssid = hex(value);
            answer(() -> app.onCharacteristicWrite(g, characteristic, result));
            if (written.equals(uuid(APPLY)) && value.length > 0 && value[0] == APPLY_COMMAND) {
                main.post(this::tryNetwork);
            }
        }

        /** Apply: the speaker tries the network it was given and reports how that goes. */
        private void tryNetwork() {
            player.wifiSsid = ssid;
            player.wifiPassphrase = passphrase;
            report(CONNECTING);
            main.postDelayed(() -> {
                String result = SpeakerNetwork.get().wirelessResult(player);
                if (result.equals("LINK_READY")) {
                    report(CONNECTED);
                    SpeakerNetwork.get().joinWifi(player.id);
                    // Once on the network it leaves setup mode: the BLE link goes.
                    main.postDelayed(() -> Shadow.<ShadowBluetoothGatt>extract(gatt)
                            .notifyDisconnection(device.getAddress()), ADVERTISE_MILLIS);
                } else {
                    report(result.equals("AUTH_FAILED") ? BAD_PASSPHRASE : AP_NOT_FOUND);
                }
            }, WIFI_CONNECT_MILLIS);
        }

        /** A status notification to the subscribed phone. */
        private void report(int code) {
            byte[] value = {(byte) code};
            answer(() -> {
                status.setValue(value);
                app.onCharacteristicChanged(gatt, status);
            });
        }
    }

    private static String hex(byte[] value) {
        StringBuilder text = new StringBuilder();
        for (byte b : value) text.append(String.format(Locale.US, "%02x", b));
        return text.toString();
    }
}
