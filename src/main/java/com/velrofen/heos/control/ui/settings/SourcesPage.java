/*
 * Builds the sources settings list and rebuilds it whenever device configuration or Google Cast
 * acceptance state changes. buildItems chooses rows from preferences and the configs
 * DeviceConfigProvider reports: an optional service row, a music-sources row enabled only outside
 * some device families, a network-shares row when a device has a share config, a Google Cast row
 * when cast is present and found, a switch for using this phone as a source, and a source-info
 * row. Between onStart and onStop the page listens for config in/out events and cast-acceptance
 * callbacks, and both call rebuild. rebuild clears the items, builds them again and notifies the
 * optional change listener.
 */
package com.velrofen.heos.control.ui.settings;

import android.widget.CompoundButton;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.googlecast.GoogleCastSettingsModel;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.CompletionAction;
import unnamed.ContentCategory;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DialogModel;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.MediaServerController;
import unnamed.MusicSourcesPage;
import unnamed.NetworkSharesPage;
import unnamed.ScreenStateBundle;
import unnamed.ServiceListPage;
import unnamed.ServiceLocator;
import unnamed.ServiceProvider2;
import unnamed.SourceInfoPage;
import unnamed.GoogleCastAcceptPresenter;
import unnamed.StringResources2;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.UserSessionManager;
import unnamed.Callback3;

public class SourcesPage extends BasePage2 implements GoogleCastAcceptPresenter.Listener {
	/**
	 * Recomputed at the start of every buildItems and read by the music-sources row set up right
	 * after the device scan.
	 */
	boolean canEditSources;
	private SwitchItem sourcesToggle;
	private SourcesPage.SourcesChangeListener changeListener;
	private boolean togglePending;
	private DeviceDetector sourceEventsListener;

	public SourcesPage() {
		canEditSources = false;
		buildItems();
		sourceEventsListener = new DeviceDetector() {
			@Override
			public String getName() {
				return "SourcesPage";
			}

			@Override
			public int getCount() {
				// Returns the combined bit mask of the config-in and config-out event types, not a
				// count of items.
				return ConfigEventType.CONFIG_IN.getMask()
						| ConfigEventType.CONFIG_OUT.getMask();
			}

			@Override
			public int getPosition() {
				return 0;
			}

			@Override
			public boolean isExpandable() {
				return false;
			}

			@Override
			public void bind(int deviceId,
					ConfigEventType type) {
				// Any such event rebuilds the whole list, so every row object, including
				// sourcesToggle, is replaced.
				SourcesPage.this.rebuild();
			}
		};
	}

	private void buildItems() {
		final SubtitledItem serviceItem;

		// The service row is added only when isAlwaysTrue reports false; opening its page waits
		// for a logged-in session.
		if (!AppPreferences.isAlwaysTrue()) {
			serviceItem = new SubtitledItem(StringResources2.getString(AppResources.StringIds.serviceTitle),
			"");
			serviceItem.setEndIconVisible(true);
			serviceItem.setItemAction(new Runnable() {
				@Override
				public void run() {
					UserSessionManager.runWhenLoggedIn(new CompletionAction() {
						@Override
						public int execute() {
							ViewHandlerProvider.pushView(new ServiceListPage()
									.setContainerId(SourcesPage.this.getContainerId()));
							return 1;
						}
					}, SourcesPage.this.getContainerId());
				}
			});
			this.addItem(serviceItem);
		}

		// Reset before the scan so a rebuild starts from false; with no device reported the
		// music-sources row stays disabled and hidden of its end icon.
		canEditSources = false;
		DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
			@Override
			public void accept(DeviceConfigWrapper config) {
				// Each visited device overwrites the flag, and stop() is called as soon as a
				// device falls outside all five listed families, the one case that enables the
				// row.
				canEditSources = config != null
						&& !config.isDenonHifi()
						&& !config.isMarantzHifiOrLink()
						&& !config.isDenonMini()
						&& !config.isMarantzMini()
						&& !config.isHifiAmpFamily();
				if (canEditSources)
					stop();
			}
		});
		final SubtitledItem musicSourcesItem = new SubtitledItem(
				StringResources2
						.getString(AppResources.StringIds.musicSourcesTitle),
				"");
		musicSourcesItem.setEndIconVisible(canEditSources);
		musicSourcesItem.setItemAction(new Runnable() {
			@Override
			public void run() {
				BaseFragmentPage page = new MusicSourcesPage();
				page.setContainerId(SourcesPage.this.getContainerId());
				ViewHandlerProvider.pushView(page);
			}
		});
		musicSourcesItem.setEnabled(canEditSources);
		// The accent color is used exactly when the row is disabled.
		musicSourcesItem.setUseAccentColor(!canEditSources);
		this.addItem(musicSourcesItem);
		final SubtitledItem networkSharesItem = new SubtitledItem(
				StringResources2
						.getString(AppResources.StringIds.networkSharesTitle),
				"");
		networkSharesItem.setEndIconVisible(true);
		networkSharesItem.setItemAction(new Runnable() {
			@Override
			public void run() {
				ViewHandlerProvider
						.setHostNavigation(AnalyticsScreen.screenSettingsNetworkShares);
				BaseFragmentPage page = new NetworkSharesPage();
				page.setContainerId(SourcesPage.this.getContainerId());
				ViewHandlerProvider.pushView(page);
			}
		});
		// Each device is looked up again by its id, and the network-shares row is added when that
		// lookup has a share config, with stop() called right after adding it.
		DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
			@Override
			public void accept(DeviceConfigWrapper device) {
				DeviceConfigWrapper found = DeviceConfigProvider.getDevice(device.getDeviceId());
				if (found != null
						&& found.getNetworkShareConfig() != null) {
					SourcesPage.this.addItem(networkSharesItem);
					stop();
				}

			}
		});
		// The cast row needs both a cast service and the acceptance presenter in its FOUND state.
		if (ServiceProvider2.getGoogleCast() != null
				&& GoogleCastAcceptPresenter.hasState(GoogleCastAcceptPresenter.State.FOUND)) {
			SubtitledItem googleCastSettings = new SubtitledItem(
					StringResources2
							.getString(AppResources.StringIds.googleCastTitle),
					"");
			googleCastSettings.setEndIconVisible(true);
			googleCastSettings.setItemAction(new Runnable() {
				@Override
				public void run() {
					UserSessionManager.runWhenLoggedIn(new CompletionAction() {
						@Override
						public int execute() {
							BaseFragmentPage page;
							// Before acceptance, the first device with a cast config has
							// acceptance requested; if forEachDevice returns true the action
							// returns 2, otherwise the list is rebuilt and 0 returned. Once
							// accepted, the cast settings page is pushed and 1 returned.
							if (!GoogleCastAcceptPresenter.hasState(GoogleCastAcceptPresenter.State.ACCEPTED)) {
								if (DeviceConfigProvider
										.forEachDevice(new Callback3<DeviceConfigWrapper>() {
											@Override
											public void accept(
													DeviceConfigWrapper deviceConfigWrapper) {
												if (deviceConfigWrapper.getCastConfig() != null) {
													stop();
													((GoogleCastAcceptPresenter) ServiceLocator
															.getService(GoogleCastAcceptPresenter.class))
															.requestAcceptance(deviceConfigWrapper
																	.getDeviceId());
												}

											}
										}))
									return 2;

								SourcesPage.this.rebuild();
								return 0;
							} else {
								page = new GoogleCastSettingsModel();
								page.setContainerId(SourcesPage.this.getContainerId());
								ViewHandlerProvider.pushView(page);
								return 1;
							}
						}
					}, SourcesPage.this.getContainerId());
				}
			});
			this.addItem(googleCastSettings);
		}

		this.sourcesToggle = new SwitchItem(
				StringResources2
						.getString(AppResources.StringIds.sourcesToggleLabel),
				false);
		this.sourcesToggle
				.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {
						// Show the previous state until the change has been applied
						sourcesToggle.setSwitchChecked(!isChecked);

						// Lets the view redraw the reverted switch before any server work starts.
						if (changeListener != null)
							changeListener.onRefresh();

						boolean localServerStarted = LocalService
								.isServerStarted();
						MediaServerController.Action action = MediaServerController.Action.NONE;

						// Unchecked while the local server runs and is not exposed gives STOP;
						// checked while it is not running gives START; every other case, such as
						// checked while already running or unchecked while exposed, needs no
						// server action.
						if (!isChecked && localServerStarted
								&& !AppPreferences.isLocalMediaServerExposed())
							action = MediaServerController.Action.STOP;
						else if (isChecked && !localServerStarted)
							action = MediaServerController.Action.START;

						if (action != MediaServerController.Action.NONE) {
							final boolean startRequested = action == MediaServerController.Action.START;

							// Stays true until applyAction's completion runs; isTogglePending
							// exposes it to the view.
							togglePending = true;
							MediaServerController
									.applyAction(
											action,
											new Runnable() {
												@Override
												public void run() {
													// The preference is saved in the completion whatever
													// the server outcome, and this happens even if the
													// page is no longer active.
													AppPreferences
															.setThisPhone(isChecked);
													togglePending = false;
													// When the page is inactive the switch and listener
													// are left alone, though the preference and pending
													// flag are still updated.
													if (isActive()) {
														sourcesToggle
																.setSwitchChecked(isChecked);

														if (changeListener != null)
															changeListener
																	.onRefresh();

														// A start was asked for but the server reports
														// stopped, so a controller error is logged and a
														// restart dialog shown.
														if (startRequested
																&& LocalService
																		.isServerStopped()) {
															Analytics
																	.logEventWithParams(
																			ContentCategory.CONTROLLER_ERRORS,
																			new ScreenStateBundle(
																					AnalyticsScreen.screenSettingsMusicSources));
															String deviceType = StringResources2
																	.getString(AppInfo
																			.isTablet() ? AppResources.StringIds.restartTabletText
																			: AppResources.StringIds.restartPhoneText);
															String bodyFormat = StringResources2
																	.getString(AppResources.StringIds.restartFormat);
															// The same device-type text fills the format's first
															// two arguments.
															String body = String
																	.format(Locale.getDefault(),
																			bodyFormat,
																			deviceType,
																			deviceType);
															ErrorController
																	.showError(new DialogModel(
																			body));
														}

													}

												}
											}, true);
						} else {
							// No server action is needed, so the preference, switch and listener
							// are updated at once.
							AppPreferences.setThisPhone(isChecked);
							sourcesToggle.setSwitchChecked(isChecked);
							if (changeListener != null)
								changeListener.onRefresh();
						}

					}
				});
		this.addItem(this.sourcesToggle);
		MenuItem2 item = new MenuItem2(
				StringResources2
						.getString(AppResources.StringIds.sourceInfoTitle),
				0);
		item.setEndIconVisible(true);
		item.setItemAction(new Runnable() {
			@Override
			public void run() {
				BaseFragmentPage page = new SourceInfoPage();
				page.setContainerId(SourcesPage.this.getContainerId());
				ViewHandlerProvider.pushView(page);
			}
		});
		this.addItem(item);
	}

	private void rebuild() {
		// Items are cleared first because buildItems only appends.
		this.clear();
		this.buildItems();
		if (changeListener != null)
			changeListener.onRefresh();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the removals in onStop, so events rebuild the list only while the page is
		// started.
		DetectorRegistry.register(sourceEventsListener);
		GoogleCastAcceptPresenter.addListener(this);
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.sourcesLayout;
	}

	@Override
	public SourcesView getView() {
		SourcesView view = (SourcesView) this.createLayoutInflater().inflate(
				this.getLayoutId(), null);
		view.initViews(this.getLayoutId());

		return view;
	}

	public boolean isTogglePending() {
		return this.togglePending;
	}

	@Override
	public void cancel() {
		this.changeListener = null;
		if (this.sourcesToggle != null) {
			// Detaches the old switch's listeners before the reference is dropped.
			this.sourcesToggle.clearListeners();
		}

		this.sourcesToggle = null;
		this.sourceEventsListener = null;
		super.cancel();
	}

	@Override
	public String getTitle() {
		return StringResources2.getString(AppResources.StringIds.pageTitle);
	}

	@Override
	public void onStateChanged(boolean state) {
		// Any acceptance state change, true or false, rebuilds the list.
		this.rebuild();
	}

	public void refreshToggle() {
		// Shows the stored preference without running the server decision in the listener above.
		if (this.sourcesToggle != null)
			this.sourcesToggle.setSwitchChecked(AppPreferences.isThisPhone());

		if (this.changeListener != null)
			this.changeListener.onRefresh();

	}

	public void setChangeListener(SourcesPage.SourcesChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void onStop() {
		// Removal runs in reverse order of registration in onStart.
		GoogleCastAcceptPresenter.removeListener(this);
		DetectorRegistry.unregister(sourceEventsListener);
		super.onStop();
	}

	public interface SourcesChangeListener {
		void onRefresh();
	}
}
