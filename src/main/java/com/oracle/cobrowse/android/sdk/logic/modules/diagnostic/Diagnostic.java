/*
 * Collects session diagnostic events in a static buffer and hands them to a DiagnosticThread for
 * upload. Events arrive through the static addEvent, which filters them by level and marks errors
 * and disconnects for immediate sending. The thread polls hasLog and isForceSend and reads
 * getLogArray; after a successful upload it calls setForceSend(false), clear and resetCounter.
 * handleAction manages the thread's life: BOOTSTRAP_CREATED builds it, START_SHARING starts it,
 * and STOP_SHARING stops and drops it, so BOOTSTRAP_CREATED must arrive before START_SHARING.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.diagnostic;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Module for collecting whole session log
 */
public class Diagnostic extends AbstractModule {

    public static final String LOGGER_JAVASCRIPT_ERROR = "JavascriptError";
    public static final String LOGGER_AGENT_CONNECTED = "AgentConnected";

    public static final String LOGGER_NUMBER_GENERATED = "NumberGenerated";
    public static final String LOGGER_SESSION_IN_PROGRESS = "SessionInProgress";
    public static final String LOGGER_SESSION_DISCONNECTED = "SessionDisconnected";
    public static final String SESSION_ERROR = "SessionError";

    public static final String HOST_URL_CHANGE = "HostUrlChange";

    /**
     * Log level
     */
    public static final int LOGGER_DEBUG = 0;
    public static final int LOGGER_INFO = 1;
    public static final int LOGGER_ERROR = 2;
    public static final int LOGGER_OFF=3;
    /**
     * Static, so every event added through addEvent, before or across module instances, goes into
     * one list that the upload thread reads and clears.
     */
    private static List<DiagnosticEvent> buffer = new ArrayList<>();
    private static boolean forceSend = false;
    /**
     * Set when the module is constructed and sent as firstevent_time with every upload.
     */
    protected Date firstEventTime = new Date();
    private DiagnosticThread diagnosticThread;
    private int counter = 0;
    private int generatedId = 0;

    public Diagnostic() {
    }

    /**
     * Method for adding event by external modules
     *
     * @param event DiagnosticEvent object of specified event.
     * @param logLevel log level of the event
     */
    public static void addEvent(DiagnosticEvent event,int logLevel) {
        // Drops OFF-level events and any event below Util.diagLogLevel; for example, with
        // diagLogLevel 1 a DEBUG (0) event is skipped while INFO and ERROR events are kept.
        if(logLevel==LOGGER_OFF || logLevel < Util.diagLogLevel){
            return;
        }
        // Only one SessionInProgress event stays in the buffer at a time; later ones are ignored
        // until the buffer is cleared.
        if(event.getCommandID().equals(LOGGER_SESSION_IN_PROGRESS)){
            for (DiagnosticEvent existingEvents : buffer) {
              if(existingEvents.getCommandID().equals(event.getCommandID())){
                  return;
              }
            }
        }
        buffer.add(event);
        if (logLevel == LOGGER_ERROR || event.getCommandID().equals(LOGGER_SESSION_DISCONNECTED)) {
            forceSend = true;
        }
    }

    private String generateId() {
        // For generatedId 42 the IDs run 42_0, 42_1 and so on, until resetCounter picks a new
        // prefix and restarts the count.
        return String.format("%d_%d", generatedId, counter++);
    }

    /**
     * Removes all items from buffer
     */
    public void clear() {
        buffer.clear();
    }

    @Override
    public void destroy() {

    }
    @Override
    public ICapture getCapturerImpl(ICapture localCapturer) {
        return null;
    }
    /**
     * Method for getting the first event time, which is set
     * when the module is created.
     *
     * @return long timestamp of the first event time.
     */
    public long getFirstEventTime(){
        return firstEventTime.getTime();
    }

    /**
     * Method for getting buffer of events as Json Array.
     *
     * @return JSONArray with events.
     */
    public JSONArray getLogArray() {
        DiagnosticEvent diagnosticEvent;

        JSONArray array = new JSONArray();
        long firstTime = 0;
        for (int k = 0; k < buffer.size(); k++) {
            // Copies each event so the buffer keeps absolute times, then makes times relative to
            // the first event: 1000, 1500 and 2300 become 0, 500 and 1300.
            diagnosticEvent = new DiagnosticEvent(buffer.get(k));
            if (k == 0) {
                firstTime = diagnosticEvent.getTime();
                diagnosticEvent.setTime(0);
            } else {
                diagnosticEvent.setTime(diagnosticEvent.getTime() - firstTime);
            }
            array.put(diagnosticEvent.getLog(generateId()));
        }
        return array;
    }

    /**
     * Method for getting send time of events in the
     * Diagnostic buffer.
     *
     * @return long timestamp of sending events.
     */
    public long getSendTime(){
        return new Date().getTime();
    }

    @Override
    public void handleAction(String commandName, Object[] commandParams) {
        if(Core2Modules.BOOTSTRAP_CREATED.equals(commandName)){
            if(diagnosticThread==null){
                diagnosticThread = new DiagnosticThread(moduleContext,this);
            }
            resetCounter();
        }else if (Client2App.START_SHARING.equals(commandName) ) {
            diagnosticThread.startRunning();
        } else if ( Client2App.STOP_SHARING.equals(commandName) ) {
            if(diagnosticThread != null) {
                diagnosticThread.stopRunning();
                diagnosticThread = null;
            }
        }else if (Client2App.RESET_ALL.equals(commandName) ) {
            Logger.info("Resetting diagnostic module");
        }
    }

    public boolean hasLog() {
        return buffer.size() > 0;
    }

    public boolean isForceSend() {
        return forceSend;
    }

    public void resetCounter() {
        counter = 0;
        // Math.random is below 1, so the prefix falls in the range 0 to 100000 inclusive.
        generatedId = (int) Math.floor(Math.random() * 100001);
    }

    public void setForceSend(boolean forceSend) {
        // Writes the static field, so the flag is shared with addEvent across instances.
        Diagnostic.forceSend = forceSend;
    }
}
