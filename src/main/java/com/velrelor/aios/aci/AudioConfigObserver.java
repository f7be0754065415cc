package com.velrelor.aios.aci;

import com.velrelor.aios.aci.AudioConfigCapability.AudioCapabilities;
import com.velrelor.aios.aci.AudioConfigCapability.DiracFilter;
import com.velrelor.aios.aci.AudioConfigCapability.InputSensitivity;
import com.velrelor.aios.aci.AudioConfigCapability.MyMirageMode;
import com.velrelor.aios.aci.AudioConfigCapability.MyMirageSoundScapeControl;
import com.velrelor.aios.aci.AudioConfigCapability.SoundMode;
import com.velrelor.aios.aci.AudioConfigCapability.SpeakerOption;
import com.velrelor.aios.aci.AudioConfigCapability.ToneControlOption;

/**
 * Observer receiving audio configuration change events.
 **/

public interface AudioConfigObserver {

    /**
     * Code 0 is unknown; input and output take 1 and 2, so a zero code reaches signalsChanged as
     * SIGNALS_TYPE_UNKNOWN.
     */
    public enum SignalsType {
        SIGNALS_TYPE_UNKNOWN(0),
        SIGNALS_TYPE_INPUT(1),
        SIGNALS_TYPE_OUTPUT(2);
        private int code;

        SignalsType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** Observer for audio capabilities state change events **/
    public void capabilityChanged(AudioCapabilities cap, boolean status);

    /**
     * when there is a change in Input or Output signals
     *
     * @param signalsType either Input or Output signals
     */
    public void signalsChanged(SignalsType signalsType);

    /**
     * when there is a change the myMirage SetupMode value
     *
     * @param myMirageMode -> my mirage mode 
     */
    public void myMirageSetupModeChanged(MyMirageMode myMirageMode, MyMirageSoundScapeControl soundScapeControl);

        /**
         * Called when a MyMirage setup attempt fails; the int passed in is the timeout.
         */
        public void myMirageSetupFailure(int timout);

        /**
         * Called when a MyMirage setup attempt completes without error.
         */
        public void myMirageSetupSuccess();


        /**
     * when there is a change in a myMirage value
     *
     * @param myMirageMode -> my mirage mode 
     */
    public void myMirageValueChanged(MyMirageMode myMirageMode, int value);

    /** Observer for sound mode state change events **/
    public void soundModeChanged(SoundMode mode);

    /**
     * when there is a change in soundModeCtrl enable status
     *
     * @param enable true if Sound Mode Ctrl is enabled, false for disabled
     */
    public void soundModeCtrlEnableChanged(boolean enable);

    /** Observer for tone control option state change events **/
    public void toneControlOptionChanged(ToneControlOption type, int value);

    /** Observer for speaker option state change events **/
    public void speakerOptionChanged(SpeakerOption option);

    /** Observer for source direct state change events **/
    public void sourceDirectChanged(boolean state);

    /** Observer for Dirac State changed events **/
    public void diracCtrlEnableChanged(boolean enable);

    /** Observer for Dirac history state changed events **/
    public void diracHistoryChanged(boolean enable);

    /** Observer for Dirac active filter changed events **/
    public void diracActiveFilterChanged(DiracFilter activefilter);

    /** Observer for Dirac filter list changed events **/
    public void diracFilterListChanged(DiracFilter filterId ,String filterName);

    public void inputSensitivityChanged(InputSensitivity inputSensitivity);

    public void inputAutoTurnOnChanged(boolean inputAutoTurnOn);

    public void widthChanged(int width);

    public void heightChanged(int height);

    /**
     * Passes the maximum range along with the new tilt so the range can be updated at the same
     * moment as the value.
     */
    public void tiltChanged(int tilt, int maxRange);


}
