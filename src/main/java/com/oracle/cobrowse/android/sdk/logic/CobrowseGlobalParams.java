/*
 * Parses the site configuration JSON that Bootstrap reads for the server URL, connect path and
 * site code. The keys release, siteCode, containers.global, containers.private, scriptServerPath
 * and CustomUI must be present; defaultLanguage, customizedUI and launchPoint may be absent or
 * null. A missing key or a wrong type becomes an IllegalArgumentException carrying the parse
 * message. Text that isn't a JSON object at all shows an error display instead. The loaded flag is
 * set only after every field is read, and Bootstrap.hasGlobalParams checks it.
 */
package com.oracle.cobrowse.android.sdk.logic;

import com.oracle.cobrowse.android.sdk.logic.helpers.ErrorMessages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorDisplay;

/**
 * Global configuration parsed from the JSON data.
 */
public class CobrowseGlobalParams {

    private String mainServer = null;
    private String siteCode = null;
    private String globalContainer = null;
    private String privateContainer = null;
    /**
     * The path ends with "siteid=", so Bootstrap appends the site code directly.
     */
    private final String connectURL = "/welcome/client.aspx?standalone_mode=yes&mode=embed&engine=android&siteid=";
    private String currentLanguage = null;
    private final JSONObject languageToIDMap = null;
    private String release = null;
    private JSONArray customizedUILang = null;
    // LaunchPoint version, 1 by default
    private int launchPoint = 1;
    private JSONObject uiConfig = null;
    private boolean isLoaded = false;

    public CobrowseGlobalParams(String jsonData) throws IllegalArgumentException {
        try {
            // The outer catch only sees failures from building this object; the inner block
            // catches its own JSONExceptions.
            final JSONObject json = new JSONObject(jsonData);
            try {
                release = json.getString("release");
                siteCode = json.getString("siteCode");

                JSONObject containers = json.getJSONObject("containers");
                globalContainer = containers.getString("global");
                privateContainer = containers.getString("private");
                mainServer = json.getString("scriptServerPath");

                // isNull is true both for an absent key and for a JSON null, so either keeps the
                // default.
                if (!json.isNull("defaultLanguage")) {
                    currentLanguage = json.getString("defaultLanguage");
                }

                if (!mainServer.startsWith("https://") && !mainServer.startsWith("http://")) {
                    mainServer = "https://" + mainServer;
                }

                if (!json.isNull("customizedUI")) {
                    customizedUILang = json.getJSONArray("customizedUI");
                }


                if (!json.isNull("launchPoint")) {
                    // org.json's getInt also accepts numeric strings such as "2"; a non-numeric
                    // value fails and becomes an IllegalArgumentException.
                    launchPoint = json.getInt("launchPoint");

                }

                // Unlike customizedUI, CustomUI is required, and its absence fails the whole
                // parse.
                uiConfig = json.getJSONObject("CustomUI");

                // Set last, so a partly parsed config is never reported as loaded.
                isLoaded = true;
            } catch (JSONException e) {
                throw new IllegalArgumentException(
                        ErrorMessages.getMessage(ErrorMessages.Keys.JSON_PARSE_ERROR) + e.getMessage()
                );
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new IllegalArgumentException(
                        ErrorMessages.getMessage(ErrorMessages.Keys.JSON_PARSE_ERROR) + e.getMessage()
                );
            }
        } catch (JSONException e) {
            ErrorDisplay.show(ErrorMessages.getMessage(ErrorMessages.Keys.CONFIG_PATTERN_MISMATCH));
            throw null;
        }
    }

    public String getConnectURL() {
        return this.connectURL;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public Integer getIDForLanguage(String language) {
        throw new RuntimeException("Don't forget to implement me!");
    }

    public JSONObject getLanguageToIDMap() {
        return languageToIDMap;
    }

    public int getLaunchPointVersion() {
        return launchPoint;
    }

    public String getMainServer() {
        return mainServer;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public JSONObject getUiConfig() {
        return uiConfig;
    }

    /**
     * Package-private, so it is read only inside this package, as by Bootstrap.hasGlobalParams.
     */
    boolean isConfigLoaded() {
        return isLoaded;
    }

    @Override
    public String toString() {
        return "CobrowseGlobalParams [mainServer=" + mainServer + ", siteCode=" + siteCode + ", globalContainer="
                + globalContainer + ", privateContainer=" + privateContainer + ", connectURL=" + connectURL
                + ", currentLanguage=" + currentLanguage +
                ", languageToIDMap=" + languageToIDMap +
                ", release=" + release
                + ", customizedUILang=" + customizedUILang
                + ", uiConfig=" + uiConfig +
                "]";
    }


}
