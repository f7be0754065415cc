package com.velrelor.aios.aci;

/**
 * Audio Configuration Interface is the interface to control audio related settings.
 **/

public interface AudioConfigCapability extends ConfigCapability {

    /**
     * Each constant is a distinct single bit, so values can be OR-ed into one int mask and tested
     * with AND; CAP_AUDIO_INPUT_SENSITIVITY is 1 << 24 = 16777216. A new constant must take an
     * unused bit below 1 << 31 to stay a positive int and not collide with an existing flag.
     */
    public enum AudioCapabilities {
        CAP_AUDIO_OUTPUT_MODE(1 << 0),
        CAP_AUDIO_TRANSCODE(1 << 1),
        CAP_AUDIO_BALANCE(1 << 2),
        CAP_AUDIO_TREBLE_BASS(1 << 3),
        CAP_AUDIO_VOLUME_LIMIT(1 << 4),
        CAP_AUDIO_SUBWOOFER(1 << 5),
        CAP_AUDIO_SUBWOOFER_LEVEL(1 << 6),
        CAP_AUDIO_HI_PASS_FILTER(1 << 7),
        CAP_AUDIO_LOW_PASS_FILTER(1 << 8),
        CAP_AUDIO_SOUND_MODE(1 << 9),
        CAP_AUDIO_IMPEDENCE(1 << 10),
        CAP_AUDIO_PHASE(1 << 11),
        CAP_AUDIO_SOURCE_DIRECT(1 << 12),
        CAP_AUDIO_BASS_BOOST(1 << 13),
        CAP_AUDIO_SPEAKER_OPTION(1 << 14),
        CAP_AUDIO_TONE_CONTROL(1 << 15),
        CAP_AUDIO_OUTPUT_CONFIG(1 << 16),
        CAP_AUDIO_MY_MIRAGE(1 << 17),
        CAP_AUDIO_DIGITAL_FILTER(1 << 18),
        CAP_AUDIO_DIRAC(1 << 19),
        CAP_AUDIO_SOUND_CONTROLS(1 << 20),
        CAP_AUDIO_HEIGHT(1 << 21),
        CAP_AUDIO_WIDTH(1 << 22),
        CAP_AUDIO_AUTO_TURN_ON(1 << 23),
        CAP_AUDIO_INPUT_SENSITIVITY(1 << 24);
        private int cap;

        AudioCapabilities(int cap) {
            this.cap = cap;
        }

        /**
         * Returns the bit mask, not the ordinal; for example CAP_AUDIO_BALANCE gives 4 and
         * CAP_AUDIO_TREBLE_BASS gives 8, so a mask of 12 means both are set.
         */
        public int getCode() {
            return cap;
        }
    }

    /**
     * These codes select which control the display value and display range methods report on, so
     * the numbers must stay aligned with the codes the device side expects.
     */
    public enum ControlType {
        CONTROL_TYPE_TREBLE(0),
        CONTROL_TYPE_BASS(1),
        CONTROL_TYPE_TILT(2),
        CONTROL_TYPE_HEIGHT(3),
        CONTROL_TYPE_WIDTH(4),
        CONTROL_TYPE_SUBWOOFER_LEVEL(5);

        private int type;

        ControlType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Code 0 is the unknown state; real modes start at 1, so a zero from the device maps to
     * OUTPUT_MODE_UNKNOWN rather than to a valid mode.
     */
    public enum OutputMode {
        OUTPUT_MODE_UNKNOWN(0),
        OUTPUT_MODE_STEREO(1),
        OUTPUT_MODE_MONO(2),
        OUTPUT_MODE_LEFT(3),
        OUTPUT_MODE_RIGHT(4);

        private int mode;

        OutputMode(int mode) {
            this.mode = mode;
        }

        public int getCode() {
            return mode;
        }
    }

    /**
     * Codes run densely from 0 to 110 and match the declaration order, so getCode() equals
     * ordinal() here; inserting a constant anywhere but before SOUND_MODE_MAX_NUM shifts every
     * later code and breaks that match.
     */
    public enum SoundMode {
        SOUND_MODE_UNKNOWN(0),
        SOUND_MODE_AUTO(1),
        SOUND_MODE_PURE(2),
        SOUND_MODE_DIRECT(3),
        SOUND_MODE_STEREO(4),
        SOUND_MODE_DOLBY_SURROUND(5),
        SOUND_MODE_DOLBY_AUDIO_SURROUND(6),
        SOUND_MODE_DOLBY_AUDIO_SURROUND_MOVIE(7),
        SOUND_MODE_DOLBY_PRO_LOGIC_CINEMA(8),
        SOUND_MODE_DOLBY_PRO_LOGIC_MUSIC(9),
        SOUND_MODE_DOLBY_PRO_LOGIC_GAME(10),
        SOUND_MODE_DOLBY_PRO_LOGIC_MOVIE(11),
        SOUND_MODE_DOLBY_ATMOS(12),
        SOUND_MODE_DOLBY_ATMOS_MOVIE(13),
        SOUND_MODE_DTS_NEURAL_X(14),
        SOUND_MODE_DTS_VIRTUAL_X(15),
        SOUND_MODE_DTS_NEO_CINEMA(16),
        SOUND_MODE_DTS_NEO_MUSIC(17),
        SOUND_MODE_DTS_X(18),
        SOUND_MODE_DTS_X_MASTER(19),
        SOUND_MODE_MUSIC_SURROUND(20),
        SOUND_MODE_MOVIE_SURROUND(21),
        SOUND_MODE_MUSIC(22),
        SOUND_MODE_MOVIE(23),
        SOUND_MODE_MULTI_CH_STEREO(24),
        SOUND_MODE_MULTI_PCM(25),
        SOUND_MODE_MULTI_PCM_MOVIE(26),
        SOUND_MODE_ROCK_ARENA(27),
        SOUND_MODE_JAZZ_CLUB(28),
        SOUND_MODE_MONO_MOVIE(29),
        SOUND_MODE_VIDEO_GAME(30),
        SOUND_MODE_MATRIX(31),
        SOUND_MODE_VIRTUAL(32),
        SOUND_MODE_AURO_3D(33),
        SOUND_MODE_AURO_2D_SURROUND(34),
        SOUND_MODE_AURO_3D_CY2023(35),
        SOUND_MODE_AURO_SURROUND_CY2023(36),
        SOUND_MODE_MY_MIRAGE(37),
        SOUND_MODE_SOUND_MASTER(38),
        SOUND_MODE_STEREO_DIRECT(39),
        SOUND_MODE_DSD_DIRECT(40),
        SOUND_MODE_DSD_PURE_DIRECT(41),
        SOUND_MODE_DOLBY_PL_2_MOVIE(42),
        SOUND_MODE_DOLBY_PL_2_MUSIC(43),
        SOUND_MODE_DOLBY_PL_2_GAME(44),
        SOUND_MODE_DTS_NEO_6_CINEMA(45),
        SOUND_MODE_DTS_NEO_6_MUSIC(46),
        SOUND_MODE_DTS_96_NEO_6_CINEMA(47),
        SOUND_MODE_DTS_96_NEO_6_MUSIC(48),
        SOUND_MODE_DTS_NEO_6_96K_CINEMA(49),
        SOUND_MODE_DTS_NEO_6_96K_MUSIC(50),
        SOUND_MODE_DTS_NEO_6_88K_CINEMA(51),
        SOUND_MODE_DTS_NEO_6_88K_MUSIC(52),
        SOUND_MODE_NEURAL_X(53),
        SOUND_MODE_VIRTUAL_X(54),
        SOUND_MODE_DOLBY_AUDIO_DD_DSUR(55),
        SOUND_MODE_DOLBY_AUDIO_DD_DSUR_FY23(56),
        SOUND_MODE_DOLBY_AUDIO_DD_NEURAL_X(57),
        SOUND_MODE_DOLBY_AUDIO_DD_PLUS_DSUR(58),
        SOUND_MODE_DOLBY_AUDIO_DD_PLUS_DSUR_FY23(59),
        SOUND_MODE_DOLBY_AUDIO_DD_PLUS_NEURAL_X(60),
        SOUND_MODE_DOLBY_AUDIO_TRUEHD_DSUR(61),
        SOUND_MODE_DOLBY_AUDIO_TRUEHD_DSUR_FY23(62),
        SOUND_MODE_DOLBY_AUDIO_TRUEHD_NEURAL_X(63),
        SOUND_MODE_DTS_SURROUND(64),
        SOUND_MODE_DTS_ES_MTRX_6_1(65),
        SOUND_MODE_DTS_96_24_ES_MTRX(66),
        SOUND_MODE_DTS_ES_DSCRT_6_1(67),
        SOUND_MODE_DTS_ES_8CH_DSCRT(68),
        SOUND_MODE_DTS_DSUR(69),
        SOUND_MODE_DTS_DSUR_FY23(70),
        SOUND_MODE_DTS_ES_MTRX_NEURAL_X(71),
        SOUND_MODE_DTS_ES_DSCRT_NEURAL_X(72),
        SOUND_MODE_IMAX_DTS(73),
        SOUND_MODE_IMAX_DTS_NEURAL_X(74),
        SOUND_MODE_IMAX_DTS_VIRTUAL_X(75),
        SOUND_MODE_DTS_HD(76),
        SOUND_MODE_DTS_HD_DSUR(77),
        SOUND_MODE_DTS_HD_DSUR_FY23(78),
        SOUND_MODE_DTS_HD_NEURAL_X(79),
        SOUND_MODE_DTS_HD_VIRTUAL_X(80),
        SOUND_MODE_DTS_X_VIRTUAL_X(81),
        SOUND_MODE_IMAX_DTS_X(82),
        SOUND_MODE_IMAX_DTS_X_VIRTUAL_X(83),
        SOUND_MODE_AURO_2DSURR(84),
        SOUND_MODE_MPEG2_AAC(85),
        SOUND_MODE_MPEG4_AAC(86),
        SOUND_MODE_AAC_DSUR(87),
        SOUND_MODE_AAC_DSUR_FY23(88),
        SOUND_MODE_AAC_NEURAL_X(89),
        SOUND_MODE_AAC_VIRTUAL_X(90),
        SOUND_MODE_MPEG_H(91),
        SOUND_MODE_MULTI_CH_IN(92),
        SOUND_MODE_MULTI_CH_IN_7_1(93),
        SOUND_MODE_M_CH_IN_DSUR(94),
        SOUND_MODE_M_CH_IN_DSUR_FY23(95),
        SOUND_MODE_M_CH_IN_NEURAL_X(96),
        SOUND_MODE_M_CH_IN_VIRTUAL_X(97),
        SOUND_MODE_7_1_IN(98),
        SOUND_MODE_DOLBY_AUDIO_DD(99),
        SOUND_MODE_DOLBY_AUDIO_DD_PLUS(100),
        SOUND_MODE_DOLBY_ATMOS_DSUR(101),
        SOUND_MODE_DOLBY_ATMOS_DSUR_FY23(102),
        SOUND_MODE_MONO(103),
        SOUND_MODE_DOLBY_TRUE_HD(104),
        SOUND_MODE_DTS_96_24(105),
        SOUND_MODE_DTS_HD_HIRES(106),
        SOUND_MODE_DTS_HD_MASTER(107),
        SOUND_MODE_DTS_EXPRESS(108),
        SOUND_MODE_OUTDOOR(109),
        /**
         * SOUND_MODE_MAX_NUM is a count bound one past the last real mode (109), not a selectable
         * mode.
         */
        SOUND_MODE_MAX_NUM(110);
        private int code;

        SoundMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * TONE_CONTROL_OPTION_MAX_NUM is a bound, one past TONE_CONTROL_OPTION_TILT, and is not an
     * option to set.
     */
    public enum ToneControlOption {
        TONE_CONTROL_OPTION_UNKNOWN(0),
        TONE_CONTROL_OPTION_OFF(1),
        TONE_CONTROL_OPTION_TONE(2),
        TONE_CONTROL_OPTION_TILT(3),
        TONE_CONTROL_OPTION_MAX_NUM(4);
        private int code;

        ToneControlOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DigitalFilter {
        DIGITAL_FILTER_UNKNOWN(0),
        DIGITAL_FILTER_1(1),
        DIGITAL_FILTER_2(2);
        private int code;

        DigitalFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * DIRAC_FILTER_OFF takes code 1, so the numbered filters are offset by one: DIRAC_FILTER_1 is
     * code 2 and DIRAC_FILTER_3 is code 4.
     */
    public enum DiracFilter {
        DIRAC_FILTER_UNKNOWN(0),
        DIRAC_FILTER_OFF(1),
        DIRAC_FILTER_1(2),
        DIRAC_FILTER_2(3),
        DIRAC_FILTER_3(4);
        private int code;

        DiracFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Code 0x00 means the low pass setting is unsupported, so a zero result is not a valid filter
     * value.
     */
    public enum LowPassFilterValues {
        LOWPASS_UNSUPPORTED(0x00),
        LOWPASS_VALUE_WIRED(0x01),
        LOWPASS_VALUE_GROUPED(0x02),
        LOWPASS_VALUE_LFE(0x03);
        private int code;

        LowPassFilterValues(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Code 0 is the unknown mode and 1 is off; the three adjustable modes use codes 2 to 4.
     */
    public enum MyMirageMode {
        MY_MIRAGE_MODE_UNKNOWN(0),
        MY_MIRAGE_MODE_OFF(1),
        MY_MIRAGE_MODE_WARMTH(2),
        MY_MIRAGE_MODE_CLARITY(3),
        MY_MIRAGE_MODE_SPACIOUSNESS(4);

        private int code;

        MyMirageMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Output channels use their own numbering; from code 14 upward the names differ from
     * InputSignalType, so a code cannot be mapped directly between the two enums.
     */
    public enum OutputSignalType {
        OUTPUT_SIGNAL_UNKNOWN(0),
        OUTPUT_SIGNAL_FRONT_LEFT(1),
        OUTPUT_SIGNAL_FRONT_RIGHT(2),
        OUTPUT_SIGNAL_CENTER(3),
        OUTPUT_SIGNAL_SUBWOOFER(4),
        OUTPUT_SIGNAL_SURROUND_LEFT(5),
        OUTPUT_SIGNAL_SURROUND_RIGHT(6),
        OUTPUT_SIGNAL_SURROUND_BACK_LEFT(7),
        OUTPUT_SIGNAL_SURROUND_BACK_RIGHT(8),
        OUTPUT_SIGNAL_SURROUND_BACK(9),
        OUTPUT_SIGNAL_FRONT_HEIGHT_LEFT(10),
        OUTPUT_SIGNAL_FRONT_HEIGHT_RIGHT(11),
        OUTPUT_SIGNAL_FRONT_WIDE_LEFT(12),
        OUTPUT_SIGNAL_FRONT_WIDE_RIGHT(13),
        OUTPUT_SIGNAL_SURROUND_HEIGHT_LEFT(14),
        OUTPUT_SIGNAL_SURROUND_HEIGHT_RIGHT(15),
        OUTPUT_SIGNAL_REAR_HEIGHT_LEFT(16),
        OUTPUT_SIGNAL_REAR_HEIGHT_RIGHT(17),
        OUTPUT_SIGNAL_FRONT_DOLBY_LEFT(18),
        OUTPUT_SIGNAL_FRONT_DOLBY_RIGHT(19),
        OUTPUT_SIGNAL_SURROUND_DOLBY_LEFT(20),
        OUTPUT_SIGNAL_SURROUND_DOLBY_RIGHT(21),
        OUTPUT_SIGNAL_BACK_DOLBY_LEFT(22),
        OUTPUT_SIGNAL_BACK_DOLBY_RIGHT(23),
        OUTPUT_SIGNAL_TOP_FRONT_LEFT(24),
        OUTPUT_SIGNAL_TOP_FRONT_RIGHT(25),
        OUTPUT_SIGNAL_TOP_MIDDLE_LEFT(26),
        OUTPUT_SIGNAL_TOP_MIDDLE_RIGHT(27),
        OUTPUT_SIGNAL_TOP_REAR_LEFT(28),
        OUTPUT_SIGNAL_TOP_REAR_RIGHT(29),
        OUTPUT_SIGNAL_TOP_SURROUND(30),
        OUTPUT_SIGNAL_CENTER_HEIGHT(31);
        private int code;

        OutputSignalType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Code 4 is the low frequency effect channel, where OutputSignalType has the subwoofer at 4;
     * from code 14 upward the two numberings diverge.
     */
    public enum InputSignalType {
        INPUT_SIGNAL_UNKNOWN(0),
        INPUT_SIGNAL_FRONT_LEFT(1),
        INPUT_SIGNAL_FRONT_RIGHT(2),
        INPUT_SIGNAL_CENTER(3),
        INPUT_SIGNAL_LOW_FREQUENCY_EFFECT(4),
        INPUT_SIGNAL_SURROUND_LEFT(5),
        INPUT_SIGNAL_SURROUND_RIGHT(6),
        INPUT_SIGNAL_SURROUND_BACK_LEFT(7),
        INPUT_SIGNAL_SURROUND_BACK_RIGHT(8),
        INPUT_SIGNAL_SURROUND_BACK(9),
        INPUT_SIGNAL_FRONT_HEIGHT_LEFT(10),
        INPUT_SIGNAL_FRONT_HEIGHT_RIGHT(11),
        INPUT_SIGNAL_FRONT_WIDE_LEFT(12),
        INPUT_SIGNAL_FRONT_WIDE_RIGHT(13),
        INPUT_SIGNAL_EXTERNAL_CHANNEL(14),
        INPUT_SIGNAL_CENTER_HEIGHT(15),
        INPUT_SIGNAL_SURROUND_HEIGHT_LEFT(16),
        INPUT_SIGNAL_SURROUND_HEIGHT_RIGHT(17),
        INPUT_SIGNAL_TOP_SURROUND(18);
        private int code;

        InputSignalType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes run from unavailable (0) through inactive (1) to active (2), so a zero means the
     * signal cannot be reported, not just that it is idle.
     */
    public enum SignalState {
        SIGNAL_STATE_UNAVAILABLE(0),
        SIGNAL_STATE_INACTIVE(1),
        SIGNAL_STATE_ACTIVE(2);
        private int code;

        SignalState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Code 0 is a no-op, so sending it with a setup mode call leaves the soundscape state as it is
     * instead of turning it off.
     */
    public enum MyMirageSoundScapeControl {
        MY_MIRAGE_SOUNDSCAPE_CTRL_NOOP(0),
        MY_MIRAGE_SOUNDSCAPE_CTRL_OFF(1),
        MY_MIRAGE_SOUNDSCAPE_CTRL_ON(2);
        private int code;

        MyMirageSoundScapeControl(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum InputSensitivity {
        INPUT_SENSITIVITY_UNKNOWN(0),
        INPUT_SENSITIVITY_LOW(1),
        INPUT_SENSITIVITY_MEDIUM(2),
        INPUT_SENSITIVITY_HIGH(3);

        private int code;

        InputSensitivity(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    public enum Impedance {
        IMPEDANCE_UNKNOWN(0),
        IMPEDANCE_4_OHMS(1),
        /**
         * Code 2 covers the whole 6 to 16 ohm band as one setting.
         */
        IMPEDANCE_6_16_OHMS(2);
        private int code;

        Impedance(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes 3 and 4 are combined configurations: A_B drives both outputs, BTL is bridged.
     */
    public enum SpeakerOption {
        SPKR_OPTION_UNKNOWN(0),
        SPKR_OPTION_A(1),
        SPKR_OPTION_B(2),
        SPKR_OPTION_A_B(3),
        SPKR_OPTION_BTL(4),
        SPKR_OPTION_HP(5),
        SPKR_OPTION_OFF(6);
        private int code;

        SpeakerOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Returns a bit mask built from AudioCapabilities codes; test a feature with (mask &
     * cap.getCode()) != 0.
     */
    public int getSubCapabilities();

    /**
     * Get number of digital filters available on this AIOS device.
     **/
    public int getNumOfAvailableDigitalFilter();

    /**
     * Is given digital filter from list of available digital filters?
     *
     * @param mode Digital filter to check.
     * @return <code>true</code> if digital filter is available, <code>false</code>
     * otherwise.
     **/
    public boolean isDigitalFilterAvailable(DigitalFilter mode);

    /**
     * Get currently set digital filter.
     **/
    public DigitalFilter getDigitalFilter();

    /**
     * Set current digital filter.
     *
     * @param mode    Digital filter to set.
     **/
    public int setDigitalFilter(DigitalFilter mode);

    /**
     * Indicates whether Dirac control is enabled by now
     */
    public boolean isDiracCtrlEnabled();

    /**
     * Returns the Dirac history state.
     */
    public boolean getDiracHistory();

    /**
     * Get the currently active Dirac filter.
     **/
    public DiracFilter getDiracActiveFilter();

    /**
     * Get the display text name of filter type.
     *
     * @param filter filter type.
     * @return display name of the filter.
     **/
    public String getDiracFilterName(DiracFilter filter);

    /**
     * Set the active Dirac filter.
     *
     * @param filter Dirac filter to activate.
     **/
    public int setDiracActiveFilter(DiracFilter filter);

    /**
     * Returns whether input auto turn on is enabled.
     */
    public boolean getInputAutoTurnOn();

    /**
     * Get currently set input sensitivity.
     */
    public InputSensitivity getInputSensitivity();

    /**
     * Get the display text name of filter type.
     *
     * @param filter filter type.
     * @return display name of the filter.
     */
    public String getDigitalFilterName(DigitalFilter filter);

    /**
     * Indicates whether sound mode control is enabled by now
     **/

    public boolean isSoundModeCtrlEnabled();


    /**
     * A single call returns more than one integer, packed into a MultiIntResult.
     */
    public MultiIntResult getMyMirageSetupMode();

    /**
     * The soundscape control is sent together with the mode; MY_MIRAGE_SOUNDSCAPE_CTRL_NOOP
     * changes the mode without touching the soundscape state.
     */
    public int setMyMirageSetupMode(MyMirageMode mode, MyMirageSoundScapeControl ctrl);

    public int getMyMirageValue(MyMirageMode mode);

    public int setMyMirageValue(MyMirageMode mode, int myMirageValue);

    /**
     * Limits and defaults are looked up per mode, so each adjustable mode can have its own range.
     */
    public int getMinMyMirageValue(MyMirageMode mode);

    public int getMaxMyMirageValue(MyMirageMode mode);

    public int getDefaultMyMirageValue(MyMirageMode mode);

    /**
     * Gets the input signals info
     *
     * @param observer Observer to receive the input signals.
     **/
    public int getInputSignals(AvrAudioConfigObserver observer);

    /**
     * Gets the output signals info
     *
     * @param observer Observer to receive the output signals.
     **/
    public int getOutputSignals(AvrAudioConfigObserver observer);


    /**
     * Get currently set output mode.
     **/
    public OutputMode getOutputMode();

    /**
     * Set current output mode.
     *
     * @param mode    Output mode to set.
     **/
    public int setOutputMode(OutputMode mode);

    /**
     * Get currently selected output configuration.
     **/
    public int getOutputConfig();

    /**
     * Sets the output config selection.
     *
     * @param index index of the configuration to select.
     **/
    public int setOutputConfig(int index);

    /**
     * Get number of available output configurations.
     **/
    public int getNumOfOutputConfigs();

    /**
     * Get the display name of an output configuration.
     *
     * @param index index of the configuration
     **/
    public String getOutputConfigName(int index);

    /**
     * Is given sound mode indicator from list of available sound modes?
     *
     * @param mode Sound mode indicator to check.
     * @return <code>true</code> if sound mode indicator is available,
     * <code>false</code> otherwise.
     **/
    public boolean isSoundModeAvailable(SoundMode mode);

    /**
     * Gets the current sound mode formatted for display
     **/
    public String getSoundModeDisplay();

    /**
     * Get currently set sound mode.
     **/

    public SoundMode getSoundMode();

    /**
     * Set current sound mode.
     *
     * @param mode    Sound mode to set.
     **/

    public int setSoundMode(SoundMode mode);

    /**
     * Get the display text name of sound mode.
     *
     * @param mode sound mode indicator.
     * @return display name of the sound mode.
     **/
    public String getSoundModeName(SoundMode mode);

    /**
     * Enable or disable subwoofer.
     *
     * @param state <code>true</code> if subwoofer shall be enabled,
     *              <code>false</code> otherwise.
     **/
    public int enableSubwoofer(boolean state);

    /**
     * Is the subwoofer output dedicated?
     **/
    public boolean isSubwooferOutputDedicated();

    /**
     * Set speaker impedance.
     *
     * @param impedance Speaker impedance to set.
     **/

    public int setImpedance(Impedance impedance);

    /**
     * Get currently set speaker impedance
     **/
    public Impedance getImpedance();

    /**
     * Gets the supported low pass frequencies list
     **/
    public int[] getSupportedLowPassFrequencies();

    /**
     * Get the value of lowpass filter.
     *
     * @return LowPassFilterValues Enum constant values.
     */
    public LowPassFilterValues getLowPassFilterValues();

    /**
     * Set the amplifier power.
     *
     * @param state   State of the power. enable/disable
     **/
    public int setAmpPower(boolean state);

    /**
     * Is the amplifier bridged?
     **/
    public boolean isAmplifierBridged();

    /**
     * Get phase of speakers.
     **/
    public int getPhase();

    /**
     * Set speakers phase
     *
     * @param phase   Phase value to be set.
     **/
    public int setPhase(int phase);

    /**
     * Returns the source direct status.
     **/
    public boolean getSourceDirect();

    /**
     * Set source direct status.
     *
     * @param state True to enable source direct mode and false otherwise.
     **/

    public int setSourceDirect(boolean state);

    /** Getting the currently active tone control option **/
    public ToneControlOption getToneControlOption();

    /**
     * Setting the active tone control option
     * 
     * @param option the tone control option to switch active
     **/
    public int setToneControlOption(ToneControlOption option);


    /**
     * Returns whether or not bass boost is enabled
     *
     * @return boolean true if bass boost is enabled
     **/
    public boolean getBassBoost();

    /**
     * Sets whether or not bass boost is enabled
     *
     * @param state Whether to enable or disable bass boost
     **/
    public int setBassBoost(boolean state);

    /**
     * Is speaker option supported and available?
     *
     * @param option SpeakerOption to be checked for.
     * @return <code>true</code> if given speaker output is available,
     * <code>false</code> otherwise.
     **/
    public boolean isSpeakerOptionAvailable(SpeakerOption option);

    /**
     * Sets the speaker option to one of the predefined speaker output
     * combinations.
     *
     * @param option the speaker Option to set
     **/
    public int setSpeakerOption(SpeakerOption option);

    /**
     * Returns the selected speaker option
     **/
    public SpeakerOption getSpeakerOption();

    /**
     * Is subwoofer enabled?
     *
     * @return <code>true</code> if subwoofer is enabled, <code>false</code>
     * otherwise.
     **/
    public boolean isSubwooferEnabled();

    /**
     * Is subwoofer level control enabled?
     *
     * @return <code>true</code> if subwoofer level control is supported,
     * <code>false</code> otherwise.
     **/
    public boolean isSubwooferLevelCtrlEnabled();

    /**
     * Is high pass filter control enabled?
     *
     * @return <code>true</code> if hi pass filter control is supported,
     * <code>false</code> otherwise.
     **/
    public boolean isHighPassFilterCtrlEnabled();

    /**
     * Is balance control enabled?
     *
     * @return <code>true</code> if balance control is supported,
     * <code>false</code> otherwise.
     **/
    public boolean isBalanceCtrlEnabled();

    /** Returns the equalizer feature is enabled or not. */
    public boolean isEqCtrlEnabled();

    /**
     * Is digital filter control enabled?
     *
     * @return <code>true</code> if digital filter control is enabled, <code>false</code>
     * otherwise.
     **/
    public boolean isDigitalFilterCtrlEnabled();

    /**
     * Is source direct control enabled?
     **/
    public boolean isSourceDirectCtrlEnabled();

    /**
     * Get balance range for this device
     *
     * @return balance range
     **/
    public int getBalanceRange();

    /**
     * Get number of balance steps
     *
     * @return number of balance steps
     **/
    public int getBalanceSteps();

    /**
     * Get current balance value
     **/
    public int getBalance();

    /**
     * Sets the balance value
     *
     * @param balance the balance value
     **/
    public int setBalance(int balance);

    /**
     * Returns the number of bass steps
     */
    public int getBassSteps();

    /**
     * Gets the current bass value
     */
    public int getBass();

    /**
     * Returns the maximum bass value supported on the AIOS device
     */
    public int getMaxBass();

    /**
     * Sets the bass value
     *
     * @param value The value to set Bass to
     */
    public int setBass(int value);

    /**
     * Returns the number of treble steps
     */
    public int getTrebleSteps();

    /**
     * Gets the current treble value
     */
    public int getTreble();

    /**
     * Returns the maximum treble value supported on the AIOS device
     */
    public int getMaxTreble();

    /**
     * Sets the treble value
     *
     * @param value The value to set treble to
     */
    public int setTreble(int value);

    /**
     * Returns the number of tilt steps
     */
    public int getTiltSteps();

    /**
     * Gets the current tilt value
     */
    public int getTilt();

    /**
     * Returns the maximum tilt value supported on the AIOS device
     */
    public int getMaxTilt();

    /**
     * Sets the tilt value
     *
     * @param value The value to set tilt to
     */
    public int setTilt(int value);

    /**
     * Returns the hi pass filter value
     */
    public int getHiPassFilter();

    /**
     * Sets the hi pass filter
     *
     * @param value The filter value
     */
    public int setHiPassFilter(int value);

    /**
     * Returns the low pass filter value
     */
    public int getLowPassFilter();

    /**
     * Sets the low pass filter value
     *
     * @param value The filter value
     */
    public int setLowPassFilter(int value);

    /**
     * Returns the maximum subwoofer level
     */
    public int getMaxSubwooferLevel();

    /**
     * Gets the current setting for subwoofer level
     */
    public int getSubwooferLevel();

    /**
     * Set the subwoofer level
     *
     * @param value The level to be set for subwoofer
     */
    public int setSubwooferLevel(int value);

    /**
     * Width and height each expose a current value, a default and a maximum; setWidth and
     * setHeight take the raw int, not a display value.
     */
    public int getWidth();

    public int getDefaultWidth();

    public int getMaxWidth();

    public int setWidth(int width);

    public int getHeight();

    public int getDefaultHeight();

    public int getMaxHeight();

    public int setHeight(int height);

    /**
     * Registers the single observer that receives change events for this capability.
     */
    public int setAudioConfigObserver(AudioConfigObserver async);


    /**
     * Display values are floats scaled for presentation; the decimal place methods give how many
     * places to show, which can differ between the value and the range.
     */
    public float getDisplayValue(ControlType ctrlType);
    public float getDisplayRangeMin(ControlType ctrlType);
    public float getDisplayRangeMax(ControlType ctrlType);
    public int getDisplayValueDecimalPlaces(ControlType ctrlType);
    public int getDisplayRangeDecimalPlaces(ControlType ctrlType);

    public int setInputAutoTurnOn(boolean enabled);
    public int setInputSensitivity(InputSensitivity value);

}
