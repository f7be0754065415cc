/*
 * Shows input-level choices for one stream of an input device identified by inputId, and applies
 * the chosen level through the media-server registry. Rows exist only after createItems is called,
 * and each row's click handler holds a fixed level number: 12, 10, 8, 4, 2, 0, or -2 for off.
 * Setting a level is asynchronous: the observer's success callback posts selectLevel to the UI
 * thread, while a refused request or a later failure shows an error instead. refreshSelection
 * reads the device's current level for the stream and marks the matching row. selectLevel always
 * ends by notifying the optional change listener.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.ItemNode;
import unnamed.UiThread;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.MenuItem2;
import unnamed.StringResources2;

public class InputLevelPage extends BasePage2 {
	private int inputId;
	private MenuItem2 maxLevelItem;
	private MenuItem2 highLevelItem;
	private MenuItem2 midHighItem;
	private MenuItem2 midLevelItem;
	private MenuItem2 midLowItem;
	private MenuItem2 minLevelItem;
	private MenuItem2 offItem;
	private InputLevelPage.InputLevelChangeListener changeListener;
	private Stream stream;

	public InputLevelPage(int inputId, Stream stream) {
		this.inputId = inputId;
		this.stream = stream;
	}

	/**
	 * Every row is first unchecked and reset to text color 0, then at most one is marked; a level
	 * outside the seven handled values, for example 6, leaves all rows unchecked but the listener
	 * is still notified.
	 */
	private void selectLevel(int level) {
		for (BindableItem item : this.getItems()) {
			item.setChecked(false);
			((MenuItem2) item).setTextColor(0);
		}

		MenuItem2 selectedItem = null;
		// Case values must equal the numbers given to InputLevelClickHandler in createItems; if
		// one side changes alone, tapping that row succeeds on the device but no row gets marked.
		switch (level) {
		case -2:
			selectedItem = this.offItem;
			break;
		case 0:
			selectedItem = this.minLevelItem;
			break;
		case 2:
			selectedItem = this.midLowItem;
			break;
		case 4:
			selectedItem = this.midLevelItem;
			break;
		case 8:
			selectedItem = this.midHighItem;
			break;
		case 10:
			selectedItem = this.highLevelItem;
			break;
		case 12:
			selectedItem = this.maxLevelItem;
		}

		if (selectedItem != null) {
			selectedItem.setTextColor(AppResources.ColorIds2.accentColor);
			selectedItem.setChecked(true);
		}

		if (this.changeListener != null)
			this.changeListener.onRefresh();

	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.inputLevelLayout;
	}

	/**
	 * The constructor does not call this; before it runs the item fields are null, so selectLevel
	 * finds no row to mark.
	 */
	public void createItems() {
		// Rows are added from highest to off, so the list reads max, high, mid-high, mid, mid-low,
		// min, off.
		this.maxLevelItem = (MenuItem2) (new MenuItem2(
				StringResources2.getString(AppResources.StringIds.levelMax), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								12));
		this.addItem(this.maxLevelItem);
		this.highLevelItem = (MenuItem2) (new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.levelHigh), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								10));
		this.addItem(this.highLevelItem);
		this.midHighItem = (MenuItem2) (new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.levelMidHigh), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								8));
		this.addItem(this.midHighItem);
		this.midLevelItem = (MenuItem2) (new MenuItem2(
				StringResources2.getString(AppResources.StringIds.levelMid), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								4));
		this.addItem(this.midLevelItem);
		this.midLowItem = (MenuItem2) (new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.levelMidLow), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								2));
		this.addItem(this.midLowItem);
		this.minLevelItem = (MenuItem2) (new MenuItem2(
				StringResources2.getString(AppResources.StringIds.levelMin), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								0));
		this.addItem(this.minLevelItem);
		this.offItem = (MenuItem2) (new MenuItem2(
				StringResources2.getString(AppResources.StringIds.levelOff), 0))
				.setItemCode(AppResources.LayoutIds.defaultItemCode)
				.setItemAction(
						new InputLevelPage.InputLevelClickHandler(
								-2));
		this.addItem(this.offItem);
	}

	public int getInputId() {
		return this.inputId;
	}

	@Override
	public InputLevelView getView() {
		InputLevelView view = (InputLevelView) this.createLayoutInflater()
				.inflate(this.getLayoutId(), null);
		view.initViews(this.getLayoutId());

		return view;
	}

	public void refreshSelection() {
		// The device is looked up by inputId on each refresh; when it is not found, no row changes
		// and the listener is not called.
		MediaServerWrapper inputDevice = MediaServerRegistry
				.find(this.getInputId());
		if (inputDevice != null)
			this.selectLevel(inputDevice.getInputLevel(this.stream));

	}

	@Override
	public void cancel() {
		this.changeListener = null;
		this.maxLevelItem = null;
		this.highLevelItem = null;
		this.midHighItem = null;
		this.midLevelItem = null;
		this.midLowItem = null;
		this.minLevelItem = null;
		this.offItem = null;
		super.cancel();
	}

	@Override
	public String getTitle() {
		return StringResources2
				.getString(AppResources.StringIds.inputLevelTitle);
	}

	public void setChangeListener(InputLevelPage.InputLevelChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	private class InputLevelClickHandler implements Runnable {
		private int level;

		public InputLevelClickHandler(int level) {
			this.level = level;
		}

		@Override
		public void run() {
			MediaServerWrapper device = MediaServerRegistry
					.find(InputLevelPage.this.getInputId());
			if (device != null) {
				// The stream given at construction selects which stream's level changes; the
				// returned code reports only whether the request was accepted, while the observer
				// reports the final outcome.
				int ret = device.setInputLevel(InputLevelPage.this.stream, this.level, new InputModifyObserver() {
					@Override
					public void failure(int commandId, int errorCode) {
						ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
					}

					@Override
					public void success(int commandId) {
						// The success callback is posted to the UI thread before rows are touched.
						UiThread.post(new Runnable() {
							@Override
							public void run() {
								// Marks the row for the level this handler sent rather than
								// re-reading the device, e.g. tapping mid marks level 4.
								selectLevel(level);
							}
						});
					}
				});
				// A request the server refuses at once shows its error.
				if (!ErrorController.isSuccessCode(ret))
					ErrorController.showError(ErrorController
							.createErrorFromCode(ret));
			}

		}
	}

	public interface InputLevelChangeListener {
		void onRefresh();
	}
}
