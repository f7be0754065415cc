/*
 * Shows one instruction page of the input wizard, with a heading, message, icon and one action
 * button, and is used by the TV, connect and turn-on steps. InstructInputPage carries these
 * values. Its getView inflates the layout and runs initViews, which finds the widgets and wires
 * the button, and onAttach later copies the page's values into them. The action button advances
 * the shared InputWizard, and the settings button plays the input.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;

public class InstructInputView extends BaseDataView
{
	private InputWizard inputModel;
	private AutoFitTextView actionButton;

	private TextView titleView16;
	private TextView messageView;
	private TextView hintView;
	private ImageView iconView;

	/**
	 * Abstract so each step can supply its title; holds the text and icon that the view reads on
	 * attach.
	 */
	public static abstract class InstructInputPage extends InputErrorHandler
	{
		private String message;
		private int iconResId;
		private String actionText;
		private String heading;

		public InstructInputPage(String heading, String message,
								 int iconResId, String actionText)
		{
			this.message = message;
			this.iconResId = iconResId;
			this.actionText = actionText;
			this.heading = heading;
		}

		@Override
		public int getFlags()
		{
			return 16384;
		}

		public int getLayoutId()
		{
			return LayoutIds.instruct_input_view;
		}

		@Override
		public InstructInputView getView()
		{
			InstructInputView view =
					(InstructInputView)getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}

	public InstructInputView(Context context)
	{
		super(context);
	}

	public InstructInputView(Context context, AttributeSet set)
	{
		super(context, set);
	}

	@Override
	public void onCancel()
	{
		actionButton.setOnClickListener(null);
		actionButton = null;
		titleView16 = null;

		messageView = null;
		hintView = null;
		iconView = null;

		inputModel = null;

		super.onCancel();
	}

	public boolean onBackPressed()
	{
		inputModel.goBack();
		return false;
	}

	@Override
	public void onAttach(Page pc)
	{
		super.onAttach(pc);

		// Relies on initViews having found these widgets; getView runs initViews before the page
		// is attached.
		titleView16.setText(getPage().heading);
		messageView.setText(getPage().message);

		// Only the hint is null-checked, since findViewById returns null when the layout has no
		// hint_text; when present it is always hidden.
		if (hintView != null)
		{
			hintView.setVisibility(View.GONE);
		}

		iconView.setImageResource(getPage().iconResId);
		actionButton.setText(getPage().actionText);
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		actionButton = (AutoFitTextView)findViewById(ViewIds.action_button);
		titleView16 = (TextView)findViewById(ViewIds.heading_text);

		messageView = (TextView)findViewById(ViewIds.message_text);
		hintView = (TextView)findViewById(ViewIds.hint_text);
		iconView = (ImageView)findViewById(ViewIds.icon_image);

		// The listener reads inputModel through getWizard at click time, so it works even though
		// the field is assigned further down.
		actionButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getWizard(InstructInputView.this).advance();
			}
		});

		addSettingsButton();
		addMenuButton();

		inputModel = (InputWizard)ServiceLocator.get(InputWizard.class);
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

	/**
	 * Casts the playable set by the base view; onAttach reads the page's private fields through
	 * it, which the enclosing class may access.
	 */
	public InstructInputPage getPage()
	{
		return (InstructInputPage)super.getPlayable();
	}

	private static InputWizard getWizard(InstructInputView self)
	{
		return self.inputModel;
	}
}
