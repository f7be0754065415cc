package com.velrelor.aios.aci;

public interface TVConfigCapability extends ConfigCapability {
    public enum DialogueEnhance {
        DE_OFF(0);

        private final int code;

        DialogueEnhance(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TVInput {
        TV_UNKNOWN(0);

        private final int code;

        TVInput(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TVBilingualMode {
        TBM_UNKNOWN(0);

        private final int code;

        TVBilingualMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum IRKey {
        IR_UNKNOWN(0);

        private final int code;

        IRKey(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    boolean getTVNightMode();

    int setTVNightMode(boolean on);

    boolean isTVNightModeEnabled();

    boolean getAutoPlayMode();

    int setAutoPlayMode(boolean on);

    int getAudioDelay();

    int setAudioDelay(int delayMS);

    DialogueEnhance getDialogueEnhance();

    int setDialogueEnhance(DialogueEnhance dialogueEnhance);

    boolean isDialogueEnhanceEnabled();

    boolean getArcConnectionStatus(boolean refresh);

    boolean getCecStatus();

    boolean getTVConnectionStatus(TVInput tvInput, boolean refresh);

    boolean isTVInputSupported(TVInput tvInput, boolean refresh);

    String getTVInputName(TVInput tvInput, boolean refresh);

    TVInput getTVInput();

    int setTVInput(TVInput tvInput);

    int setTVBilingualMode(TVBilingualMode tvBilingualMode);

    TVBilingualMode getTVBilingualMode();

    int clearIRKeyRecordedStatus(IRKey tvIRKey);

    int clearIRKeyRecordedStatus();

    boolean getIRKeyRecordedStatus(IRKey tvIRKey);

    int cancelExpectedIRKey(IRKey tvIRKey);

    int setExpectedIRKey(IRKey tvIRKey);

    boolean isIRKeySupported(IRKey tvIRKey);

    int setTVConfigObserver(TVConfigObserver tvConfigObserver);

    int getSubCapabilities();

    int setTvRemoteCodesEnabled(boolean enabled);

    boolean isTvRemoteCodesEnabled();

    int allowZoning(boolean isAllowed);

    boolean isZoningAllowed();

    int getDtsDialogControlLevel();

    int setDtsDialogControlLevel(int level);

    int getDtsDialogControlMaxLevel();

    boolean isDtsDialogControlEnabled();

    boolean getAudioControlStatus();

    boolean isTvTile();
}
