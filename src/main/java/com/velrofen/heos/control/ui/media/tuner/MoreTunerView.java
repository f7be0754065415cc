/*
 * Shows a one-item menu for the tuner's playing media that either adds it to a preset or removes
 * the current preset. onAttach reads the current preset number from the player's tuner config; 0,
 * or no config, means add, which pushes an AddToPresetPage for the media. Otherwise the action
 * clears that preset, then polls the tuner once a second until its current preset reads 0 or the
 * attempts run out, and then shows a confirmation whose button returns to the default view.
 * attemptCount is the state shared between the action and the polling runnable.
 */
package com.velrofen.heos.control.ui.media.tuner;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AddToPresetPage;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;
import unnamed.Tracker;
import unnamed.TunerConfigWrapper;
import unnamed.TunerMoreMenuItem;
import unnamed.UiThread;

public class MoreTunerView extends BaseDataListView {

	/**
	 * Number of polls made since the last clear request; it is reset to 0 before polling starts.
	 */
	private int attemptCount;

	public MoreTunerView(Context context) {
		super(context);
	}

	public MoreTunerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TunerMoreMenuItem getDataSet() {
		return (TunerMoreMenuItem)super.getDataSet();
	}

	@Override
	public void onDetach() {
        // Items are cleared on detach because onAttach appends a fresh menu item on every attach.
        clearItems();
		super.onDetach();
	}

	/**
	 * Same lookup chain as AddToPresetView: current player, then its device config, then the tuner
	 * config; null when any step yields null.
	 */
	public TunerConfigWrapper getPresets() {
        DevicePlayer player = PlayerManager.getCurrentPlayer();
        DeviceConfigWrapper device = null;
        if (player != null) {
            device = DeviceConfigProvider.getDevice(player.getId());
            if (device != null) {
                return device.getTunerConfig();
            }
        }
		return null;
	}

	@Override
	protected TextInfo createTextInfo(Media media) {
		return TextInfo.of(media.getTitle(), media.getArtistName(), media.getAlbumName());
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		final Media currentMedia;
		MenuItem2 menuItem;

		final TunerConfigWrapper tuner = getPresets();

		final String sAddToPreset;
		final boolean noPresets;
		currentMedia = getDataSet().getMedia();

		int preset = 0;

		if (tuner != null) {
			preset = tuner.getCurrentPreset();
		}

		// The label and the branch taken by the action are fixed here, so they reflect the preset
		// at attach time, not at click time.
		noPresets = (preset == 0);

		if (noPresets) {
			sAddToPreset = StringResources.getString(AppResources.StringIds.addToPreset);
		} else {
			sAddToPreset = StringResources.getString(AppResources.StringIds.removePreset);
		}

		menuItem = new MenuItem2(sAddToPreset, 0);

		menuItem.setItemAction(new Runnable() {

			@Override
			public void run() {
				if (noPresets) {
					ViewHandlerProvider.pushView(new AddToPresetPage(currentMedia).setMode(0));
				} else {
					String artist = currentMedia.getArtistName();
					String tail = "";
					String head = "";
					// Splits the artist name for the message: for "ABCDEF", head is "AB" and tail
					// is "DEF", with the character at index 2 skipped; a name shorter than 2
					// leaves head empty and one shorter than 4 leaves tail empty.
					if (!StringUtils.isEmpty(artist)) {
						int len = artist.length();
						if (len >= 2) {
							head = artist.substring(0, 2);
						}
						if (len > 3) {
							tail = artist.substring(3);
						}
					}
					final String topic = head;
					final String subject = tail;
					// tuner is non-null in this branch, because a null tuner leaves preset at 0
					// and sends the action down the add branch.
					int preset = tuner.getCurrentPreset();
					final TunerConfigWrapper presets = getPresets();
					if (presets != null) {
						int result = presets.clearPreset(preset);
						// A failed clear shows the error mapped from its code and starts no
						// polling.
						if (!ErrorController.isSuccessCode(result)) {
							ErrorController.showError(ErrorController.createErrorFromCode(result));
							return;
						}
					} else {
						return;
					}
					attemptCount = 0;
					Tracker.raise(new Tracker(16));
					// Poll once a second until the preset is cleared or attempts run out
					UiThread.postDelayed(new Runnable() {
						@Override
						public void run() {
							// presets is non-null here; a null lookup returns before polling.
							int pres = presets.getCurrentPreset();
							// Each run that still sees a preset reposts itself, so after ten such
							// polls the eleventh run shows the timeout and schedules nothing more.
							if (attemptCount >= 10) {
								ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.presetTimeout)));
							} else if (pres == 0) {
								ActionButton button = new ActionButton(StringResources.getString(AppResources.StringIds.confirm), new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										ViewHandlerProvider.showDefaultView();
									}
								}, ActionButton.ButtonType.POSITIVE);
								ErrorMessage error = new ErrorMessage(StringResources.getString(AppResources.StringIds.presetRemovedTitle), String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.presetRemovedFormat), subject, topic)).addButton(button);
								ErrorController.showError(error);
							} else {
								// Reposting the same runnable keeps at most one poll pending at a
								// time.
								UiThread.postDelayed(this, 1000);
							}
							// The count is also bumped on the final run, which has no effect
							// because nothing is rescheduled.
							attemptCount++;
						}
					}, 1000);
				}
			}
		});

		getItems2().add(menuItem);
	}

	@Override
	public void initViews(int viewID) {
		super.initViews(viewID);

	}
}
