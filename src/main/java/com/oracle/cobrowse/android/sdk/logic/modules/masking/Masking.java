/*
 * Masking module: it keeps the tags passed to setMaskingTags and, when asked for a capturer, wraps
 * the current one in a MaskingCapture that receives those tags and this module's context.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.masking;

import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICapture;

public class Masking extends AbstractModule {

	/**
	 * MaskingCapture appends this path to the module context's main server path to download the
	 * pattern drawn over masked views.
	 */
	public static final String MASKING_PATTERN_URL = "/webinterfaces/icb/client/resources/img/drop_pattern.png";

	private String[] mMaskingTags;

	@Override
	public void destroy() {

	}

	@Override
	public void handleAction(String action, Object[] args) {

	}

	@Override
	public ICapture getCapturerImpl(ICapture currentCapturer) {
		// A new decorator is built per call and holds the array reference at that moment, so a
		// later setMaskingTags call does not reach decorators already created.
		return new MaskingCapture(currentCapturer, mMaskingTags, moduleContext);
	}
	
	public void setMaskingTags(String[] array) {
		mMaskingTags = array;
	}

}
