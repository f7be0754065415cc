package com.velrelor.aios.aci;

public interface TVConfigCapability extends ConfigCapability {
    public enum DialogueEnhance {
        DE_OFF(0),
        DE_ON_LOW(1),
        DE_MEDIUM(2),
        DE_HIGH(3);

        private final int code;

        DialogueEnhance(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TVInput {
        TV_UNKNOWN(0),
        TV_HDMI_ARC(1),
        TV_OPTICAL(2),
        TV_COAX(3),
        TV_NONE(4),
        TV_HDMI(5),
        TV_AUTO(6),
        TV_OPTICAL_1(7),
        TV_OPTICAL_2(8),
        TV_OPTICAL_3(9),
        TV_HDMI_1(10),
        TV_HDMI_2(11),
        TV_HDMI_3(12),
        TV_HDMI_4(13);

        private final int code;

        TVInput(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TVBilingualMode {
        TBM_UNKNOWN(0),
        TBM_MAIN_VOICE(1),
        TBM_SUB_VOICE(2),
        TBM_MAIN_SUB_VOICE(3),
        TBM_MAIN_SUB_MIXED_VOICE(4);

        private final int code;

        TVBilingualMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // The volume keys follow each other: the IR learning step (LearnIrVolumeView) takes values()[code + 1] as the next.
    public enum IRKey {
        IR_UNKNOWN(0),
        IR_VOL_UP(1),
        IR_VOL_DOWN(2),
        IR_VOL_MUTE(3),
        IR_INPUT_HDMI(4),
        IR_POWER_TOGGLE(5),
        IR_POWER_ON(6),
        IR_POWER_OFF(7),
        IR_QUICK_SELECT_1(8),
        IR_QUICK_SELECT_2(9),
        IR_QUICK_SELECT_3(10),
        IR_QUICK_SELECT_4(11),
        IR_QUICK_SELECT_5(12),
        IR_QUICK_SELECT_6(13),
        IR_INPUT_HDMI_ARC(14),
        IR_INPUT_TV(15),
        IR_INPUT_HDMI_1(16),
        IR_INPUT_HDMI_2(17),
        IR_INPUT_HDMI_3(18),
        IR_INPUT_HDMI_4(19),
        IR_INPUT_OPTICAL(20),
        IR_INPUT_OPTICAL_1(21),
        IR_INPUT_OPTICAL_2(22),
        IR_INPUT_OPTICAL_3(23),
        IR_INPUT_COAX(24),
        IR_INPUT_ANALOG(25),
        IR_INPUT_ANALOG_1(26),
        IR_INPUT_ANALOG_2(27),
        IR_INPUT_CD(28),
        IR_INPUT_AUX(29),
        IR_INPUT_RECORDER(30),
        IR_INPUT_LINE(31),
        IR_BLUETOOTH(32),
        IR_SUBWOOFER_UP(33),
        IR_SUBWOOFER_DOWN(34),
        IR_BASS_UP(35),
        IR_BASS_DOWN(36),
        IR_DIALOGUE(37),
        IR_SOUND_MOVIE(38),
        IR_SOUND_MUSIC(39),
        IR_NIGHT_MODE(40),
        IR_SOUND_PURE(41),
        IR_SOUND_STEREO(42),
        IR_SOUND_DIRECT(43),
        IR_SOUND_VIRTUAL(44),
        IR_DIGITAL_FILTER(45);

        private final int code;

        IRKey(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AudioCapabilities {
        CAP_TV_DTS_DIALOG_CONTROL,
        CAP_TV_AUDIO_DELAY,
        CAP_TV_BILINGUAL_MODE,
        CAP_TV_DIALOG_ENHANCE,
        CAP_TV_IR_CONTROL,
        CAP_TV_NIGHT_MODE;

        /**
         * The capability's bit in getSubCapabilities(), one bit per capability in declaration
         * order, as AudioConfigCapability.AudioCapabilities codes its own.
         */
        public int getCode() {
            return 1 << ordinal();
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
