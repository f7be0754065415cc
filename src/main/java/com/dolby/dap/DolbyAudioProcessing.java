package com.dolby.dap;

import android.content.Context;

/**
 * The public face of Dolby audio processing: each call goes to a DolbySurroundManager.
 */
public class DolbyAudioProcessing {

	/**
	 * Dolby Surround profiles. DOLBY_PRIVATE_PROFILE stands for a selected profile that is not
	 * one of the known ones.
	 */
	public enum PROFILE {
		MOVIE,
		DOLBY_PRIVATE_PROFILE
	}

	private final DolbySurroundManager manager;

	private DolbyAudioProcessing(DolbySurroundManager manager) {
		this.manager = manager;
	}

	/**
	 * Returns null when Dolby audio processing is not available on this device. Throws
	 * IllegalArgumentException for a null context or listener.
	 */
	public static DolbyAudioProcessing getDolbyAudioProcessing(Context context, PROFILE profile,
			OnDolbyAudioProcessingEventListener listener) {
		DolbySurroundManager manager = new DolbySurroundManager(context, profile, listener);
		if (!manager.isClientCreated()) {
			return null;
		}
		return new DolbyAudioProcessing(manager);
	}

	/**
	 * Throws IllegalStateException until the Dolby client has connected.
	 */
	public boolean isEnabled() {
		return manager.isDolbySurroundEnabled2();
	}

	/**
	 * Throws IllegalStateException until the Dolby client has connected.
	 */
	public void setEnabled(boolean enable) {
		manager.setDolbySurroundEnabled2(enable);
	}

	public void release() {
		manager.releaseDolbySurround2();
	}
}
