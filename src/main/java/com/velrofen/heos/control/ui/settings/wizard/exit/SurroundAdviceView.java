/*
 * Surround advice page shown by ExitWizard's SurroundAdviceAction, with one presenter per level
 * from 1 to 3. onAttach sets the title, detail text and buttons for the level. onClick moves the
 * flow to the next level through showSurroundAdvice, on through advance, or out through
 * finishExit. Back pops the step from the wizard, which initViews fetches from ServiceLocator.
 */
package com.velrofen.heos.control.ui.settings.wizard.exit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class SurroundAdviceView extends BaseDataView implements View.OnClickListener
{
	private AutoFitTextView primaryButton;
	private AutoFitTextView secondaryButton;
	private TextView titleView;
	private TextView detailView;
	private ExitWizard exitWizard;

	/**
	 * Carries the level chosen by ExitWizard.showSurroundAdvice. getView inflates the layout and
	 * calls initViews before returning.
	 */
	public static class SurroundAdvicePresenter extends InputErrorHandler
	{
		private int level;

		public SurroundAdvicePresenter(int level)
		{
			this.level = level;
		}

		@Override
		public int getFlags()
		{
			return 16;
		}

		@Override
		public String getTitle()
		{
			return StringResources.get(R.string.Done);
		}

		public int getLayoutId()
		{
			return R.layout.view_wizard_exit2_surround_advice;
		}

		public int getLevel()
		{
			return level;
		}

		@Override
		public SurroundAdviceView getView()
		{
			SurroundAdviceView v = (SurroundAdviceView) getInflater().inflate(
					getLayoutId(), null);
			v.initViews(getLayoutId());
			return v;
		}
	}

	public SurroundAdviceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SurroundAdviceView(Context context)
	{
		super(context);
	}

	@Override
	public void onShow()
	{
		super.onShow();
	}

	public SurroundAdvicePresenter getPresenter()
	{
		return (SurroundAdvicePresenter) super.getPlayable();
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		exitWizard = (ExitWizard) ServiceLocator.get(ExitWizard.class);
		// The field names and view ids cross: primaryButton holds vBtnAdviceSecondary, and
		// secondaryButton holds vBtnAdvicePrimary. onAttach and onClick go by the field names.
		primaryButton = findViewById(R.id.vBtnAdviceSecondary);
		primaryButton.setOnClickListener(this);

		secondaryButton = findViewById(R.id.vBtnAdvicePrimary);
		secondaryButton.setOnClickListener(this);

		titleView = findViewById(R.id.vTitle);
		// The detail text goes in the view with id vDiracInfo, which is shown only at level 3.
		detailView = findViewById(R.id.vDiracInfo);
	}

	@Override
	public void onAttach(Page data)
	{
		super.onAttach(data);
		// Levels outside 1 to 3 leave the inflated layout unchanged.
		switch (getPresenter().getLevel()) {
		case 1:
			titleView.setText(getResources().getString(R.string.Getting_the_best_surround_experience));
			detailView.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(getResources().getString(R.string.I_understand));
			break;
		case 2:
			titleView.setText(getResources().getString(
					R.string.Not_all_HEOS_speakers_support_surround_sound_yet));
			detailView.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(getResources().getString(R.string.I_understand));
			break;
		// Last level: only the primary button remains, labelled Done, and it finishes the exit
		// flow.
		case 3:
			String systemUpdate = getResources().getString(R.string.Manual_system_update_required);
			titleView.setText(systemUpdate);
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(getResources().getString(
					R.string.In_order_to_pair_these_new_HEOS_speakers_you_will_need_to_update));
			secondaryButton.setVisibility(View.GONE);
			primaryButton.setText(getResources().getString(R.string.Done));
			break;
		}
	}

	public boolean onBackPressed()
	{
		// Popping returns the wizard to the step below this one, such as advice level 1 when this
		// is level 2.
		exitWizard.popStep();
		return false;
	}

	@Override
	public void onCancel()
	{
		// No null checks here, so this relies on initViews having run first.
		exitWizard = null;
		primaryButton.setOnClickListener(null);
		primaryButton = null;
		secondaryButton.setOnClickListener(null);
		secondaryButton = null;
		super.onCancel();
	}

	@Override
	public void onClick(View v)
	{
		// At level 1, the secondary button skips the rest of the advice: advance finds a
		// SurroundAdviceAction current, clears the flag and continues. At level 2 it opens level
		// 3.
		if (v == secondaryButton) {
			switch (getPresenter().getLevel()) {
			case 1:
				exitWizard.advance();
				break;
			case 2:
				exitWizard.showSurroundAdvice(getPresenter().getLevel());
				break;
			}
		} else if (v == primaryButton) {
			switch (getPresenter().getLevel()) {
			case 1:
				exitWizard.showSurroundAdvice(getPresenter().getLevel());
				break;
			case 2:
				exitWizard.advance();
				break;
			case 3:
				exitWizard.finishExit();
				break;
			}
		}
	}

	@Override
	protected void navigateBack()
	{
		// Back navigation driven by the page pops the step, the same as onBackPressed.
		exitWizard.popStep();
	}
}
