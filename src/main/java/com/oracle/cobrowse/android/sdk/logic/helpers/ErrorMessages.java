/*
 * Looks up localized error texts in the "error_messages" resource bundle by enum key and returns
 * an empty string when the bundle or key is absent. Also offers a self-check that the bundle's
 * keys match the enum.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ErrorMessages {
	private static final String bundleName = "error_messages";
	private static final String LOG_TAG = Keys.class.getName();

	/**
	 * Each constant's text, not its constant name, is the property key used for the lookup.
	 */
	public enum Keys {
		BITMAP_CACHE_NOT_READY("bitmap_cache_not_ready"),
		BITMAP_CACHE_NOT_REGISTERED("bitmap_cache_not_registered"),
		BITMAP_LOAD_FAILED("bitmap_load_failed"),
		CONFIG_PATTERN_MISMATCH("config_pattern_mismatch"),
		DOWNLOAD_IN_PROGESS("download_in_progess"),
		DOWNLOAD_TASK_EMPTY("download_task_empty"),
		DRAWABLE_BITMAP_NULL_POINTER("drawable_bitmap_null_pointer"),
		JSON_PARSE_ERROR("json_parse_error"),
		LL_PANEL_NOT_READY("ll_panel_not_ready"),
		NO_CONTEXT("no_context"),
		NO_CALLBACKS("no_callbacks"),
		NO_LAUNCHER_URL("no_launcher_url"),
		NO_LAUNCHER_URL_IN_MANIFEST("no_launcher_url_in_manifest"),
		UI_CONFIG_PATTERN_MISMATCH("ui_config_pattern_mismatch"),
		PERMISSIONS_MISSING("permissions_missing"),
		/**
		 * Sentinel entry whose key must not exist in the bundle; testValues reports it if it does.
		 */
		LAST_MESSAGE("INVALID");

		private static final String LOG_TAG = Keys.class.getName();
		private final String text;

		Keys(String name){
			this.text = name;
		}

		@Override
		public String toString(){
			return text;
		}

	}

	/**
	 * A missing bundle and a missing key both raise MissingResourceException, which is logged and
	 * turned into "".
	 */
	public static String getMessage(Keys key) {
		try {
			ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
			return (resourceBundle != null) ? resourceBundle.getString(key.toString()) : "";
		} catch (MissingResourceException e) {
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Logs an error for every key except LAST_MESSAGE whose message is empty, and logs one for
	 * LAST_MESSAGE if it does have a message.
	 */
	public static void testValues() {
		ErrorMessages.Keys key;
		Keys values[] = Keys.values();
		for (Keys key1 : values) {
			key = key1;
			if(key != Keys.LAST_MESSAGE){
				if (ErrorMessages.getMessage(key).isEmpty()) {
					Logger.error(key + " - Not Found in properties file.");
				}
			} else {
				if(!ErrorMessages.getMessage(key).isEmpty()){
					Logger.error(key + " - Should be null, don't use this name in properties file!!!");
				}
			}
		}
	}
}
