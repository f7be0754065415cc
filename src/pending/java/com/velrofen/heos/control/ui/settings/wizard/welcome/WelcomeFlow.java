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
import unnamed.ContentController;
import unnamed.CountryCatalog;
import unnamed.CountrySelectionPage;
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
import unnamed.SettingsPage;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.ThemeMode;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserPreferences;
import unnamed.UserSessionManager;
import unnamed.UserUseCase;
import unnamed.WelcomeStartPage;
import unnamed.WizardStep;
import unnamed.h4d;

/**
 * Holds the state gathered across the welcome wizard steps and pushes each step onto the step
 * stack.
 */
public class WelcomeFlow extends StepController {
	private CountryCatalog	cache;

	private String country;
	private String emailAddress;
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
		username = "";
		password = "";
		emailAddress = "";
		// Defaults sent on registration unless a setter changes them: email verified "1",
		// marketing "No", legal policy "Yes".
		emailVerified = "1";
		country = "";
		region = "";
		status = 0;
		consentToMarketing = "No";
		legalPolicyAccepted = "Yes";
	}


	static void assignCountry(WelcomeFlow flow, String value) {
		flow.country = value;
	}


	static void onConsentRequested(WelcomeFlow flow) {
		flow.showConsentDialog();
	}


	/**
	 * Returns h4d.a so it can serve as the completion callback of the marketing preferences page.
	 */
	private h4d onRegisterConfirmed() {
		registerAccount();
		return h4d.a;
	}


	private void showConsentDialog() {
		WelcomeFlow self = this;
		// Registration runs only after the marketing preferences page confirms.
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
						// Leaving through the brief returns to settings first, then finishes the
						// flow without demo mode.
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
		Navigation.returnTo(NavigationScreen.Settings, new PagePredicate() {
			@Override
			protected boolean matches(ContentController page) {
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
			attrs.setMetadata(User.UserAttrs.USER_USERNAME, username);
			// The username also serves as the email address.
			attrs.setMetadata(User.UserAttrs.USER_EMAIL, username);
			attrs.setMetadata(User.UserAttrs.USER_COUNTRY, country);
			attrs.setMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING, consentToMarketing);
			attrs.setMetadata(User.UserAttrs.USER_EMAIL_VERIFIED, emailVerified);
			attrs.setMetadata(User.UserAttrs.USER_LEGAL_POLICY_ACCEPTED, legalPolicyAccepted);

			// Tracker 8 is finished only in onRegisterComplete; error paths leave it open.
			Tracker.start(new Tracker(8));
			int errorCode = userService.register(
				username,
				password,
				attrs,
				new UserRetrieveObserver() {
					private void onRegisterComplete(final UserService userService) {
						Tracker.finish(8);

						// A token is fetched after registration; only a non-empty token stores the
						// credentials and continues to the brief.
						String tokenStr = userService.getAuthToken(username, password);
						if (!StringUtils.isEmpty(tokenStr)) {
							UserPreferences.setUserName(username, false);

							UserPreferences.setTokenFor(tokenStr, false);

							Logger4.e("Device_Control", "New User Create- checkCODDCondition");
							DeviceControl.checkCoddCondition();

							showAccountBrief();
						}
						else {
							// An empty token clears the user that addUser may have set, so no
							// half-registered session remains.
							UserSessionManager.setUser(null);
							Logger4.e("User", "Register: Token appears to be empty.");
						}
					}


					@Override
					public void addUser(User user) {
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

			// An immediate dispatch failure is shown here; later failures arrive through error().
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
	public void showEula(final CountryCatalog.Entry selectedActionInfo) {
		pushStep(new WizardStep() {
			// EULA acceptance leads to the marketing consent page, then to registration.
			private h4d onAccept() {
				WelcomeFlow.onConsentRequested(WelcomeFlow.this);
				return h4d.a;
			}


			@Override
			public void show() {
				ViewHandlerProvider.pushView(new AccountEulaModel(
					UserUseCase.INSTANCE,
					selectedActionInfo,
					() -> onAccept(),
					() -> {
						// Declining the EULA resets navigation and returns to the no-user screen.
						ViewHandlerProvider.setHostLayout(true, false, false, ThemeMode.AUTO, AppResources.ColorIds.no_user_background);
						Navigation.reset();
						ViewHandlerProvider.showScreen(NavigationScreen.NoUser);
						return h4d.a;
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
		// The flow finishes before demo mode starts, so the demo begins with the wizard closed.
		finish();
		if (startDemo) {
			Tracker.start(new Tracker(16).withText(StringResources.getString(AppResources.StringIds.demo_progress_text)));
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
		// Chains a screen jump in front of the earlier completion; the jump page then runs the
		// previous action.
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
	public CountryCatalog getCache() {
		// The country catalog is created on first use and released in releaseCache.
		if (cache == null) {
			cache = new CountryCatalog();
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
		// Demo entry loads the demo username, unlike startFrom which loads the regular one.
		setUsername(UserPreferences.getUserName(true));
		pushStep(new WizardStep() {
			@Override
			public void show() {
				ViewHandlerProvider.pushView(new DemoIngressPage(resumeScreen == NavigationScreen.Settings) {
					@Override
					public int getCancelStrategy() {
						return 32;
					}


					@Override
					public NavigationScreen getNavigationScreen() {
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
		// Tracker 16 is opened here and closed when the country resolves.
		UserService userService = null;
		userService = DeviceControl.getUserService();
		if (userService != null) {
			Tracker.start(new Tracker(16));
			int errorCode = userService.retrieveLocation(new UserSessionManager.ContainerCountryCallback() {

				@Override
				public void onFailure(int errorCode) {
					Logger4.e("User", String.format(Locale.US, "UserService.retrieveLocation() error = %d", errorCode));
					// A lookup failure still shows country selection, with an empty preselection.
					onCountryResolved("");
				}


				@Override
				public void onCountryResolved(final String country) {
					Tracker.finish(16);
					pushStep(new WizardStep() {

						@Override
						public void show() {
							CountrySelectionPage pager = new CountrySelectionPage(country, getCache()) {
								@Override
								public void onBackSelected() {
									WelcomeFlow.this.popStep();
								}


								@Override
								public boolean onSkipSelected() {
									finishWelcome(false);
									return true;
								}


								@Override
								public void onCountrySelected(final CountryCatalog.Entry selectedActionInfo) {
									// The chosen country code is stored before the EULA step that
									// leads to registration.
									assignCountry(WelcomeFlow.this, selectedActionInfo.code);

									showEula(selectedActionInfo);
								}


								@Override
								public String getTitle() {
									return StringResources.getString(AppResources.StringIds.country_selection_title);
								}
							};

							pager.setResumeScreen(0);

							ViewHandlerProvider.pushView(pager);
						}


						@Override
						public String getName() {
							return "Welcome:location";
						}
					});
				}
			});

			// A failed dispatch shows an error and no country step is pushed.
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
		pushStep(new WizardStep() {
			@Override
			public void show() {
				// The recovery page resumes to the caller's screen after it closes.
				BaseFragmentPage pager = new PasswordRecoveryView.PasswordRecoveryFactory();
				pager.setResumeScreen(resumeScreen);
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
				// resumeScreen is not passed to the register page.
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
		setCompletion(type);
		setUsername(UserPreferences.getUserName(false));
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
		setCompletion(resumeWith);
		showDemoIngress(resumeScreen);
	}


	public void startSignIn(CompletionAction resumeWith, boolean isDemoEnabled) {
		setCompletion(resumeWith);
		// The stored username is read for the demo or regular account according to isDemoEnabled.
		setUsername(UserPreferences.getUserName(isDemoEnabled));
		showSignIn(isDemoEnabled);
	}

	@Override
	public int getTypeId() {
		return 32;
	}


	@Override
	protected void releaseCache() {
		// Releases the catalog before clearing it so getCache builds a fresh one next time.
		if (cache != null) {
			cache.release();
		}

		cache = null;

		super.releaseCache();
	}
}
