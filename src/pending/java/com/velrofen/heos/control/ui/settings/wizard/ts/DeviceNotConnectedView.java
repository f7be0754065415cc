package com.velrofen.heos.control.ui.settings.wizard.ts;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.cobrowse.HelpView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.HtmlFormatter;
import unnamed.InputErrorHandler;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * Troubleshooting step shown when a device was found but is not connected; the hint names the
 * device by address, name, both, or neither.
 */
public class DeviceNotConnectedView extends BaseDataView {
	private DiscoveryTroubleshooter controller;
	private TextView retryButton;
	private TextView linkText;
	
	public DeviceNotConnectedView(Context context) {
		super(context);
	}
	
	public DeviceNotConnectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	public boolean onBackPressed() {
		// Returns false after going back, leaving the base behaviour to run as well.
		controller.goBack();
		return false;
	}
	
	@Override 
	public void onCancel() {
		// Drops the listener and movement method so the views no longer hold references into this
		// screen after cancel.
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
		
		TextView dialogMsg = (TextView)findViewById(AppResources.ViewIds.bullet4);
		String address = controller.getAddress();
		String deviceName = controller.getDeviceLabel();
		String text;
		
		if (!StringUtils.isEmpty(deviceName) && !StringUtils.isEmpty(address)) {
			text = String.format(Locale.getDefault(), "%s (%s)", address, deviceName);
			text = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_address), text);
		} else
		if (!StringUtils.isEmpty(deviceName)) {
			text = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_name), deviceName);
		} else
		if (!StringUtils.isEmpty(address)) {
			text = String.format(Locale.getDefault(), getResources().getString(AppResources.StringIds.ts_check_wired_address), address);
		} else {
			text = getResources().getString(AppResources.StringIds.ts_check_wired);
		}
		
		// The bullet is prefixed here rather than in the string resource; Locale.US keeps the
		// format fixed.
		text = String.format(Locale.US, "\u2022 %s", text);
		dialogMsg.setText(text);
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
				controllerOf(DeviceNotConnectedView.this).advance();
			}
		});
		
		linkText = (TextView)findViewById(AppResources.ViewIds.support_link);
		linkText.setText(Html.fromHtml(HtmlFormatter.format(StringResources.getString(AppResources.StringIds.ts_support_message),
				StringResources.getString(AppResources.StringIds.ts_support_link))));
		linkText.setLinkTextColor(StringResources.getColor(AppResources.ColorIds.link));
		// The movement method intercepts taps on http links, so whether report settings are
		// requested is decided once, at init.
		linkText.setMovementMethod(new LinkClickMovementMethod(controller.isReportEnabled()));
		

		CharSequence bullet = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.ts_not_connected_device_hint),
				StringResources.getString(AppInfo.isTablet() ? AppResources.StringIds.device_tablet : AppResources.StringIds.device_phone));
		
		TextView line = (TextView)findViewById(AppResources.ViewIds.bullet2);
		line.setText(String.format(Locale.US, "\u2022 %s", bullet));
		
		line = (TextView)findViewById(AppResources.ViewIds.bullet3);
		// Prefixes the bullet to the layout's own text; running initViews twice on the same view
		// would add a second bullet.
		line.setText(String.format(Locale.US, "\u2022 %s", line.getText().toString()));
	}

	@Override protected void navigateBack() {
		controller.goBack();
	}
	
	static DiscoveryTroubleshooter controllerOf(DeviceNotConnectedView view) {
		return view.controller;
	}

	@Override
	protected void openSettings() {
		controller.onFalsePositiveConfirmed();
	}
	
	public static class NotConnectedPage extends InputErrorHandler {
		@Override public int getLayoutFlags() {
			// Shared layout flag value used by all three troubleshooting pages.
			return 1048576;
		}

		@Override public String getTitle() {
			return StringResources.getString(AppResources.StringIds.ts_not_connected_title);
		}
		
		@Override public Navigation.NavigationScreen getCategory() {
			return Navigation.NavigationScreen.Settings;
		}
		
		public int getLayoutId() {
			return AppResources.LayoutIds.ts_device_not_connected;
		}
		
		@Override public DeviceNotConnectedView getView() {
			// initViews must be called right after inflation; onBind and onCancel rely on the
			// fields it sets.
			DeviceNotConnectedView view = (DeviceNotConnectedView)getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}

	/**
	 * Sends taps on http links to the help screen instead of opening the URL; every other touch is
	 * left to the base class.
	 */
	public static class LinkClickMovementMethod extends LinkMovementMethod {
		private boolean reportSettings;

		public LinkClickMovementMethod(boolean reportSettings) {
			this.reportSettings = reportSettings;
		}

		@Override public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			boolean status;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();
	
				// Converts the touch point to layout coordinates: remove padding, then add scroll,
				// before looking up the line and offset.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
	
				x += widget.getScrollX();
				y += widget.getScrollY();
	
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
	
				URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
	
				// Only the first span at the tapped offset is checked, and only URLs starting with
				// "http" are intercepted.
				if (link.length != 0 && link[0].getURL().startsWith("http")) {
					HelpView.requestReportSettings(reportSettings);
					status = true;
				} else {
					status = super.onTouchEvent(widget, buffer, event);
				}
			} else {
				status = super.onTouchEvent(widget, buffer, event);
			}
			return status;
		}
	}
}
