package com.velrofen.heos.control.ui.settings.drive;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SoundOptionsPage;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AudioConfigWrapper;
import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.Navigation;
import unnamed.StringResources2;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;

/**
 * Holds the subwoofer on/off toggle, an optional level offset entry and the low-pass entry for one
 * player.
 */
public class SubwooferSettingsPage extends BasePage2 {
	private SubwooferListener listener;
	private SwitchItem invertPhaseItem;
	private SubtitledItem lowPassItem;
	private SubtitledItem levelOffsetItem;
	private int playerId;
	private DeviceConfigWrapper playerInfo;

	public interface SubwooferListener {
		public void onRefresh();
	}

	/**
	 * Obtains the player status of a page.
	 *
	 * @param page
	 * 		Page of interest.
	 * @return Player status.
	 */
	static AudioConfigWrapper statusOf(SubwooferSettingsPage page) {
		return page.getPlayerStatus();
	}

	/**
	 * Obtains the specified page listener for notifying changes.
	 *
	 * @param page
	 * 		Page to query.
	 * @return Page listener.
	 */
	static SubwooferListener getListener(SubwooferSettingsPage page) {
		return page.listener;
	}

	/**
	 * Obtains the menu item for a page for the level offset option.
	 *
	 * @param page
	 * 		Page to query.
	 * @return Level offset menu item.
	 */
	static SubtitledItem getLevelOffsetItem(SubwooferSettingsPage page) {
		return page.levelOffsetItem;
	}

	/**
	 * Obtains the menu item from a page for the low pass option.
	 *
	 * @param page
	 * 		Page to query.
	 * @return Low pass menu item.
	 */
	static SubtitledItem getLowPassItem(SubwooferSettingsPage page) {
		return page.lowPassItem;
	}

	/**
	 * Obtains the menu item for a page for the invert phase option.
	 *
	 * @param page
	 * 		Page to query.
	 * @return Invert phase menu item.
	 */
	static SwitchItem getInvertPhaseItem(SubwooferSettingsPage page) {
		return page.invertPhaseItem;
	}

	/**
	 * Constructs the data set for the given player.
	 *
	 * @param playerId
	 * 		Identifies the player for this data set.
	 */
	public SubwooferSettingsPage(int playerId) {
		this.playerId = playerId;

		final AudioConfigWrapper status = getPlayerStatus();
		// With no audio config the page is left without items, and every item field and playerInfo
		// stay null.
		if (status == null) {
			return;
		}
		// Get our device info
		playerInfo = getPlayerInfo();
		invertPhaseItem = new SwitchItem(StringResources2.getString(AppResources.StringIds.subwoofer_toggle), false);
		invertPhaseItem.setToggleAction(new Runnable() {

			/**
			 * Updates the device and page with the new state.
			 */
			@Override
			public void run() {
				// The new state is the opposite of the current check. The item is only updated
				// after the device accepts that state.
				boolean enable = !getInvertPhaseItem(SubwooferSettingsPage.this).isSwitchChecked();
				AudioConfigWrapper playerStatus = statusOf(SubwooferSettingsPage.this);
				if (playerStatus != null) {
					int errorCode = playerStatus.enableSubwoofer(enable);
					if (!ErrorController.isSuccessCode(errorCode)) {
						ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
					}
					else {
						getInvertPhaseItem(SubwooferSettingsPage.this).setSwitchChecked(enable);
						// The low-pass and level entries are enabled only while the subwoofer is
						// on.
						getLowPassItem(SubwooferSettingsPage.this).setEnabled(enable);
						if (getLevelOffsetItem(SubwooferSettingsPage.this) != null) {
							getLevelOffsetItem(SubwooferSettingsPage.this).setEnabled(enable);
						}
						if (getListener(SubwooferSettingsPage.this) != null) {
							getListener(SubwooferSettingsPage.this).onRefresh();
						}
					}
				}
			}
		});
		addItem(invertPhaseItem);
		// The level entry exists only when the device supports level offset, so later code checks
		// levelOffsetItem for null.
		if ((playerInfo != null) && playerInfo.supportsLevelOffset()) {
			// The level is shown relative to the middle of its range. With a maximum of 12, level
			// 9 shows "+3", level 4 shows "-2", and level 6 shows "0" with no sign.
			int subwooferLevel = status.getSubwooferLevel() - (status.getMaxSubwooferLevel() / 2);
			String formatTemp = "%s%d";
			String formatLevel = null;
			if (subwooferLevel > 0) {
				formatLevel = String.format(Locale.getDefault(), formatTemp, "+", subwooferLevel);
			}
			else {
				formatLevel = String.format(Locale.getDefault(), formatTemp, "", subwooferLevel);
			}

			levelOffsetItem = new SubtitledItem(StringResources2.getString(AppResources.StringIds.subwoofer_level), formatLevel);
			levelOffsetItem.setEndIconVisible(true);
			levelOffsetItem.setEnabled(true);
			// The tap uses the status captured when the page was built.
			levelOffsetItem.setItemAction(() -> showSettingsScreen(status));
			addItem(levelOffsetItem);
		}

		int lowFrequency = status.getLowPassFilter();
		lowPassItem = new SubtitledItem(StringResources2.getString(AppResources.StringIds.low_pass_filter_title), LowPassFilterSettingsPage.formatFrequency(lowFrequency));
		lowPassItem.setEndIconVisible(true);
		lowPassItem.setItemAction(new Runnable() {
			@Override
			public void run() {
				// While disabled, taps are ignored instead of opening the low-pass page.
				if (getLowPassItem(SubwooferSettingsPage.this).isEnabled()) {
					BaseFragmentPage page = new LowPassFilterSettingsPage(getPlayerId());
					// The pushed page takes this page's navigation tag.
					page.setParentId(getParentId());
					ViewHandlerProvider.pushView(page);
				}
			}
		});
		addItem(lowPassItem);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.subwoofer_settings_view;
	}

	@Override
	public void cancel() {
		listener = null;
		if (invertPhaseItem != null) {
			// The toggle is null when the constructor returned early, hence the check before
			// release.
			invertPhaseItem.clearListeners();
		}
		invertPhaseItem = null;
		lowPassItem = null;
		levelOffsetItem = null;

		super.cancel();
	}

	@Override
	public String getTitle() {
		// Uses playerInfo, which is set only when an audio config was available at
		// construction.
		if ((playerInfo != null) && playerInfo.supportsLevelOffset()) {
			return StringResources2.getString(AppResources.StringIds.subwoofer_settings_title_with_level);
		}
		return StringResources2.getString(AppResources.StringIds.subwoofer_settings_title);
	}

	public int getPlayerId() {
		return playerId;
	}

	/**
	 * Provides the UI for this data set.
	 *
	 * @return The new UI.
	 */
	@Override
	public SubwooferSettingsView getView() {
		SubwooferSettingsView view = (SubwooferSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/**
	 * Obtains the current player status from the device info and player control object.
	 *
	 * @return The player status object or null if not available.
	 */
	private AudioConfigWrapper getPlayerStatus() {
		DeviceConfigWrapper playerInfo = getPlayerInfo();
		if (playerInfo != null) {
			return playerInfo.getAudioConfig();
		}
		return null;
	}

	/**
	 * Obtains the device info for this subwoofer.
	 *
	 * @return Device info for subwoofer or NULL.
	 */
	private DeviceConfigWrapper getPlayerInfo() {
		return DeviceConfigProvider.getDevice(getPlayerId());
	}

	/**
	 * Shows the sound options screen for the player when the level offset option is enabled.
	 *
	 * @param playerStatus
	 * 		Subwoofer status.
	 */
	private void showSettingsScreen(AudioConfigWrapper playerStatus) {
		// Taps are ignored while disabled. Otherwise the sound options open in surround mode for
		// the player named by the status.
		if (levelOffsetItem.isEnabled()) {
			SoundOptionsPage p = new SoundOptionsPage(playerStatus.getPlayerId());
			p.setParentId(((BaseFragmentPage) Navigation.getCurrentPage()).getParentId());
			p.setSurroundMode(true);
			ViewHandlerProvider.pushView(p);
		}
	}

	/**
	 * Updates the menu with the current cutoff frequency.
	 */
	public void refresh() {
		AudioConfigWrapper playerStatus = getPlayerStatus();
		if ((playerStatus != null) && (invertPhaseItem != null)) {
			boolean enabled = playerStatus.isSubwooferEnabled();
			// Uses the items built by the constructor; skipped above when no audio config existed
			// then.
			invertPhaseItem.setSwitchChecked(enabled);
			int lowFrequency = playerStatus.getLowPassFilter();
			lowPassItem.setSubtitle(LowPassFilterSettingsPage.formatFrequency(lowFrequency));
			lowPassItem.setEnabled(enabled);
			if (levelOffsetItem != null) {
				// Same offset as in the constructor: with a maximum of 12, level 9 shows "+3".
				int subwooferLevel = playerStatus.getSubwooferLevel() - (playerStatus.getMaxSubwooferLevel() / 2);
				String formatTemp = "%s%d";
				String formatLevel = null;
				if (subwooferLevel > 0) {
					formatLevel = String.format(Locale.getDefault(), formatTemp, "+", subwooferLevel);
				}
				else {
					formatLevel = String.format(Locale.getDefault(), formatTemp, "", subwooferLevel);
				}
				levelOffsetItem.setSubtitle(formatLevel);
				levelOffsetItem.setEnabled(enabled);
			}
			// Unlike the filter pages, a missing listener is allowed here.
			if (listener != null) {
				listener.onRefresh();
			}
		}
	}

	/**
	 * Specifies the listener to call when the filtering information is refreshed.
	 *
	 * @param listener
	 * 		Listener to notify or NULL to stop notifying.
	 */
	public void setListener(SubwooferListener listener) {
		this.listener = listener;
	}
}
