// Stand-in for the native speaker library's analog (audio) link codec: the commands the phone plays to a new speaker
// over the headphone cable, and the parser of what the speaker answers on the phone's microphone.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.IActAnalogRespParserObserver;
import com.velrelor.bridge.IActAnalogRespParserObserver.TAckResult;
import com.velrelor.bridge.IActAnalogRespParserObserver.TSetWirelessProfileResult;
import com.velrofen.heos.control.analog.CAnalogTwoWayCommunication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A command is a line of text ("PING|id|ready", "SET|id|ssid|pass|type|key", "DONE|id"); each character is one
 * non-zero sample, and silence (0) ends it. The speaker ({@link SpeakerCable}) answers the same way ("DISCOVERY|model|
 * name|mac", "ACK|PING|id|0", "RESULT|SWP_RES_CONNECTED" ...); the parser collects the characters across reads and
 * tells the observer of each line. (The real codec modulates tones; only what the command carries is kept.)
 */
@Implements(value = CAnalogTwoWayCommunication.class, isInAndroidSdk = false)
public class ShadowCAnalogTwoWayCommunication {
    private static final AtomicLong handles = new AtomicLong(0x5A00);
    private static final Map<Long, IActAnalogRespParserObserver> observers = new ConcurrentHashMap<>();
    private static final Map<Long, StringBuilder> heard = new ConcurrentHashMap<>();

    /** The samples of a line of text: one character a sample. */
    public static short[] encode(String line) {
        short[] samples = new short[line.length()];
        for (int i = 0; i < samples.length; i++) samples[i] = (short) line.charAt(i);
        return samples;
    }

    private static int build(String line, short[] out, int size) {
        short[] samples = encode(line);
        if (out == null || size < samples.length) return CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal();
        System.arraycopy(samples, 0, out, 0, samples.length);
        java.util.Arrays.fill(out, samples.length, size, (short) 0);
        return CAnalogTwoWayCommunication.ResultCode.RES_OK.ordinal();
    }

    private static String ping(String id, boolean ready) { return "PING|" + id + "|" + ready; }
    private static String set(String id, String ssid, String pass, int type, String key) {
        return "SET|" + id + "|" + ssid + "|" + pass + "|" + type + "|" + key;
    }
    private static String done(String id) { return "DONE|" + id; }

    @Implementation protected long newCAnalogTwoWayCommunication() { return handles.incrementAndGet(); }
    @Implementation protected int deleteCAnalogTwoWayCommunication(long self) {
        observers.remove(self);
        heard.remove(self);
        return 0;
    }
    @Implementation protected int sizeOfPing(long self, String id, boolean ready) { return ping(id, ready).length(); }
    @Implementation protected int sizeOfSetWirelessProfile(long self, String id, String ssid, String pass, int type, String key) {
        return set(id, ssid, pass, type, key).length();
    }
    @Implementation protected int sizeOfDone(long self, String id) { return done(id).length(); }
    @Implementation protected int buildPing(long self, String id, boolean ready, short[] out, int size) {
        return build(ping(id, ready), out, size);
    }
    @Implementation protected int buildSetWirelessProfile(long self, String id, String ssid, String pass, int type, String key,
                                                          short[] out, int size) {
        return build(set(id, ssid, pass, type, key), out, size);
    }
    @Implementation protected int buildDone(long self, String id, short[] out, int size) { return build(done(id), out, size); }
    @Implementation protected void setAnalogRespParserObserver(long self, IActAnalogRespParserObserver observer) {
        if (observer == null) observers.remove(self); else observers.put(self, observer);
    }
    @Implementation protected void resetAnalogRespParser(long self) { heard.remove(self); }

    /** Reads what the microphone recorded: each answer line completed is told to the observer (on this thread). */
    @Implementation
    protected int analogRespParserProcess(long self, short[] data, int size) {
        StringBuilder line = heard.computeIfAbsent(self, k -> new StringBuilder());
        for (int i = 0; i < size; i++) {
            if (data[i] != 0) { line.append((char) data[i]); continue; }
            if (line.length() == 0) continue;
            String[] parts = line.toString().split("\\|", -1);
            line.setLength(0);
            IActAnalogRespParserObserver observer = observers.get(self);
            if (observer != null) tell(observer, parts);
        }
        return CAnalogTwoWayCommunication.ResultCode.RES_OK.ordinal();
    }

    private static void tell(IActAnalogRespParserObserver observer, String[] parts) {
        switch (parts[0]) {
            case "DISCOVERY": observer.NotifyDiscovery(parts[1], parts[2], parts[3]); break;
            case "RESULT": observer.NotifySetWirelessProfileResult(TSetWirelessProfileResult.valueOf(parts[1])); break;
            case "ACK":
                TAckResult result = TAckResult.values()[Integer.parseInt(parts[3])];
                if (parts[1].equals("PING")) observer.NotifyPingAck(parts[2], result);
                else if (parts[1].equals("SET")) observer.NotifySetWirelessProfileAck(parts[2], result);
                else if (parts[1].equals("DONE")) observer.NotifyDoneAck(parts[2], result);
                break;
            default: break;
        }
    }
}
