/*
 * Shows the BLE step that asks the user to identify the device, with one next button that calls
 * next on the BleWizardPresenter fetched from ServiceLocator. Back presses and navigateBack cancel
 * the wizard, while onAction exits it with true. Each attach reports this step's analytics screen
 * through setHostNavigation. IdentifyFactory inflates the layout, calls initViews and gives the
 * page its title.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AnalyticsScreen;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class IdentifyView extends BaseDataView {
	
	private BleWizardPresenter presenter;
	private View nextButton;
	

	public IdentifyView(Context context) {
		super(context);
	}

	public IdentifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean onBackPressed() {
        presenter.cancel();
		return false;
	}

	@Override
	protected void navigateBack() {
        presenter.cancel();
	}
	
	@Override
	public void onCancel() {
		nextButton.setOnClickListener(null);
		nextButton = null;
		presenter = null;
		
		super.onCancel();
	}
	
	protected void onAction() {
		presenter.exit(true);
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		
		// Fetched before the listener is wired, so the click handler finds it set; onCancel clears
		// it again together with the button.
		presenter = (BleWizardPresenter) ServiceLocator.get(BleWizardPresenter.class);
		
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        presenter.next();
			}
		});
		
		addMenuButton();
	}
	
	@Override
	public void onAttach(Page dataItem) {
		super.onAttach(dataItem);

        // Reported on every attach, not once in initViews as EnableView does, so each return to
        // this page reports it again.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice_BLE_IdentifyDevice);
	}

    public static class IdentifyFactory extends SettingsPage {

        /**
         * Calls getChild(getPosition()) during construction, as ErrorScreen does.
         */
        public IdentifyFactory() {
            getChild(getPosition());
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.add_device);
        }

        @Override
        public IdentifyView createView() {
        	IdentifyView view = (IdentifyView)createLayoutInflater().inflate(getLayoutId(), null);
        	view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
        	return R.layout.wizard_view_ble_identify;
		}

        @Override
        public int getIndex() {
            return 0x80000;
        }
    }
}
