/*
 * Relays tuner configuration events to a TunerConfigObserver through the CallbackMessageService.
 * presetChanged, searchModeChanged and tunerBandChanged post an array holding this class, the
 * dispatcher name, the event ordinal, the observer and one int, and dispatchCallbacks routes it to
 * the matching on-method. The search mode and tuner band travel as indexes and become enum
 * constants only at dispatch, while the preset value stays an int.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.TunerConfigObserver;

public class CTunerConfigObserverHandler {
    private enum TunerConfigEvent {
        TUNER_BAND_CHANGED,
        SEARCH_MODE_CHANGED,
        PRESET_CHANGED
    }

    final static private String callbackDispatcher = "dispatchCallbacks";

    /**
     * Codes outside the three ordinals 0 to 2 match no branch and are dropped without a call.
     */
    static public void dispatchCallbacks(Object[] parameters) {
        int event = ((Integer) parameters[2]).intValue();
        if (event == TunerConfigEvent.TUNER_BAND_CHANGED.ordinal())
            onTunerBandChanged(parameters);
        else if (event == TunerConfigEvent.SEARCH_MODE_CHANGED.ordinal())
            onSearchModeChanged(parameters);
        else if (event == TunerConfigEvent.PRESET_CHANGED.ordinal())
            onPresetChanged(parameters);
    }

    static public void onPresetChanged(Object[] parameters)
    {
        ((TunerConfigObserver)parameters[3]).presetChanged((int)parameters[4]);
    }

    /**
     * The posted int is a position in SearchMode.values(), for example 0 is the first declared
     * constant, and a value outside the range throws ArrayIndexOutOfBoundsException.
     */
    static public void onSearchModeChanged(Object[] parameters) {
        ((TunerConfigObserver) parameters[3]).searchModeChanged(TunerConfigCapability.SearchMode.values()[(int)parameters[4]]);
    }

    static public void onTunerBandChanged(Object[] parameters) {
        ((TunerConfigObserver) parameters[3]).tunerBandChanged(TunerConfigCapability.TunerBand.values()[(int)parameters[4]]);
    }

    /**
     * The state is delivered unchanged to presetChanged, because onPresetChanged applies no enum
     * mapping to it.
     */
    static public void presetChanged(TunerConfigObserver observer, int state) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTunerConfigObserverHandler.class, callbackDispatcher, TunerConfigEvent.PRESET_CHANGED.ordinal(),
                    observer, state});
    }

    static public void searchModeChanged(TunerConfigObserver observer, int state) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTunerConfigObserverHandler.class, callbackDispatcher, TunerConfigEvent.SEARCH_MODE_CHANGED.ordinal(),
                                                  observer, state});
    }

    static public void tunerBandChanged(TunerConfigObserver observer, int state) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTunerConfigObserverHandler.class, callbackDispatcher, TunerConfigEvent.TUNER_BAND_CHANGED.ordinal(),
                                                  observer, state});
    }
}
