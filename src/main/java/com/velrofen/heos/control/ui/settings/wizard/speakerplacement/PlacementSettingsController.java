/*
 * Runs the placement flow for one device. loadDevice reads the device config into model and
 * placement flags, advance picks and pushes the next step, and each step pushes a screen whose
 * callback sets those flags. applyPlacement turns the flags into one Placement and writes it to
 * the device. Bar devices go through one or two BarPlacementScreen steps (mounted or table, then
 * above or below the TV). Home-series and horizonModel devices with the placement capability get a
 * single Home page. loadDevice has to run before advance, since every step reads deviceId.
 */
package com.velrofen.heos.control.ui.settings.wizard.speakerplacement;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.BarPlacementView.BarPlacementScreen;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.BarPlacementView.BarPlacementState;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.HomePlacementView.HomePlacementScreen;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.HomePlacementView.HomePlacementState;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.CompletionAction;
import unnamed.ContentCategory;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.HomePlacementPage;
import unnamed.Logger;
import unnamed.PlacementDeviceInfo;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.WizardStep;

public class PlacementSettingsController extends StepController
{
	/**
	 * Used only as the step-two title argument; it stays "Bar" when loadDevice found no config.
	 */
	private String deviceName = "Bar";

	private int deviceId;

	private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;


	/**
	 * Set by loadDevice for a few models; when true, step one with the TV-mounted answer finishes
	 * instead of asking above or below.
	 */
	private boolean placementEnabled;

	/**
	 * Public because BarPlacementView.updateTitle reads it to choose between Next and Done.
	 */
	public boolean tvMounted;

	private boolean aboveTv;

	private boolean homeV1;

	/**
	 * homeV2, barOne and barTwo are set only in BarPlacementOneStep.show and are read only by
	 * getDiagramResId.
	 */
	private boolean homeV2;

	private boolean horizonModel;

	private boolean barOne;

	private boolean barTwo;

	/**
	 * openSpace, shelf and corner describe the Home placements; Home screens set all three on each
	 * tap, and setPlacementFromCode sets them from a code.
	 */
	private boolean openSpace;

	private boolean shelf;

	private boolean corner;

	private boolean hasPlacementCapability;

	/**
	 * Holds the placement read by loadDevice; applyPlacement broadcasts only when the placement it
	 * writes differs from this.
	 */
	ConfigDevice.Placement lastPlacement;

	private void refreshView()
	{
		// In the wizard, the completion action stored under R.id.completion_action runs first if
		// present; finish follows in every case.
		if (this.isWizard()) {
			CompletionAction createDeviceButton = (CompletionAction)getData(R.id.completion_action);
			if (createDeviceButton != null) {
				createDeviceButton.execute();
			}
		}

		finish();
	}

	public static String getPlacementLabel(ConfigDevice.Placement placement)
	{
		String placementString = "";
		// Placements without a case here keep the empty label.
		switch (placement) {
			case PLACEMENT_TABLE: {
				placementString = StringResources.getString(R.string.placement_table);
				break;
			}
			case PLACEMENT_ABOVE_TV: {
				placementString = StringResources.getString(R.string.placement_above_tv);
				break;
			}
			case PLACEMENT_BELOW_TV: {
				placementString = StringResources.getString(R.string.placement_below_tv);
				break;
			}
			case PLACEMENT_OPEN_SPACE: {
				placementString = StringResources.getString(R.string.placement_open_space);
				break;
			}
			case PLACEMENT_SHELF: {
				placementString = StringResources.getString(R.string.placement_shelf);
				break;
			}
			case PLACEMENT_CORNER: {
				placementString = StringResources.getString(R.string.placement_corner);
				break;
			}
		}

		return placementString;
	}

	/**
	 * Broadcasts a placement change of the current device.
	 *
	 * @param placement - the new placement setting for a speaker
	 */
	private void broadcastPlacementChange(ConfigDevice.Placement placement)
	{
		// Only applyPlacement calls this, when the written placement differs from lastPlacement.
		PlacementDeviceInfo info = new PlacementDeviceInfo(deviceId, placement);
		Analytics.logEventWithParams(ContentCategory.HEOS_DEVICE_SETTING_CHANGED, info);
	}

	private void applyPlacement()
	{
		DeviceConfigWrapper config;
		// Starts as an error code, so a missing device config still reaches the error dialog
		// below.
		int callResult = Status.Result.INVALID_NULL_ARG.getCode();

		config = DeviceConfigProvider.getDevice(deviceId);
		if (config != null) {
			ConfigDevice.Placement placement = ConfigDevice.Placement.PLACEMENT_TABLE;

			// Home-series and horizon devices choose among the three Home placements and fall back
			// to table when none is set. Other devices use TV mounting: tvMounted with aboveTv
			// gives above TV, tvMounted alone gives below TV, and anything else gives table.
			if (homeV1 || horizonModel) {
				if (openSpace) {
					placement = ConfigDevice.Placement.PLACEMENT_OPEN_SPACE;
				} else if (shelf) {
					placement = ConfigDevice.Placement.PLACEMENT_SHELF;
				} else if (corner) {
					placement = ConfigDevice.Placement.PLACEMENT_CORNER;
				}
			} else if (tvMounted) {
				if (aboveTv) {
					placement = ConfigDevice.Placement.PLACEMENT_ABOVE_TV;
				} else {
					placement = ConfigDevice.Placement.PLACEMENT_BELOW_TV;
				}
			}

			// The result code of this call decides whether an error is shown below, and it is
			// logged with the chosen placement name.
			callResult = config.setPlacement(placement);
			Logger.log("Placement", String.format(Locale.US, "%s.setPlacement(%s)=%s", config, placement.name(), callResult));
			if(lastPlacement != placement) {
				broadcastPlacementChange(placement);
			}
		}

		if (!ErrorController.isSuccessCode(callResult)) {
			ErrorController.showError(ErrorController.createErrorFromCode(callResult));
		}
	}

	private void setAboveTv(boolean aboveTv)
	{
		this.aboveTv = aboveTv;
	}

	private void setCorner(boolean corner)
	{
		this.corner = corner;
	}

	private void setOpenSpace(boolean openSpace)
	{
		this.openSpace = openSpace;
	}

	private void setShelf(boolean shelf)
	{
		this.shelf = shelf;
	}

	private void setTvMounted(boolean tvMounted)
	{
		this.tvMounted = tvMounted;
	}

	public void reload()
	{
		close();
	}

	public ConfigDevice.Placement getPlacement()
	{
		ConfigDevice.Placement placement = ConfigDevice.Placement.PLACEMENT_TABLE;
		DeviceConfigWrapper config = DeviceConfigProvider.getDevice(deviceId);
		if( config != null ) {
			placement = config.getPlacement();
		}
		return placement;
	}

	public int getDiagramResId()
	{
		int resId = 0;
		// Model flags are checked in a fixed order, so homeV2 wins over barOne, barTwo, homeV1 and
		// horizonModel.
		if(homeV2) {
			if(this.tvMounted) {
				resId = R.drawable.home_v2_mounted;
			} else {
				resId = R.drawable.home_v2_standing;
			}
		} else if( barOne ) {
			if( this.tvMounted ) {
				resId = R.drawable.bar_one_mounted;
			} else {
				resId = R.drawable.bar_one_standing;
			}
		} else if( barTwo ) {
			if( this.tvMounted ) {
				resId = R.drawable.bar_two_mounted;
			} else {
				resId = R.drawable.bar_two_standing;
			}
		} else if( homeV1 ) {
			if( this.openSpace ) {
				resId = R.mipmap.home_open_space;
			} else if( this.shelf ) {
				resId = R.mipmap.home_shelf;
			} else if( this.corner )
				resId = R.mipmap.home_corner;
		} else if( horizonModel ) {
			if( this.openSpace ) {
				resId = R.drawable.horizon_open_space;
			} else if( this.shelf ) {
				resId = R.drawable.horizon_shelf;
			} else if( this.corner )
				resId = R.drawable.horizon_corner;
		}

		// Falls back to the generic bar images when no branch picked one, such as a Home-series
		// device with none of openSpace, shelf or corner set. In that case tvMounted with aboveTv
		// gives bar_above_tv, tvMounted alone gives bar_below_tv, and otherwise bar_table.
		if (resId == 0) {
			if( this.tvMounted ) {
				if( this.aboveTv ) {
					resId = R.drawable.bar_above_tv;
				} else {
					resId = R.drawable.bar_below_tv;
				}
			} else {
				resId = R.drawable.bar_table;
			}
		}

		return resId;
	}

	public void setPlacementFromCode(int code)
	{
		// A code that matches none of the three Home placements clears all three flags, so
		// applyPlacement then writes table for Home-type devices; the write happens immediately.
		setOpenSpace(code == ConfigDevice.Placement.PLACEMENT_OPEN_SPACE.getCode());
		setShelf(code == ConfigDevice.Placement.PLACEMENT_SHELF.getCode());
		setCorner(code == ConfigDevice.Placement.PLACEMENT_CORNER.getCode());
		this.refreshPlacement();
	}

	public void refreshPlacement()
	{
		applyPlacement();
	}

	public void loadDevice(int deviceId)
	{
		DeviceConfigWrapper config;

		this.deviceId = deviceId;
		config = DeviceConfigProvider.getDevice(deviceId);

		if (config != null) {
			this.deviceName = config.getModelName();
			this.deviceModel = config.getDeviceModel();
			ConfigDevice.Placement placement = config.getPlacement();
			// Each flag is derived from the one stored placement, so at most one of aboveTv,
			// openSpace, shelf and corner is true, and tvMounted covers both TV placements.
			this.tvMounted = placement == ConfigDevice.Placement.PLACEMENT_ABOVE_TV || placement == ConfigDevice.Placement.PLACEMENT_BELOW_TV;
			this.aboveTv = placement == ConfigDevice.Placement.PLACEMENT_ABOVE_TV;
			this.openSpace = placement == ConfigDevice.Placement.PLACEMENT_OPEN_SPACE;
			this.shelf = placement == ConfigDevice.Placement.PLACEMENT_SHELF;
			this.corner = placement == ConfigDevice.Placement.PLACEMENT_CORNER;
			this.lastPlacement = placement;

			homeV1 = config.isDenonHomeSeries();
			horizonModel = this.deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON || this.deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON;
			hasPlacementCapability = config.hasCapability(ConfigDevice.Capabilities.CAP_DEVICE_PLACEMENT);

			// placementEnabled is only switched on here and never cleared by this method, so an
			// earlier true value survives a later load.
			if (config.isHomeCinema40() || config.isDt3dWide() || config.isDt3dMini() || config.isDenonBar550()) {
				this.setPlacementEnabled(true);
			}

			Logger.log("Placement", String.format(Locale.US, "%s.getPlacement()=%s", config, placement.name()));
		}
	}

	public void setPlacementEnabled(boolean placementEnabled)
	{
		this.placementEnabled = placementEnabled;
	}

	public boolean isPlacementEnabled()
	{
		return this.placementEnabled;
	}

	/**
	 * True on the second bar step, where BarPlacementView's action label shows Done.
	 */
	public boolean isBarTwoStep()
	{
		return getCurrentStep() instanceof BarPlacementTwoStep;
	}

	public void advance()
	{
		// The current step decides the action. Step two, the Home step and the Home V2 step each
		// apply the placement and finish, while step one either pushes step two or finishes.
		if (getCurrentStep() instanceof BarPlacementTwoStep) {
			applyPlacement();
			refreshView();
		} else if (getCurrentStep() instanceof BarPlacementOneStep) {
			// Step two is needed only for a TV-mounted answer while placementEnabled is false. For
			// example, tvMounted true with placementEnabled false pushes BarPlacementTwoStep, and
			// tvMounted false applies and finishes.
			boolean advance = tvMounted && !isPlacementEnabled();
			if (advance) {
				pushStep(new BarPlacementTwoStep());
			} else {
				applyPlacement();
				refreshView();
			}
		} else if (getCurrentStep() instanceof HomePlacementStep) {
			applyPlacement();
			refreshView();
		} else if (getCurrentStep() instanceof HomeV2PlacementStep) {
			applyPlacement();
			refreshView();
		} else if (homeV1 || horizonModel) {
			if(hasPlacementCapability) {
				if (homeV1) {
					pushStep(new HomeV2PlacementStep());
				} else {
					pushStep(new HomePlacementStep());
				}
			} else {
				refreshView();
			}
		} else {
			pushStep(new BarPlacementOneStep());
		}
	}

	@Override
	public int getFlags()
	{
		return 32768;
	}

	/**
	 * Wizard step for selecting tv mounting state.
	 */
	private class BarPlacementOneStep extends WizardStep
	{
		@Override
		public void show()
		{
			DeviceConfigWrapper deviceConfig;

			BarPlacementState state = new BarPlacementState();
			// Preselects the mounted option from tvMounted, so revisiting the step shows the
			// stored answer.
			state.firstSelected = PlacementSettingsController.this.tvMounted;
			state.secondary = !state.firstSelected;
			state.option1Text = StringResources.getString(R.string.bar_tv_mounted_option);
			state.option2Text = StringResources.getString(R.string.placement_table);

			deviceConfig = DeviceConfigProvider.getDevice(deviceId);
			if (deviceConfig != null) {
				state.title = String.format(Locale.getDefault(), StringResources.getString(R.string.bar_placement_title), deviceConfig.getModelName());
				state.subtitle = String.format(Locale.getDefault(), StringResources.getString(R.string.bar_placement_subtitle), deviceConfig.getModelName());
				PlacementSettingsController.this.homeV2 = deviceConfig.isHomeCinema40();
				PlacementSettingsController.this.barOne = deviceConfig.isDt3dMini();
				PlacementSettingsController.this.barTwo = deviceConfig.isDenonBar550();
			}

			ViewHandlerProvider.pushView(new BarPlacementScreen(state) {

				@Override
				public void onPlacementChanged(boolean firstSelected)
				{
					// Only records the choice; nothing is written until advance calls
					// applyPlacement.
					setTvMounted(firstSelected);
				}

				@Override
				public String getTitle()
				{
					return StringResources.getString(PlacementSettingsController.this.isWizard() ? R.string.wizard_title : R.string.bar_placement_screen_title);
				}
			});
		}

		@Override
		public String getName()
		{
			return "Bar Placement: 1";
		}
	}

	/**
	 * Wizard step for selecting the bar's position relative to the tv.
	 */
	private class BarPlacementTwoStep extends WizardStep
	{
		@Override
		public void show()
		{
			BarPlacementState state = new BarPlacementState();
			state.firstSelected = aboveTv;
			state.option1Text = StringResources.getString(R.string.bar_above_tv_option);
			state.option2Text = StringResources.getString(R.string.bar_below_tv_option);
			state.title = String.format(Locale.getDefault(), StringResources.getString(R.string.bar_position_title), deviceName);

			ViewHandlerProvider.pushView(new BarPlacementScreen(state) {

				@Override
				public void onPlacementChanged(boolean firstSelected)
				{
					// Only records the choice; applyPlacement runs when advance is called from
					// this step.
					setAboveTv(firstSelected);
				}

				@Override
				public String getTitle()
				{
					return StringResources.getString(PlacementSettingsController.this.isWizard() ? R.string.wizard_title : R.string.bar_placement_screen_title);
				}
			});
		}

		@Override
		public String getName()
		{
			return "Bar Placement: 2";
		}
	}

	private class HomePlacementStep extends WizardStep
	{
		@Override
		public void show()
		{
			DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(deviceId);
			if (deviceConfig != null) {
				// Reread so homeV1 matches the device shown, since applyPlacement and
				// getDiagramResId branch on it.
				PlacementSettingsController.this.homeV1 = deviceConfig.isDenonHomeSeries();

				HomePlacementState state = new HomePlacementState();
				state.title = String.format(Locale.US, StringResources.getString(R.string.home_placement_title), deviceConfig.getModelName());
				// The three flags come from the device's current placement, and HomePlacementView
				// restores its selection from them.
				state.openSpace = deviceConfig.getPlacement() == ConfigDevice.Placement.PLACEMENT_OPEN_SPACE;
				state.shelf = deviceConfig.getPlacement() == ConfigDevice.Placement.PLACEMENT_SHELF;
				state.corner = deviceConfig.getPlacement() == ConfigDevice.Placement.PLACEMENT_CORNER;
				state.option1Text = StringResources.getString(R.string.placement_open_space);
				state.option2Text = StringResources.getString(R.string.placement_shelf);
				state.option3Text = StringResources.getString(R.string.placement_corner);

				ViewHandlerProvider.pushView(new HomePlacementScreen(state) {

					@Override
					public void onPlacementChanged(boolean openSpace, boolean shelf, boolean corner)
					{
						// Sets all three flags on each tap; HomePlacementView then calls
						// refreshPlacement, which writes them to the device.
						setOpenSpace(openSpace);
						setShelf(shelf);
						setCorner(corner);
					}

					@Override
					public String getTitle()
					{
						return StringResources.getString(PlacementSettingsController.this.isWizard() ? R.string.wizard_title : R.string.home_placement_screen_title);
					}
				});
			}
		}

		@Override
		public String getName()
		{
			return "Acme Home Placement: 1";
		}
	}

	private class HomeV2PlacementStep extends WizardStep
	{
		@Override
		public void show()
		{
			DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(deviceId);
			if (deviceConfig != null) {
				// Reread so homeV1 is current; this step pushes the separate HomePlacementPage,
				// which reads isHomeV1.
				PlacementSettingsController.this.homeV1 = deviceConfig.isDenonHomeSeries();
				ViewHandlerProvider.pushView(new HomePlacementPage());
			}
		}

		@Override
		public String getName()
		{
			return "Acme Home V2 Placement: 1";
		}
	}

	/** Whether the device is a Home-series speaker, which gets the Home placement page (HomePlacementPage asks it). */
	public boolean isHomeV1()
	{
		return homeV1;
	}
}
