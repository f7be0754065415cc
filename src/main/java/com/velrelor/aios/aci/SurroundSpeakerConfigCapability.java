package com.velrelor.aios.aci;

public interface SurroundSpeakerConfigCapability extends ConfigCapability {
    public enum Speaker {
;

        private final int code;

        Speaker(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DistUnit {
        DU_UNKNOWN(0);

        private final int code;

        DistUnit(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum SurroundMode {
        SM_UNKNOWN(0);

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
