/*
 * Help screen of the settings list, plus the issue-report and reset flows it starts. onAttach adds
 * the whole menu on each attach and onDetach clears it. The menu holds system settings, report
 * issue, model selection, a US-only screen-sharing entry gated on co-browse settings from the
 * feedback service, demo mode, a device restart gated on a capability, help, and app reset.
 * Reports begin in requestReportSettings, which hands a ReportIssueSettingsCallback to the
 * feedback service. Resets go through confirmation dialogs to resetApp or resetDevice, which post
 * their work one second later behind progress tracker 16.
 */
package com.velrofen.heos.control.ui.settings.cobrowse;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseSettingsListView;
import com.velrofen.heos.control.ui.settings.SystemSettingsPage;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelFlow;
import com.velrofen.heos.phone.AppResources;
import com.oracle.cobrowse.android.sdk.manager.CobrowseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumArtCacheTable;
import unnamed.AlbumArtStorage;
import unnamed.AnalyticsScreen;
import unnamed.ActionButton;
import unnamed.AppPreferences;
import unnamed.BaseFragmentPage;
import unnamed.CacheUsecase;
import unnamed.Callback3;
import unnamed.CoBrowseLegalPage;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DiscoverySession;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.HelpPage;
import unnamed.HelpItemPage;
import unnamed.HomeScreenStateHolder;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.FeedbackSettingsCallback;
import unnamed.SimpleItem;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SubtitledItem;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class HelpView extends BaseSettingsListView {

	/**
	 * Replaces outputFile with content and then posts onDone, if any, to the UI thread; it runs on
	 * whatever thread executes it, and ReportTicketCallback starts it on a new Thread.
	 */
	public static class WriteFileTask implements Runnable {
		private final File outputFile;

		private final String content;
		private final Runnable onDone;

		public WriteFileTask(File file, String text, Runnable runnable) {
			outputFile = file;
			content = text;
			onDone = runnable;
		}

		@Override
		public void run() {

			// Any existing file is deleted first; if createNewFile still returns false, nothing is
			// written and no error is logged.
			try {
				outputFile.delete();
				if (outputFile.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(outputFile);
					OutputStreamWriter osw = new OutputStreamWriter(fos);

					try {
						osw.append(content);
					} finally {
						// The writer is closed first so its buffered text reaches fos; the stream
						// is then flushed and closed even if closing the writer throws.
						try {
							osw.close();
						} finally {
							fos.flush();
							fos.close();
						}
					}
				}

			} catch (IOException e) {
				Logger4.errorWithException("Feedback",
						"Error: About file write failed", e);
			}

			// onDone is posted whether or not the write succeeded.
			if (null != onDone)
			UiThread.post(onDone);
		}
	}

	/**
	 * admin becomes the callback's supportMode. With no feedback service the method only logs and
	 * returns, before any progress tracker is raised.
	 */
	public static void requestReportSettings(boolean admin) {

		final FeedbackService feedbackService = DeviceControl.getFeedbackService();
		if (feedbackService == null) {
			Logger4.error("Feedback", "Error: Feedback service could not be found.");
			return;
		}

		// Show "waiting" dialog.
		Tracker.raise(new Tracker(16));

		// The generated log id becomes the incident id that names the ticket file and heads the
		// report text.
		String incidentId = feedbackService.generateLogId();
		final int returnCode = feedbackService.retrieveSettings(new ReportIssueSettingsCallback(incidentId, admin), "reportanissue");
		Logger4.error("Feedback", String.format(Locale.US, "FeedbackService.retrieveSettings() = %d", returnCode));

		// A failing return code is shown as an error dialog; on success the callback carries the
		// flow on once the settings arrive.
		if (!ErrorController.isSuccessCode(returnCode)) {
			ErrorController.showError(ErrorController.createErrorFromCode(returnCode));
		}
	}

	public static void reportIssue() {
		requestReportSettings(false);
	}

	/**
	 * Set by the device capability check in onAttach and read once there to decide whether the
	 * restart item is added.
	 */
	private boolean rebootResetCapable = false;

	/**
	 * Created only for US users, so it stays null otherwise.
	 */
	MenuItem2 shareScreenItem;

	public HelpView(Context context) {
		super(context);
	}

	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * False when nobody is signed in; otherwise the user's country metadata must equal "US"
	 * exactly.
	 */
	private boolean isUsCountry() {
		User user = UserSessionManager.getUser();
		return user != null
				&& StringUtils.equalsExact(user
						.getMetadata(User.UserAttrs.USER_COUNTRY), "US");
	}

	/**
	 * Clears all stored preferences; resetApp runs it directly and posts it again if any
	 * preference remains afterwards.
	 */
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			AppPreferences.clearAll();
		}
	};

	/**
	 * Deletes children before the directory itself, since a non-empty directory cannot be deleted.
	 * Failures are logged and the walk continues, and null input does nothing.
	 */
	private void deleteRecursively(File f) {
		if (null != f) {
            if (f.isDirectory()) {
                    for (File child : f.listFiles())
                        deleteRecursively(child);
            }

            if (!f.delete()) {
                Logger4.error("Reset", String.format(Locale.US, "Could not delete: %s", f));
            }
		}
	}

	/**
	 * Confirmation for restarting devices: Cancel is the positive button with no action, while the
	 * confirm button is negative and runs ResetClickListener, which leads to resetDevice.
	 */
	private void showResetDialog() {
		ErrorMessage errorMsg = new ErrorMessage(getResources().getString(
				AppResources.StringIds.reset_dialog_title), getResources().getString(
				AppResources.StringIds.reset_dialog_message));

		errorMsg.addButton(new ActionButton(getResources().getString(
				AppResources.StringIds.cancel),
				null, ActionButton.ButtonType.POSITIVE));
		errorMsg.addButton(new ActionButton(getResources().getString(
				AppResources.StringIds.reset_dialog_confirm),
				new ResetClickListener(this),
				ActionButton.ButtonType.NEGATIVE));

		ErrorController.showError(errorMsg);
	}

	/**
	 * Raises progress tracker 16 and performs the reset one second later on the UI thread.
	 */
	private void resetApp() {
        Tracker.raise(new Tracker(16));

		// Reset the application
		UiThread.postDelayed(
		new Runnable() {

			@Override
			public void run() {

				// Log the user out.
				User user = UserSessionManager.getUser();
				// With a signed-in user, a failed logout shows the error and ends the reset,
				// leaving preferences and files untouched. On success the stored token is blanked
				// and the session user cleared.
				if (user != null) {
					final int ec = user.logout();
					if (!ErrorController.isSuccessCode(ec)) {
						ErrorController.showError(ErrorController
								.createErrorFromCode(ec));
						return;
					}
					AppPreferences.setTokenFor("", false);
					UserSessionManager.setUser(null);
				}

				// Records RESET, by ordinal, as the discovery session end reason, along with the
				// current time in milliseconds.
				AppPreferences
						.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.RESET
								.ordinal());
				AppPreferences.setDiscoverySessionEnd((new Date()).getTime());

				refreshTask.run();

				// If preferences are still present after clearing, a second clear is queued on the
				// UI thread.
				if (AppPreferences.getPreferences().getAll().size() > 0) {
					UiThread.post(refreshTask);
				}

				// Logging is off while the storage directory and caches are wiped, and it is
				// turned back on only once the view handler is ready.
				DeviceControl.setLogging(false);

				File rootDir = AlbumArtStorage.getStorageDir();
				deleteRecursively(rootDir);

				// Clear album art cache
				AlbumArtCacheTable.reset();
				CacheUsecase.reset();

				// Clear home screen state
				HomeScreenStateHolder.getInstance().markTooltipPending();

                Tracker.dismiss(16);

                ViewHandlerProvider.runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        DeviceControl.setLogging(true);
                    }
                });
			}
		}, 1000);
	}

	/**
	 * Runs once per device from DeviceConfigProvider. Each device raises tracker 16 with a
	 * restarting message; one second later it marks the startup screen as shown, restarts that
	 * device, dismisses the tracker and re-enables logging once the view handler is ready.
	 */
	private void resetDevice() {

		DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
			@Override
			public void onResult(final DeviceConfigWrapper device) {

                Tracker.raise(new Tracker(16)
                        .setMessage(getResources().getString(AppResources.StringIds.restarting_devices)));

				UiThread.postDelayed(()->
                {
                    ViewHandlerProvider.setStartupShown(true);
                    device.restartDevice();

                    Tracker.dismiss(16);

                    ViewHandlerProvider.runWhenReady(() -> DeviceControl.setLogging(true));
                }, 1000);
			}
		});
	}

	/**
	 * Asks the feedback service for the "cobrowse" settings. The answer arrives in the callback,
	 * and only a failing request code is handled here.
	 */
	private void fetchCoBrowseSettings() {
		final FeedbackService feedbackService = DeviceControl
				.getFeedbackService();
		if (feedbackService == null) {
			Logger4.error("cobrowse",
					"Error: Feedback service could not be found.");
			return;
		}
		final int returnCode = feedbackService.retrieveSettings(
				new FeedbackSettingsCallback() {
					@Override
					public void onSettingReceived(String json) {
						Logger4.error("cobrowse", "Parse CoBrowseSettings:"
								+ json);

						// The defaults stay off and empty when parsing fails. cobrowseEnabled is
						// required, so a missing key throws and leaves both defaults;
						// cobrowseServerURL is optional and yields an empty string when absent.
						// For {"cobrowseEnabled":true,"cobrowseServerURL":"u"} the result is on
						// with URL u.
						boolean isOn = false;
						String url = "";
						try {
							JSONObject configObj = new JSONObject(json);
							isOn = configObj.getBoolean("cobrowseEnabled");
							url = configObj.optString("cobrowseServerURL");
						} catch (JSONException e) {
							Logger4.errorWithException("cobrowse",
									"Parse CO_BROWSE_NAME failed", e);
						}

						// Results are stored only while the view is attached. The share item is
						// enabled and the list refreshed only when co-browse is on, so an off
						// answer leaves the item as it was.
						if (isAttached()) {
							getDataSet().setCobrowseEnabled(isOn);
							getDataSet().setServerUrl(url);
							if (isOn) {
								shareScreenItem.setEnabled(true);
								onRefresh();
							}
						}
					}
				}, "cobrowse");

		Logger4.error("cobrowse", String.format(Locale.US,
				"FeedbackService.retrieveSettings() = %d", returnCode));

		if (!ErrorController.isSuccessCode(returnCode)) {
			ErrorController
					.showError(ErrorController.createErrorFromCode(returnCode));
		}
	}

	/**
	 * Items are cleared here because onAttach adds the whole list again on each attach.
	 */
	@Override
	public void onDetach() {
		clearItems();
		super.onDetach();
	}

	@Override
	public HelpPage getDataSet() {
		return (HelpPage) super.getDataSet();
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		final HelpView view = this;

		addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.system_settings), 0).setEndIconVisible(true).setAction(new Runnable() {
			@Override
			public void run() {
				ViewHandlerProvider.pushView(new SystemSettingsPage().setSourceId(getSourceId()));
			}
		}));

		// Report issue
		addItem(new SimpleItem(
				StringResources.getString(AppResources.StringIds.report_an_issue)).setAction(new Runnable() {

					@Override
					public void run() {
						HelpView.reportIssue();
					}
				}));

		addItem(
				(SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.select_model), "")
						.setEndIconVisible(true)
						.setAction(new Runnable() {

					@Override
					public void run() {
						ViewHandlerProvider.pushView(SelectModelFlow.createBrandStep());
					}
				}));

		if(isUsCountry()){
            // A non-empty launcher URL is taken to mean a co-browse session is already running.
            String cobrowserUrl = CobrowseManager.getInstance().getLauncherUrl();
            // Check if the launcher URL is valid
            final boolean CoBrowseRunning = !StringUtils.isEmpty(cobrowserUrl);
            // When nothing is running, the message has no placeholder, so the format call leaves
            // it unchanged.
            String logMsg = !CoBrowseRunning ?
                    "Cobrowser is not running." : "Cobrowser is running, URL: %s";
            logMsg = String.format(logMsg, cobrowserUrl);
            Logger4.debug("cobrowse", logMsg);

			// Settings are fetched only until the data set records co-browse as enabled; after
			// that, attaches reuse the stored flag and server URL.
			if(!getDataSet().isCobrowseEnabled()){
				fetchCoBrowseSettings();
			}
			
			// Share my screen
			shareScreenItem = (MenuItem2)new MenuItem2(
					StringResources.getString(AppResources.StringIds.share_my_screen),
					0)
					.setEndIconVisible(true)
					.setAction(new Runnable() {
						@Override
						public void run() {
                            ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsHelpShareMyScreen);

							// CoBrowseRunning is fixed when the item is built, so a session that
							// starts or ends afterwards is not seen until the next attach.
							if (CoBrowseRunning) {
								ErrorMessage errorMessage = new ErrorMessage(
										StringResources.getString(AppResources.StringIds.share_my_screen),
										StringResources.getString(AppResources.StringIds.share_my_screen_running));
								ErrorController.showError(errorMessage);
								return;
							}

                            // Reached only when no session is running; the legal page receives the
                            // stored server URL.
                            BaseFragmentPage cobrowse = new CoBrowseLegalPage(getDataSet().getServerUrl());
                            cobrowse.setSourceId(getDataSet().getSourceUrl());
                            ViewHandlerProvider.pushView(cobrowse);
						}});

			// Starts disabled unless co-browse is already known to be enabled; the fetch callback
			// can enable it later.
			shareScreenItem.setEnabled(getDataSet().isCobrowseEnabled());
			addItem(shareScreenItem);
		}

		// Use Demo Device
		addItem(
				(SubtitledItem)new SubtitledItem(StringResources.getString(AppResources.StringIds.demo_mode), "")
						.setEndIconVisible(true)
						.setAction(new Runnable() {

					@Override
					public void run() {

						// Demo mode needs a signed-in user; otherwise an OK-only message is shown
						// and nothing else happens.
						boolean allowed = UserSessionManager.isLoggedIn();

						if (!allowed) {
							String chars = "You must be signed in to use HEOS Demo mode";
							ErrorMessage errorMsg = new ErrorMessage(chars);
							errorMsg.addButton(new ActionButton(getResources().getString(AppResources.StringIds.ok),
											null, ActionButton.ButtonType.POSITIVE));
							ErrorController.showError(errorMsg);
							return;
						}

						Tracker.raise(new Tracker(
								16)
								.setMessage(StringResources
										.getString(AppResources.StringIds.demo_mode_loading))
								.setLayoutId(AppResources.LayoutIds.demo_mode_progress)
						);

                        // Demo mode starts 2000 ms after the loading tracker is raised, posted
                        // through this view.
                        int delay = 2000;

						postDelayed(DeviceControl::enterDemoMode, delay);
					}
				}));

		// Reset custom menu item
		final MenuItem2 reset = (MenuItem2)new MenuItem2(
				StringResources.getString(AppResources.StringIds.reboot_reset), 0).setEndIconVisible(false).setAction(() -> view.showResetDialog());

		// Check if reset is available
		DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
			@Override
			public void onResult(DeviceConfigWrapper device) {
				// Any device with the reboot-reset capability sets the flag and refreshes the
				// list.
				if (device != null
						&& device.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_REBOOT_RESET)) {
					rebootResetCapable = true;
					onRefresh();
				}
			}
		});
		// The restart item is added only if the flag is already true at this point. A capability
		// found later only triggers onRefresh, and the item then appears on a later attach while
		// the flag is still set.
		if (rebootResetCapable) {
			addItem(reset);
		}

		addItem((SubtitledItem)new SubtitledItem(
				StringResources
						.getString(AppResources.StringIds.help_item),
				"").setEndIconVisible(true)
				.setAction(new Runnable() {

					@Override
					public void run() {						
						ViewHandlerProvider.pushView(new HelpItemPage().setSourceId(getSourceId()));
					}
				}));

		// App reset asks for confirmation; unlike the device dialog, confirm is the positive
		// button here, and it leads to resetApp.
		addItem((MenuItem2)new MenuItem2(
				StringResources.getString(AppResources.StringIds.reset_app), 0)
				.setEndIconVisible(false).setAction(new Runnable() {

					@Override
					public void run() {
						ErrorController.showError(new ErrorMessage(
								StringResources.getString(AppResources.StringIds.reset_app),
								StringResources.getString(AppResources.StringIds.reset_app_message))
								
								.addButton(new ActionButton(StringResources
										.getString(AppResources.StringIds.reset_app_confirm),
										new ActionButton.ButtonAction() {
											@Override
											public void onConfirmed() {
												HelpView.onResetConfirmed(HelpView.this);
											}
										}, ActionButton.ButtonType.POSITIVE))
								
								.addButton(new ActionButton(StringResources
										.getString(AppResources.StringIds.cancel),
										null, ActionButton.ButtonType.NEGATIVE)));
					}
				}));

		// Refreshes once the full item list is in place.
		onRefresh();
	}

	/**
	 * Package-level static entry points to private members, used by helper classes such as
	 * ResetClickListener.
	 */
	static void setRebootResetCapable(HelpView helpView, boolean capable) {
		helpView.rebootResetCapable = capable;
	}

	static void deleteFilesFrom(HelpView helpView, File file) {
		helpView.deleteRecursively(file);
	}

	static void onResetConfirmed(HelpView helpView) {
		helpView.resetApp();
	}

	static void onDeviceResetConfirmed(HelpView helpView) {
		helpView.resetDevice();
	}
}
