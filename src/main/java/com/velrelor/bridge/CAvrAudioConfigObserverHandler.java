/*
 * Defers AVR audio configuration events. inputSignalsChanged, outputSignalsChanged and error each
 * pack their observer and payload into an Object array headed by this class, the name
 * dispatchCallbacks and an ordinal. The array is posted to the running CallbackMessageService, or
 * dropped when none is running. dispatchCallbacks reads the ordinal in slot 2 and calls the
 * matching on-method, which casts slot 3 back to the observer and slot 4 to the payload.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AvrAudioConfigObserver;
import com.velrelor.aios.aci.InputSignalPair;
import com.velrelor.aios.aci.OutputSignalPair;

import java.util.List;

public class CAvrAudioConfigObserverHandler
{
    /**
     * Must match the name of dispatchCallbacks, since every posted array carries it in slot 1.
     */
    private final static String callbackDispatcher = "dispatchCallbacks";

    /**
     * Ordinals go into slot 2 and are compared again in dispatchCallbacks: INPUT_SIGNALS_CHANGED
     * is 0, OUTPUT_SIGNALS_CHANGED is 1, and ERROR is 2.
     */
    private enum AvrAudioConfigCallbackType {
        INPUT_SIGNALS_CHANGED,
        OUTPUT_SIGNALS_CHANGED,
        ERROR
    }


    /**
     * An ordinal matching none of the three constants returns without calling anything.
     */
    public static void dispatchCallbacks(Object[] params)
    {
        int callbackType = (Integer)params[2];

        if (callbackType == AvrAudioConfigCallbackType.INPUT_SIGNALS_CHANGED.ordinal()) {
            onInputSignalsChanged(params);
            return;
        }

        if (callbackType == AvrAudioConfigCallbackType.OUTPUT_SIGNALS_CHANGED.ordinal()) {
            onOutputSignalsChanged(params);
            return;
        }

        if (callbackType == AvrAudioConfigCallbackType.ERROR.ordinal()) {
            onError(params);
            return;
        }
    }


    /**
     * The list reference is stored in the array without copying and reaches the observer as the
     * same object.
     */
    public static void inputSignalsChanged(AvrAudioConfigObserver observer, List<InputSignalPair> signals)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper!= null)
            helper.postCallback(new Object[]{
                    CAvrAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AvrAudioConfigCallbackType.INPUT_SIGNALS_CHANGED.ordinal(),
                    observer,
                    signals
            });
    }

    /**
     * The error code is boxed into slot 4 and unboxed by onError.
     */
    public static void error(AvrAudioConfigObserver observer, int error)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper!= null)
            helper.postCallback(new Object[]{
                    CAvrAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AvrAudioConfigCallbackType.ERROR.ordinal(),
                    observer,
                    error
            });
    }


    public static void outputSignalsChanged(AvrAudioConfigObserver observer, List<OutputSignalPair> signals)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper!= null)
            helper.postCallback(new Object[]{
                    CAvrAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AvrAudioConfigCallbackType.OUTPUT_SIGNALS_CHANGED.ordinal(),
                    observer,
                    signals
            });
    }
    


    public static void onError(Object[] params) {
        AvrAudioConfigObserver observer = (AvrAudioConfigObserver)params[3];
        // The int from slot 4 reaches the observer unchanged, with no enum mapping.
        observer.error((Integer)params[4]);
    }
    

    public static void onInputSignalsChanged(Object[] params) {
        AvrAudioConfigObserver observer = (AvrAudioConfigObserver)params[3];
        // The cast to List<InputSignalPair> is unchecked, so element types are not verified here.
        // A wrong element type only shows up when the observer reads an element.
        observer.inputSignalsChanged((List<InputSignalPair>)params[4]);
    }


    public static void onOutputSignalsChanged(Object[] params) {
        AvrAudioConfigObserver observer = (AvrAudioConfigObserver)params[3];
        // The cast is unchecked in the same way as for input signals.
        observer.outputSignalsChanged((List<OutputSignalPair>)params[4]);
    }

}
