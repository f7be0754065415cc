// Stand-in for a new speaker's analog setup side: the headphone cable from the phone to its input, its Connect
// button, and what it answers on the cable (which the phone records), as the speaker's firmware would.
package com.velrelor.testing.shadows;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * {@link #plugIn} connects a new speaker of {@link SpeakerNetwork} (player.N.setup) to the phone's headphone jack:
 * the phone sees a wired headset, what it plays (ShadowLineOutAudioTrack) reaches the speaker, and what the speaker
 * answers is what the phone's microphone records. The speaker answers only once its Connect button is pressed
 * ({@link #pressConnect}): a ping with its model, name and address (DISCOVERY) and each command's ACK. Given the
 * Wi-Fi network (SET) it tries it (3 s, real time) and reports the outcome; on LINK_READY it joins the network
 * with the command's id as its session id, as the app expects to find it. Lines as ShadowCAnalogTwoWayCommunication
 * codes them.
 */
public final class SpeakerCable {
    private static final long WIFI_CONNECT_MILLIS = 3000;
    private static volatile SpeakerNetwork.Player speaker;
    private static volatile boolean listening;
    private static final ConcurrentLinkedQueue<Short> answers = new ConcurrentLinkedQueue<>();
    private static final StringBuilder line = new StringBuilder();

    private SpeakerCable() {
    }

    /** The cable goes into the phone's headphone jack and the new speaker's input. */
    public static void plugIn(int id) {
        speaker = SpeakerNetwork.get().getPlayer(id);
        listening = false;
        answers.clear();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return record(data, offset, size);
            }
        });
        headset(true);
    }

    public static void unplug() {
        speaker = null;
        listening = false;
        headset(false);
    }

    /** The user presses the speaker's Connect button: it listens on the cable and answers. */
    public static void pressConnect() {
        listening = true;
    }

    private static void headset(boolean in) {
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(in);
        context.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", in ? 1 : 0));
    }

    /** The phone's microphone: the speaker's answers, then silence (10 ms of it a read when there is none). */
    private static int record(short[] data, int offset, int size) {
        if (answers.isEmpty()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        int n = 0;
        while (n < size) {
            Short sample = answers.poll();
            if (sample == null) break;
            data[offset + n++] = sample;
        }
        if (n == 0) {
            n = Math.min(size, 441);
            java.util.Arrays.fill(data, offset, offset + n, (short) 0);
        }
        return n;
    }

    private static void answer(String text) {
        for (short sample : ShadowCAnalogTwoWayCommunication.encode(text)) answers.add(sample);
        answers.add((short) 0);
    }

    /** What the phone plays reaches the speaker while the cable is in. */
    static void played(short[] data, int offset, int size) {
        if (speaker == null) return;
        synchronized (line) {
            for (int i = offset; i < offset + size; i++) {
                if (data[i] != 0) { line.append((char) data[i]); continue; }
                if (line.length() == 0) continue;
                String[] command = line.toString().split("\\|", -1);
                line.setLength(0);
                if (listening) obey(command);
            }
        }
    }

    private static void obey(String[] command) {
        final SpeakerNetwork.Player player = speaker;
        if (player == null) return;
        switch (command[0]) {
            case "PING":
                answer("DISCOVERY|" + player.model + "|" + player.name + "|00:05:CD:00:00:0" + player.id);
                answer("ACK|PING|" + command[1] + "|0");
                break;
            case "DONE":
                answer("ACK|DONE|" + command[1] + "|0");
                break;
            case "SET":
                // SET|id|ssid|pass|type|key: the app gives its network's BSSID as "pass" and the passphrase as the key
                // (AnalogWizard.startJoin); the speaker takes the passphrase from the key.
                answer("ACK|SET|" + command[1] + "|0");
                player.wifiSsid = command[2];
                player.wifiPassphrase = command[5];
                ShadowCConfigDevice.keepSessionId(player, command[1]);
                answer("RESULT|SWP_RES_CONNECTING");
                Thread attempt = new Thread(() -> {
                    try {
                        Thread.sleep(WIFI_CONNECT_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    String state = SpeakerNetwork.get().wirelessResult(player);
                    if (state.equals("LINK_READY")) {
                        answer("RESULT|SWP_RES_CONNECTED");
                        SpeakerNetwork.get().joinWifi(player.id);
                    } else {
                        answer(state.equals("AUTH_FAILED") ? "RESULT|SWP_RES_BAD_PASSPHRASE" : "RESULT|SWP_RES_AP_NOT_FOUND");
                    }
                }, "SpeakerCable:wifi");
                attempt.setDaemon(true);
                attempt.start();
                break;
            default:
                break;
        }
    }
}
