/*
 * Base for setup wizard parts: it builds the menu items and dialog steps that the connection flows
 * share, runs the Bluetooth, location and nearby-WiFi permission requests, and hands off to the
 * BLE, analog, Ethernet or WPS flow. Nearly every text, image and branch is chosen from the
 * SelectModelState stored under ViewIds.setup_model and read through getSelectedModel, so that
 * model must be stored before any item is built or any prompt is shown. Menu items push WizardStep
 * subclasses with pushStep, and most steps' show() pushes a WizardDialog whose getIndex reports
 * this part's getFlags(). Dialog buttons lead back into the part through onBack, onFlowFinished
 * and the abstract hooks each concrete step fills in. Each launcher reads the model, calls
 * abort(), then passes the model to the next wizard fetched from ServiceLocator.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.analog.AnalogWizard;
import com.velrofen.heos.control.ui.settings.wizard.ble.SearchController;
import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.EthernetWizard;
import com.velrofen.heos.control.ui.settings.wizard.exit.ExitWizard;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.FallbackView;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelImageMap;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.RawIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.List;
import java.util.Locale;

public abstract class SetupPart extends StepController {

	/**
	 * Created lazily by getModelHelper, then cleared and set to null in onDestroy; read it through
	 * getModelHelper, because the field is null before first use and after destroy.
	 */
	private SelectModelImageMap modelHelper;

	/***********************************************************************************************
	 * Permission Flow Helpers (BLE, Location, WiFi).
	 **********************************************************************************************/

	/**
	 * Requests the Bluetooth permissions.
	 * A denial that arrives within 500 ms runs onError instead of onDenied.
	 */
	public void requestBluetoothPermissions(final Runnable onGranted, final Runnable onDenied, final Runnable onError) {
		// Taken before the request is sent, so the elapsed time measured at the first denial runs
		// from the request to that denial.
		final long startTime = SystemClock.elapsedRealtime();
		// Taken from the overridable getBluetoothPermissions; the array length seeds the grant
		// countdown below.
		final String[] permissions = getBluetoothPermissions();
		ViewHandlerProvider.requestPermissions(permissions, new ViewHandlerProvider.PermissionCallback() {
			// Counts the grants still needed. With two permissions, the first grant takes it from
			// 2 to 1 and returns; the second takes it to 0 and posts onGranted.
			private int remaining = permissions.length;
			// Latches once an outcome has been posted, so any result that arrives later for the
			// same request is ignored and at most one of the three callbacks runs.
			private boolean finished;

			@Override
			public int getRequestId() { return 10; }

			// Callbacks go to the UI thread through UiThread.post instead of running inline, so
			// they run after this result handler has returned.
			private void post(Runnable r) { UiThread.post(r); }

			@Override
			public void onPermissionResult(String permission, boolean granted) {
				// A multi-permission request may call onPermissionResult once per permission, so
				// one callback runs, on the first denial or once every permission is granted.
				Logger4.debug("Add Device permission", String.format(Locale.US, "Bluetooth permission granted: %s", granted));
				if (finished) {
					return;
				}
				if (granted) {
					// Only the grant that brings the count to zero ends the request; earlier
					// grants just return and wait for the rest.
					if (--remaining <= 0) {
						finished = true;
						post(onGranted);
					}
					return;
				}
				// The latch is set before the timing check, so a single denial ends the request
				// even if other permissions later report granted.
				finished = true;

				long currentTime = SystemClock.elapsedRealtime();
				long elapsedTime = currentTime - startTime;
				// Example: with the request at 10 000 ms, a denial at 10 300 gives 300 < 500 and
				// posts onError, while a denial at 12 000 gives 2 000 and posts onDenied.
				// elapsedRealtime is monotonic, so changes to the wall clock do not affect this.
				if (elapsedTime < 500) {
					post(onError);
				} else {
					post(onDenied);
				}
			}
		});
	}

	/**
	 * Requests the location permissions, with the same callbacks as the Bluetooth request.
	 */
	public void requestLocationPermissions(final Runnable onGranted, final Runnable onDenied, final Runnable onError) {
		final long startTime = SystemClock.elapsedRealtime();
		// Both entries must be granted before onGranted runs, because remaining starts at 2; a
		// denial of either one ends the request.
		final String[] permissions = new String[]{
				android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.ACCESS_FINE_LOCATION
		};
		ViewHandlerProvider.requestPermissions(permissions, new ViewHandlerProvider.PermissionCallback() {
			// Same countdown as in the Bluetooth request: one decrement per grant, and onGranted
			// is posted when it reaches zero.
			private int remaining = permissions.length;
			// Same latch as in the Bluetooth request; a result that arrives after the outcome has
			// been posted returns at once.
			private boolean finished;

			@Override
			public int getRequestId() { return 10; }

			private void post(Runnable r) { UiThread.post(r); }

			@Override
			public void onPermissionResult(String permission, boolean granted) {
				Logger4.debug("Add Device permission", String.format(Locale.US, "Location permission granted: %s", granted));
				if (finished) {
					return;
				}
				if (granted) {
					if (--remaining <= 0) {
						finished = true;
						post(onGranted);
					}
					return;
				}
				finished = true;

				long currentTime = SystemClock.elapsedRealtime();
				long elapsedTime = currentTime - startTime;
				// Same 500 ms split as in the Bluetooth request: a fast denial posts onError, a
				// slower one posts onDenied.
				if (elapsedTime < 500) {
					post(onError);
				} else {
					post(onDenied);
				}
			}
		});
	}

	/**
	 * Requests the NEARBY_WIFI_DEVICES permission, with the same callbacks as the Bluetooth request.
	 */
	public void requestNearbyWifiPermissions(final Runnable onGranted, final Runnable onDenied, final Runnable onError) {
		// Only one permission is requested, and each call to onPermissionResult posts exactly one
		// callback directly, with no countdown or latch.
		final long startTime = SystemClock.elapsedRealtime();
		ViewHandlerProvider.requestPermissions(new String[]{
				android.Manifest.permission.NEARBY_WIFI_DEVICES
		}, new ViewHandlerProvider.PermissionCallback() {
			@Override
			public int getRequestId() { return 10; }

			private void post(Runnable r) { UiThread.post(r); }

			@Override
			public void onPermissionResult(String permission, boolean granted) {
				Logger4.debug("Add Device permission", String.format(Locale.US, "NEARBY_WIFI_DEVICES permission granted: %s", granted));

				// A grant posts onGranted and returns, so the timing check applies only to
				// denials.
				if (granted) {
					post(onGranted);
					return;
				}

				long currentTime = SystemClock.elapsedRealtime();
				long elapsedTime = currentTime - startTime;
				// Same 500 ms split between onError and onDenied as the other two requests,
				// measured from startTime.
				if (elapsedTime < 500) {
					post(onError);
				} else {
					post(onDenied);
				}
			}
		});
	}

	/***********************************************************************************************
	 * Interactive Prompts
	 **********************************************************************************************/

	/**
	 * Menu item that opens the confirm prompt; its action steps back to the power state prompt.
	 */
	public BindableItem showFrontPanelPrompt(final String name) {
		// The label is chosen when the item is built. Front panel is tested first, so a
		// front-panel model that also has a white LED gets the front-panel text and icon.
		BindableItem action;
		if (isFrontPanelSelected()) {
			action = new MenuItem2(StringResources.getString(StringIds.setup_confirm_front_panel), ColorIds2.ic_confirm_front_panel);
			action.setEndIconVisible(true);
		} else if (getSelectedModel().isWhiteLed()) {
			action = new MenuItem2(StringResources.getString(StringIds.setup_confirm_white_led), ColorIds2.ic_confirm_white_led);
			action.setEndIconVisible(true);
		} else {
			action = new MenuItem2(StringResources.getString(StringIds.setup_confirm), ColorIds2.ic_confirm);
			action.setEndIconVisible(true);
		}

		// setItemAction's result is returned, so callers get the item with its click action
		// attached. The confirm step is created only when the item is clicked.
		return action.setItemAction(new Runnable() {
			@Override
			public void run() {
				// The prompt's getName returns the caller's name; its Next option calls onAction,
				// which unwinds the step stack.
				pushStep(new ConfirmPrompt() {
					@Override
					public void onAction() {
						// The do-while always calls onBack at least once, which leaves the confirm
						// prompt, and it stops only once the current step is a PowerStatePrompt,
						// so such a step must sit below it on the step stack.
						do { onBack(); } while (!(getCurrentStep() instanceof PowerStatePrompt));
					}

					@Override
					public String getName() {
						return name;
					}
				});
			}
		});
	}

	/**
	 * Menu item that opens the rooms prompt with the given action
	 */
	public BindableItem showStandardPrompt(final String name, final Runnable action) {
		// Same three-way label choice as the confirm item: front panel first, then white LED, then
		// the default, with MenuItem3 used only for the front panel.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_rooms_front_panel), ColorIds2.ic_rooms_front_panel);
			item.setEndIconVisible(true);
		} else if (getSelectedModel().isWhiteLed()) {
			item = new MenuItem2(StringResources.getString(StringIds.setup_rooms_white_led), ColorIds2.ic_rooms_white_led);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_rooms), ColorIds2.ic_rooms);
			item.setEndIconVisible(true);
		}

		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// In the pushed RoomsPrompt, its option runs the caller's action, then finishes
				// the flow with byUser false and selects the Rooms tab.
				pushStep(new RoomsPrompt() {
					@Override
					public void onAction() {
						action.run();
					}

					@Override
					public String getName() {
						return name;
					}
				});
			}
		});
	}

	/**
	 * Menu item that opens either the fallback prompt or the alternative connection choice
	 */
	public BindableItem showAnalogOrEthernetPrompt(final String name, final Runnable action, final Runnable onBack) {
		// Label choice follows the same front panel, white LED, default order. Which step gets
		// pushed is decided separately, when the item is clicked.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_alternative_front_panel), ColorIds2.ic_alternative_front_panel);
			item.setEndIconVisible(true);
		} else if (getSelectedModel().isWhiteLed()) {
			item = new MenuItem2(StringResources.getString(StringIds.setup_alternative_alternate), ColorIds2.ic_alternative_alternate);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_alternative), ColorIds2.ic_alternative);
			item.setEndIconVisible(true);
		}

		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// The model is read again at click time. White-LED models get the single-option
				// fallback step, whose option runs action; all other models get the
				// analog/Ethernet choice.
				if (getSelectedModel().isWhiteLed()) {
					pushStep(new FallbackAction2() {
						@Override
						public String getName() {
							return name;
						}

						@Override
						public void onAction() {
							action.run();
						}
					});
				} else {
					// In this choice, the dialog's option click calls onAlternate, which runs
					// action, and its action button calls onAction, which runs the onBack
					// runnable.
					pushStep(new AnalogOrEthernetChoice() {
						@Override
						public String getName() {
							return name;
						}

						@Override
						public void onAction() {
							// onBack here is the Runnable parameter of showAnalogOrEthernetPrompt,
							// which shadows this part's onBack() method; nothing is popped unless
							// that runnable does it.
							onBack.run();
						}

						@Override
						public void onAlternate() {
							action.run();
						}
					});
				}
			}
		});
	}

	/**
	 * Menu item that opens the retry prompt with the given action
	 */
	public BindableItem showNamedPrompt(final String name, final Runnable action) {
		// Only two label variants exist here: front panel (MenuItem3) or the default (MenuItem2);
		// the white-LED flag is not consulted.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_retry_front_panel), ColorIds2.ic_retry_front_panel);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_retry), ColorIds2.ic_retry);
			item.setEndIconVisible(true);
		}

		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// The pushed RetryPrompt's single option calls onAction, which runs the caller's
				// action; its getName returns the caller's name.
				pushStep(new RetryPrompt() {
					@Override
					public String getName() {
						return name;
					}

					@Override
					public void onAction() {
						action.run();
					}
				});
			}
		});
	}

	/**
	 * Menu item that opens the option prompt; its option steps back to the power state prompt
	 */
	public BindableItem showLinkPrompt(final String name) {

		// Two label variants, front panel or default. The option step it opens uses all of
		// OptionPrompt's defaults except onOption and getName.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_option_front_panel), ColorIds2.ic_option_front_panel);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_option), ColorIds2.ic_option);
			item.setEndIconVisible(true);
		}

		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				pushStep(new OptionPrompt() {

					@Override
					public String getName() {
						return name;
					}

					@Override
					public void onOption() {
						// The qualified call makes sure this part's onBack runs. As in the confirm
						// prompt, it runs at least once and keeps going until a PowerStatePrompt
						// is current.
						do { SetupPart.this.onBack(); } while (!(getCurrentStep() instanceof PowerStatePrompt));
					}
				});
			}
		});
	}

	/**
	 * Menu item that steps back to the power state prompt
	 */
	public BindableItem showRetryPrompt() {
		// Unlike the other items, no step is pushed: the click itself unwinds back to the power
		// state prompt.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_restart_front_panel), ColorIds2.ic_restart_front_panel);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_restart), ColorIds2.ic_restart);
			item.setEndIconVisible(true);
		}
		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// At least one onBack runs even if a PowerStatePrompt is already current, so
				// clicking from that step goes to the PowerStatePrompt below it, and such a step
				// must exist.
				do { onBack(); } while (!(getCurrentStep() instanceof PowerStatePrompt));
			}
		});
	}

	public BindableItem showCancelPrompt(final Runnable onAction) {
		// The caller's runnable becomes the click action unchanged; only the label and icon depend
		// on the front-panel check.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_cancel_front_panel), ColorIds2.ic_option_front_panel);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_cancel), ColorIds2.ic_skip);
			item.setEndIconVisible(true);
		}
		return item.setItemAction(onAction);
	}

	public BindableItem showSkipPrompt(final Runnable onAction) {
		// Same pattern as the cancel item: the front panel picks MenuItem3 and its own icon, and
		// onAction is attached directly.
		BindableItem item;
		if (isFrontPanelSelected()) {
			item = new MenuItem3(StringResources.getString(StringIds.setup_skip_front_panel), ColorIds2.ic_skip_front_panel);
			item.setEndIconVisible(true);
		} else {
			item = new MenuItem2(StringResources.getString(StringIds.setup_skip), ColorIds2.ic_skip);
			item.setEndIconVisible(true);
		}
		return item.setItemAction(onAction);
	}

	public BindableItem showInfoPrompt(final String name, final Runnable action) {
		BindableItem item;
		// Always uses the front-panel info label and icon, with no model check, so building this
		// item does not read the selected model.
		item = new MenuItem3(StringResources.getString(StringIds.setup_info_front_panel), ColorIds2.ic_info_front_panel);
		item.setEndIconVisible(true);

		return item.setItemAction(new Runnable() {
			@Override
			public void run() {
				// Opens the same RoomsPrompt as showStandardPrompt: its option runs action,
				// finishes the flow and switches to the Rooms tab.
				pushStep(new RoomsPrompt() {
					@Override
					public String getName() {
						return name;
					}

					@Override
					public void onAction() {
						action.run();
					}
				});
			}
		});
	}

	/***********************************************************************************************
	 * Retrieval Helpers
	 **********************************************************************************************/

	/**
	 * Returns the model stored under the setup model key, or null
	 */
	public SelectModelState getSelectedModel() {
		// Stored by key in the step's data; whatever sits under ViewIds.setup_model is returned
		// only if it is a SelectModelState.
		Object model = getData(ViewIds.setup_model);
		// Both an absent entry and one of another type give null. Methods such as
		// isFrontPanelSelected and canSkipSetup dereference the result directly, so they need the
		// model to be stored first.
		return (model instanceof SelectModelState) ? (SelectModelState) model : null;
	}

	/***********************************************************************************************
	 * Permission Helpers
	 **********************************************************************************************/

	protected String[] getBluetoothPermissions() {
		// Subclasses can override this to change the set; requestBluetoothPermissions waits for a
		// grant of every entry returned here.
		return new String[]{
				android.Manifest.permission.BLUETOOTH_SCAN,
				android.Manifest.permission.BLUETOOTH_CONNECT
		};
	}

	/**
	 * Returns an animation descriptor when the model helper maps the pattern to a raw resource
	 */
	public AnimationInfo createRawImage(SelectModelState.LedPattern state, boolean isPlaying) {
		// The helper maps the selected model and LED pattern to a resource id. Any id of 0 or
		// below is treated as "no mapping" and gives null.
		int resId = getModelHelper().getResourceId(getSelectedModel(), state);
		if (resId > 0) {
			try {
				// The resource type decides which method answers: only a "raw" resource becomes an
				// animation here, so for a given model and pattern, at most one of createRawImage
				// and getDrawableForConfig returns non-null.
				String type = StringResources.getResources().getResourceTypeName(resId);
				if (StringUtils.areEqual(type, "raw")) {
					// isPlaying is passed through unchanged; the power state and option prompts
					// pass false.
					return new AnimationInfo(resId, isPlaying);
				}
			} catch (Exception ignored) { }
		}
		// Reached when there is no mapping, when the type is not raw, or when the resource lookup
		// throws, since the catch swallows any exception.
		return null;
	}

	/**
	 * Returns the drawable when the model helper maps the pattern to a drawable resource
	 */
	public Drawable getDrawableForConfig(SelectModelState.LedPattern state) {
		// Drawable counterpart of createRawImage, using the same model and pattern lookup.
		int resId = getModelHelper().getResourceId(getSelectedModel(), state);
		if (resId > 0) {
			try {
				String type = StringResources.getResources().getResourceTypeName(resId);
				if (StringUtils.areEqual(type, "drawable")) {
					// Loaded with a null theme; a resource of any other type, such as raw, falls
					// through to null.
					return StringResources.getResources().getDrawable(resId, null);
				}
			} catch (Exception ignored) { }
		}
		return null;
	}

	/**
	 * getModelHelper builds the helper on first use. After onDestroy sets the field to null, a
	 * later call builds a fresh one.
	 */
	protected SelectModelImageMap getModelHelper() {
		if (this.modelHelper == null) {
			this.modelHelper = new SelectModelImageMap();
		}
		return this.modelHelper;
	}

	/***********************************************************************************************
	 * Connection Method Launchers
	 **********************************************************************************************/

	/**
	 * Launches the analog setup with the selected model, optionally recording "Analog" as the selected option
	 */
	protected void openAnalogSetup(final boolean enforceAnalogFlow) {
		// The model is captured before abort() and used inside the runnable, so the handoff does
		// not read this part's data after it has been aborted.
		final SelectModelState selectedModel = getSelectedModel();
		abort();
		// The wizard is fetched and set up only inside the runnable given to
		// runWithRecordAudioPermission, so that happens only if and when that method runs it.
		AnalogWizard.runWithRecordAudioPermission(new Runnable() {
			@Override
			public void run() {
				AnalogWizard wizard = ServiceLocator.get(AnalogWizard.class);
				wizard.setData(ViewIds.setup_model, selectedModel);
				// With the flag true, "Analog" is recorded on the model before the analog screen
				// is shown; onNextStep always passes true here.
				if (enforceAnalogFlow) selectedModel.selectOption("Analog");
				wizard.showSelectModelScreen();
			}
		});
	}

	/**
	 * Launches the Bluetooth setup with the selected model, optionally recording "BLE" as the selected option
	 */
	protected void openBleSetup(final boolean markFlow) {
		// Same capture-then-abort order as the analog launcher, but the BLE search starts straight
		// away with no permission wrapper.
		final SelectModelState selectedModel = getSelectedModel();
		abort();
		SearchController searchController = ServiceLocator.get(SearchController.class);
		searchController.setData(ViewIds.setup_model, selectedModel);
		// The option is recorded before start() runs, so the search controller already sees "BLE"
		// as the model's selected option.
		if (markFlow) selectedModel.selectOption("BLE");
		searchController.start();
	}

	/**
	 * Launches the ethernet setup with the selected model, optionally recording "Ethernet" as the selected option
	 */
	protected void openEthernetSetup(final boolean enforceEthernetFlow) {
		// Same capture, abort and handoff sequence as the other launchers; the Ethernet wizard
		// begins at its firmware update step.
		final SelectModelState selectedModel = getSelectedModel();
		abort();
		EthernetWizard wizard = ServiceLocator.get(EthernetWizard.class);
		wizard.setData(ViewIds.setup_model, selectedModel);
		// "Ethernet" is recorded only when the flag is set; the fallback screen passes its own
		// showPrompt value here.
		if (enforceEthernetFlow) selectedModel.selectOption("Ethernet");
		wizard.startFirmwareUpdate();
	}

	/**
	 * Advances to the model's next connection option and launches it; without one, shows the final fallback
	 */
	public void onNextStep() {
		// Walks the model's connection options one by one. The option is advanced first, so the
		// option that was current when this is called is never launched again from here.
		SelectModelState model = getSelectedModel();
		model.advanceOption();
		// The result is compared with exact strings. For example, if getCurrentOption returns
		// "WPS" after the advance, openWpsSetup(true) runs and records "WPS" again.
		String selectedOption = model.getCurrentOption();

		if (StringUtils.areEqual(selectedOption, "BLE")) {
			openBleSetup(true);
		} else if (StringUtils.areEqual(selectedOption, "Analog")) {
			openAnalogSetup(true);
		} else if (StringUtils.areEqual(selectedOption, "Ethernet")) {
			openEthernetSetup(true);
		} else if (StringUtils.areEqual(selectedOption, "WPS")) {
			openWpsSetup(true);
		} else {
			// Any other value, including one that matches none of the four names, shows the final
			// fallback with search disabled and showPrompt false, so launches from that screen do
			// not call selectOption.
			pushStep(new FinalFallback(this, false, false));
		}
	}

	/**
	 * Launches the WPS setup with the selected model, optionally recording "WPS" as the selected option
	 */
	protected void openWpsSetup(final boolean permanentSelection) {
		// Same sequence as the other launchers; the WPS flow opens at its method entry screen.
		SelectModelState currentModel = getSelectedModel();
		abort();
		WpsSetup wpsSetupFlow = ServiceLocator.get(WpsSetup.class);
		wpsSetupFlow.setData(ViewIds.setup_model, currentModel);
		if (permanentSelection) currentModel.selectOption("WPS");
		wpsSetupFlow.showMethodEntry();
	}

	/***********************************************************************************************
	 * Logic & Utils
	 **********************************************************************************************/

	public abstract void onFlowFinished(boolean byUser);

	/**
	 * Back from the current step to the one before it; false on the first step. Subclasses
	 * (network and WPS setup) override it.
	 */
	public boolean onBack() {
		// Returns goBack's result; subclasses that override onBack change every unwinding loop
		// above, since those loops call onBack.
		return goBack();
	}

	/**
	 * Whether the selected model uses the standby flow
	 */
	public boolean canSkipSetup() {
		// Drives the standby variants of the power state prompt's title, details and animation.
		return getSelectedModel().isClasse();
	}

	@Override
	public void onDestroy() {
		// The helper is cleared before the reference is dropped, and both happen before
		// super.onDestroy().
		if (modelHelper != null) {
			modelHelper.clear();
		}
		modelHelper = null;

		super.onDestroy();
	}

	public boolean isSecondaryMode() {
		// Picks the secondary titles and details used across the dialogs below.
		return getSelectedModel().isSecondaryModel();
	}

	/**
	 * Returns whether the selected model's indicator type is the front panel
	 */
	public boolean isFrontPanelSelected() {
		// Checked before the white-LED and secondary tests in most label choices, so the front
		// panel takes priority.
		return getSelectedModel().getIndicatorType() == SelectModelState.IndicatorType.FRONT_PANEL;
	}

	/**
	 * Get name of current device
	 */
	public abstract String getDeviceName();

	/***********************************************************************************************
	 * System Settings Utils
	 **********************************************************************************************/

	/**
	 * Opens the location settings, falling back to the general settings screen
	 */
	protected void openLocationSettings() {
		// Two attempts: the general settings screen is dispatched only if dispatching the location
		// source settings intent throws.
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK starts the settings screen in its own task; NO_HISTORY and
			// EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list once the
			// user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			ViewHandlerProvider.dispatchIntent(intent);
		} catch (Exception e1) {
			Logger4.error("common.SetupPart", "askLocationServices(ACTION_LOCATION_SOURCE_SETTINGS) error", e1);
			try {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				ViewHandlerProvider.dispatchIntent(intent);
			} catch (Exception e2) {
				Logger4.error("common.SetupPart", "askLocationServices(ACTION_SETTINGS) error", e2);
			}
		}
		// The ExitWizard flag is set whether either intent succeeded or both failed.
		ExitWizard.showDiracInfo = true;
	}

	/**
	 * Opens the app's settings page
	 */
	protected void exitSetupFlow() {
		// Opens the app's own settings page, not the location settings, and sets the same
		// ExitWizard flag as openLocationSettings.
		PermissionHelper.openAppSettings();
		ExitWizard.showDiracInfo = true;
	}

	/***********************************************************************************************
	 * Flow abstraction
	 **********************************************************************************************/

	// Dialog model that reports this part's flow id
	public abstract class WizardDialog extends SetupModel {

		@Override
		public int getIndex() {
			// Every dialog derived from WizardDialog reports this part's getFlags() as its index.
			return SetupPart.this.getFlags();
		}
	}

	// Prompt whose texts, image and option actions come from PromptData
	public abstract class OptionListPrompt extends WizardStep {

		/**
		 * Kept by reference, not copied. The lists are converted to arrays on each call, so
		 * changes to PromptData made after construction appear in the dialog.
		 */
		private final PromptData data;

		public OptionListPrompt(PromptData data) {
			this.data = data;
		}

		/**
		 * Default no-op for the dialog's action button; subclasses override it.
		 */
		public void onAction() { }

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {

				@Override
				public String getMessage() { return OptionListPrompt.this.getMessage(); }

				@Override
				public String[] getDetails() {
					// details and options must be non-null when the dialog asks for them, since
					// toArray is called on them directly.
					return data.details.toArray(new String[0]);
				}

				@Override
				public String[] getOptions() {
					return data.options.toArray(new String[0]);
				}

				@Override
				public boolean isCloseable() {
					return false;
				}

				@Override
				public Drawable getImage() {
					return data.icon;
				}

				@Override
				public ImageView.ScaleType getScaleType() {
					return data.scaleType;
				}

				@Override
				public AnimationInfo getAnimationSource() {
					return data.animation;
				}

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					// Options and actions pair up by index: tapping option i runs actions.get(i),
					// so actions needs at least as many entries as options.
					data.actions.get(index).run();
				}

				@Override
				public void onActionClick() {
					onAction();
				}

				@Override
				public void onSecondaryAction() {
					// The secondary action ends the whole flow, marked as done by the user.
					onFlowFinished(true);
				}
			});
		}

		/**
		 * Empty by default; subclasses return the line that getMessage shows in the dialog.
		 */
		public String getMessage() { return ""; }
	}

	// Prompt whose dialog model is passed to decorate() before it is shown
	public abstract class DecoratedPrompt extends WizardStep {

		public DecoratedPrompt() { }

		public abstract void decorate(SetupModel model);

		@Override
		public void show() {
			// The dialog model is fully built, then handed to decorate, and only then pushed, so a
			// subclass sees the model before it is displayed.
			WizardDialog model = new WizardDialog() {
				@Override
				public boolean isCloseable() { return false; }

				@Override
				public String getTitle() {
					// Title priority: front panel first, then secondary, then default. The same
					// block appears in several prompts below.
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public String getMessage() { return ""; }

				@Override
				public String[] getDetails() {
					// Nested choice in the same priority; the chosen text is a format string
					// filled with getDeviceName() as its only argument.
					String format = isFrontPanelSelected() ? StringResources.getString(StringIds.decorated_detail_front_panel)
							: isSecondaryMode() ? StringResources.getString(StringIds.decorated_detail_secondary)
							: StringResources.getString(StringIds.decorated_detail);
					return new String[]{String.format(Locale.getDefault(), format, getDeviceName())};
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.decorated_option)};
				}

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					// Every option index goes back one step; with back disabled and nothing
					// closeable, this option is how the dialog is left.
					onBack();
				}

				@Override
				public void onActionClick() { }

				@Override
				public void onSecondaryAction() { }

				@Override
				public boolean isBackEnabled() { return false; }
			};
			decorate(model);
			ViewHandlerProvider.pushView(model);
		}
	}

	public abstract class ToggleablePrompt extends WizardStep {

		/**
		 * Fixed at construction; when true the dialog reports itself closeable.
		 */
		private final boolean checked;

		public ToggleablePrompt(boolean isChecked) {
			this.checked = isChecked;
		}

		/**
		 * When true, the dialog message is the toggleable note string; override it to return false
		 * for an empty message.
		 */
		public boolean hasNote() { return true; }

		public abstract Drawable getIcon();

		public abstract String[] getDetails();

		public abstract void onOption();

		public abstract void onAction();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public boolean isCloseable() { return checked; }

				@Override
				public String getMessage() {
					// Read on each call, so an overridden hasNote decides whether the note
					// appears.
					return hasNote() ? StringResources.getString(StringIds.toggleable_note) : "";
				}

				@Override
				public Drawable getImage() { return getIcon(); }

				@Override
				public String[] getDetails() {
					return ToggleablePrompt.this.getDetails();
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.next_option)};
				}

				// Confirm goes back one step, the single Next option calls onOption, and the
				// secondary action finishes the flow as user-initiated.
				@Override
				public void onConfirm() { onBack(); }

				@Override
				public void onOptionClick(int index) { onOption(); }

				@Override
				public void onActionClick() { onAction(); }

				@Override
				public void onSecondaryAction() { onFlowFinished(true); }
			});
		}
	}

	public abstract class ConnectHintPrompt extends WizardStep {

		public ConnectHintPrompt() { }

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public boolean isCloseable() { return false; }

				@Override
				public String getMessage() { return ""; }

				@Override
				public String[] getDetails() {
					// Secondary models use their own format string; either one is filled with
					// getDeviceName().
					String message = StringResources.getString(isSecondaryMode() ? StringIds.connect_hint_detail_secondary : StringIds.connect_hint_detail);
					return new String[]{String.format(Locale.getDefault(), message, getDeviceName())};
				}

				@Override
				public Drawable getImage() {
					// Null unless the model helper maps this pattern to a drawable resource for
					// the selected model.
					return getDrawableForConfig(SelectModelState.LedPattern.SIDE_BOTH_LED_NONE_CONNECT_LOCATION);
				}

				@Override
				public String[] getOptions() { return new String[]{StringResources.getString(StringIds.connect_hint_option)}; }

				@Override
				public void onConfirm() { }

				// Any option click goes back one step; the back button itself is disabled.
				@Override
				public void onOptionClick(int index) { onBack(); }

				@Override
				public void onActionClick() { }

				@Override
				public void onSecondaryAction() { }

				@Override
				public boolean isBackEnabled() { return false; }
			});
		}
	}

	public abstract class RetryPrompt extends WizardStep {

		public RetryPrompt() {
		}

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String getMessage() { return ""; }

				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public String[] getDetails() {
					// Detail variants are checked in order: front panel, then white LED, then
					// default, each formatted with the device name.
					if (isFrontPanelSelected()) {
						return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.retry_detail_front_panel), getDeviceName())};
					} else if (getSelectedModel().isWhiteLed()) {
						return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.retry_detail_alternate), getDeviceName())};
					} else {
						return new String[]{String.format(Locale.getDefault(), StringResources.getString(StringIds.retry_detail), getDeviceName())};
					}
				}

				@Override
				public Drawable getImage() {
					// A fixed image loaded through ResourcesCompat with a null theme, the same for
					// every model.
					return ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.img_retry, null);
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.retry_option)};
				}

				@Override
				public void onActionClick() { }

				@Override
				public void onConfirm() { onBack(); }

				// The only option calls the subclass's onAction; confirm goes back one step
				// instead.
				@Override
				public void onOptionClick(int index) { onAction(); }

				@Override
				public void onSecondaryAction() { }

				@Override
				public boolean isBackEnabled() { return false; }
			});
		}

		public abstract void onAction();
	}

	// Room prompt: its option runs the action, finishes the flow and opens the Rooms tab
	public abstract class RoomsPrompt extends WizardStep {

		public RoomsPrompt() { }

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public String[] getDetails() {
					// Two detail lines: the rooms notice, then a selection instruction whose
					// format depends on the white-LED flag; both take the device name.
					String roomNotification = String.format(Locale.getDefault(), StringResources.getString(StringIds.rooms_detail), getDeviceName());
					String selectionInstruction = String.format(Locale.getDefault(), (getSelectedModel().isWhiteLed()
							? StringResources.getString(StringIds.rooms_instruction_alternate)
							: StringResources.getString(StringIds.rooms_instruction)), getDeviceName());
					return new String[]{roomNotification, selectionInstruction};
				}

				@Override
				public Drawable getImage() {
					// The image choice follows the same white-LED test as the instruction line.
					return getSelectedModel().isWhiteLed()
							? ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.img_rooms_alternate, null)
							: ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.img_rooms, null);
				}

				@Override
				public String[] getOptions() { return new String[]{StringResources.getString(StringIds.rooms_option)}; }

				@Override
				public void onConfirm() { onBack(); }

				@Override
				public boolean isBackEnabled() { return false; }

				@Override
				public void onOptionClick(int index) {
					// Order matters: the caller's action runs first, then the flow ends with
					// byUser false, and only then does the Rooms tab get selected.
					onAction();
					onFlowFinished(false);
					ViewHandlerProvider.selectTabInternal(Navigation.NavigationScreen.Rooms, false);
				}

				@Override
				public void onSecondaryAction() { }
			});
		}

		public abstract void onAction();
	}

	public abstract class NamedOptionDialog extends WizardStep {

		public NamedOptionDialog() { }

		public abstract String getHeader();

		public abstract String getDetail();

		public abstract void onSecondary();

		public abstract void onOption();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String[] getDetails() {
					// Three detail lines: the subclass header, the device-name format string
					// filled with getDetail(), and a fixed footer.
					return new String[]{getHeader(), String.format(Locale.getDefault(), StringResources.getString(StringIds.device_name_detail), getDetail()), StringResources.getString(StringIds.named_option_footer)};
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.named_option_button)};
				}

				// Confirm goes back one step; the single option and the secondary action go to the
				// subclass hooks.
				@Override
				public void onConfirm() { onBack(); }

				@Override
				public void onOptionClick(int index) {
					onOption();
				}

				@Override
				public void onSecondaryAction() { onSecondary(); }
			});
		}
	}

	public abstract class NamedOptionPrompt extends WizardStep {

		public NamedOptionPrompt() { }

		public abstract String getHeader();

		public abstract String getDetail();

		public abstract void onSecondary();

		public abstract void onOption();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String[] getDetails() {
					// Same three-line layout as NamedOptionDialog: header, getDetail() formatted
					// into the device-name text, then the footer.
					return new String[]{getHeader(), String.format(Locale.getDefault(), StringResources.getString(StringIds.device_name_detail), getDetail()), StringResources.getString(StringIds.named_option_footer)};
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.named_option_button)};
				}

				// Button routing is the same as NamedOptionDialog: confirm goes back, and the
				// option and secondary action call the abstract hooks.
				@Override
				public void onConfirm() { onBack(); }

				@Override
				public void onOptionClick(int index) {
					onOption();
				}

				@Override
				public void onSecondaryAction() { onSecondary(); }
			});
		}
	}

	public abstract class PowerStatePrompt extends WizardStep {

		public PowerStatePrompt() {}

		public String getTitleText() {
			// Title priority: front panel, then standby via canSkipSetup, then white LED, then
			// default; the first match wins.
			if (isFrontPanelSelected()) { return StringResources.getString(StringIds.power_title_front_panel); }
			else if (canSkipSetup()) { return StringResources.getString(StringIds.power_title_standby); }
			else if (getSelectedModel().isWhiteLed()) { return StringResources.getString(StringIds.power_title_alternate); }
			else { return StringResources.getString(StringIds.power_title); }
		}

		public abstract void onAction();

		public abstract void onOption();

		/**
		 * Hook that runs at the start of each show(), before the dialog is pushed; empty by
		 * default.
		 */
		public void prepare() {}

		@Override
		public void show() {
			prepare();
			ViewHandlerProvider.pushView(new WizardDialog() {


				@Override
				public String getMessage() { return getTitleText(); }

				@Override
				public String[] getDetails() {
					// Starts from the default detail, which is replaced by the front-panel text,
					// then by the standby text when canSkipSetup is true. Example: a front-panel
					// standby model that is not secondary yields the standby detail and the
					// standby note.
					String option1 = StringResources.getString(StringIds.power_detail);
					if (isFrontPanelSelected()) { option1 = StringResources.getString(StringIds.power_detail_front_panel); }

					// Stays empty unless the standby branch runs, so non-standby models show an
					// empty second detail.
					String option2 = "";
					if (canSkipSetup()) {
						option1 = StringResources.getString(StringIds.power_detail_standby);
						option2 = StringResources.getString(StringIds.power_note_standby);
					}
					// In secondary mode the first detail is always the secondary text, which
					// overrides both the front-panel and standby choices; option2 is kept.
					return new String[]{isSecondaryMode() ? StringResources.getString(StringIds.power_detail_secondary) : option1, option2};
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.next_option)};
				}

				@Override
				public AnimationInfo getAnimationSource() {
					// Only standby models get the plug-from-standby animation, and even they get
					// null unless the model helper maps that pattern to a raw resource.
					return canSkipSetup() ? createRawImage(SelectModelState.LedPattern.SIDE_PLUG_FROM_STANDBY, false) : null;
				}

				@Override
				public Drawable getImage() {
					// Asked for every model; null whenever the amber-LED pattern has no drawable
					// mapping for the selected model.
					return getDrawableForConfig(SelectModelState.LedPattern.SIDE_FRONT_LED_AMBER);
				}

				@Override
				public void onConfirm() { onBack(); }

				@Override
				public void onOptionClick(int index) {
					onOption();
				}

				@Override
				public void onActionClick() {onAction();  }

				@Override
				public void onSecondaryAction() {
					onFlowFinished(true);
				}
			});
		}
	}

	public abstract class ConfirmPrompt extends WizardStep {

		public ConfirmPrompt() { }

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public AnimationInfo getAnimationSource() {
					// A fixed raw animation set to play, independent of the model.
					return new AnimationInfo(RawIds.anim_confirm, true);
				}

				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public String getMessage() { return ""; }

				// Two fixed lines, the confirm detail and then its note, with no device name.
				@Override
				public String[] getDetails() {
					return new String[]{
							StringResources.getString(StringIds.confirm_detail),
							StringResources.getString(StringIds.confirm_note)
					};
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getOptions() {
					return new String[]{
							StringResources.getString(StringIds.next_option)
					};
				}

				@Override
				public void onConfirm() {
					onBack();
				}

				@Override
				public void onOptionClick(int index) {
					// The single Next option calls the subclass's onAction; showFrontPanelPrompt
					// uses this to unwind to the power state prompt.
					onAction();
				}

				@Override
				public void onActionClick() {
				}

				@Override
				public void onSecondaryAction() {
				}

				@Override
				public boolean isBackEnabled() { return false; }
			});
		}

		public abstract void onAction();
	}

	public abstract class OptionPrompt extends WizardStep {

		public OptionPrompt() {
		}

		public AnimationInfo getAnimation() {
			// Default animation for the press-connect pattern, shown only when getImage returns
			// null.
			return createRawImage(SelectModelState.LedPattern.SIDE_BOTH_LED_NONE_PRESS_CONNECT, false);
		}

		public String[] getOptions() {
			return new String[]{StringResources.getString(StringIds.next_option)};
		}

		public String getMessage() { return ""; }

		public String getHeader() {
			return StringResources.getString(StringIds.option_prompt_header);
		}

		public Drawable getImage() {
			// Uses the same pattern as getAnimation, so the helper's resource type decides whether
			// an image or an animation appears.
			return getDrawableForConfig(SelectModelState.LedPattern.SIDE_BOTH_LED_NONE_PRESS_CONNECT);
		}

		public String[] getDetails() {
			String detail;
			String note;
			// Front panel wins over secondary mode. Within the front-panel case,
			// shouldShowPlugPrompt picks the plug detail formatted with the device name, and
			// otherwise the plain front-panel detail.
			if (isFrontPanelSelected()) {
				detail = shouldShowPlugPrompt()
						? String.format(Locale.getDefault(), StringResources.getString(StringIds.option_prompt_plug_detail), getDeviceName())
						: StringResources.getString(StringIds.option_prompt_front_panel_detail);
				note = StringResources.getString(StringIds.option_prompt_front_panel_note);
			} else if (isSecondaryMode()) {
				detail = StringResources.getString(StringIds.option_prompt_secondary_detail);
				// Secondary models get an empty note line, though the array still has three
				// entries.
				note = "";
			} else {
				detail = StringResources.getString(StringIds.option_prompt_detail);
				note = StringResources.getString(StringIds.option_prompt_note);
			}
			// The header always comes first, so subclasses that override getHeader change only the
			// first line.
			return new String[]{getHeader(), detail, note};
		}

		public void onAction() { }

		public abstract void onOption();

		@Override
		public void show() {
			// The image is resolved once per show() and captured, so getImage and
			// getAnimationSource answer consistently for this dialog.
			final Drawable image = getImage();
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public AnimationInfo getAnimationSource() {
					// an image takes the place of the animation
					if (image != null) {
						return null;
					}
					// Reached only when there is no image, so at most one of image and animation
					// is shown.
					return OptionPrompt.this.getAnimation();
				}

				@Override
				public String[] getOptions() {
					return OptionPrompt.this.getOptions();
				}

				@Override
				public String getMessage() { return OptionPrompt.this.getMessage(); }

				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public boolean isCloseable() { return false; }

				@Override
				public Drawable getImage() { return image; }

				@Override
				public int getBottomMargin() { return 0; }

				@Override
				public ImageView.ScaleType getScaleType() { return ImageView.ScaleType.CENTER_INSIDE; }

				@Override
				public String[] getDetails() {
					return OptionPrompt.this.getDetails();
				}

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					// The option click goes to the abstract onOption; the action button goes to
					// the onAction hook, which does nothing by default.
					onOption();
				}

				@Override
				public void onActionClick() { onAction(); }

				@Override
				public void onSecondaryAction() { onFlowFinished(true); }
			});
		}
	}

	public abstract class FallbackAction2 extends WizardStep {

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.retry_option)};
				}

				@Override
				public String getMessage() { return null; }

				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getDetails() {
					// Four detail lines: the intro text, the fallback detail formatted with the
					// device name, then two fixed notes.
					return new String[]{getIntroText(),
							String.format(Locale.getDefault(), StringResources.getString(StringIds.fallback_detail), getDeviceName()),
							StringResources.getString(StringIds.fallback_note_first),
							StringResources.getString(StringIds.fallback_note_second)};
				}

				@Override
				public void onConfirm() { onBack(); }

				// The only option calls the subclass's onAction; confirm goes back one step.
				@Override
				public void onOptionClick(int index) { onAction(); }

				@Override
				public void onActionClick() { }

				@Override
				public void onSecondaryAction() { }

				@Override
				public void onDetailsClicked() {
					// Tapping the details pushes a WebLinkCast step on this part for the fallback
					// link, with an empty title and backButtonOnly false.
					openWebLink("", StringResources.getString(StringIds.fallback_link_url), false);
				}

				@Override
				public boolean isBackEnabled() { return false; }

				public String getIntroText() {
					return StringResources.getString(StringIds.fallback_intro);
				}
			});
		}

		public abstract void onAction();
	}

	public abstract class AnalogOrEthernetChoice extends WizardStep {

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.retry_option)};
				}

				@Override
				public String getMessage() { return StringResources.getString(StringIds.alternative_message); }

				@Override
				public String getTitle() {
					if (isFrontPanelSelected()) {
						return StringResources.getString(StringIds.title_front_panel);
					}

					if (isSecondaryMode()) { return StringResources.getString(StringIds.title_secondary); }
					else { return StringResources.getString(StringIds.title_default); }
				}

				@Override
				public Drawable getImage() {
					// A fixed image, with the message and single detail also fixed strings.
					return ResourcesCompat.getDrawable(StringResources.getResources(), ColorIds2.img_alternative, null);
				}

				@Override
				public String[] getDetails() {
					return new String[]{StringResources.getString(StringIds.alternative_detail)};
				}

				@Override
				public void onConfirm() { onBack(); }

				// Option and action button are mapped to two separate hooks: onAlternate for the
				// option, onAction for the action button.
				@Override
				public void onOptionClick(int index) { onAlternate(); }

				@Override
				public void onActionClick() { onAction(); }

				@Override
				public void onSecondaryAction() { }

				@Override
				public boolean isBackEnabled() { return false; }
			});
		}

		public abstract void onAction();

		public abstract void onAlternate();
	}

	/**
	 * Fallback screen offering the other connection methods
	 */
	public abstract class FallbackAction extends WizardStep {

		/**
		 * Sets what canSearch reports to the fallback view; FinalFallback from onNextStep passes
		 * false.
		 */
		private final boolean searchEnabled;

		/**
		 * Defaults to true for the one-argument constructor. Each select* passes it to the
		 * launcher as the flag that decides whether the chosen option is recorded on the model.
		 */
		private boolean showPrompt = true;

		public FallbackAction(boolean supportsSearch) {
			this.searchEnabled = supportsSearch;
		}

		public FallbackAction(boolean supportsSearch, boolean show) {
			this.searchEnabled = supportsSearch;
			showPrompt = show;
		}

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new FallbackView.FallbackController() {

				@Override
				public int getIndex() { return SetupPart.this.getFlags(); }

				// The connection modes offered come from the selected model's connection flags.
				@Override
				public int getAvailableModes() { return getSelectedModel().getConnectionFlags(); }

				@Override
				public boolean canSearch() { return searchEnabled; }

				@Override
				public void startSearch() {
					// Starting a search goes back one step, while stopping it ends the whole flow
					// as user-initiated.
					onBack();
				}

				@Override
				public void stopSearch() {
					onFlowFinished(true);
				}

				@Override
				public void selectEthernet() { outerSetup().openEthernetSetup(showPrompt); }

				@Override
				public void selectAnalog() { outerSetup().openAnalogSetup(showPrompt); }

				@Override
				public void selectWps() { outerSetup().openWpsSetup(showPrompt); }

				@Override
				public void selectBle() { outerSetup().openBleSetup(showPrompt); }
			});
		}

		/**
		 * Returns the enclosing SetupPart, so the anonymous controller's select* methods call the
		 * launchers on the outer part.
		 */
		private SetupPart outerSetup() { return SetupPart.this; }
	}

	/**
	 * Mutable holder read by OptionListPrompt each time its dialog asks, for icon, details,
	 * options, actions, animation and scaleType. details, options and actions must be set before
	 * the prompt is shown, and actions must line up with options by index.
	 */
	public static class PromptData {

		public Drawable icon;

		public List<String> details;

		public List<String> options;

		public List<Boolean> flags;
		public List<Runnable> actions;
		public AnimationInfo animation;
		/**
		 * Defaults to CENTER_INSIDE when the caller does not set a scale type.
		 */
		public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
	}

	public abstract class LocationPermission extends WizardStep implements NetworkMonitor.NetworkListener {

		/**
		 * True between the dialog's onStart and onStop; isActive reports it to the network
		 * monitor.
		 */
		private boolean waitingForSettings;
		/**
		 * Set when the user taps the option to open the app settings, and not cleared anywhere in
		 * this class, so every later UI_RESUME re-checks the permission.
		 */
		private boolean checkOnResume;

		public LocationPermission() { }

		public abstract String getProductName();

		public abstract void proceed();

		public abstract void onSecondary();

		public abstract void onAction();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {

				@Override
				public String getMessage() { return StringResources.getString(StringIds.permission_prompt_message); }

				@Override
				public String[] getDetails() {
					return new String[]{
							StringResources.getString(StringIds.location_permission_prompt_intro),
							String.format(Locale.getDefault(), StringResources.getString(StringIds.location_permission_prompt_detail), getProductName()),
							StringResources.getString(StringIds.location_permission_prompt_footer)
					};
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.permission_prompt_option)};
				}

				@Override
				public boolean isCloseable() { return false; }

				@Override
				public Drawable getImage() { return null; }

				@Override
				public void onStart() {
					super.onStart();
					// The flag is set and the listener registered in onStart; onStop undoes both,
					// so events arrive only while the dialog is started.
					waitingForSettings = true;
					NetworkMonitor.register(LocationPermission.this);
				}

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					checkOnResume = true;
					// The option opens the app settings page; the result is checked on the next
					// UI_RESUME event.
					exitSetupFlow();
				}

				@Override
				public void onActionClick() { onAction(); }

				@Override
				public void onSecondaryAction() { onSecondary(); }

				@Override
				public void onStop() {
					NetworkMonitor.unregister(LocationPermission.this);
					waitingForSettings = false;
					super.onStop();
				}
			});
		}

		@Override
		public boolean isActive() {
			return waitingForSettings;
		}

		@Override
		public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
			// Only UI_RESUME is handled, and only after the option was tapped. A grant calls
			// proceed; otherwise an error dialog offers cancel or settings.
			if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
				if (checkOnResume) {
					if (LocationState.isPermissionGranted()) { proceed(); }
					else {
						ErrorMessage errorMsg = new ErrorMessage(StringResources.getString(StringIds.location_permission_denied_title), String.format(Locale.getDefault(), StringResources.getString(StringIds.location_permission_denied_message), getProductName()));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_negative_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										// The base ButtonAction behavior runs first, then the
										// step's own onAction, which is the enclosing
										// LocationPermission's hook and not this button's.
										super.onAction();
										LocationPermission.this.onAction();
									}
								}, ActionButton.ButtonType.NEGATIVE));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_settings_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										// The settings button opens the app settings again, so the
										// next resume repeats this check.
										exitSetupFlow();
									}
								}, ActionButton.ButtonType.POSITIVE));
						ErrorController.showError(errorMsg);
					}
				}
			}
		}
	}

	public abstract class NearbyWifiPermission extends WizardStep implements NetworkMonitor.NetworkListener {

		/**
		 * Same lifecycle as in LocationPermission: true between onStart and onStop, and read by
		 * isActive.
		 */
		private boolean waitingForSettings;
		/**
		 * Set by the option click and never cleared here, so each later resume re-checks the
		 * nearby-WiFi permission.
		 */
		private boolean checkOnResume;

		public NearbyWifiPermission() { }

		public abstract String getProductName();

		public abstract void proceed();

		public abstract void onSecondary();

		public abstract void onAction();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {

				@Override
				public String getMessage() { return StringResources.getString(StringIds.permission_prompt_message); }

				@Override
				public String[] getDetails() {
					return new String[]{
							StringResources.getString(StringIds.nearby_wifi_prompt_intro),
							String.format(Locale.getDefault(), StringResources.getString(StringIds.nearby_wifi_prompt_detail), getProductName()),
							StringResources.getString(StringIds.nearby_wifi_prompt_footer)
					};
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.permission_prompt_option)};
				}

				@Override
				public boolean isCloseable() { return false; }

				@Override
				public Drawable getImage() { return null; }

				@Override
				public void onStart() {
					super.onStart();
					waitingForSettings = true;
					// Registration is paired with unregistration in onStop, matching
					// LocationPermission.
					NetworkMonitor.register(NearbyWifiPermission.this);
				}

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					checkOnResume = true;
					exitSetupFlow();
				}

				@Override
				public void onActionClick() { onAction(); }

				@Override
				public void onSecondaryAction() { onSecondary(); }

				@Override
				public void onStop() {
					NetworkMonitor.unregister(NearbyWifiPermission.this);
					waitingForSettings = false;
					super.onStop();
				}
			});
		}

		@Override
		public boolean isActive() {
			return waitingForSettings;
		}

		@Override
		public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
			if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
				if (checkOnResume) {
					// Checks the NEARBY_WIFI_DEVICES grant directly against the app context
					// instead of going through LocationState.
					if (ContextCompat.checkSelfPermission(AppContext.get(), android.Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) { proceed(); }
					else {
						ErrorMessage errorMsg = new ErrorMessage(StringResources.getString(StringIds.nearby_wifi_denied_title), String.format(Locale.getDefault(), StringResources.getString(StringIds.nearby_wifi_denied_message), getProductName()));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_negative_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										super.onAction();
										// The qualified call reaches the step's own onAction hook
										// rather than this button's onAction.
										SetupPart.NearbyWifiPermission.this.onAction();
									}
								}, ActionButton.ButtonType.NEGATIVE));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_settings_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										exitSetupFlow();
									}
								}, ActionButton.ButtonType.POSITIVE));
						ErrorController.showError(errorMsg);
					}
				}
			}
		}
	}

	public abstract class LocationServicePrompt extends WizardStep implements NetworkMonitor.NetworkListener {

		/**
		 * True between onStart and onStop; both the poller and isActive read it.
		 */
		private boolean waitingForSettings;
		/**
		 * Set when the user opens the location settings; then every UI_RESUME re-checks whether
		 * the location service is enabled.
		 */
		private boolean checkOnResume;

		public LocationServicePrompt() { }

		public abstract String getProductName();

		public abstract void onSecondary();

		public abstract void proceed();

		public abstract void onCancel();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {

				@Override
				public boolean isCloseable() { return false; }

				@Override
				public String getMessage() { return StringResources.getString(StringIds.permission_prompt_message); }

				@Override
				public String[] getDetails() {
					return new String[]{
							StringResources.getString(StringIds.location_service_prompt_intro),
							String.format(Locale.getDefault(), StringResources.getString(StringIds.device_name_detail), getProductName()),
							StringResources.getString(StringIds.location_service_prompt_footer)};
				}

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.permission_prompt_option)};
				}

				@Override
				public void onStart() {
					super.onStart();
					waitingForSettings = true;

					// Polling begins before the listener is registered, and each onStart starts a
					// new poll chain; a chain ends once isActive turns false.
					startPolling();
					NetworkMonitor.register(LocationServicePrompt.this);
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public void onConfirm() { }

				@Override
				public void onOptionClick(int index) {
					checkOnResume = true;
					// Opens the system location settings, falling back to the general settings
					// screen, rather than the app settings used by the permission prompts.
					openLocationSettings();
				}

				@Override
				public void onActionClick() { onCancel(); }

				@Override
				public void onSecondaryAction() { onSecondary(); }

				@Override
				public void onStop() {
					NetworkMonitor.unregister(LocationServicePrompt.this);
					waitingForSettings = false;
					super.onStop();
				}
			});
		}

		@Override
		public boolean isActive() {
			return waitingForSettings;
		}

		// Checks every second whether location services got enabled while the prompt is shown
		private void startPolling() {
			// First check after 1 s, then every 1 s while the prompt is active and the network is
			// not connected. Example: if location is turned on at 3.5 s, the fourth run at about 4
			// s calls proceed and stops rescheduling.
			UiThread.postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger4.debug("ServicePoll", "run");
					// When isActive is false or the network is connected, the poller returns
					// without rescheduling, which ends the chain.
					if (isActive() && !NetworkMonitor.isConnected()) {
						if (LocationState.isServiceEnabled()) {
							Logger4.debug("ServicePoll", "location ENABLED");
							proceed();

						} else {
							Logger4.debug("ServicePoll", "reschedule");
							UiThread.postDelayed(this, 1000);
						}
					}
				}
			}, 1000);
		}

		@Override
		public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
			if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
				if (checkOnResume) {
					// Checks the location service, not a permission. If it is enabled, proceed
					// runs; otherwise the error offers cancel or a return to the location
					// settings.
					if (LocationState.isServiceEnabled()) { proceed(); }
					else {
						ErrorMessage errorMsg = new ErrorMessage(String.format(Locale.getDefault(), StringResources.getString(StringIds.location_service_disabled_message), getProductName()));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_negative_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										super.onAction();
										// The negative button runs the base action, then the
										// step's onCancel.
										onCancel();
									}
								}, ActionButton.ButtonType.NEGATIVE));
						errorMsg.addButton(new ActionButton(StringResources.getString(StringIds.dialog_settings_button),
								new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										super.onAction();
										// The settings button reopens the location settings;
										// checkOnResume is still true, so the next resume checks
										// again.
										openLocationSettings();
									}
								},
								ActionButton.ButtonType.POSITIVE));
						ErrorController.showError(errorMsg);
					}
				}
			}
		}
	}

	public boolean shouldShowPlugPrompt() {
		// True only for front-panel models that match none of the four model checks below;
		// OptionPrompt uses it to pick the plug detail.
		SelectModelState model = getSelectedModel();
		return isFrontPanelSelected() && !model.isDenonCeol() && !model.isModel50n() && !model.isModel60n() && !model.isModel10n();
	}

	public void openWebLink(String label, String url, boolean backButtonOnly) {
		Logger4.debug("Hyper Link", "-> webLink");
		// Pushed as a step on this part, so back navigation from the link returns to the step that
		// opened it.
		this.pushStep(new WebLinkCast(label, url, backButtonOnly));
	}

	private class WebLinkCast extends WizardStep {
		String url;
		String title;
		/**
		 * Receives backButtonOnly and is passed to WebLinkPresenter unchanged.
		 */
		boolean inApp;

		public WebLinkCast(String title, String url, boolean backButtonOnly) {
			this.url = url;
			this.title = title;
			this.inApp = backButtonOnly;
		}

		/**
		 * The step name includes the URL, formatted with Locale.US.
		 */
		@Override
		public String getName() { return String.format(Locale.US, "AcceptCast: weblink '%s'", url); }

		@Override
		public void show() {
			// The presenter's title is replaced by the label given to openWebLink, which can be
			// empty.
			ViewHandlerProvider.pushView(new WebLinkPresenter(url, inApp) {

				@Override
				public String getTitle() {
					return title;
				}
			});
		}
	}

	/**
	 * Reset instructions for the device: the user resets it, then Next goes on with onDone (the
	 * analog wizard's reset step, the Ethernet wizard's reset prompt). getMessage is the line shown
	 * above the instructions, none by default.
	 */
	public abstract class ResetInstructionStep extends WizardStep {

		public ResetInstructionStep() { }

		public String getMessage() { return ""; }

		public abstract void onDone();

		@Override
		public void show() {
			ViewHandlerProvider.pushView(new WizardDialog() {
				@Override
				public String getTitle() { return StringResources.getString(StringIds.reset_device); }

				@Override
				public String getMessage() { return ResetInstructionStep.this.getMessage(); }

				@Override
				public String[] getDetails() {
					// The reset instructions are a single fixed string; only the message above
					// them can change by overriding getMessage.
					return new String[]{StringResources.getString(StringIds.resetMessage)};
				}

				@Override
				public Drawable getImage() { return null; }

				@Override
				public String[] getOptions() {
					return new String[]{StringResources.getString(StringIds.next_option)};
				}

				@Override
				public void onConfirm() { onBack(); }

				// The Next option calls onDone, confirm goes back one step, and the secondary
				// action finishes the flow as user-initiated.
				@Override
				public void onOptionClick(int index) { onDone(); }

				@Override
				public void onSecondaryAction() { onFlowFinished(true); }
			});
		}
	}
}
