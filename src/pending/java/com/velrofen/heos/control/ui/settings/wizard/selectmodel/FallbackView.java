package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;

/**
 * Lists the fallback setup modes that the controller's bit mask allows.
 */
public class FallbackView extends BaseDataListView {
	public FallbackView(Context context) {
		super(context);
	}

	public FallbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public FallbackController getDataSet() {
		return (FallbackController) super.getDataSet();
	}

	@Override
	public boolean onBackPressed() {
		// Back restarts the search only when searching is possible; it always returns false.
		if(getDataSet().canSearch()){
			getDataSet().startSearch();
		}
		return false;
	}

	@Override
	public void bind(Page page) {
		super.bind(page);
		// Cleared first so repeated binds do not duplicate rows.
		clearItems();

		int availableModes = getDataSet().getAvailableModes();

		// Each mode adds a row only when its bit is set; rows appear in the order BLE, analog,
		// Ethernet, WPS, not in bit order.
		if((availableModes & FallbackMode.BLE.getValue()) > 0){
			BindableItem menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.y8), 0);
			menuItem.setEndIconVisible(true);
			menuItem.setItemAction(new Runnable() {
				@Override
				public void run() {
					getDataSet().selectBle();
				}
			});
			menuItem.setItemCode(AppResources.LayoutIds.s0);
			menuItem.putViewAttribute(1, getResources().getString(AppResources.StringIds.z8), AppResources.ViewIds.Gb);
			addItem(menuItem);
		}

		if((availableModes & FallbackMode.ANALOG.getValue()) > 0){
			BindableItem menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.w8), 0);
			menuItem.setEndIconVisible(true);
			menuItem.setItemAction(new Runnable() {
				@Override
				public void run() {
					getDataSet().selectAnalog();
				}
			});
			menuItem.setItemCode(AppResources.LayoutIds.s0);
			menuItem.putViewAttribute(1, getResources().getString(AppResources.StringIds.x8), AppResources.ViewIds.Gb);

			addItem(menuItem);
		}

		if((availableModes & FallbackMode.ETH.getValue()) > 0){
			BindableItem menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.u8), 0);
			menuItem.setEndIconVisible(true);
			menuItem.setItemAction(new Runnable() {
				@Override
				public void run() {
					getDataSet().selectEthernet();
				}
			});
			menuItem.setItemCode(AppResources.LayoutIds.s0);
			menuItem.putViewAttribute(1, getResources().getString(AppResources.StringIds.v8), AppResources.ViewIds.Gb);
			addItem(menuItem);
		}

		if((availableModes & FallbackMode.WPS.getValue()) > 0){
			BindableItem menuItem = new MenuItem2(StringResources.getString(AppResources.StringIds.A8), 0);
			menuItem.setEndIconVisible(true);
			menuItem.setItemAction(new Runnable() {
				@Override
				public void run() {
					getDataSet().selectWps();
				}
			});
			menuItem.setItemCode(AppResources.LayoutIds.s0);
			menuItem.putViewAttribute(1, getResources().getString(AppResources.StringIds.B8), AppResources.ViewIds.Gb);
			addItem(menuItem);
		}
		if(!getDataSet().canSearch()){
			// Removes that view when searching is not possible.
			removeViewById(AppResources.ViewIds.o1);
		}
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		addSettingsButton();
		addMenuButton();
	}

	@Override
	protected void navigateBack() {
		getDataSet().startSearch();
	}

	@Override
	protected void openSettings() {
		getDataSet().stopSearch();
	}

	/**
	 * Values are single bits so modes can be combined in one int, e.g. BLE|WPS = 0x05.
	 */
	public enum FallbackMode{
		BLE(0x01),
		ETH(0x02),
		WPS(0x04),
		ANALOG(0x08);

		private int value;

		FallbackMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static abstract class FallbackController extends BasePage2 {

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.I3);
		}

		@Override
		public int getLayoutResId() {
			return AppResources.LayoutIds.A7;
		}

		@Override
		public FallbackView getView() {
			final FallbackView view = (FallbackView) getInflater().inflate(getLayoutResId(), null);
			view.initViews(getLayoutResId());

			return view;
		}

		/**
		 * Defaults to all four modes, 0x0F; subclasses can override to narrow the list.
		 */
		public int getAvailableModes(){
			return  FallbackMode.BLE.getValue() |
				FallbackMode.ETH.getValue() |
				FallbackMode.WPS.getValue() |
				FallbackMode.ANALOG.getValue();
		}

		public abstract boolean canSearch();
		public abstract void startSearch();
		public abstract void stopSearch();


		public abstract void selectEthernet();
		public abstract void selectAnalog();
		public abstract void selectWps();
		public abstract void selectBle();

	}
}
