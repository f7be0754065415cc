/*
 * Parses the co-browse configuration JSON text into fields that Bootstrap reads through its
 * getters. Text that is not valid JSON throws IllegalArgumentException, and a missing required key
 * throws NullPointerException carrying the parse message. As a result, any instance that is
 * successfully constructed reports isConfigLoaded as true.
 */
package com.oracle.cobrowse.android.sdk;

import com.oracle.cobrowse.android.sdk.helpers.ErrorMessages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CobrowseGlobalParams {
	private static final String LOG_TAG = CobrowseGlobalParams.class.getSimpleName();

	private String mainServer = null;
	private String siteCode = null;
	private String globalContainer = null;
	private String privateContainer = null;
	/**
	 * A fixed path and query ending in "siteid=", so callers append the site code directly.
	 */
	private final String connectURL = "/welcome/client.aspx?standalone_mode=yes&mode=embed&engine=android&siteid=";
	private String currentLanguage = null;
	private JSONObject languageToIDMap = null;
	private String release = null;
	private JSONArray customizedUILang = null;
	private JSONObject uiConfig = null;
	private boolean isLoaded = false;

	/**
	 * The required keys are release, siteCode, containers.global, containers.private,
	 * scriptServerPath and CustomUI. defaultLanguage and customizedUI are optional.
	 */
	public CobrowseGlobalParams(String data) throws NullPointerException,
	        IllegalArgumentException {
		isLoaded = false;
		JSONObject json;
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			// json pattern wrong
			throw new IllegalArgumentException(ErrorMessages.getMessage(ErrorMessages.Keys.CONFIG_PATTERN_MISMATCH));
		}

		try {
			release = json.getString("release");
			siteCode = json.getString("siteCode");

			JSONObject containers = json.getJSONObject("containers");
			globalContainer = containers.getString("global");
			privateContainer = containers.getString("private");

			mainServer = (json.getString("scriptServerPath"));

			// isNull is true for both an absent key and a JSON null, so either case leaves
			// currentLanguage null.
			if (!json.isNull("defaultLanguage"))
				currentLanguage = json.getString("defaultLanguage");

			if (!mainServer.startsWith("https://") && !mainServer.startsWith("http://")) {
				mainServer = "https://" + mainServer;
			}

			if (!json.isNull("customizedUI")) {
				customizedUILang = json.getJSONArray("customizedUI");
			}

			uiConfig = json.getJSONObject("CustomUI");

			// Reached only after every required key has parsed, since any failure above jumps to
			// the catch.
			isLoaded = true;
		} catch (JSONException | ArrayIndexOutOfBoundsException e) {
			throw new NullPointerException(ErrorMessages.getMessage(ErrorMessages.Keys.JSON_PARSE_ERROR) + e.getMessage());
		}

	}

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	public String getGlobalContainer() {
		return globalContainer;
	}

	public Integer getIDForLanguage(String language) {
		throw new RuntimeException("Don't forget to implement me!");
	}

	public JSONObject getLanguageToIDMap() {
		return languageToIDMap;
	}

	public String getMainServer() {
		return mainServer;
	}

	public String getPrivateContainer() {
		return privateContainer;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public JSONObject getUiConfig() {
		return uiConfig;
	}

	/**
	 * Package-private, so only classes in this package, such as Bootstrap.hasGlobalParams, can
	 * query it.
	 */
	boolean isConfigLoaded() {
		return isLoaded;
	}

	@Override
	public String toString() {
		return "CobrowseGlobalParams [mainServer=" + mainServer + ", siteCode=" + siteCode + ", globalContainer="
		        + globalContainer + ", privateContainer=" + privateContainer + ", connectURL=" + connectURL
		        + ", currentLanguage=" + currentLanguage + ", languageToIDMap=" + languageToIDMap + ", release=" + release
		        + ", customizedUILang=" + customizedUILang + ", uiConfig=" + uiConfig + "]";
	}

	public String getConnectURL() {
		return connectURL;
	}
}
