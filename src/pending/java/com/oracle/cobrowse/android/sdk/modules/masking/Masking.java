/*
 * Module that holds the tag strings to be masked. When asked for a capturer, it wraps the given
 * one in a MaskingCapture built with those tags and the module context; it reacts to no actions.
 */
package com.oracle.cobrowse.android.sdk.modules.masking;

import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.interfaces.ICapture;

public class Masking  extends AbstractModule {

	public static final String MASKING_PATTERN_URL = "/webinterfaces/icb/client/resources/img/drop_pattern.png";

	private String[] mMaskingTags; 
	
	@Override
	public void handleAction(String actionId, Object[] action) {}
	
	@Override
	public ICapture getCapturerImpl(ICapture capture) {
		return new MaskingCapture(capture, mMaskingTags, moduleContext);
	}
	
	@Override
	public void destroy() {}

	public void setMaskingTags(String[] tags) {
		this.mMaskingTags = tags;
	}

}
