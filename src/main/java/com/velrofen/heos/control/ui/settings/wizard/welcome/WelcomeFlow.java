/*
 * Drives the welcome wizard as a StepController: each show method pushes a WizardStep whose show()
 * pushes a page and whose getName() labels it. Registration goes from the country picker, to the
 * EULA, to the marketing consent page, then registerAccount and the account brief, and
 * finishWelcome ends the flow. Username, password, country and the consent flags live in fields
 * that pages fill through the setters and that registerAccount sends. The entry points startFrom,
 * startDemo and startSignIn set the completion action before pushing their first step. Progress
 * trackers are raised before asynchronous service calls and dismissed in their callbacks.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserData;
import com.velrelor.aios.aci.UserDataFactory;
import com.velrelor.aios.aci.UserRetrieveObserver;
import com.velrelor.aios.aci.UserService;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.marketingpreferences.MarketingPreferencesPage;
import com.velrofen.heos.control.ui.v3.signin.SignInPage;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.BaseFragmentPage;
import unnamed.CompletionAction;
import unnamed.Page;
import unnamed.CountryList;
import unnamed.CountryPickerPage;
import unnamed.DemoIngressPage;
import unnamed.DeviceControl;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.Navigation.NavigationScreen;
import unnamed.PagePredicate;
import unnamed.PrivacyInfoPage;
import unnamed.RegisterPage;
import unnamed.ScreenJumpPage;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.ThemeMode;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.AppPreferences;
import unnamed.UserSessionManager;
import unnamed.UserUseCase;
import unnamed.WelcomeStartPage;
import unnamed.WizardStep;
import kotlin.Unit;

public class WelcomeFlow extends StepController {
	/**
	 * Created lazily by getCache and released in onDestroy.
	 */
	private CountryList	cache;

	private String country;
	private String emailAddress;
	/**
	 * These flags are sent as string metadata: emailVerified starts as "1", consentToMarketing as
	 * "No" and legalPolicyAccepted as "Yes".
	 */
	private String emailVerified;
	private String legalPolicyAccepted;
	private String consentToMarketing;
	private String password;
	protected String region;
	private final int status;
	private String username;


	/**
	 * Instantiates a new Welcome controller.
	 */
	public WelcomeFlow() {
		// Unless a setter changes them, registerAccount sends empty username, password and country
		// together with these default flags.
		username = "";
		password = "";
		emailAddress = "";
		emailVerified = "1";
		country = "";
		region = "";
		status = 0;
		consentToMarketing = "No";
		legalPolicyAccepted = "Yes";
	}


	/**
	 * Static helpers let the anonymous step and page classes below set the country and open the
	 * consent page.
	 */
	static void assignCountry(WelcomeFlow flow, String value) {
		flow.country = value;
	}


	static void onConsentRequested(WelcomeFlow flow) {
		flow.showConsentDialog();
	}

	/**
	 * The registration page's consent request: the marketing preferences page, then registration.
	 */
	public void onConsentRequested() {
		showConsentDialog();
	}

	/**
	 * The sign-in page's consent request: keeps the entered password for registration, then
	 * shows the marketing preferences page.
	 */
	public void onConsentRequested(String password) {
		setPassword(password);
		showConsentDialog();
	}


	/**
	 * The register form's Cancel: leaves the welcome flow (its completion resumes the prior screen).
	 */
	public void cancel() {
		finishWelcome(false);
	}


	/**
	 * The register form's "already have an account" link: goes on to the sign-in step.
	 */
	public void onLoginRequested() {
		showSignIn(false);
	}


	/**
	 * Returns Unit.INSTANCE so it can serve as the completion callback of the marketing preferences page.
	 */
	private Unit onRegisterConfirmed() {
		// Returns Unit.INSTANCE so it can serve as the Kotlin completion callback that
		// MarketingPreferencesPage takes.
		registerAccount();
		return Unit.INSTANCE;
	}


	private void showConsentDialog() {
		WelcomeFlow self = this;
		// The consent page is pushed as a view rather than a WizardStep, and its completion
		// callback starts registration.
		ViewHandlerProvider.pushView(new MarketingPreferencesPage(true, false, () -> self.onRegisterConfirmed()));
	}


	/**
	 * Show account brief.
	 */
	public void showAccountBrief() {
		pushStep(new WizardStep() {

			@Override
			public void show() {
				ViewHandlerProvider.pushView(new AccountBriefView.AccountBriefPresenter() {
					@Override
					public void onAction() {
						// Navigation goes back to Settings first, then the flow finishes with demo
						// mode off.
						WelcomeFlow.this.returnToSettings();
						WelcomeFlow.this.finishWelcome(false);
					}


					@Override
					public String getTitle() {
						return StringResources.getString(AppResources.StringIds.account_brief_title);
					}


					@Override
					public String getSummaryText() {
						return StringResources.getString(AppResources.StringIds.account_brief_summary);
					}
				});
			}


			@Override
			public String getName() {
				return "Welcome:brief";
			}
		});
	}


	/**
	 * On back.
	 */
	public void onBack() {
		goBack();
	}


	/**
	 * Return to settings.
	 */
	public void returnToSettings() {
		// Returns to the Settings screen and stops at the first page that is a SettingsPage.
		Navigation.returnTo(NavigationScreen.Settings, new PagePredicate() {
			@Override
			protected boolean matches(Page page) {
				return page instanceof SettingsPage;
			}
		});
	}


	/**
	 * Register new account.
	 */
	public void registerAccount() {

		UserService userService = DeviceControl.getUserService();
		if (userService != null) {
			UserData attrs = UserDataFactory.newInstance();
			// The username is sent both as the account name and as the email metadata.
			attrs.setMetadata(User.UserAttrs.USER_USERNAME, username);
			attrs.setMetadata(User.UserAttrs.USER_EMAIL, username);
			attrs.setMetadata(User.UserAttrs.USER_COUNTRY, country);
			attrs.setMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING, consentToMarketing);
			attrs.setMetadata(User.UserAttrs.USER_EMAIL_VERIFIED, emailVerified);
			attrs.setMetadata(User.UserAttrs.USER_LEGAL_POLICY_ACCEPTED, legalPolicyAccepted);

			// Every callback path below runs on its own: complete dismisses the tracker on the UI
			// thread, and error clears the session user and shows the mapped error.
			Tracker.raise(new Tracker(8));
			int errorCode = userService.register(
				username,
				password,
				attrs,
				new UserRetrieveObserver() {
					// Gets an auth token with the same username and password; a non-empty token is
					// stored with the username, then the condition check runs and the account
					// brief step is pushed; an empty token clears the session user and is only
					// logged.
					private void onRegisterComplete(final UserService userService) {
						Tracker.dismiss(8);

						String tokenStr = userService.getAuthToken(username, password);
						if (!StringUtils.isEmpty(tokenStr)) {
							AppPreferences.setUserName(username, false);

							AppPreferences.setTokenFor(tokenStr, false);

							Logger4.e("Device_Control", "New User Create- checkCODDCondition");
							DeviceControl.checkCoddCondition();

							showAccountBrief();
						}
						else {
							UserSessionManager.setUser(null);
							Logger4.e("User", "Register: Token appears to be empty.");
						}
					}


					@Override
					public void addUser(User user) {
						// The user stored here stays only if a token is later obtained, since
						// error and an empty token both reset it to null.
						UserSessionManager.setUser(user);
					}


					@Override
					public void complete() {
						// Continue on the main thread.
						UiThread.post(() -> onRegisterComplete(userService));
					}


					@Override
					public void error(int errorCode) {
						UserSessionManager.setUser(null);
						ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
					}
				}
			);

			// The return code reports submission errors only, so a success code still waits for
			// the callbacks.
			if (!ErrorController.isSuccessCode(errorCode)) {
				ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
			}
		}
		else {
			// Unlike the reset task, a missing user service here also shows the
			// user_service_unavailable dialog.
			Logger4.e("User", "Register: User service could not be found.");
			ErrorController.showError(
				new ErrorMessage(StringResources.getString(AppResources.StringIds.user_service_unavailable))
			);
		}
	}
	/**
	 * Pushes the EULA step for the chosen country entry: accepting opens the marketing consent
	 * page, and declining resets the host layout, clears navigation history and selects the NoUser
	 * tab.
	 */
	public void showEula(final CountryList.Entry selectedActionInfo) {
		pushStep(new WizardStep() {
			private Unit onAccept() {
				WelcomeFlow.onConsentRequested(WelcomeFlow.this);
				return Unit.INSTANCE;
			}


			@Override
			public void show() {
				ViewHandlerProvider.pushView(new AccountEulaModel(
					UserUseCase.INSTANCE,
					selectedActionInfo,
					() -> onAccept(),
					() -> {
						ViewHandlerProvider.setHostLayout(true, false, false, ThemeMode.AUTO, AppResources.ColorIds.no_user_background);
						Navigation.manager().clear();
						ViewHandlerProvider.selectTab(NavigationScreen.NoUser);
						return Unit.INSTANCE;
					},
					null
				));
			}


			@Override
			public String getName() {
				return "Welcome:eula";
			}
		});
	}


	/**
	 * Finish welcome.
	 *
	 * @param startDemo
	 * 		the start demo
	 */
	public void finishWelcome(boolean startDemo) {
		// finish() always runs; only when startDemo is true does a tracker with the demo message
		// go up before demo mode starts.
		finish();
		if (startDemo) {
			Tracker.raise(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.demo_progress_text)));
			DeviceControl.enterDemoMode();
		}
	}


	/**
	 * Sets pending screen. Apply the navigation action to the prior completion action
	 *
	 * @param strScreenId
	 * 		the str screen id
	 */
	public void setPendingScreen(final String strScreenId) {
		// Captures the current completion so the new one can hand it to the ScreenJumpPage;
		// calling this twice nests the wrappers, and it must precede finish() below.
		final CompletionAction previous = completion;
		completion = new CompletionAction() {
			@Override
			public int execute() {
				ScreenJumpPage act = new ScreenJumpPage(true);
				act.setCompletion(previous);
				act.setScreenId(strScreenId);
				ViewHandlerProvider.pushView(act);
				return 1;
			}
		};

		finish();
	}


	/**
	 * Gets cache.
	 *
	 * @return the cache
	 */
	public CountryList getCache() {
		// Lazily rebuilt, so a call after onDestroy creates a fresh CountryList.
		if (cache == null) {
			cache = new CountryList();
		}

		return cache;
	}


	/**
	 * Gets password.
	 *
	 * @return the password
	 */
	public String getPassword() { return password; }


	/**
	 * Get username string.
	 *
	 * @return the string
	 */
	public String getUsername() { return username; }


	/**
	 * Show demo ingress.
	 */
	public void showDemoIngress(final NavigationScreen resumeScreen) {
		// Reads the stored user name with true, whereas startFrom passes false; the ingress page's
		// boolean is true only when the resume screen is Settings.
		setUsername(AppPreferences.getUserName(true));
		pushStep(new WizardStep() {
			@Override
			public void show() {
				ViewHandlerProvider.pushView(new DemoIngressPage(resumeScreen == NavigationScreen.Settings) {
					@Override
					public int getIndex() {
						return 32;
					}


					@Override
					public NavigationScreen getMode() {
						return resumeScreen;
					}
				});
			}


			@Override
			public String getName() {
				return "Welcome:DemoIngress";
			}
		});
	}


	/**
	 * Request location.
	 */
	public void requestLocation() {
		UserService userService = null;
		userService = DeviceControl.getUserService();
		if (userService != null) {
			// Tracker 16 is dismissed in onCountryResolved, which the error path also reaches.
			Tracker.raise(new Tracker(16));
			int errorCode = userService.retrieveLocation(new UserSessionManager.ContainerCountryCallback() {

				@Override
				public void onError(int errorCode) {
					Logger4.e("User", String.format(Locale.US, "UserService.retrieveLocation() error = %d", errorCode));
					// On a lookup error the picker still opens, with an empty country, for example
					// after logging "UserService.retrieveLocation() error = 5".
					onCountryResolved("");
				}


				@Override
				public void onCountryResolved(final String country) {
					Tracker.dismiss(16);
					pushStep(new WizardStep() {

						@Override
						public void show() {
							CountryPickerPage pager = new CountryPickerPage(country, getCache()) {
								@Override
								public void onClose() {
									// Close pops only the picker step, skip finishes the whole
									// flow, and selecting a country stores its code and then shows
									// the EULA.
									WelcomeFlow.this.popStep();
								}


								@Override
								public boolean onSkipSelected() {
									finishWelcome(false);
									return true;
								}


								@Override
								public void onCountrySelected(final CountryList.Entry selectedActionInfo) {
									assignCountry(WelcomeFlow.this, selectedActionInfo.code);

									showEula(selectedActionInfo);
								}


								@Override
								public String getTitle() {
									return StringResources.getString(AppResources.StringIds.country_selection_title);
								}
							};

							pager.getChild(0);

							ViewHandlerProvider.pushView(pager);
						}


						@Override
						public String getName() {
							return "Welcome:location";
						}
					});
				}
			});

			if (!ErrorController.isSuccessCode(errorCode)) {
				ErrorController.showError(ErrorController.createErrorFromCode(errorCode));
			}
		}
		else {
			Logger4.e("User", "Register: User service could not be found.");
			ErrorController.showError(
				new ErrorMessage(StringResources.getString(AppResources.StringIds.user_service_unavailable))
			);
		}
	}


	/**
	 * Show recovery.
	 *
	 * @param resumeScreen
	 * 		the resumeScreen screen
	 */
	public void showRecovery(final int resumeScreen) {
		// The step pushes the recovery factory page and passes resumeScreen to getChild before
		// pushing it.
		pushStep(new WizardStep() {
			@Override
			public void show() {
				BaseFragmentPage pager = new PasswordRecoveryView.PasswordRecoveryFactory();
				pager.getChild(resumeScreen);
				ViewHandlerProvider.pushView(pager);
			}


			@Override
			public String getName() {
				return "Welcome:recovery";
			}
		});
	}


	/**
	 * Show register.
	 *
	 * @param resumeScreen
	 * 		the resumeScreen screen
	 */
	public void showRegister(int resumeScreen) {
		pushStep(new WizardStep() {
			@Override
			public void show() {
				ViewHandlerProvider.pushView(new RegisterPage());
			}


			@Override
			public String getName() {
				return "Welcome:register";
			}
		});
	}


	/**
	 * Sets consent to marketing.
	 *
	 * @param strConsentToMarketing
	 * 		the str consent to marketing
	 */
	public void setConsentToMarketing(String strConsentToMarketing) {
		this.consentToMarketing = strConsentToMarketing;
	}


	/**
	 * Sets email verified.
	 *
	 * @param strEmailVerified
	 * 		the str email verified
	 */
	public void setEmailVerified(String strEmailVerified) {
		this.emailVerified = strEmailVerified;
	}


	/**
	 * Sets country.
	 *
	 * @param strCountry
	 * 		the str country
	 */
	public void setCountry(String strCountry) {
		this.country = strCountry;
	}


	/**
	 * Sets password.
	 *
	 * @param strPassword
	 * 		the str password
	 */
	public void setPassword(String strPassword) {
		this.password = strPassword;
	}


	/**
	 * Sets username.
	 *
	 * @param strUsername
	 * 		the str username
	 */
	public void setUsername(String strUsername) {
		this.username = strUsername;
	}


	/**
	 * Show privacy info.
	 */
	public void showPrivacyInfo() {
		pushStep(new WizardStep() {
			@Override
			public void show() {
				PrivacyInfoPage pager = new PrivacyInfoPage() {
					@Override
					public void onDismiss() {
						WelcomeFlow.this.popStep();
					}
				};

				ViewHandlerProvider.pushView(pager);
			}


			@Override
			public String getName() {
				return "Welcome:privacyInfo";
			}
		});
	}


	public void showSignIn(boolean isDemoEnabled) {
		pushStep(new WizardStep() {
			@Override
			public void show() {
				// isDemoEnabled is captured as it was at the call and passed to the sign-in page.
				ViewHandlerProvider.pushView(new SignInPage(isDemoEnabled));
			}


			@Override
			public String getName() {
				return "Welcome:signIn";
			}
		});
	}

	/**
	 * Start from.
	 *
	 * @param type
	 * 		the start command template
	 */
	public void startFrom(CompletionAction type, int resumeScreen) {
		// The completion is set before the start page is pushed, and the username is prefilled
		// from preferences read with false.
		setCompletion(type);
		setUsername(AppPreferences.getUserName(false));
		pushStep(new WizardStep() {
			@Override
			public void show() {
				ViewHandlerProvider.pushView(new WelcomeStartPage());
			}


			@Override
			public String getName() {
				return "Welcome:start";
			}
		});
	}

	/**
	 * Start demo.
	 *
	 * @param resumeWith
	 * 		the cancel command template
	 * @param resumeScreen
	 * 		the resumeScreen screen
	 */
	public void startDemo(CompletionAction resumeWith, NavigationScreen resumeScreen) {
		// The completion is set first, then showDemoIngress, which also reloads the username,
		// pushes the demo ingress step.
		setCompletion(resumeWith);
		showDemoIngress(resumeScreen);
	}


	public void startSignIn(CompletionAction resumeWith, boolean isDemoEnabled) {
		setCompletion(resumeWith);
		// The stored user name is read with the same flag that is passed to the sign-in page.
		setUsername(AppPreferences.getUserName(isDemoEnabled));
		showSignIn(isDemoEnabled);
	}

	@Override
	public int getFlags() {
		return 32;
	}


	@Override
	protected void onDestroy() {
		// The cache is released before the reference is dropped, and the base teardown runs last.
		if (cache != null) {
			cache.release();
		}

		cache = null;

		super.onDestroy();
	}

	/**
	 * True while a welcome flow is running (StartupController leaves the screen to it).
	 */
	public static boolean isShowing() {
		// Returns true if any running controller is a WelcomeFlow, not only this instance; with
		// none running the result is false.
		for (StepController controller : StepController.getRunning()) {
			if (controller instanceof WelcomeFlow) {
				return true;
			}
		}
		return false;
	}
}
