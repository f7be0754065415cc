/*
 * Root list view for the service. After the base setup it applies the service background overlay
 * and a menu button. It adds a sign-in text button only when the service wrapper exists but
 * reports no user name. Tapping that button pushes a WelcomePage2 built with false and flagged as
 * selectable.
 */
package com.velrofen.heos.control.ui.media.ximalya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.WelcomePage2;

public class XimalayaRootView extends BaseDataListView
{
	public XimalayaRootView(Context context)
	{
		super(context);
	}

	public XimalayaRootView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void initViews(int defaultLayoutId)
	{
		super.initViews(defaultLayoutId);
		setOverlayImage(AppResources.ColorIds2.ximalaya_background);
		addMenuButton();

		ContentServiceWrapper ximalaya = ServiceProvider2.getXimalaya();
		// A null wrapper also skips the button, so no sign-in entry shows when the service is
		// absent.
		if (null != ximalaya && !ximalaya.hasServiceUserName()) {
			addTextButton(StringResources.getString(AppResources.StringIds.ximalaya_sign_in), new OpenDialogClickListener(),
					AppResources.ViewIds.sign_in_button, 0);
		}
	}

	private class OpenDialogClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			WelcomePage2 page = new WelcomePage2(false);
			page.setSelectableFlag(true);
			ViewHandlerProvider.pushView(page);
		}
	}
}
