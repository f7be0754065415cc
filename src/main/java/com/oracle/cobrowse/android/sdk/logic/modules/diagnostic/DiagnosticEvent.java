package com.oracle.cobrowse.android.sdk.logic.modules.diagnostic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which contains description of event and its parameters
 */
public class DiagnosticEvent {
    private String commandID;
    private String commandName;
    private long time;
    private Map<String,Object> evParams;

    /**
     * Constructor of DiagnosticEvent object
     *
     * @param commandID identifier of the command
     * @param commandName name of the command
     * @param time command timestamp
     */
    public DiagnosticEvent(String commandID, String commandName, long time) {
        this.commandID = commandID;
        this.commandName = commandName;
        this.time = time;
        this.evParams = new HashMap<String,Object>();
    }

    /**
     * Constructor of DiagnosticEvent object
     *
     * @param commandID identifier and name of the command
     */
    public DiagnosticEvent(String commandID) {
        this.commandID = commandID;
        this.commandName = commandID;
        this.time = System.currentTimeMillis();
        this.evParams = new HashMap<String,Object>();
    }

    /**
     * Constructor of DiagnosticEvent object
     *
     * @param commandID identifier of the command
     * @param time command timestamp
     * @param evParams command parameters as Map.
     */
    public DiagnosticEvent(String commandID, long time, Map<String,Object> evParams) {
        this.commandID = commandID;
        this.time = time;
        this.evParams = evParams;
    }

    /**
     * Copy constructor of DiagnosticEvent object
     *
     * @param diagnosticEvent DiagnosticEvent object that stands for a single event.
     */
    public DiagnosticEvent(DiagnosticEvent diagnosticEvent){
        this.commandID = diagnosticEvent.commandID;
        this.commandName = diagnosticEvent.commandName;
        this.time = diagnosticEvent.time;
        this.evParams = new HashMap<String,Object>();
        for(String key : diagnosticEvent.evParams.keySet()){
            this.evParams.put(key,diagnosticEvent.evParams.get(key));
        }
}

    /**
     * Method for adding event parameter
     *
     * @param key event parameter key as String.
     * @param value event parameter value as String.
     */
    public DiagnosticEvent addParam(String key, String value) {
        // String.valueOf turns a null value into the text "null" rather than storing null.
        this.evParams.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Method for adding event parameter
     *
     * @param key event parameter key as String.
     * @param value event parameter value as int.
     */
    public DiagnosticEvent addParam(String key, int value) {
        this.evParams.put(key, value);
        return this;
    }

    /**
     * Method for adding event parameter
     *
     * @param key event parameter key as String.
     * @param value event parameter value as float.
     */
    public DiagnosticEvent addParam(String key,float value){
        // Floats are stored as text, while ints stay numeric in the JSON.
        this.evParams.put(key,String.valueOf(value));
        return this;
    }


    public String getCommandID() {
        return commandID;
    }

    public String getCommandName() {
        return commandName;
    }

    /**
     * Method for getting params of event
     *
     * @return Map of event parameters.
     */
    public Map<String, Object> getEvParams() {
        return evParams;
    }


    /**
     * Method for getting log of event as json object with all needed data.
     *
     * @param generatedId generated id of sequence
     * @return JSONObject of event.
     */
    public JSONObject getLog(String generatedId){
        JSONObject diagnosticJsonObject = new JSONObject();
        try {
            diagnosticJsonObject.put("ID",generatedId);
            diagnosticJsonObject.put("time", this.time);
            diagnosticJsonObject.put("commandID", this.commandID);
            diagnosticJsonObject.put("commandName", this.commandName != null ? this.commandName : this.commandID);
            JSONObject jsonObjectParams = new JSONObject();
            for (Map.Entry<String, Object> entry : this.evParams.entrySet()) {
                jsonObjectParams.put(entry.getKey(), entry.getValue());
            }
            diagnosticJsonObject.put("params", jsonObjectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return diagnosticJsonObject;
    }

    /**
     * Method for getting time of event
     *
     * @return time of event as long.
     */
    public long getTime() {
        return time;
    }

    public void setCommandID(String commandID) {
        this.commandID = commandID;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public void setEvParams(Map<String, Object> evParams) {
        this.evParams = evParams;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
