package com.dolby.dap;

/**
 * Events of Dolby audio processing, sent to the listener given to
 * DolbyAudioProcessing.getDolbyAudioProcessing.
 */
public interface OnDolbyAudioProcessingEventListener {

	void onDolbyAudioProcessingClientConnected();

	void onDolbyAudioProcessingClientDisconnected();

	void onDolbyAudioProcessingEnabled(boolean enabled);

	void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile);
}
