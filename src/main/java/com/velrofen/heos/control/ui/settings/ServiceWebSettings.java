/*
 * Configures a web view for adding a service account, starting at the service URL given to the
 * constructor. The page callback clears cookies on load and turns off user-agent override. It
 * watches each loaded URL for the service-add path. An add URL that also contains error shows an
 * error and returns to the default view; any other add URL refreshes user data. Subclasses can
 * override shouldSkipRedirect, which decides allowsPopups.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.DeviceControl;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.StringResources;

public abstract class ServiceWebSettings extends WebViewItem
{

	private String serviceUrl;

	public ServiceWebSettings(boolean autoLoad, String serviceUrl)
	{
		// The first constructor argument goes straight to setBackEnabled.
		setBackEnabled(autoLoad);
		this.serviceUrl = serviceUrl;
	}

	@Override
	public BaseWebView.WebViewCallback getWebClient()
	{
		return new BaseWebView.DefaultWebViewCallback()
		{

			@Override
			public void notifyPageLoaded(String url)
			{
				// The error case must be tested first, because an error URL also matches the plain
				// add-path test below.
				if (url.contains("services/user/service/add/?") && url.contains("error"))
				{
					ErrorController.showError(new ErrorMessage(getService().getName(), StringResources.getString(StringIds.service_add_error)));
					ViewHandlerProvider.showDefaultView();
				}
				else if (url.contains("services/user/service/add/?"))
				{
					DeviceControl.refreshUserData();
				}
			}

			@Override
			public boolean clearsCookiesOnLoad()
			{
				return true;
			}

			@Override
			public String getHomeUrl()
			{
				return serviceUrl;
			}

			@Override
			public boolean allowsPopups()
			{
				return shouldSkipRedirect();
			}

			@Override
			public boolean allowsUserAgentOverride()
			{
				return false;
			}

		};
	}

	protected boolean shouldSkipRedirect()
	{
		return false;
	}

}
