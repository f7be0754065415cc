/*
 * Builds the legal settings list with three entries: privacy policy, user agreement and patents.
 * The first two need a signed-in user, whose country metadata selects the document URL; the
 * document opens as a remote, non-navigable page in this list's container. Without a user, those
 * two entries show an error dialog and record a separate analytics screen. Items are added on
 * attach and cleared on detach.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.CountryResolver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.AnalyticsScreen;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.LegalInfoPage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class PrivacyAndLegalView extends BaseSettingsListView {

	public PrivacyAndLegalView(Context context) {
		super(context);
	}

	public PrivacyAndLegalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private User getUser() {
		return UserSessionManager.getUser();
	}

	@Override
	public void onDetach() {
		// Items are removed before the superclass detaches, so the next onAttach, which adds the
		// three entries again, starts from an empty list.
		clearItems();
		super.onDetach();
	}

	@Override
	public void onAttach(final Page context) {
		super.onAttach(context);

		// Create new item Privacy Policy
		addItem(new MenuItem2(StringResources.getString(R.string.privacy_policy), 0).setItemAction(new Runnable() {
			public void run() {
				// The user is read when the item is tapped, not at attach, so signing in or out
				// while the list is shown is picked up.
				final User user = getUser();
				if (null != user) {
					final CountryResolver cr = new CountryResolver();
					String strCountryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);

					// If the user has no country code stored, the tap does nothing: no page, no
					// error and no analytics screen.
					if (null != cr && null != strCountryCode) {
						CountryResolver.CountryInfo ci = cr.resolve(strCountryCode);
						final String url = ci.getPrivacyPolicyUrl(ci.privacyPolicy);
						final LegalDocumentItem doc = new LegalDocumentItem(url, StringResources
								.getString(R.string.privacy_policy)) {
							@Override
							public boolean isNavigable() {
								return false;
							}

							@Override
							protected boolean loadsRemoteContent() {
								return true;
							}
						};

						ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalPrivacy);
						// The document reuses this list's container id, so it opens in the same
						// container as the settings list.
						doc.setContainerId(getDataSet().getContainerId());
						ViewHandlerProvider.pushView(doc);
					}
				} else {
					// is not logged in
					UiThread.post(new Runnable() {
						public void run() {
							ErrorController.showError(new ErrorMessage(StringResources.getString(
									R.string.privacy_policy), StringResources.getString(
									R.string.privacy_policy_not_logged_in)).addButton(
									new ActionButton(StringResources.getString(R.string.ok), null,
											ActionButton.ButtonType.POSITIVE)));
						}
					});

					ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalPrivacyNoUser);
				}
			}
		}));

		// Create new item User Agreement
		addItem(new MenuItem2(StringResources.getString(R.string.user_agreement), 0).setItemAction(new Runnable() {
			// Follows the same flow as the privacy policy entry, but the URL comes from the
			// country's user-agreement field and the analytics screens are the EULA ones.
			public void run() {
				final User user = getUser();
				if (null != user) {
					final CountryResolver cr = new CountryResolver();
					String strCountryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);

					if (null != cr && null != strCountryCode) {
						CountryResolver.CountryInfo ci = cr.resolve(strCountryCode);
						final String url = ci.getUserAgreementUrl(ci.userAgreement);
						final LegalDocumentItem doc = new LegalDocumentItem(url, StringResources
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

						ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalEULA);
						doc.setContainerId(getDataSet().getContainerId());
						ViewHandlerProvider.pushView(doc);
					}
				} else {
					// is not logged in
					UiThread.post(new Runnable() {
						public void run() {
							ErrorController.showError(new ErrorMessage(StringResources.getString(R.string.user_agreement),
									StringResources.getString(R.string.user_agreement_not_logged_in)).addButton(new ActionButton(
									StringResources.getString(R.string.ok), null, ActionButton.ButtonType.POSITIVE)));
						}
					});

					ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalEULANoUser);
				}
			}
		}));

		// Create new item Patents
		addItem(new MenuItem2(StringResources.getString(R.string.patents), 0).setItemAction(new Runnable() {
			// Patents need no user or country, so a fixed info page is pushed into this list's
			// container.
			public void run() {
				final LegalInfoPage doc = new LegalInfoPage();

				doc.setContainerId(getDataSet().getContainerId());
				ViewHandlerProvider.pushView(doc);

			}
		}));

		// Refreshes once after all three items are in place, rather than after each add.
		onRefresh();

		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegal);
	}
}
