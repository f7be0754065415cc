// Stand-in for the native speaker library (libaioscontrol): a speaker's LED and sensor capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.LEDConfigCapability;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CLEDConfigCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The LEDs and light sensors of a speaker that has them ({@code CAP_LED_CONFIG} in {@code player.N.capabilities}).
 * Its LEDs are {@code player.N.leds} (LED names: LED_TOUCH, LED_STATUS, LED_AMBIENT); each LED's settings are
 * {@code player.N.led.<LED>.enabled} (true by default), {@code .brightness}, {@code .fade_out_delay},
 * {@code .feedback_sounds}; the sensors {@code player.N.led.proximity_sensor}, {@code .ambient_light_sensor}
 * (true or false), {@code .ambient_steps} and the count of status LEDs {@code .status_leds} (1 by default).
 * A setting not given is not supported (its setter answers ACTION_UNSUPPORTED). What the app sets is kept per
 * speaker and read back; the library has no observer for this capability, so a change is reported to the
 * config-device observer as the device updated (the device's rows read it again).
 */
@Implements(value = CLEDConfigCapability.class, isInAndroidSdk = false)
public class ShadowCLEDConfigCapability {

    @Implementation
    protected static long initializeObject(long param, boolean bOwner) {
        return param;
    }

    @Implementation
    protected void deleteObject(long pRawObject) {
    }

    private static String led(int code) {
        for (LEDConfigCapability.LED led : LEDConfigCapability.LED.values()) {
            if (led.getCode() == code) return led.name();
        }
        return "LED_" + code;
    }

    /** The setting as the app set it, else the data file's, else null (not supported). */
    private static String read(long handle, String name) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability == null) return null;
        String value = capability.state.get(name);
        if (value != null) return value;
        value = SpeakerNetwork.get().property("player." + capability.player.id + ".led." + name, "").trim();
        return value.isEmpty() ? null : value;
    }

    private static int write(long handle, String name, Object value) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (read(handle, name) == null) return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put(name, String.valueOf(value));
        told(capability);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isLEDSupported(long pRawObject, int led) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return false;
        String leds = SpeakerNetwork.get().property("player." + capability.player.id + ".leds", "");
        for (String entry : leds.split(",")) {
            if (entry.trim().equals(led(led))) return true;
        }
        return false;
    }

    @Implementation
    protected boolean isLEDEnabled(long pRawObject, int led) {
        String value = read(pRawObject, led(led) + ".enabled");
        return value == null || Boolean.parseBoolean(value);
    }

    @Implementation
    protected int enableLED(long pRawObject, int led, boolean bEnable) {
        if (!isLEDSupported(pRawObject, led)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        capability.state.put(led(led) + ".enabled", String.valueOf(bEnable));
        told(capability);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isBrightnessSupported(long pRawObject, int led) {
        return read(pRawObject, led(led) + ".brightness") != null;
    }

    @Implementation
    protected int getLEDBrightness(long pRawObject, int led) {
        String value = read(pRawObject, led(led) + ".brightness");
        return value != null ? Integer.parseInt(value) : 100;
    }

    @Implementation
    protected int setLEDBrightness(long pRawObject, int led, int brightness) {
        return write(pRawObject, led(led) + ".brightness", brightness);
    }

    @Implementation
    protected boolean isFadeOutDelaySupported(long pRawObject, int led) {
        return read(pRawObject, led(led) + ".fade_out_delay") != null;
    }

    @Implementation
    protected int getLEDFadeOutDelay(long pRawObject, int led) {
        String value = read(pRawObject, led(led) + ".fade_out_delay");
        return value != null ? Integer.parseInt(value) : 0;
    }

    @Implementation
    protected int setLEDFadeOutDelay(long pRawObject, int led, int delay) {
        return write(pRawObject, led(led) + ".fade_out_delay", delay);
    }

    @Implementation
    protected boolean isFeedbackSoundsSupported(long pRawObject, int led) {
        return read(pRawObject, led(led) + ".feedback_sounds") != null;
    }

    @Implementation
    protected boolean getFeedbackSoundsEnable(long pRawObject, int led) {
        String value = read(pRawObject, led(led) + ".feedback_sounds");
        return value == null || Boolean.parseBoolean(value);
    }

    @Implementation
    protected int setFeedbackSoundsEnable(long pRawObject, int led, boolean bEnable) {
        return write(pRawObject, led(led) + ".feedback_sounds", bEnable);
    }

    /** A reset puts the LED's settings back to the data file's. */
    @Implementation
    protected int resetLED(long pRawObject, int led) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.keySet().removeIf(key -> key.startsWith(led(led) + "."));
        told(capability);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isProximitySensorSupported(long pRawObject) {
        return read(pRawObject, "proximity_sensor") != null;
    }

    @Implementation
    protected boolean getProximitySensorEnable(long pRawObject) {
        return Boolean.parseBoolean(read(pRawObject, "proximity_sensor"));
    }

    @Implementation
    protected int setProximitySensorEnable(long pRawObject, boolean bEnable) {
        return write(pRawObject, "proximity_sensor", bEnable);
    }

    @Implementation
    protected int resetProximitySensor(long pRawObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.remove("proximity_sensor");
        told(capability);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected boolean isAmbientLightSensorSupported(long pRawObject) {
        return read(pRawObject, "ambient_light_sensor") != null;
    }

    @Implementation
    protected boolean getAmbientLightSensorEnable(long pRawObject) {
        String value = read(pRawObject, "ambient_light_sensor");
        return value == null || Boolean.parseBoolean(value);
    }

    @Implementation
    protected int setAmbientLightSensorEnable(long pRawObject, boolean bEnable) {
        return write(pRawObject, "ambient_light_sensor", bEnable);
    }

    @Implementation
    protected int resetAmbientLightSensor(long pRawObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(pRawObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.remove("ambient_light_sensor");
        told(capability);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getAmbientLEDSteps(long pRawObject) {
        String value = read(pRawObject, "ambient_steps");
        return value != null ? Integer.parseInt(value) : 0;
    }

    @Implementation
    protected int getNumStatusLEDs(long pRawObject) {
        String value = read(pRawObject, "status_leds");
        return value != null ? Integer.parseInt(value) : 1;
    }

    /** Reports the capability's device updated to the config-device observer, after the app's current work. */
    private static void told(final DeviceCapabilities.Capability capability) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            SpeakerNetwork network = SpeakerNetwork.get();
            Object observer = network.getConfigObserver();
            if (observer != null)
                com.velrelor.bridge.CConfigDeviceObserverHandler.deviceUpdated(
                        (com.velrelor.aios.aci.ConfigDeviceObserver) observer, network.configHandle(capability.player));
        });
    }
}
