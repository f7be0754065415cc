/*
 * Delivers AVR zone observer notifications through the CallbackMessageService queue rather than
 * calling the observer at once. Each producer method, such as zoneNameChanged, builds an Object
 * array and queues it. The array holds this class, the dispatcher method name, an event ordinal,
 * the observer and the event's values. If the service instance is null, the event is dropped.
 * dispatchCallbacks later reads the ordinal at index 2 and routes the array to the matching
 * on-method, which casts the elements back and calls the observer. Producers and on-methods share
 * the element positions, so both must change together.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.AvrZoneObserver;

public class CAvrZoneObserverHandler {
    /**
     * Only each constant's ordinal travels in the queued array, from ZONE_NAME_CHANGED at 0 to
     * ZONE_COUNT_CHANGED at 7. A new constant needs both a producer and a matching branch in
     * dispatchCallbacks.
     */
    private enum AvrZoneObserverEvent {
        ZONE_NAME_CHANGED, ZONE_STATUS_CHANGED, ZONE_POWER_STATUS_CHANGED, ZONE_ACTIVE_SOURCE_CHANGED, UPDATED, 
        ZONE_SIGNAL_FORMAT_CHANGED, ZONE_SAMPLE_RATE_CHANGED, ZONE_COUNT_CHANGED
    }

    /**
     * Stored at index 1 of every queued array, naming the static method here that accepts the
     * whole array.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void dispatchCallbacks(Object[] parameters) {

        // The Integer is unboxed for each comparison below, so the checks compare numbers. A null
        // at index 2 would throw, and an ordinal with no branch is ignored.
        Integer eventOrdinal = (Integer) parameters[2];

        if (eventOrdinal == AvrZoneObserverEvent.ZONE_NAME_CHANGED.ordinal()) {
            onZoneNameChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_STATUS_CHANGED.ordinal()) {
            onZoneStatusChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_POWER_STATUS_CHANGED.ordinal()) {
            onZonePowerStatusChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_ACTIVE_SOURCE_CHANGED.ordinal()) {
            onZoneActiveSourceChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.UPDATED.ordinal()) {
            onUpdated(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_SIGNAL_FORMAT_CHANGED.ordinal()) {
            onZoneSignalFormatChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_SAMPLE_RATE_CHANGED.ordinal()) {
            onZoneSampleRateChanged(parameters);
        } else if (eventOrdinal == AvrZoneObserverEvent.ZONE_COUNT_CHANGED.ordinal()) {
            onZoneCountChanged(parameters);
        }
    }

    public static void onUpdated(Object[] parameters) {
        // Index 3 holds the observer in every array built by this class's producers.
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];
        observer.updated();
    }

    public static void onZoneActiveSourceChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];
        // Index 4 is the zone number and index 5 the event value; both are boxed when queued and
        // are cast back here.
        int zoneNo = (Integer) parameters[4];
        String activeSource = (String) parameters[5];

        observer.zoneActiveSourceChanged(zoneNo, activeSource);
    }

    public static void onZoneCountChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];


        // This event carries no zone data, so only the observer at index 3 is read.
        observer.zoneCountChanged();
    }

    public static void onZoneNameChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];
        int zoneNo = (Integer) parameters[4];
        String name = (String) parameters[5];

        observer.zoneNameChanged(zoneNo, name);
    }

    public static void onZonePowerStatusChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];

        int zoneNo = (Integer) parameters[4];
        int status = (Integer) parameters[5];

        // The queued int must be a valid AvrZonePowerStatus ordinal, from 0 to the enum's size
        // minus one; for example, 1 delivers values()[1].
        observer.zonePowerStatusChanged(zoneNo, AvrZoneCapability.AvrZonePowerStatus.values()[status]);
    }

    public static void onZoneSampleRateChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];

        int zoneNo = (Integer) parameters[4];
        int sampleRate = (Integer) parameters[5];

        observer.zoneSampleRateChanged(zoneNo, sampleRate);
    }

    public static void onZoneSignalFormatChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];

        int zoneNo = (Integer) parameters[4];
        String signalFormat = (String) parameters[5];

        observer.zoneSignalFormatChanged(zoneNo, signalFormat);
    }

    public static void onZoneStatusChanged(Object[] parameters) {
        AvrZoneObserver observer = (AvrZoneObserver) parameters[3];

        int zoneNo = (Integer) parameters[4];
        int status = (Integer) parameters[5];

        // Example: zoneStatusChanged(obs, 2, 3) queues {class, "dispatchCallbacks", 1, obs, 2, 3};
        // dispatchCallbacks matches ordinal 1, and this line becomes observer.zoneStatusChanged(2,
        // AvrZoneStatus.values()[3]).
        observer.zoneStatusChanged(zoneNo, AvrZoneCapability.AvrZoneStatus.values()[status]);

    }

    public static void updated(AvrZoneObserver observer) {

        // A null service leaves nowhere to queue, so the event is silently dropped and the
        // observer is not called.
        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.UPDATED.ordinal(), observer});
    }

    public static void zoneActiveSourceChanged(AvrZoneObserver observer,
            int zoneNo, String activeSource) {

        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        // The zone number and source string are appended after the observer at indices 4 and 5,
        // the positions onZoneActiveSourceChanged reads.
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_ACTIVE_SOURCE_CHANGED.ordinal(), observer, zoneNo, activeSource});

    }

    public static void zoneCountChanged(AvrZoneObserver observer) {


        // The array ends at the observer at index 3, since this event has no zone or value.
        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_COUNT_CHANGED.ordinal(), observer});
    }

    public static void zoneNameChanged(AvrZoneObserver observer, int zoneNo,
            String name) {

        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_NAME_CHANGED.ordinal(), observer, zoneNo, name});
    }

    public static void zonePowerStatusChanged(AvrZoneObserver observer,
            int zoneNo, int status) {

        // The status stays a raw int in the queue and becomes an enum only on dispatch, in
        // onZonePowerStatusChanged.
        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_POWER_STATUS_CHANGED.ordinal(), observer, zoneNo, status});
    }

    public static void zoneSampleRateChanged(AvrZoneObserver observer,
            int zoneNo, int sampleRate) {

        // The sample rate is queued and later delivered as a plain int, with no conversion on
        // either side.
        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_SAMPLE_RATE_CHANGED.ordinal(), observer, zoneNo, sampleRate});
    }

    public static void zoneSignalFormatChanged(AvrZoneObserver observer,
            int zoneNo, String signalFormat) {

        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_SIGNAL_FORMAT_CHANGED.ordinal(), observer, zoneNo, signalFormat});

    }

    public static void zoneStatusChanged(AvrZoneObserver observer,
            int zoneNo, int status) {

        // The raw status int goes into index 5, and onZoneStatusChanged later maps it through
        // AvrZoneStatus.values().
        final CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CAvrZoneObserverHandler.class, callbackDispatcher,
                    AvrZoneObserverEvent.ZONE_STATUS_CHANGED.ordinal(), observer, zoneNo, status});
    }
}
