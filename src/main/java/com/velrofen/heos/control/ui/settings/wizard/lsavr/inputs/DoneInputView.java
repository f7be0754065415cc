/*
 * Shows the last page of the input wizard, which names the configured device and offers two ways
 * to go on. The nested page inflates the layout and calls initViews, which wires both buttons to
 * the shared InputWizard taken from the ServiceLocator. The done button marks the wizard finished
 * and advances, which brings back the input selection. The cancel button advances without that
 * mark, which leads to the TV page or to completion.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class DoneInputView extends BaseDataView
{
	private InputWizard inputModel;
	private AutoFitTextView doneButton;
	private AutoFitTextView cancelButton;

	/**
	 * Page object for this view; getView inflates done_input_view and runs initViews on it before
	 * returning, so the buttons are wired before the view is shown.
	 */
	public static class DoneInputPage extends InputErrorHandler
	{
		@Override
		public int getFlags()
		{
			return 16384;
		}

		@Override
		public String getTitle()
		{
			return StringResources.getString(StringIds.lsavr_input_done_title);
		}

		public int getLayoutId()
		{
			return LayoutIds.done_input_view;
		}

		@Override
		public DoneInputView getView()
		{
			DoneInputView view =
					(DoneInputView)getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}

	public DoneInputView(Context context)
	{
		super(context);
	}

	public DoneInputView(Context context, AttributeSet set)
	{
		super(context, set);
	}

	@Override
	public void onCancel()
	{
		cancelButton.setOnClickListener(null);
		cancelButton = null;
		doneButton.setOnClickListener(null);
		doneButton = null;

		inputModel = null;

		super.onCancel();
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

		cancelButton = (AutoFitTextView)findViewById(ViewIds.cancel_button);

		doneButton = (AutoFitTextView)findViewById(ViewIds.done_button);
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Resetting wizard
				getWizard(DoneInputView.this).setFinished(true);

				// setFinished(true) has already cleared the chosen server input, so this advance
				// pushes the select step again with nothing checked and then resets the finished
				// flag.
				getWizard(DoneInputView.this).advance();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With the finished flag unset, advance goes to the TV step when the start page
				// chose position 3 and otherwise finishes the wizard.
				getWizard(DoneInputView.this).advance();
			}
		});

		addSettingsButton();
		addMenuButton();

		// Assigned after the click listeners are set; they read it through getWizard only when
		// clicked, so they still see it.
		inputModel = (InputWizard)ServiceLocator.get(InputWizard.class);

		TextView messageView = (TextView)findViewById(ViewIds.message_text);
		messageView.setText(String.format(Locale.getDefault(),
				StringResources.getString(StringIds.lsavr_input_done_message), inputModel.getInputName()));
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

	private static InputWizard getWizard(DoneInputView self)
	{
		return self.inputModel;
	}
}
