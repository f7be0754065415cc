/*
 * Asks one two-option placement question for a bar speaker and passes the answer to the shared
 * PlacementSettingsController. A BarPlacementScreen carries a BarPlacementState and inflates this
 * view. initViews binds the widgets and fetches the controller, then onAttach fills the labels
 * from the state, wires the buttons and restores the saved selection. A tap stores the choice,
 * hands it to the screen callback, and redraws the selection, the diagram and the action label
 * from the controller.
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

public class BarPlacementView extends BaseDataView
{
	private AutoFitTextView actionLabel;

	private TextView titleView;

	private TextView subtitleView;

	private ImageView diagramView;

	/**
	 * Index 0 is the first option and index 1 the second; the click listener and onAttach both
	 * rely on the order of the two adds in initViews.
	 */
	private List<RoundedSelectButton> placementButtons = new ArrayList<>();

	/**
	 * Fetched through ServiceLocator in initViews, so it is the same controller whose step pushed
	 * this screen; it is null after onCancel.
	 */
	private PlacementSettingsController controller;

	public BarPlacementView(Context context)
	{
		super(context);
	}

	public BarPlacementView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BarPlacementScreen getData()
	{
		return (BarPlacementScreen)super.getPlayable();
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			boolean firstSelected = v == placementButtons.get(0);
			// Saved into the state first so a later onAttach restores this choice. The screen
			// callback then updates the controller flags, which selectButton and updateTitle read
			// next.
			getData().state.firstSelected = firstSelected;
			getData().onPlacementChanged(firstSelected);
			selectButton(v);
			updateTitle();
		}
	};

	private void selectButton(View selected)
	{
		for (RoundedSelectButton button : placementButtons) {
			button.setSelectedState(button == selected);
		}
		// The diagram is chosen from controller flags, so it shows the new choice only because
		// onPlacementChanged ran before this call.
		diagramView.setImageResource(controller.getDiagramResId());
	}

	@Override
	public void initViews(int layoutId)
	{
		BarPlacementView barPlacementView = this;

		super.initViews(layoutId);

		barPlacementView.actionLabel = ((AutoFitTextView)barPlacementView.findViewById(R.id.action_label));
		barPlacementView.titleView = ((TextView)barPlacementView.findViewById(R.id.placement_title));
		barPlacementView.subtitleView = ((TextView)barPlacementView.findViewById(R.id.placement_subtitle));
		barPlacementView.diagramView = ((ImageView)barPlacementView.findViewById(R.id.placement_diagram));

		barPlacementView.placementButtons.add((RoundedSelectButton)barPlacementView.findViewById(R.id.first_option));
		barPlacementView.placementButtons.add((RoundedSelectButton)barPlacementView.findViewById(R.id.second_option));

		barPlacementView.addMenuButton();
        barPlacementView.controller = ServiceLocator.get(PlacementSettingsController.class);
		// Outside the wizard the view also gets a settings button, whose openSettings here reloads
		// the controller.
		if(!barPlacementView.controller.isWizard()) {
			barPlacementView.addSettingsButton();
		}
	}

	@Override
	public void onAttach(Page p)
	{
		super.onAttach(p);
		final BarPlacementView barPlacementView = this;

		barPlacementView.actionLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				BarPlacementView.this.controller.advance();
			}
		});

		BarPlacementState state = barPlacementView.getData().state;
		int secondSelected = state.firstSelected ? 1 : 0;

		barPlacementView.titleView.setText(state.title);
		barPlacementView.subtitleView.setText(state.subtitle);

		barPlacementView.placementButtons.get(0).setLabel(state.option1Text);
		barPlacementView.placementButtons.get(0).setOnClickListener(buttonClickListener);

		barPlacementView.placementButtons.get(1).setLabel(state.option2Text);
		barPlacementView.placementButtons.get(1).setOnClickListener(buttonClickListener);

		// index 0 when the first option is selected, otherwise index 1
		selectButton(barPlacementView.placementButtons.get(secondSelected ^ 1));
		barPlacementView.diagramView.setImageResource(this.controller.getDiagramResId());
		updateTitle();
	}

	@Override
	public void onCancel()
	{
		this.actionLabel.setOnClickListener(null);
		this.actionLabel = null;
		this.titleView = null;
		this.subtitleView = null;
		this.diagramView = null;
		this.placementButtons.clear();
		this.controller = null;
		super.onCancel();
	}

	public boolean onBackPressed()
	{
		this.controller.cancel();
		return false;
	}

	private void updateTitle()
	{
		// Shows Next only when advance will push the second step. For example, tvMounted true,
		// placement not enabled and the current step being step one gives Next; on step two, or
		// with the table option, it gives Done.
		this.actionLabel.setText(getResources().getString(!this.controller.isPlacementEnabled() && this.controller.tvMounted && !this.controller.isBarTwoStep() ? R.string.next : R.string.done));
	}

	@Override
	protected void navigateBack()
	{
		this.controller.cancel();
	}

	@Override
	protected void openSettings()
	{
		this.controller.reload();
	}

	/**
	 * Step one uses firstSelected for the TV-mounted answer and step two for above the TV; the
	 * texts are filled in by the step that builds the state.
	 */
	public static class BarPlacementState
	{
		public String title;
		public String subtitle;
		public boolean firstSelected;
		public boolean secondary;
		public String option1Text;
		public String option2Text;
	}

	public abstract static class BarPlacementScreen extends InputErrorHandler
	{

		private BarPlacementState state;

		public BarPlacementScreen(BarPlacementState state)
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
			return R.layout.bar_placement_view;
		}

		@Override
		public BarPlacementView getView()
		{
			int layoutId = getLayoutId();
			// Inflated without a parent, and initViews has to run here, before onAttach uses the
			// bound widgets.
			BarPlacementView view = (BarPlacementView)getInflater().inflate(layoutId, null);
			view.initViews(layoutId);
			return view;
		}

		public abstract void onPlacementChanged(boolean firstSelected);
	}
}
