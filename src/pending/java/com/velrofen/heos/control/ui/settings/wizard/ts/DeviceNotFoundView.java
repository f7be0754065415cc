package com.velrofen.heos.control.ui.settings.wizard.ts;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.MultiIntResult;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.DeviceControl;
import unnamed.HtmlFormatter;
import unnamed.InputErrorHandler;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * Troubleshooting step shown when a device was not found; fills three bullets by how much of the
 * device's identity is known.
 */
public class DeviceNotFoundView extends BaseDataView {
	private DiscoveryTroubleshooter controller;
	private TextView retryButton;
	private TextView linkText;
	
	public DeviceNotFoundView(Context context) {
		super(context);
	}
	
	public DeviceNotFoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	public boolean onBackPressed() {
		controller.goBack();
		return false;
	}

	@Override
	protected void navigateBack() {
		controller.goBack();
	}
	
	@Override 
	public void onCancel() {
		controller = null;
		retryButton.setOnClickListener(null);
		retryButton = null;
		linkText.setMovementMethod(null);
		linkText = null;
		super.onCancel();
	}
	
	@Override
	public void onBind(Page page) {
		super.onBind(page);
		// Set on every bind, always without report settings, unlike the other screens, which pass
		// the controller's setting.
		linkText.setMovementMethod(new DeviceNotConnectedView.LinkClickMovementMethod(false));
		
		TextView searchMsg = (TextView)findViewById(AppResources.ViewIds.bullet3);
		TextView foundMsg = (TextView)findViewById(AppResources.ViewIds.bullet4);
		TextView wiredMsg = (TextView)findViewById(AppResources.ViewIds.bullet6);
		String address = controller.getAddress();
		String deviceName = controller.getDeviceLabel();
		String notFound;
		String checkCabled;
		String checkWired;
		
		if (!StringUtils.isEmpty(deviceName) && !StringUtils.isEmpty(address)) {
			// address is overwritten with the combined "address (name)" text so all three messages
			// below use it.
			address = String.format(Locale.getDefault(), "%s (%s)", address, deviceName);
			notFound = getResources().getString(AppResources.StringIds.ts_not_found_address);
			notFound = String.format(Locale.getDefault(), notFound, address);
			checkCabled = getResources().getString(AppResources.StringIds.ts_check_cabled_address);
			checkCabled = String.format(Locale.getDefault(), checkCabled, address);
			checkWired = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_address), address);
		} else
		if (!StringUtils.isEmpty(deviceName)) {
			notFound = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_not_found_name), deviceName);
			checkCabled = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_cabled_name), deviceName);
			checkWired = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_name), deviceName);
		} else
		if (!StringUtils.isEmpty(address)) {
			notFound = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_not_found_address), address);
			checkCabled = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_cabled_address), address);
			checkWired = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_address), address);
		} else {
			notFound = getResources().getString(AppResources.StringIds.ts_not_found);
			checkCabled = getResources().getString(AppResources.StringIds.ts_check_cabled);
			checkWired = getResources().getString(AppResources.StringIds.ts_check_wired);
		}
		
		searchMsg.setText(String.format(Locale.getDefault(), "\u2022 %s", notFound));
		foundMsg.setText(String.format(Locale.getDefault(), "\u2022 %s", checkCabled));
		wiredMsg.setText(String.format(Locale.getDefault(), "\u2022 %s", checkWired));
	}
	
	@Override public void initViews(int resId) {
		super.initViews(resId);
		
		controller = (DiscoveryTroubleshooter)ServiceLocator.get(DiscoveryTroubleshooter.class);

		addMenuButton();
		addSettingsButton();
		
		retryButton = (TextView)findViewById(AppResources.ViewIds.action_button);
		retryButton.setText(AppResources.StringIds.next);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cache numbers are read before the device cache is cleared; without a result all
				// three stored numbers stay 0.
				MultiIntResult cache = DeviceControl.getNumFailedDevices();
				int count = 0;
				int token = 0;
				
				if (cache != null) {
					count = DeviceControl.getNumExpectedDevices(cache.getValue(0));
					token = DeviceControl.getNetworkId(cache.getValue(1));
				}

				AppPreferences.CacheNumbers numbers = new AppPreferences.CacheNumbers();
				numbers.first = token;
				// second stores the raw value 1 of the result, while first stores that value
				// passed through getNetworkId.
				numbers.second = cache != null ? cache.getValue(1) : 0;
				numbers.third = count;
				
				AppPreferences.setCacheNumbers(numbers);
				
				// Reset device cache
				DeviceControl.clearDeviceCache();
				
				controllerOf(DeviceNotFoundView.this).advance();
			}
		});
		
		linkText = (TextView)findViewById(AppResources.ViewIds.support_link);
		linkText.setText(Html.fromHtml(HtmlFormatter.format(StringResources.getString(AppResources.StringIds.ts_support_message),
				StringResources.getString(AppResources.StringIds.ts_support_link))));
		linkText.setLinkTextColor(StringResources.getColor(AppResources.ColorIds.link));
		
		
		// The hint names the kind of device running the app, tablet or phone.
		CharSequence bullet = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_not_found_device_hint),
				getResources().getString(AppInfo.isTablet() ? AppResources.StringIds.device_tablet : AppResources.StringIds.device_phone));
		
		TextView line = (TextView)findViewById(AppResources.ViewIds.bullet1);
		line.setText(String.format(Locale.US, "\u2022 %s", bullet));
		
		line = (TextView)findViewById(AppResources.ViewIds.bullet2);
		line.setText(String.format(Locale.US, "\u2022 %s", line.getText().toString()));
		
		line = (TextView)findViewById(AppResources.ViewIds.bullet5);
		line.setText(String.format(Locale.US, "\u2022 %s", line.getText().toString()));
	}

	static DiscoveryTroubleshooter controllerOf(DeviceNotFoundView view) {
		return view.controller;
	}

	@Override
	protected void openSettings() {
		controller.onFalsePositiveConfirmed();
	}
	
	public static class NotFoundPage extends InputErrorHandler {
		@Override public int getLayoutFlags() {
			return 1048576;
		}

		@Override public String getTitle() {
			return StringResources.getString(AppResources.StringIds.ts_not_found_title);
		}
		
		@Override public Navigation.NavigationScreen getCategory() {
			return Navigation.NavigationScreen.Settings;
		}
		
		public int getLayoutId() {
			return AppResources.LayoutIds.ts_device_not_found;
		}
		
		@Override public DeviceNotFoundView getView() {
			DeviceNotFoundView view = (DeviceNotFoundView)getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}
}
