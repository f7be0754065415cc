/*
 * Shows a distance row per speaker and a feet/meter unit selector for one device. onAttach works
 * out which speakers are enabled and whether a surround group supplies rear or subwoofer members.
 * It then calls updateUnitSelection, which highlights one label and calls refreshDistanceItems.
 * That method builds the rows the first time and otherwise just switches the existing rows to the
 * new unit. Clicking a label writes the unit to the speaker set first and changes the display only
 * on success. The labels come from initViews, so it has to run before onAttach.
 */
package com.velrofen.heos.control.ui.settings.lsavr.distance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.DistUnit;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.AiosDeviceHandle;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DistanceItem;
import unnamed.ErrorController;
import unnamed.GroupRegistry;
import unnamed.Page;
import unnamed.SpeakerGroupDescriber;
import unnamed.SpeakerSet;
import unnamed.SpeakerTestPage;
import unnamed.StringResources;

public class LS_SpeakerDistanceView extends BaseDataListView implements SpeakerSet.Listener
{
	/**
	 * Set in onAttach from the speaker set; they decide which rows are added.
	 */
	boolean hasFrontLeft, hasCenter, hasFrontRight, hasRearSpeakers, hasSubwoofer;
	/**
	 * Set only for a controllable surround-group player; they are ORed with the local rear and
	 * subwoofer flags.
	 */
	boolean hasSubwooferInGroup, hasRearInGroup;

	private Speaker frontLeftSpeaker = Speaker.SPKR_FRONT_LEFT;
	private Speaker frontRightSpeaker = Speaker.SPKR_FRONT_RIGHT;
	private Speaker centerSpeaker = Speaker.SPKR_CENTER;
	private Speaker rearLeftSpeaker = Speaker.SPKR_REAR_LEFT;
	private Speaker rearRightSpeaker = Speaker.SPKR_REAR_RIGHT;
	private Speaker subwooferSpeaker = Speaker.SPKR_SUBWOOFER;
	/**
	 * True for soundbar, cinema mini and cinema compact devices; a single row named after the
	 * model then replaces the front left, center and right rows.
	 */
	boolean isSpeakerNameMode = false;;
	/**
	 * Starts as the default resource name and is replaced by the model name when the device is
	 * found.
	 */
	private String speakerName = "";

	private TextView feetLabel, meterLabel;
	/**
	 * Static, so every instance of this view shares these rows; onCancel nulls them.
	 */
	private static DistanceItem frontLeftItem;
	private static DistanceItem frontRightItem;
	private static DistanceItem centerItem;
	private static DistanceItem rearLeftItem;
	private static DistanceItem rearRightItem;
	private static DistanceItem subwooferItem;
	private static DistanceItem speakerNameItem;

	public LS_SpeakerDistanceView(Context context)
	{
		super(context);
	}

	public LS_SpeakerDistanceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public boolean isItemSelected(int id)
	{
		return (isActive() && id == getDataSet().getDeviceId());
	}

	public void updateUnitSelection(DistUnit unit)
	{
		// Both labels are reset to normal first, so exactly one label ends up selected.
		feetLabel.setSelected(false);
		feetLabel.setTextAppearance(feetLabel.getContext(), AppResources.style.distance_unit_normal);
		meterLabel.setSelected(false);
		meterLabel.setTextAppearance(meterLabel.getContext(), AppResources.style.distance_unit_normal);
		TextView selectedLabel;
		// Any unit other than DU_METER, including DU_FEET, selects the feet label.
		switch (unit)
		{
		case DU_METER:
			selectedLabel = meterLabel;
			break;
		case DU_FEET:
		default:
			selectedLabel = feetLabel;
			break;
		}
		selectedLabel.setSelected(true);
		selectedLabel.setTextAppearance(selectedLabel.getContext(), AppResources.style.distance_unit_selected);
		refreshDistanceItems(unit);
	}

	private class UnitClickListener implements View.OnClickListener
	{
		/**
		 * Returns false when there is no speaker set or the write returns an error code; an error
		 * code also shows an error, and the display stays unchanged.
		 */
		private boolean canApplyUnit(DistUnit unit)
		{
			SpeakerSet config = getDataSet().getSpeakerSet();
			if (config != null)
			{
				int result = config.setDistanceUnit(unit);
				if (!ErrorController.isSuccessCode(result))
				{
					ErrorController.showError(ErrorController.createErrorFromCode(result));
					return false;
				}
				return true;
			}
			return false;
		}

		private void handleUnitClick(DistUnit unit)
		{
			if (canApplyUnit(unit))
			{
				updateUnitSelection(unit);
			}
		}

		@Override
		public void onClick(View v)
		{
			// Each label has its own listener instance; any view other than the meters label
			// counts as feet.
			if (v.getId() == AppResources.id.distance_unit_meters)
			{
				handleUnitClick(DistUnit.DU_METER);
			}
			else
			{
				handleUnitClick(DistUnit.DU_FEET);
			}
		}
	}

	public void refreshDistanceItems(DistUnit unit)
	{
		// When isEmpty2() holds, all seven items are created and the ones that apply are added;
		// otherwise every DistanceItem already in getItems2() only gets the new unit.
		if (isEmpty2())
		{
			int deviceId = getDataSet().getDeviceId();
			// The maximum comes from an integer resource and is given to every row.
			int maxCount = StringResources.getResources().getInteger(AppResources.integer.distance_max_value);

			// The model-name row is bound to the front-left speaker, so in name mode it shows the
			// front-left distance.
			speakerNameItem = new DistanceItem(speakerName, unit, deviceId, Speaker.SPKR_FRONT_LEFT, maxCount);
			frontLeftItem = new DistanceItem(StringResources.getString(AppResources.string.distance_front_left), unit, deviceId, Speaker.SPKR_FRONT_LEFT, maxCount);
			centerItem = new DistanceItem(StringResources.getString(AppResources.string.distance_center), unit, deviceId, Speaker.SPKR_CENTER, maxCount);
			frontRightItem = new DistanceItem(StringResources.getString(AppResources.string.distance_front_right), unit, deviceId, Speaker.SPKR_FRONT_RIGHT, maxCount);
			rearLeftItem = new DistanceItem(StringResources.getString(AppResources.string.distance_rear_left), unit, deviceId, Speaker.SPKR_REAR_LEFT, maxCount);
			rearRightItem = new DistanceItem(StringResources.getString(AppResources.string.distance_rear_right), unit, deviceId, Speaker.SPKR_REAR_RIGHT, maxCount);
			subwooferItem = new DistanceItem(StringResources.getString(AppResources.string.distance_subwoofer), unit, deviceId, Speaker.SPKR_SUBWOOFER, maxCount);

			// Name mode only replaces the three front rows; the rear and subwoofer rows are still
			// added below.
			if (isSpeakerNameMode)
			{
				addItem(speakerNameItem);
			}
			else
			{
				if (hasFrontLeft)
					addItem(frontLeftItem);
				if (hasCenter)
					addItem(centerItem);
				if (hasFrontRight)
					addItem(frontRightItem);
			}

			// For example, with the rear pair disabled locally but a rear surround member in the
			// group, both rear rows are still added.
			if (hasRearSpeakers || hasRearInGroup)
			{
				addItem(rearLeftItem);
			}
			if (hasRearSpeakers || hasRearInGroup)
			{
				addItem(rearRightItem);
			}
			if (hasSubwoofer || hasSubwooferInGroup)
			{
				addItem(subwooferItem);
			}

		}
		else
		{
			for (BindableItem item : getItems2())
			{
				if (item instanceof DistanceItem)
				{
					((DistanceItem) item).setUnit(unit);
				}
			}
		}
		// Runs in both branches, so a unit change redraws existing rows too.
		onRefresh();
	}

	@Override
	public void onDetach()
	{
		SpeakerSet.removeListener(this);
		super.onDetach();
	}

	@Override
	public void onCancel()
	{
		// Listeners are detached before the labels are dropped.
		feetLabel.setOnClickListener(null);
		feetLabel = null;
		meterLabel.setOnClickListener(null);
		meterLabel = null;
		speakerNameItem = null;
		frontLeftItem = null;
		centerItem = null;
		frontRightItem = null;
		rearLeftItem = null;
		rearRightItem = null;
		subwooferItem = null;

		super.onCancel();
	}

	@Override
	public void onAttach(Page page)
	{
		super.onAttach(page);

		speakerName = getResources().getString(AppResources.string.distance_default_speaker_name);
		DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getDataSet().getDeviceId());
		if (device != null)
		{
			// Without a device, name mode keeps its previous value and the default name is used.
			isSpeakerNameMode = device.isSoundbar() || device.isCinemaMini() || device.isCinemaCompact();
			speakerName = device.getModelName();
		}

		SpeakerSet.addListener(this);
		SpeakerSet config = getDataSet().getSpeakerSet();
		if (config != null)
		{
			hasFrontLeft = config.isSpeakerEnabled(frontLeftSpeaker);
			hasCenter = config.isSpeakerEnabled(centerSpeaker);
			hasFrontRight = config.isSpeakerEnabled(frontRightSpeaker);
			// Rear rows need both the left and the right rear speaker enabled.
			hasRearSpeakers = config.isSpeakerEnabled(rearLeftSpeaker) && config.isSpeakerEnabled(rearRightSpeaker);
			hasSubwoofer = config.isSpeakerEnabled(subwooferSpeaker);
		}

		// The group flags are only recomputed for a controllable player in a surround group;
		// otherwise they keep their current values.
		AiosDeviceHandle handle = GroupRegistry.getPlayerById(getDataSet().getDeviceId());
		if (handle != null)
		{
			if (handle.isControllable())
			{
				if (handle.getGroupType() == AiosDevice.GroupType.GT_SURROUND_GROUP)
				{
					SpeakerGroupDescriber describer = new SpeakerGroupDescriber(handle);
					GroupRegistry.forEachPlayer(describer);
					hasSubwooferInGroup = describer.isSubwoofer();
					hasRearInGroup = describer.isRearSurround();
				}
			}
		}

		// Starts from the unit stored on the page; this call needs the labels that initViews set.
		updateUnitSelection(getDataSet().getDistUnit());
	}

	@Override
	public void initViews(int layout)
	{

		super.initViews(layout);
		feetLabel = findViewById(AppResources.id.distance_unit_feet);
		feetLabel.setText(getResources().getString(AppResources.string.distance_unit_feet));
		feetLabel.setOnClickListener(new UnitClickListener());

		meterLabel = (TextView) findViewById(AppResources.id.distance_unit_meters);
		meterLabel.setText(getResources().getString(AppResources.string.distance_unit_meters));
		meterLabel.setOnClickListener(new UnitClickListener());

		addMenuButton();
		addSettingsButton();
	}

	@Override
	public SpeakerTestPage getDataSet()
	{
		return (SpeakerTestPage) super.getDataSet();
	}

	@Override
	public void speakerUpdated(Speaker speaker)
	{
		onRefresh();
	}
}
