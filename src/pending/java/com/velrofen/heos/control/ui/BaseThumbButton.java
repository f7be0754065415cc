package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.ImageUtil;

public abstract class BaseThumbButton
		extends AppCompatImageButton
{
	public static enum ThumbState
	{
		NONE,
		DISABLED,
		NORMAL,
		HIGHLIGHT
	}

	private ThumbState state;

	public BaseThumbButton(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	public BaseThumbButton(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
	}

	public BaseThumbButton(Context context)
	{
		super(context);
	}

	public abstract int getDisabledResId();

	public ThumbState getState()
	{
		return state;
	}

	public abstract int getHighlightResId();

	public abstract int getNormalResId();

	/**
	 * The NONE state keeps the current image and only hides the button. INVISIBLE still takes
	 * layout space.
	 */
	public void setState(ThumbState state)
	{
		this.state = state;
		int resId;
		if (state == ThumbState.DISABLED)
		{
			resId = getDisabledResId();
			setImageResource(resId);
		}
		else if (state == ThumbState.NORMAL)
		{
			resId = getNormalResId();
			setImageResource(resId);
		}
		else if (state == ThumbState.HIGHLIGHT)
		{
			resId = getHighlightResId();
			setImageResource(resId);
		}

		setVisibility(state == ThumbState.NONE ? View.INVISIBLE : View.VISIBLE);
		setEnabled(state != ThumbState.DISABLED);
		ImageUtil.setActiveAlpha(this, state != ThumbState.DISABLED);

		invalidate();
	}
}
