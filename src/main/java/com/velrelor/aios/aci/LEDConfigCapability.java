package com.velrelor.aios.aci;

public interface LEDConfigCapability extends ConfigCapability {
    public enum LED {
        LED_TOUCH(0),
        LED_STATUS(1),
        LED_AMBIENT(2);

        private final int code;

        LED(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int enableLED(LED led, boolean bEnable);

    int getAmbientLEDSteps();

    boolean getAmbientLightSensorEnable();

    boolean getFeedbackSoundsEnable(LED led);

    int getLEDBrightness(LED led);

    int getLEDFadeOutDelay(LED led);

    int getNumStatusLEDs();

    boolean getProximitySensorEnable();

    boolean isAmbientLightSensorSupported();

    boolean isBrightnessSupported(LED led);

    boolean isFadeOutDelaySupported(LED led);

    boolean isFeedbackSoundsSupported(LED led);

    boolean isLEDEnabled(LED led);

    boolean isLEDSupported(LED led);

    boolean isProximitySensorSupported();

    int resetAmbientLightSensor();

    int resetLED(LED led);

    int resetProximitySensor();

    int setAmbientLightSensorEnable(boolean bEnable);

    int setFeedbackSoundsEnable(LED led, boolean bEnable);

    int setLEDBrightness(LED led, int brightness);

    int setLEDFadeOutDelay(LED led, int delay);

    int setProximitySensorEnable(boolean bEnable);
}
