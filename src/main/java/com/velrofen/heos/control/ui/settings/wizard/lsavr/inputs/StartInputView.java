/*
 * Hosts the wizard's start page, whose list comes from an LsavrInputPage. While attached, the view
 * is registered as the page's callback so it can enable or disable the start button. Pressing
 * start advances the shared InputWizard, which branches on the stored position. Back goes to the
 * wizard's goBack and settings to its playInput.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class StartInputView extends BaseDataListView implements LsavrInputPage.InputPageListener
{
	private InputWizard inputModel;
	private AutoFitTextView startButton;

	public StartInputView(Context context)
	{
		super(context);
	}

	public StartInputView(Context context, AttributeSet set)
	{
		super(context, set);
	}

	@Override
	public LsavrInputPage getDataSet()
	{
		return (LsavrInputPage)super.getDataSet();
	}

	@Override
	public void onEnabledChanged(boolean enabled)
	{
		startButton.setEnabled(enabled);
	}

	@Override
	public void onCancel()
	{
		startButton.setOnClickListener(null);
		startButton = null;

		inputModel = null;

		super.onCancel();
	}

	@Override
	public void onAttach(Page pc)
	{
		super.onAttach(pc);
		getDataSet().setCallback(this);
		// Called after the callback is set, so any enabled change it reports already reaches the
		// start button.
		getDataSet().selectSavedOption();
	}

	@Override
	public void onDetach()
	{
		// Unregistering before the base detach stops the page from reaching this view's button
		// after it is gone.
		getDataSet().setCallback(null);
		super.onDetach();
	}

	public boolean onBackPressed()
	{
		inputModel.goBack();
		return false;
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		startButton = (AutoFitTextView)findViewById(ViewIds.action_button);
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getWizard(StartInputView.this).advance();
			}
		});

		addMenuButton();
		addSettingsButton();

		inputModel = (InputWizard)ServiceLocator.get(InputWizard.class);

		TextView messageView = (TextView)findViewById(ViewIds.message_text);
		// The start message takes the device name in two places.
		messageView.setText(String.format(Locale.getDefault(),
				StringResources.getString(StringIds.lsavr_input_start_message), inputModel.getInputName(), inputModel.getInputName()));

	}

	@Override
	protected void navigateBack()
	{
		inputModel.goBack();
	}

	@Override
	protected void openSettings()
	{
		inputModel.playInput();
	}

	private static InputWizard getWizard(StartInputView self)
	{
		return self.inputModel;
	}
}
