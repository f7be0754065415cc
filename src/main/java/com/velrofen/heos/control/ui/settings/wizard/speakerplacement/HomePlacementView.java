/*
 * Asks a three-option placement question (open space, shelf, corner) for Home-type speakers and
 * writes each choice straight to the device through PlacementSettingsController. A
 * HomePlacementScreen with a HomePlacementState inflates the view. initViews binds the widgets and
 * fetches the controller, and onAttach fills the labels, wires the buttons and restores the saved
 * selection. A tap updates the state, the screen callback sets the controller's three flags, and
 * refreshPlacement applies them at once. Only inside the wizard does an action label advance the
 * flow.
 */
package com.velrofen.heos.control.ui.settings.wizard.speakerplacement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.components.RoundedSelectButton;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;

public class HomePlacementView extends BaseDataView
{
	private AutoFitTextView actionLabel;

	private TextView titleView;

	private ImageView diagramView;

	/**
	 * Index 0 is open space, 1 is shelf and 2 is corner; the listener and onAttach depend on the
	 * order of the adds in initViews.
	 */
	private List<RoundedSelectButton> placementButtons = new ArrayList<RoundedSelectButton>();

	private PlacementSettingsController controller;

	public HomePlacementView(Context context)
	{
		super(context);
	}

	public HomePlacementView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HomePlacementScreen getData()
	{
		return (HomePlacementScreen)super.getPlayable();
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the flag for the tapped button is true, because each one compares v with a
			// different list entry.
			boolean openSpaceSelected = v == HomePlacementView.this.placementButtons.get(0);
			boolean shelfSelected = v == HomePlacementView.this.placementButtons.get(1);
			boolean cornerSelected = v == HomePlacementView.this.placementButtons.get(2);
			HomePlacementView.this.getData().state.openSpace = openSpaceSelected;
			HomePlacementView.this.getData().state.shelf = shelfSelected;
			HomePlacementView.this.getData().state.corner = cornerSelected;
			HomePlacementView.this.getData().onPlacementChanged(openSpaceSelected, shelfSelected, cornerSelected);
			HomePlacementView.this.selectButton(v);
			// Writes the placement to the device on every tap, after the screen callback has set
			// the controller flags that applyPlacement reads.
			HomePlacementView.this.controller.refreshPlacement();
		}
	};

	private void selectButton(View selected)
	{
		for (RoundedSelectButton button : this.placementButtons) {
			button.setSelectedState(button == selected);
		}
		// Guarded so that a layout without placement_diagram does not fail here.
		if (this.diagramView != null) {
			this.diagramView.setImageResource(this.controller.getDiagramResId());
		}
	}

	@Override
	public void initViews(int layoutId)
	{
		HomePlacementView homePlacementView = this;

		super.initViews(layoutId);

		homePlacementView.actionLabel = ((AutoFitTextView)homePlacementView.findViewById(R.id.action_label));
		homePlacementView.titleView = ((TextView)homePlacementView.findViewById(R.id.placement_title));
		homePlacementView.diagramView = ((ImageView)homePlacementView.findViewById(R.id.placement_diagram));
		homePlacementView.titleView = ((TextView)homePlacementView.findViewById(R.id.placement_title));

		homePlacementView.placementButtons.add((RoundedSelectButton)homePlacementView.findViewById(R.id.open_space_option));
		homePlacementView.placementButtons.add((RoundedSelectButton)homePlacementView.findViewById(R.id.shelf_option));
		homePlacementView.placementButtons.add((RoundedSelectButton)homePlacementView.findViewById(R.id.corner_option));

		homePlacementView.controller = ServiceLocator.get(PlacementSettingsController.class);
		// The menu button is added only outside the wizard, while the settings button is always
		// added.
		if(!this.controller.isWizard()) {
			homePlacementView.addMenuButton();
		}
		homePlacementView.addSettingsButton();
	}

	@Override
	public void onAttach(Page p)
	{
		super.onAttach(p);

		HomePlacementView homePlacementView = this;

		// In the wizard the action label is shown and advances the flow; in settings it is hidden,
		// because each tap has already applied the choice.
		boolean showAction = homePlacementView.controller.isWizard();
		if (showAction) {
			homePlacementView.actionLabel.setVisibility(View.VISIBLE);
			homePlacementView.actionLabel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					HomePlacementView.this.controller.advance();
				}
			});
		} else {
			homePlacementView.actionLabel.setVisibility(View.GONE);
		}

		HomePlacementState state = getData().state;
		boolean openSpaceSelected = state.openSpace;
		boolean shelfSelected = state.shelf;
		boolean cornerSelected = state.corner;

		homePlacementView.titleView.setText(state.title);

		homePlacementView.placementButtons.get(0).setLabel(state.option1Text);
		homePlacementView.placementButtons.get(0).setOnClickListener(buttonClickListener);

		homePlacementView.placementButtons.get(1).setLabel(state.option2Text);
		homePlacementView.placementButtons.get(1).setOnClickListener(buttonClickListener);

		homePlacementView.placementButtons.get(2).setLabel(state.option3Text);
		homePlacementView.placementButtons.get(2).setOnClickListener(buttonClickListener);

		// Shelf is the default, so with all three flags false index 1 is selected. Open space wins
		// over the others, and corner is chosen only when shelf is false.
		int selected = 1;
		if (openSpaceSelected) {
			selected = 0;
		} else if (!shelfSelected && cornerSelected) {
			selected = 2;
		}

		selectButton(homePlacementView.placementButtons.get(selected));

		if(homePlacementView.diagramView != null) {
			homePlacementView.diagramView.setImageResource(this.controller.getDiagramResId());
		}
	}

	@Override
	public void onCancel()
	{
		this.titleView = null;
		this.diagramView = null;
		if (this.actionLabel != null) {
			this.actionLabel.setOnClickListener(null);
			this.actionLabel = null;
		}
		this.placementButtons.clear();
		this.controller = null;
		super.onCancel();
	}

	public boolean onBackPressed()
	{
		// In the wizard, back does not cancel the controller here.
		if(!this.controller.isWizard()) {
			this.controller.cancel();
		}
		return false;
	}

	@Override
	protected void navigateBack()
	{
		this.controller.cancel();
	}

	@Override
	protected void openSettings()
	{
		// In the wizard the controller reloads and the base settings action runs; outside it the
		// controller is cancelled instead.
		boolean showAction = this.controller.isWizard();
		if(showAction) {
			this.controller.reload();
			super.openSettings();
		} else {
			this.controller.cancel();
		}
	}

	/**
	 * Filled by HomePlacementStep from the device's current placement; the view restores its
	 * selection from the three flags.
	 */
	public static class HomePlacementState
	{
		public String title;
		public boolean openSpace;
		public boolean shelf;
		public boolean corner;
		public String option1Text;
		public String option2Text;
		public String option3Text;
	}

	public abstract static class HomePlacementScreen extends InputErrorHandler
	{
		private HomePlacementState state;

		public HomePlacementScreen(HomePlacementState state)
		{
			this.state = state;
		}

		@Override
		public int getFlags()
		{
			return 32768;
		}

		public int getLayoutId()
		{
			return R.layout.home_placement_view;
		}

		@Override
		public HomePlacementView getView()
		{
			int layoutId = getLayoutId();
			// Inflated without a parent; initViews must run before onAttach uses the widgets.
			HomePlacementView view = (HomePlacementView)getInflater().inflate(layoutId, null);
			view.initViews(layoutId);
			return view;
		}

		public abstract void onPlacementChanged(boolean openSpace, boolean shelf, boolean corner);

	}
}
