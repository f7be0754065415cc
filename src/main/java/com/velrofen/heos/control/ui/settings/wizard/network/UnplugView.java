/*
 * Shows a network-wizard step with a message, an image and a next button, all filled from an
 * UnplugModel subclass. The model inflates the view and calls initViews; onAttach then binds the
 * model's values, and a tap on next is passed back to the model.
 */
package com.velrofen.heos.control.ui.settings.wizard.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringResources;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

public class UnplugView extends BaseDataView
{
	private TextView messageView;
	private ImageView imageView;
	private View nextButton;

	public UnplugView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public UnplugView(Context context)
	{
		super(context);
	}

	/**
	 * Casts the item returned by getPlayable, so the attached page must be an UnplugModel.
	 */
	public UnplugModel getUnplugData()
	{
		return (UnplugModel) super.getPlayable();
	}

	@Override
	public void onCancel()
	{
		// Clears the click listener before dropping the references. The fields are null
		// afterwards, so onAttach must not run again on this view.
		nextButton.setOnClickListener(null);
		nextButton = null;
		imageView = null;
		messageView = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page dataItem)
	{
		// Relies on initViews having set the three fields, and reads every value from the attached
		// model.
		super.onAttach(dataItem);

		messageView.setText(getUnplugData().getMessage());
		imageView.setImageResource(getUnplugData().getImageResource());
		// Only when the model asks for it, the image is scaled down to fit and pinned to the
		// bottom center at its own height. The cast needs the image's parent to be a FrameLayout;
		// otherwise the layout's own settings stay.
		if (getUnplugData().shouldCenterImage())
		{
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			p.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			imageView.setLayoutParams(p);
		}
	}
	
	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		
		messageView = (TextView)findViewById(R.id.unplug_message);
		imageView = (ImageView)findViewById(R.id.image);
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getUnplugData().onNextClicked();
			}
		});
	}

	public static abstract class UnplugModel extends SettingsPage
	{

		public int getLayoutId()
		{
			return R.layout.wizard_view_network_unplug;
		}

		@Override
		public UnplugView createView()
		{
			// The layout's root must be an UnplugView for the cast; initViews then wires it with
			// the same layout id.
			UnplugView view = (UnplugView) createLayoutInflater().inflate(getLayoutId(),
					null);
			view.initViews(getLayoutId());
			return view;
		}
		
		@Override
		public String getTitle()
		{
			return StringResources.getString(R.string.wifi_enable);
		}

		public abstract String getMessage();

		public abstract int getImageResource();

		public abstract void onNextClicked();
		
		public abstract boolean shouldCenterImage();
	}
}
