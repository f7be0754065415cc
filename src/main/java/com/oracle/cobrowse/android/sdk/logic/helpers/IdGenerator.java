package com.oracle.cobrowse.android.sdk.logic.helpers;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
	private static final AtomicInteger ID_GENERATOR = new AtomicInteger(1);
	
	private final static int INTERNAL_VIEW_ID_MAX_VALUE = 0x00FFFFFF;

	public static int generateViewId() {
		int result;
		int newValue;
		do {
			result = ID_GENERATOR.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range
			// under that. This also flips the value back to 1 once its max
			// is reached.
			newValue = result + 1;
			if (newValue > INTERNAL_VIEW_ID_MAX_VALUE) {
				newValue = 1;
			}
		} while (!ID_GENERATOR.compareAndSet(result, newValue));
		return result;
	}
}
