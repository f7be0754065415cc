package com.oracle.cobrowse.android.sdk.logic.helpers;

/**
 * One form field: a name and its value, as sent by Util.getQuery.
 */
public class NameValuePair {

	private final String name;
	private final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
