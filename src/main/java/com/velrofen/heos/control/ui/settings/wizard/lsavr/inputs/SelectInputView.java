/*
 * Hosts the HDMI input list for the wizard's select step and acts as the menu's listener. On
 * attach it registers with the InputSelectMenu and syncs the check marks with the wizard, which
 * also sets whether the select button is enabled; on detach it unregisters. Pressing select
 * advances the shared InputWizard to the connect step.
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

public class SelectInputView extends BaseDataListView implements InputSelectMenu.InputSelectListener
{
	private InputWizard inputModel;
	private AutoFitTextView selectButton;

	public SelectInputView(Context context)
	{
		super(context);
	}

	public SelectInputView(Context context, AttributeSet set)
	{
		super(context, set);
	}

	@Override
	public InputSelectMenu getDataSet()
	{
		return (InputSelectMenu)super.getDataSet();
	}

	@Override
	public void setSelectable(boolean enabled)
	{
		selectButton.setEnabled(enabled);
	}

	@Override
	public void onCancel()
	{
		selectButton.setOnClickListener(null);
		selectButton = null;

		inputModel = null;

		super.onCancel();
	}

	@Override
	public void onAttach(Page pc)
	{
		super.onAttach(pc);
		getDataSet().setListener(this);
		// Registering first means the refresh and enabled state from syncSelection reach this
		// view; with no input stored, the button starts disabled.
		getDataSet().syncSelection();
	}

	@Override
	public void onDetach()
	{
		getDataSet().setListener(null);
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

		// The listener reads inputModel through getWizard at click time, after initViews has
		// assigned it.
		selectButton = (AutoFitTextView)findViewById(ViewIds.action_button);
		selectButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getWizard(SelectInputView.this).advance();
			}
		});

		addMenuButton();
		addSettingsButton();

		inputModel = (InputWizard)ServiceLocator.get(InputWizard.class);

		TextView messageView = (TextView)findViewById(ViewIds.message_text);
		// The message names the device resolved by the wizard's setInputId.
		messageView.setText(String.format(Locale.getDefault(),
				StringResources.getString(StringIds.lsavr_input_select_message), inputModel.getInputName()));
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

	private static InputWizard getWizard(SelectInputView self)
	{
		return self.inputModel;
	}
}
