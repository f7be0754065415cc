/*
 * Lets the user pick one of the current player's tuner presets and store the playing media into
 * it. onAttach empties the list, and loadPresets fills it with preset slots 1 to 50 from the
 * player's tuner config, each bound to a PresetSelectAction. Selecting a slot moves the check
 * mark, records its 1-based number in selectedPosition and swaps the menu button for an add
 * button. Pressing add stores the media into that slot, shows a confirmation naming the artist (or
 * the title) and the preset, and returns to the default view.
 */
package com.velrofen.heos.control.ui.media.tuner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AddToPresetPage;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.SelectableItem;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TunerConfigWrapper;

public class AddToPresetView extends BaseDataListView {

	/**
	 * The add button exists only after PresetSelectAction has run, so selectedPosition is at least
	 * 1 here; it is 1-based, so slot 3 is list item 2.
	 */
	protected View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View paramAnonymousView) {
			int n = selectedPosition;
			String sPreset = ((BindableItem)getItems2().get(n-1)).getPrimaryText();

			AddToPresetPage properties = getDataSet();
			Media media = properties.getMedia();
			// The name shown in the message falls back to the media title when the artist name is
			// empty.
			String sat = media.getArtistName();
			if (StringUtils.isEmpty(sat)) {
				sat = media.getTitle();
			}

			TunerConfigWrapper presets = getPresets();
			if (presets != null) {
				// If the player or its config has gone away since the list was built, nothing is
				// stored and no message or navigation happens.
				presets.storePreset(selectedPosition);
				SnackbarProvider.showShort(String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.presetSavedFormat), sat, sPreset));
				ViewHandlerProvider.showDefaultView();
			}
		}
	};
	/**
	 * 1-based number of the checked preset; 0 means none has been picked yet.
	 */
	private int selectedPosition = 0;

	public AddToPresetView(Context context) {
		super(context);
	}

	public AddToPresetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public AddToPresetPage getDataSet() {
		return (AddToPresetPage)super.getDataSet();
	}

	/**
	 * Resolves the tuner config through the current player and then its device config, returning
	 * null when either lookup yields null.
	 */
	public TunerConfigWrapper getPresets() {
		DevicePlayer player = PlayerManager.getCurrentPlayer();
		if (player != null) {
			DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(player.getId());
			if (deviceConfig != null) {
				return deviceConfig.getTunerConfig();
			}
		}

		return null;
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);
		// Clearing before loading keeps a second attach from appending another 50 items.
		getItems2().clear();
		loadPresets();
	}

	/**
	 * Loads the list of presets and adds them to the list
	 */
	private void loadPresets() {
		DevicePlayer device = PlayerManager.getCurrentPlayer();
		if (device != null) {
			DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(device.getId());
			TunerConfigWrapper presets = null;
			if (deviceConfig != null) {
				presets = deviceConfig.getTunerConfig();
			}

			if (presets != null) {
				// Item i sits at list index i-1, which both PresetSelectAction and the add
				// listener rely on.
				for (int i = 1; i <= 50; i++) {
					String sPresetTitle = presets.getPresetName(i);
					BindableItem item = new SelectableItem(sPresetTitle);
					item.setItemAction(new PresetSelectAction(i));
					addItem(item);
				}
			}
		}
	}

    @Override
    public void initViews(int viewID) {
        super.initViews(viewID);
        addMenuButton();
    }

	private class PresetSelectAction implements Runnable {

		public PresetSelectAction(int preset) {
			this.presetIndex = preset;
		}

		int presetIndex;

		@Override
		public void run() {
			// The previous choice is unchecked first so that only one item stays checked.
			if (selectedPosition != 0) {
				BindableItem oldItem = (BindableItem)getItems2().get(selectedPosition-1);
				oldItem.setChecked(false);
			}
			BindableItem item = (BindableItem)getItems2().get(presetIndex-1);
			item.setChecked(true);
			selectedPosition = presetIndex;
			// Both buttons are removed before the add button is added, so selecting a different
			// slot replaces the add button rather than stacking another one.
			removeViewById(AppResources.ViewIds.menuButton);
			removeViewById(AppResources.ViewIds.addButton);
			addRightButton(AppResources.ColorIds2.addIcon, addClickListener, AppResources.ViewIds.addButton, 0);
			AddToPresetView.this.onRefresh();
		}

	}
}
