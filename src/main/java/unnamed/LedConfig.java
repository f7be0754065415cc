/*
 * Wraps one LEDConfigCapability and turns each LED or sensor query and setting into a single
 * delegated call that is logged under the "Led" tag before its result is returned. Every method
 * follows the same pattern: copy the capability field into a local, call through it if it is
 * non-null, and otherwise fall back. Setters and resets fall back to the INVALID_NULL_ARG result
 * code, while getters fall back to a fixed default value. After clearCapability sets the field to
 * null, every later call takes the fallback path, and callers get no error other than that code or
 * default.
 */
package unnamed;

import com.velrelor.aios.aci.LEDConfigCapability;
import com.velrelor.aios.aci.LEDConfigCapability.LED;
import com.velrelor.aios.aci.Status.Result;

import java.util.Locale;

public class LedConfig {

    /**
     * Set in the constructor and cleared only by clearCapability. Every method re-reads it and
     * null-checks it instead of assuming it is present.
     */
    private LEDConfigCapability capability;
    private int index;

    public LedConfig(LEDConfigCapability capability, int index) {
        this.capability = capability;
        this.index = index;
    }

    /**
     * Returns the capability's own status code, or INVALID_NULL_ARG's code when no capability is
     * held. The input flag and the outcome are both logged, for example
     * "setAmbientLightSensorEnable(true)=<code>".
     */
    public int setAmbientLightSensorEnable2(boolean enabled) {
        // Preset to the null-argument code, so that the log line and return value below need no
        // separate branch for a missing capability.
        int result = Result.INVALID_NULL_ARG.getCode();
        // The field is read once into a local. The null check and the call therefore use the same
        // reference, even if clearCapability runs between them.
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setAmbientLightSensorEnable(enabled);
        }
        Object[] logArgs = new Object[2];
        logArgs[0] = Boolean.valueOf(enabled);
        logArgs[1] = Integer.valueOf(result);
        Logger4.info("Led", String.format(Locale.US, "setAmbientLightSensorEnable(%b)=%d", logArgs));
        return result;
    }

    public int setTouchFeedbackSoundsEnable(boolean enabled) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setFeedbackSoundsEnable(LED.LED_TOUCH, enabled);
        }
        Object[] logArgs = new Object[2];
        logArgs[0] = Boolean.valueOf(enabled);
        logArgs[1] = Integer.valueOf(result);
        Logger4.info("Led", String.format(Locale.US, "set Touch LED Feedback Sounds Enabled(%b)=%d", logArgs));
        return result;
    }

    public int enableTouchLed(boolean enabled) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.enableLED(LED.LED_TOUCH, enabled);
        }
        Object[] logArgs = new Object[2];
        logArgs[0] = Boolean.valueOf(enabled);
        logArgs[1] = Integer.valueOf(result);
        Logger4.info("Led", String.format(Locale.US, "enableTouchLED(%b)=%d", logArgs));
        return result;
    }

    /**
     * With no capability this reports a brightness of 100 instead of an error code, so callers
     * cannot tell a cleared wrapper from a real reading of 100.
     */
    public int getAmbientBrightness2() {
        LEDConfigCapability ledCapability = capability;
        int brightness = ledCapability != null ? ledCapability.getLEDBrightness(LED.LED_AMBIENT) : 100;
        Logger4.info("Led", String.format(Locale.US, "getAmbientBrightness()=%s", new Object[]{Integer.valueOf(brightness)}));
        return brightness;
    }

    public int getAmbientLedSteps2() {
        // Unlike most getters here, this one has no default value. Without a capability it returns
        // the INVALID_NULL_ARG result code where a step count would go.
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.getAmbientLEDSteps();
        }
        Logger4.info("Led", String.format(Locale.US, "getAmbientLedSteps()=%d", new Object[]{Integer.valueOf(result)}));
        return result;
    }

    public int getNumLeds2() {
        LEDConfigCapability ledCapability = capability;
        // Falls back to 1 status LED when no capability is held.
        int numStatusLEDs = ledCapability != null ? ledCapability.getNumStatusLEDs() : 1;
        Logger4.info("Led", String.format(Locale.US, "getNumLeds()=%d", new Object[]{Integer.valueOf(numStatusLEDs)}));
        return numStatusLEDs;
    }

    public boolean getProximitySensorEnable2() {
        LEDConfigCapability ledCapability = capability;
        // A missing capability reads as "disabled", matching the unsupported answer from
        // isProximitySensorSupported2.
        boolean proximitySensorEnable = ledCapability != null ? ledCapability.getProximitySensorEnable() : false;
        Logger4.info("Led", String.format(Locale.US, "getProximitySensorEnable()=%s", new Object[]{Boolean.valueOf(proximitySensorEnable)}));
        return proximitySensorEnable;
    }

    public int getStatusLedBrightness() {
        LEDConfigCapability ledCapability = capability;
        // The status LED falls back to 100 and the touch LED to 20, so the two defaults differ for
        // the same kind of reading.
        int brightness = ledCapability != null ? ledCapability.getLEDBrightness(LED.LED_STATUS) : 100;
        Logger4.info("Led", String.format(Locale.US, "%s.getLEDBrightness()=%d", new Object[]{toString(), Integer.valueOf(brightness)}));
        return brightness;
    }

    public int getTouchLedBrightness() {
        LEDConfigCapability ledCapability = capability;
        int brightness = ledCapability != null ? ledCapability.getLEDBrightness(LED.LED_TOUCH) : 20;
        Logger4.info("Led", String.format(Locale.US, "%s.get Touch LEDBrightness()=%d", new Object[]{toString(), Integer.valueOf(brightness)}));
        return brightness;
    }

    public int getTouchLedFadeOutDelay() {
        LEDConfigCapability ledCapability = capability;
        // A fade-out delay of 0 is the default when no capability is held.
        int fadeOutDelay = ledCapability != null ? ledCapability.getLEDFadeOutDelay(LED.LED_TOUCH) : 0;
        Logger4.info("Led", String.format(Locale.US, "%s.get Touch LED Fadeout Delay()=%d", new Object[]{toString(), Integer.valueOf(fadeOutDelay)}));
        return fadeOutDelay;
    }

    public boolean getAmbientLightSensorEnable() {
        LEDConfigCapability ledCapability = capability;
        // Defaults to true without a capability, whereas isAmbientLightSensorSupported defaults to
        // false. A cleared wrapper can therefore report the sensor as enabled but unsupported.
        boolean ambientLightSensorEnable = ledCapability != null ? ledCapability.getAmbientLightSensorEnable() : true;
        Logger4.info("Led", String.format(Locale.US, "%s.getAmbientLightSensorEnable()=%b", new Object[]{toString(), Boolean.valueOf(ambientLightSensorEnable)}));
        return ambientLightSensorEnable;
    }

    public boolean isAmbientLightSensorSupported() {
        LEDConfigCapability ledCapability = capability;
        boolean isAmbientLightSensorSupported = ledCapability != null ? ledCapability.isAmbientLightSensorSupported() : false;
        Logger4.info("Led", String.format(Locale.US, "%s.isAmbientLightSensorSupported()=%b", new Object[]{toString(), Boolean.valueOf(isAmbientLightSensorSupported)}));
        return isAmbientLightSensorSupported;
    }

    /**
     * Unlike the other queries, this one takes the LED from the caller. The caller's LED is passed
     * straight through, and the log line does not record which LED was asked about.
     */
    public boolean isLedSupported(LED led) {
        LEDConfigCapability ledCapability = capability;
        boolean supported = ledCapability != null ? ledCapability.isLEDSupported(led) : false;
        Logger4.info("Led", String.format(Locale.US, "%s.isLEDSupported()=%b", new Object[]{toString(), Boolean.valueOf(supported)}));
        return supported;
    }

    public boolean isProximitySensorSupported2() {
        LEDConfigCapability ledCapability = capability;
        boolean isProximitySensorSupported = ledCapability != null ? ledCapability.isProximitySensorSupported() : false;
        Logger4.info("Led", String.format(Locale.US, "isProximitySensorSupported()=%s", new Object[]{Boolean.valueOf(isProximitySensorSupported)}));
        return isProximitySensorSupported;
    }

    public boolean isTouchBrightnessSupported() {
        LEDConfigCapability ledCapability = capability;
        boolean isBrightnessSupported = ledCapability != null ? ledCapability.isBrightnessSupported(LED.LED_TOUCH) : false;
        Logger4.info("Led", String.format(Locale.US, "%s.isTouchBrightnessSupported()=%b", new Object[]{toString(), Boolean.valueOf(isBrightnessSupported)}));
        return isBrightnessSupported;
    }

    public boolean isTouchFadeOutDelaySupported() {
        LEDConfigCapability ledCapability = capability;
        boolean isFadeOutDelaySupported = ledCapability != null ? ledCapability.isFadeOutDelaySupported(LED.LED_TOUCH) : false;
        Logger4.info("Led", String.format(Locale.US, "%s.isTouchFadeOutDelaySupported()=%b", new Object[]{toString(), Boolean.valueOf(isFadeOutDelaySupported)}));
        return isFadeOutDelaySupported;
    }

    public boolean getTouchFeedbackSoundsEnable() {
        LEDConfigCapability ledCapability = capability;
        // The touch LED's feedback sounds and enabled state both default to true when no
        // capability is held, while the matching "supported" checks default to false.
        boolean feedbackSoundsEnable = ledCapability != null ? ledCapability.getFeedbackSoundsEnable(LED.LED_TOUCH) : true;
        Logger4.info("Led", String.format(Locale.US, "%s.get Touch LED Feedback Enabled()=%b", new Object[]{toString(), Boolean.valueOf(feedbackSoundsEnable)}));
        return feedbackSoundsEnable;
    }

    public boolean isTouchFeedbackSoundsSupported() {
        LEDConfigCapability ledCapability = capability;
        boolean isFeedbackSoundsSupported = ledCapability != null ? ledCapability.isFeedbackSoundsSupported(LED.LED_TOUCH) : false;
        Logger4.info("Led", String.format(Locale.US, "%s.isTouchFeedbackSoundsSupported()=%b", new Object[]{toString(), Boolean.valueOf(isFeedbackSoundsSupported)}));
        return isFeedbackSoundsSupported;
    }

    public boolean isTouchLedEnabled() {
        LEDConfigCapability ledCapability = capability;
        boolean ledEnabled = ledCapability != null ? ledCapability.isLEDEnabled(LED.LED_TOUCH) : true;
        Logger4.info("Led", String.format(Locale.US, "%s.isTouchLEDEnabled()=%b", new Object[]{toString(), Boolean.valueOf(ledEnabled)}));
        return ledEnabled;
    }

    /**
     * Drops the wrapped capability for good, because no method sets it again. From then on, every
     * setter returns the INVALID_NULL_ARG code and every getter returns its fixed default.
     */
    public void clearCapability() {
        capability = null;
    }

    /**
     * Touch-LED-only reset. resetLed below does the same for any LED passed in.
     */
    public int resetTouchLed() {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.resetLED(LED.LED_TOUCH);
        }
        Logger4.info("Led", String.format(Locale.US, "resetTouchLED()=%d", new Object[]{Integer.valueOf(result)}));
        return result;
    }

    /**
     * Only the result code is logged here, not the requested brightness. The status and touch
     * setters log both.
     */
    public int setAmbientBrightness2(int brightness) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setLEDBrightness(LED.LED_AMBIENT, brightness);
        }
        Logger4.info("Led", String.format(Locale.US, "setAmbientBrightness()=%d", new Object[]{Integer.valueOf(result)}));
        return result;
    }

    public int setProximitySensorEnable2(boolean enabled) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setProximitySensorEnable(enabled);
        }
        Logger4.info("Led", String.format(Locale.US, "setProximitySensorEnable()=%d", new Object[]{Integer.valueOf(result)}));
        return result;
    }

    /**
     * The status and touch brightness setters differ only in the LED constant passed to
     * setLEDBrightness. The value is forwarded without any range check.
     */
    public int setStatusLedBrightness(int brightness) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setLEDBrightness(LED.LED_STATUS, brightness);
        }
        Logger4.info("Led", String.format(Locale.US, "set Status LED brightness(%d)=%d", new Object[]{Integer.valueOf(brightness), Integer.valueOf(result)}));
        return result;
    }

    public int setTouchLedBrightness(int brightness) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setLEDBrightness(LED.LED_TOUCH, brightness);
        }
        Logger4.info("Led", String.format(Locale.US, "set Touch LED brightness(%d)=%d", new Object[]{Integer.valueOf(brightness), Integer.valueOf(result)}));
        return result;
    }

    /**
     * The delay is forwarded unchanged to setLEDFadeOutDelay for the touch LED, and both the delay
     * and the result are logged.
     */
    public int setTouchLedFadeOutDelay(int delay) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.setLEDFadeOutDelay(LED.LED_TOUCH, delay);
        }
        Logger4.info("Led", String.format(Locale.US, "set Touch LED Fadeout Delay(%d)=%d", new Object[]{Integer.valueOf(delay), Integer.valueOf(result)}));
        return result;
    }

    /** Puts an LED back to its defaults (the speaker lights page's reset: the status and ambient LEDs). */
    public int resetLed(LED led) {
        int result = Result.INVALID_NULL_ARG.getCode();
        LEDConfigCapability ledCapability = capability;
        if (ledCapability != null) {
            result = ledCapability.resetLED(led);
        }
        // The LED is formatted with %s, so the log shows its toString form next to the result
        // code.
        Logger4.info("Led", String.format(Locale.US, "resetLED(%s)=%d", led, result));
        return result;
    }
}
