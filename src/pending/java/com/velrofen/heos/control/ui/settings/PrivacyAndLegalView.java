package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.AnalyticsTracker;
import com.velrofen.heos.control.CountryResolver;
import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.UiThread;
import com.velrofen.heos.control.accounts.session.SessionManager;
import com.velrofen.heos.control.analytics.ScreenIds;
import com.velrofen.heos.control.dialogs.AlertDialogBuilder;
import com.velrofen.heos.control.dialogs.DialogButton;
import com.velrofen.heos.control.dialogs.DialogManager;
import com.velrofen.heos.control.model.items.ActionListItem;
import com.velrofen.heos.control.ui.ScreenContext;
import com.velrofen.heos.control.ui.ScreenNavigator;
import com.velrofen.heos.phone_production_china.R;

public class PrivacyAndLegalView extends BaseSettingsListView {

	public PrivacyAndLegalView(Context context) {
		super(context);
	}

	public PrivacyAndLegalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private User getUser() {
		return SessionManager.getCurrentUser();
	}

	@Override
	public void onPause() {
		clearItems();
		super.onPause();
	}

	@Override
	public void onResume(final ScreenContext context) {
		super.onResume(context);

		// Create new item Privacy Policy
		addItem(new ActionListItem(ResourceText.getString(R.string.privacy_policy), 0).withAction(new Runnable() {
			public void run() {
				final User user = getUser();
				if (null != user) {
					final CountryResolver cr = new CountryResolver();
					String strCountryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);

					// A user with no country stored gets neither the document nor the dialog, so
					// the tap does nothing.
					if (null != cr && null != strCountryCode) {
						CountryResolver.CountryInfo ci = cr.resolve(strCountryCode);
						// This assumes resolve returns a non-null CountryInfo for any country code
						// it is given.
						final String url = ci.getPrivacyPolicyUrl(ci.privacyPolicy);
						final LegalDocumentItem doc = new LegalDocumentItem(url, ResourceText
								.getString(R.string.privacy_policy)) {
							// The document is shown on its own, without navigation, and its
							// content is fetched remotely from the resolved URL.
							@Override
							public boolean isNavigable() {
								return false;
							}

							@Override
							protected boolean loadsRemoteContent() {
								return true;
							}
						};

						AnalyticsTracker.trackScreen(ScreenIds.screenSettingsLegalPrivacy);
						// The document takes this page's depth so it opens at the same navigation
						// level.
						doc.setDepth(getDataPage().getDepth());
						ScreenNavigator.show(doc);
					}
				} else {
					// is not logged in
					UiThread.post(new Runnable() {
						public void run() {
							DialogManager.show(new AlertDialogBuilder(ResourceText.getString(
									R.string.privacy_policy), ResourceText.getString(
									R.string.privacy_policy_not_logged_in)).addButton(
									new DialogButton(ResourceText.getString(R.string.ok), null,
											DialogButton.ButtonRole.POSITIVE)));
						}
					});

					AnalyticsTracker.trackScreen(ScreenIds.screenSettingsLegalPrivacyNoUser);
				}
			}
		}));

		// Create new item User Agreement
		addItem(new ActionListItem(ResourceText.getString(R.string.user_agreement), 0).withAction(new Runnable() {
			public void run() {
				final User user = getUser();
				if (null != user) {
					final CountryResolver cr = new CountryResolver();
					String strCountryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);

					// A user with no country stored gets neither the document nor the dialog here
					// either.
					if (null != cr && null != strCountryCode) {
						CountryResolver.CountryInfo ci = cr.resolve(strCountryCode);
						final String url = ci.getUserAgreementUrl(ci.userAgreement);
						final LegalDocumentItem doc = new LegalDocumentItem(url, ResourceText
								.getString(R.string.user_agreement)) {
							@Override
							public boolean isNavigable() {
								return false;
							}

							@Override
							protected boolean loadsRemoteContent() {
								return true;
							}
						};

						AnalyticsTracker.trackScreen(ScreenIds.screenSettingsLegalEULA);
						doc.setDepth(getDataPage().getDepth());
						ScreenNavigator.show(doc);
					}
				} else {
					// is not logged in
					UiThread.post(new Runnable() {
						public void run() {
							DialogManager.show(new AlertDialogBuilder(ResourceText.getString(R.string.user_agreement),
									ResourceText.getString(R.string.user_agreement_not_logged_in)).addButton(new DialogButton(
									ResourceText.getString(R.string.ok), null, DialogButton.ButtonRole.POSITIVE)));
						}
					});

					AnalyticsTracker.trackScreen(ScreenIds.screenSettingsLegalEULANoUser);
				}
			}
		}));

		// Create new item Patents
		addItem(new ActionListItem(ResourceText.getString(R.string.patents), 0).withAction(new Runnable() {
			public void run() {
				final PatentsPage doc = new PatentsPage();

				doc.setDepth(getDataPage().getDepth());
				ScreenNavigator.show(doc);

			}
		}));

		// Items are only shown after all three have been added.
		refreshItems();

		AnalyticsTracker.trackScreen(ScreenIds.screenSettingsLegal);
	}
}
