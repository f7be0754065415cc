package com.velrelor.aios.aci;

public interface SurroundSpeakerConfigCapability extends ConfigCapability {
    public enum Speaker {
        SPKR_SUBWOOFER(0),
        SPKR_REAR_LEFT(1),
        SPKR_FRONT_LEFT(2),
        SPKR_CENTER(3),
        SPKR_FRONT_RIGHT(4),
        SPKR_REAR_RIGHT(5),
        SPKR_SUBWOOFER_2(6);

        private final int code;

        Speaker(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DistUnit {
        DU_UNKNOWN(0),
        DU_METER(1),
        DU_FEET(2);

        private final int code;

        DistUnit(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum SurroundMode {
        SM_UNKNOWN(0),
        SM_OFF(1),
        SM_MULTICHANNEL(2);

        private final int code;

        SurroundMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int enableSpeaker(Speaker speaker, boolean enable);

    int enableTestTone(Speaker speaker, boolean enable);

    int getCrossover(Speaker speaker);

    int getDistance(Speaker speaker);

    DistUnit getDistanceUnit();

    int getLevel(Speaker speaker);

    int getLowPass(Speaker speaker);

    int getMaxLevel(Speaker speaker);

    int getPhase(Speaker speaker);

    SurroundMode getSurroundMode(Speaker speaker);

    boolean isAnySpeakerAdjustable();

    boolean isSpeakerAdjustable(Speaker speaker);

    boolean isSpeakerEnabled(Speaker speaker);

    boolean isTestToneEnabled(Speaker speaker);

    int resetDistances();

    int resetLevels();

    int setCrossover(Speaker speaker, int value);

    int setDistance(Speaker speaker, int value);

    int setDistanceUnit(DistUnit distUnit);

    int setLevel(Speaker speaker, int value);

    int setLowPass(Speaker speaker, int value);

    int setPhase(Speaker speaker, int value);

    int setSurroundMode(Speaker speaker, SurroundMode mode);

    int setSurroundSpeakerConfigObserver(SurroundSpeakerConfigObserver observer);
}
