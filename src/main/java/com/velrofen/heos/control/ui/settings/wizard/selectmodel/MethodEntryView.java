/*
 * Shows an add-device step with an image, up to two messages, a help link and a next button,
 * driven by a SelectModelModel subclass. The model inflates the view and calls initViews. onAttach
 * then fills the view from the model, clicks and back presses are passed to the model, and hiding
 * the view reports onLeaveStep.
 */
package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringResources;
import unnamed.StringUtils;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class MethodEntryView extends BaseDataView
{
	private ImageView imageView;
	private View nextButton;
	private View helpView;
	private int[] messageIds =
	{ R.id.message, R.id.message2 };
	private TextView[] messageViews;

	public MethodEntryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MethodEntryView(Context context)
	{
		super(context);
	}

	public SelectModelModel getModel()
	{
		return (SelectModelModel) super.getPlayable();
	}

	/**
	 * Calls goBack only when the model shows the caption, and returns false in both cases.
	 */
	public boolean onBackPressed()
	{
		if (getModel().isCaptionShown())
		{
			getModel().goBack();
			return false;
		}
		return false;
	}

	@Override
	public void onShow()
	{
		// Entering this step stays on it; only back (with the caption shown) calls goBack.
		super.onShow();
	}

	@Override
	public void onCancel()
	{
		nextButton.setOnClickListener(null);
		nextButton = null;
		helpView.setOnClickListener(null);
		helpView = null;
		super.onCancel();
	}

	@Override
	public void onHide()
	{
		// Reports leaving the step to the model each time the view is hidden.
		getModel().onLeaveStep();
	}

	@Override
	public void onAttach(Page dataItem)
	{
		super.onAttach(dataItem);

		imageView.setImageResource(getModel().getImageResource());

		// Entry i goes to messageViews[i], so the array may hold at most two entries. Empty
		// entries leave their view GONE, as set in initViews, and a null array shows no message.
		String messages[] = getModel().getMessages();
		if (messages != null)
		{
			for (int i = 0; i < messages.length; ++i)
			{
				if (!StringUtils.isEmpty(messages[i]))
				{
					messageViews[i].setText(messages[i]);
					messageViews[i].setVisibility(View.VISIBLE);
				}
			}
		}

		// The help view follows isNextEnabled, which is true unless a subclass overrides it.
		// INVISIBLE keeps its space in the layout.
		helpView.setVisibility(getModel().isNextEnabled() ? View.VISIBLE
				: View.INVISIBLE);

		// The back button is kept only when the caption is shown, matching onBackPressed.
		if (!getModel().isCaptionShown())
		{
			removeViewById(R.id.back_button);
		}
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getModel().onNextClicked();
			}
		});

		helpView = findViewById(R.id.message3);
		helpView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				getModel().onHelpClicked();
			}
		});

		imageView = findViewById(R.id.image);

		// Every message view starts GONE, so onAttach reveals only those that have text.
		messageViews = new TextView[messageIds.length];
		for (int i = 0; i < messageIds.length; ++i)
		{
			messageViews[i] = (TextView) findViewById(messageIds[i]);
			messageViews[i].setVisibility(View.GONE);
		}

		addMenuButton();
	}

	public static abstract class SelectModelModel extends SettingsPage
	{

		public int getLayoutId()
		{
			return R.layout.wizard_view_selectmodel_method_entry;
		}

		@Override
		public MethodEntryView createView()
		{
			// The layout's root must be a MethodEntryView for the cast; initViews then wires it
			// with the same layout id.
			MethodEntryView methodEntryView = (MethodEntryView) createLayoutInflater().inflate(
					getLayoutId(), null);
			methodEntryView.initViews(getLayoutId());
			return methodEntryView;
		}
		
		public boolean isNextEnabled()
		{
			return true;
		}

		@Override
		public String getTitle()
		{
			return StringResources.getString(R.string.add_device);
		}

		public abstract void goBack();

		public abstract void onLeaveStep();

		public abstract void onNextClicked();

		public abstract int getImageResource();

		public abstract String[] getMessages();

		public abstract void onHelpClicked();

		public abstract boolean isCaptionShown();
	}
}
