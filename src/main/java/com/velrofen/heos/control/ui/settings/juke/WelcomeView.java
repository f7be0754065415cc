/*
 * Welcome screen whose title, subtitle and icon come from fixed resource ids. Its two actions each
 * build a new page and push it through ViewHandlerProvider. Each new page is given the
 * back-enabled flag read from the current presenter.
 */
package com.velrofen.heos.control.ui.settings.juke;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.JukeRegisterPage;
import unnamed.JukeWelcomePage;
import unnamed.SignInPage;

public class WelcomeView extends BaseWelcomeServiceView {

	public WelcomeView(Context context) {
		super(context);
	}
	
	@Override
	public int getTitleResId() {
		return AppResources.StringIds.juke_welcome_title;
	}
	
	@Override
	public int getIconResId() {
		return AppResources.ColorIds2.juke_logo;
	}
	
	@Override
	public int getSubtitleResId() {
		return AppResources.StringIds.juke_welcome_subtitle;
	}

	@Override
	public void onSignInRequested() {
		// The cast needs the presenter to be a JukeWelcomePage; any other presenter throws
		// ClassCastException here.
		BaseFragmentPage nextPage = new JukeRegisterPage(((JukeWelcomePage) getPresenter()).isBackEnabled());
		// The register page is put into the same container as the current presenter.
		nextPage.setContainerId(getPresenter().getContainerId());
		ViewHandlerProvider.pushView(nextPage);		
	}
	
	@Override
	public void onHelpRequested() {
		// Same cast rule as above, but no container id is set on this page before it is pushed.
		BaseFragmentPage nextPage = new SignInPage(((JukeWelcomePage) getPresenter()).isBackEnabled());	
		ViewHandlerProvider.pushView(nextPage);		
	}

	
	public WelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
