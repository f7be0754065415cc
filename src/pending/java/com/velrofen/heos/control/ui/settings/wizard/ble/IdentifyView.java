package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.app.core.util.Analytics;
import common.app.core.util.AnalyticsScreen;
import common.app.core.util.ResourceStrings;
import common.app.core.util.metrics.events.MetricsScreen;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.control.ui.UiManager;
import com.velrofen.heos.control.ui.settings.WizardScreen;
import com.velrofen.heos.control.ui.settings.component.ComponentLocator;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step that asks the user to identify the device; screen tracking runs on each bind.
 */
public class IdentifyView extends BaseDataView {
	
	private BleWizardPresenter presenter;
	private View nextButton;
	

	public IdentifyView(Context context) {
		super(context);
	}

	public IdentifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onBackPressed() {
        presenter.cancel();
		return false;
	}

	@Override
	protected void onCancel() {
        presenter.cancel();
	}
	
	@Override
	public void dispose() {
		nextButton.setOnClickListener(null);
		nextButton = null;
		presenter = null;
		
		super.dispose();
	}
	
	@Override
	protected void onAction() {
		presenter.exit(true);
	}

	@Override
	public void initialize(int layoutId) {
		super.initialize(layoutId);
		
		// Presenter is looked up before the button listener is attached here.
		presenter = (BleWizardPresenter) ComponentLocator.get(BleWizardPresenter.class);
		
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        presenter.next();
			}
		});
		
		showCancelButton();
	}
	
	@Override
	public void bind(DataItem dataItem) {
		super.bind(dataItem);

        // Tracked in bind, not initialize, so each showing is counted.
        Analytics.track(AnalyticsScreen.screenSettingsAddDevice_BLE_IdentifyDevice);
        UiManager.setScreenName(MetricsScreen.screenSettingsAddDevice_BLE_IdentifyDevice.getName());
	}

    public static class IdentifyFactory extends WizardScreen {

        public IdentifyFactory() {
            // Places this screen one level deeper than the default.
            setLevel(getLevel() + 1);
        }

        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.add_device);
        }

        @Override
        public IdentifyView createView() {
        	IdentifyView view = (IdentifyView)getInflater().inflate(getLayoutId(), null);
        	view.initialize(getLayoutId());
            return view;
        }

        public int getLayoutId() {
        	return R.layout.wizard_view_ble_identify;
		}

        @Override
        public int getFlags() {
            return 0x80000;
        }
    }
}
