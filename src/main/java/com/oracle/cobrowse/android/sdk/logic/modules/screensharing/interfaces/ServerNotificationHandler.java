package com.oracle.cobrowse.android.sdk.logic.modules.screensharing.interfaces;

/**
 * An implementation of this interface is responsible for handling server responses.
 */
public interface ServerNotificationHandler {
	/**
	 * Request content to be flushed every time
	 */
	static final public String	RESET_COUNTER          = "RESETCTR";
	/**
	 * Server requests to send the full image (not difference area).
	 */
	static final public String	FORCE_ENTIRE_IMAGE	   = "FORCE_ENTIRE_IMAGE";
	/**
	 * Server is ready to consume resources customization settings
	 */
	static final public String	CUSTOMIZATION_READY			= "CUSTOMIZATION_READY";
	
	/**
	 * A second code with the same meaning, kept apart from FORCE_ENTIRE_IMAGE.
	 */
	static final public String	FORCE_ENTIRE_IMAGE_2     = "SSSSSSSS";
	/**
	 * Server successfully read an image.
	 */
	static final public String SUCCESS               = "SUCCESSS";
	
    /**
     * Handles a response received from the server.
     * @param response head of a post message.
     * @param post a whole content that router has received 
     */
    void onServerResponse(String response, String post);
}
