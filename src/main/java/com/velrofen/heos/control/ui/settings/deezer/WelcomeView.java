/*
 * Supplies the Deezer welcome screen. It gives the base welcome view its title, icon and subtitle
 * resource ids. Sign-in and help both call requestOAuthUrl, and logOAuthUrl opens the URL found in
 * the metadata it is handed.
 */
package com.velrofen.heos.control.ui.settings.deezer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;

/**
 * Provides the user interface for creating a Deezer welcome screen.
 */
public class WelcomeView extends BaseWelcomeServiceView {
	private boolean loginAvailable;

	public WelcomeView(Context context) {
		super(context);
	}

	public WelcomeView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		// Read once per attach from the presenter's service; later changes in the service are not
		// seen until the next attach.
		loginAvailable = getPresenter().getService().loginAvailable();
	}

	@Override
	public int getTitleResId() {
		return AppResources.StringIds.deezer_title;
	}

	@Override
	public int getIconResId() {
		return AppResources.ColorIds2.deezer_icon;
	}

	@Override
	public int getSubtitleResId() {
		return AppResources.StringIds.deezer_subtitle;
	}

	@Override
	public void logOAuthUrl(Metadata metadata) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The address comes from the MD_URL metadata entry, so an intent built from the
		// ACTION_VIEW action and that data asks the system for an app that can show it.
		intent.setData(Uri.parse(metadata.getMetadata(Metadata.MetadataKey.MD_URL)));
		ViewHandlerProvider.dispatchIntent(intent);
	}

	@Override
	public void onSignInRequested() {
		requestOAuthUrl();
	}

	@Override
	public void onHelpRequested() {
		// Help leads to the same OAuth URL request as sign-in.
		requestOAuthUrl();
	}

}
