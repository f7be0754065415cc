package com.velrofen.heos.control.ui.media.lsavr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.MoreAvrPage;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StringResources2;

/**
 * View for LS AVR properties
 *
 */
public class MoreAvrView extends BaseDataView implements DevicePlayer.PlayerListener {
	//
	// Visual elements/ids
	private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
	private boolean paired;
	private ImageView logoView;
	private AutoFitTextView descriptionView;
	private AutoFitTextView signalFormatView;
	private AutoFitTextView soundFormatView;

	public MoreAvrView(Context context) {
		super(context);
	}

	public MoreAvrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onQueueUpdated() {
		// n/a
	}

	@Override
	public void onDetach() {
		// Undoes the registration made at the end of bind, so a view that is no longer bound stops
		// getting progress and new-entry refreshes.
		DevicePlayer.removeListener(this);
		super.onDetach();
	}

	/**
	 * {@link DevicePlayer.PlayerListener} implementation; refreshes the media info.
	 *
	 * @param entry - {@link MediaEntry}
	 * @param loc   - long
	 * @param max   - long
	 * @param mode  - {@link MediaPlayer.PlayTimeMode}
	 */
	@Override
	public void progress(MediaEntry entry, long loc, long max, MediaPlayer.PlayTimeMode mode) {
		// Every progress tick re-reads the current stream entry rather than using the passed
		// entry, so the formats shown always follow the player's stream.
		updateMediaInfo(currentMedia());
	}

	@Override
	public void playbackRateChanged(int rate) {

	}

	@Override
	public void onPlayerState(MediaPlayer.PlayerState state) {

	}

	@Override
	public void onRepeatModeChanged(PlayQueue.Mode repeat) {

	}

	@Override
	public void randomChanged(boolean random) {

	}
	/**
	 * {@link DevicePlayer.PlayerListener} implementation; refreshes the media info.
	 *  @param entry - {@link MediaEntry}
	 * @param start - long
	 * @param mode  - {@link MediaPlayer.PlayTimeMode}
	 */
	@Override
	public void newEntry(MediaEntry entry, long start, MediaPlayer.PlayTimeMode mode) {
		// A new entry may carry different signal and sound formats, so all three labels are
		// refreshed from the current stream.
		updateMediaInfo(currentMedia());
	}

	@Override
	public void onDeviceUpdate(AiosDevice device, int event, boolean isLeader, boolean canRemove) {
		
	}

	@Override
	public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {

	}

	/**
	 * Returns to the default view.
	 */
	@Override
	public void onNotifyEnabled() {
		ViewHandlerProvider.showDefaultView();
	}

	//-------------------------------------------------------------------------
	// Android Implementation
	//-------------------------------------------------------------------------

	/**
	 * Perform initial view configuration / assignments
	 *
	 * @param layoutId - int id
	 */
	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		logoView = findViewById(ViewIds.avrLogo);
		descriptionView = findViewById(ViewIds.avrDescription);
		signalFormatView = findViewById(ViewIds.avrSignalFormat);
		soundFormatView = findViewById(ViewIds.avrSoundFormat);
		addMenuButton();
	}

	/**
	 * Release the view references
	 */
	@Override
	public void onCancel() {
		// The setters and updateLogo skip null views, so a late progress callback after this point
		// updates nothing instead of failing.
		descriptionView = null;
		signalFormatView = null;
		soundFormatView = null;
		logoView = null;
	}

	/**
	 * Define the associated player controller
	 *
	 * @return {@link MoreAvrPage}
	 */
	public MoreAvrPage getPlayerController() {
		return (MoreAvrPage) super.getPlayable();
	}

	//-------------------------------------------------------------------------
	// Overrides/implementation
	//-------------------------------------------------------------------------

	/**
	 * {@link BaseDataView} implementation
	 * <p>
	 * {@inheritDoc}
	 *
	 * @param page - {@link Page}
	 */
	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		DeviceConfigWrapper settings = getDeviceSettings();
		// Without settings the model stays at its previous value (DEVICE_UNKNOWN on first bind)
		// and paired keeps its old value, which selects the default logo unless paired was set
		// before.
		if (settings != null) {
			deviceModel = settings.getDeviceModel();
			paired = settings.isHomeCinema40();
		}
		// The logo depends on deviceModel and paired, so it has to be drawn after both are read
		// from the settings.
		updateLogo();
		updateMediaInfo(currentMedia());
		// Start listening to DevicePlayer Progress
		DevicePlayer.addListener(this);
	}

	//-------------------------------------------------------------------------
	// Helper methods
	//-------------------------------------------------------------------------

	/**
	 * Retrieve the associated device settings
	 *
	 * @return {@link DeviceConfigWrapper}
	 */
	public DeviceConfigWrapper getDeviceSettings() {
		return DeviceConfigProvider.getDevice(getPlayerController().getDeviceId());
	}
	/**
	 * Retrieve the media of the associated device player
	 *
	 * @return {@link Media}
	 */
	private Media currentMedia() {
		// Returns null when no player exists for the device; updateMediaInfo then shows the
		// no-info text in all three fields.
		DevicePlayer dp = PlayerManager.getPlayerById(getPlayerController().getDeviceId());
		return (dp != null) ? dp.getStreamEntry() : null;
	}

	/**
	 * Update the logo icon based on device model
	 */
	private void updateLogo() {
		if (logoView != null) {
			int resId = ColorIds2.avrLogoDefault;

			// Branch order matters: the first match wins, so a paired home-cinema device falls
			// through to the paired logo, and a paired M1 or Home Amp also shows the paired logo
			// rather than its own.
			if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR) {
				resId = ColorIds2.avrLogoLsAvr;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI) {
				resId = ColorIds2.avrLogo3dMini;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550) {
				resId = ColorIds2.avrLogoBar550; 
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
				resId = ColorIds2.avrLogoBar;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HOME_CINEMA_PLACEHOLDER_GUARD && false) {
				resId = ColorIds2.avrLogoBar;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA && !paired) {
				resId = ColorIds2.avrLogoHomeCinema;
			} else if (paired) {
				// applies to every model not matched above
				resId = ColorIds2.avrLogoHomeCinema40;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1) {
				resId = ColorIds2.avrLogoM1;
			} else if (deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP) {
				resId = ColorIds2.avrLogoHomeAmp;
			}
			logoView.setImageResource(resId);
		}
	}

	/**
	 * Update the media info based on device media entry
	 *
	 * @param media - {@link Media}
	 */
	private void updateMediaInfo(Media media) {
		// Each field falls back to the no-info text only when media is null; with media present,
		// whatever getMetadata returns is shown as is.
		String description = StringResources2.getString(StringIds.noMediaInfo);
		String signal = StringResources2.getString(StringIds.noMediaInfo);
		String sound = StringResources2.getString(StringIds.noMediaInfo);
		//
		if (media != null) {
			description = media.getMetadata(Media.MetadataKey.MD_SHORT_DESC);
			signal = media.getMetadata(Media.MetadataKey.MD_SIGNAL_FORMAT);
			sound = media.getMetadata(Media.MetadataKey.MD_SOUND_FORMAT);
		}
		setDescriptionText(description);
		setSignalFormatText(signal);
		setSoundFormatText(sound);
	}

	/**
	 * Set the new description text in view
	 *
	 * @param msg - String description
	 */
	private void setDescriptionText(String msg) {
		if (descriptionView != null) {
			descriptionView.setText(msg);
		}
	}

	/**
	 * Set the new signal format text in view
	 *
	 * @param msg - String signal format
	 */
	private void setSignalFormatText(String msg) {
		if (signalFormatView != null) {
			signalFormatView.setText(msg);
		}
	}

	/**
	 * Set the new sound format text in view
	 *
	 * @param msg - String sound format
	 */
	private void setSoundFormatText(String msg) {
		if (soundFormatView != null) {
			soundFormatView.setText(msg);
		}
	}

}
