package com.velrofen.heos.control.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrofen.heos.phone.R;

import unnamed.Logger4;
import unnamed.AppContext;
import unnamed.StringResources;

/**
 * 
 * An {@link AppCompatTextView} that sets the own text size to fit in-bounds.
 * <p>
 * If {@link #defaultMinTextSize} is set to greater than 0, text will never be
 * reduced to less than that size
 * 
 */
public class AutoFitTextView extends AppCompatTextView
{

	/** When the minimum size is not specified, this is what we use instead */
	public static float defaultMinTextSize = 10;

	private float minTextSize = defaultMinTextSize;

	private float originalTextSize;

	private float lineSpacingMult;
	private float lineSpacingExtra;

	private boolean needsFit = false;
	private float maxTextSize = 0;

	private static String ellipsis = "";

	private boolean ellipsize = true;

	private void loadMinTextSize()
	{
		float textSize;

		try
		{
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.autofit_min_text_size, outValue, true);
			textSize = outValue.getFloat();
		}
		catch (Exception ex)
		{
			Logger4.logException("AUTOFIT", "Error---> ", ex);
			textSize = 10;
		}
		// The resource value is written to the static default, so it applies to views created
		// later. minTextSize of this instance was set earlier and keeps its old value.
		defaultMinTextSize = textSize;
	}

	public AutoFitTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		lineSpacingMult = 1f;
		lineSpacingExtra = 0f;

		// The size from XML or style becomes the upper bound for fitting.
		originalTextSize = getTextSize();

		loadMinTextSize();
	}

	public AutoFitTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoFitTextView(Context context)
	{
		this(context, null);
	}

	private int measureHeight(CharSequence source, TextPaint paint, int width, float textSize)
	{

		TextPaint paintCopy = new TextPaint(paint);
		paintCopy.setTextSize(textSize);
		StaticLayout staticLayout = new StaticLayout(source, paintCopy, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingExtra, true);
		return staticLayout.getHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Fitting is deferred to layout because the bounds are only known then. needsFit covers
		// text or size changes that did not change the layout.
		if (changed || needsFit)
		{
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
			fitText(widthLimit, heightLimit);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (w != oldw || h != oldh)
		{
			needsFit = true;
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
	{
		// Every text change starts again from the original size, so shrunk text can grow back.
		needsFit = true;
		resetTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult)
	{
		super.setLineSpacing(add, mult);
		lineSpacingMult = mult;
		lineSpacingExtra = add;
	}

	@Override
	public void setTextSize(float size)
	{
		super.setTextSize(size);
		originalTextSize = getTextSize();
	}

	/*
	 * Resetting the Text size to font size set through Xml layout or Java code
	 */
	public void resetTextSize()
	{
		if (originalTextSize > 0)
		{
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			maxTextSize = originalTextSize;
		}
	}

	/*
	 * Re size the font so the specified text fits in the text box assuming the
	 * available space, if you provide a max size and min size.
	 */
	public void fitText(int width, int height)
	{
		// Skips zero-sized bounds and empty text, for which no useful layout exists.
		if ((height <= 0) || (width <= 0) || (originalTextSize == 0))
			return;

		CharSequence text = getText();
		if (text == null || text.length() == 0)
			return;

		TextPaint textPaint = getPaint();

		textPaint.getTextSize();
		float targetTextSize = originalTextSize;

		if (maxTextSize > 0)
			targetTextSize = Math.min(targetTextSize, maxTextSize);

		int textHeight = measureHeight(text, textPaint, width, targetTextSize);
		// Steps down 2 px at a time and clamps at minTextSize. For example, 17 px with a 10 px
		// minimum tries 15, 13, 11, 10.
		while ((textHeight > height) && (targetTextSize > minTextSize))
		{
			targetTextSize = Math.max(targetTextSize - 2, minTextSize);
			textHeight = measureHeight(text, textPaint, width, targetTextSize);
		}

		if (!isInEditMode())
			ellipsis = AppContext.getContext().getString(R.string.ellipsis);

		// Truncation happens only when even the minimum size overflows the height.
		if (ellipsize && targetTextSize == minTextSize && textHeight > height)
		{
			// Need to truncate
			TextPaint paintCopy = new TextPaint(textPaint);
			StaticLayout staticLayout = new StaticLayout(text, paintCopy, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingExtra, false);

			if (staticLayout.getLineCount() > 0)
			{
				// last line before the ellipsis point
				int lastLine = staticLayout.getLineForVertical(height) - 1;

				if (lastLine < 0)
				{
					setText("");
				}
				else
				{
					int start = staticLayout.getLineStart(lastLine);
					int end = staticLayout.getLineEnd(lastLine);
					float lineWidth = staticLayout.getLineWidth(lastLine);
					float ellipseWidth = textPaint.measureText(ellipsis);

					// Trim characters off until we have enough room to draw the
					// ellipsis
					while (width < lineWidth + ellipseWidth)
					{
						lineWidth = textPaint.measureText(text.subSequence(start, --end + 1).toString());
					}

					text = text.subSequence(0, end) + ellipsis;

					// setText calls onTextChanged again, which resets the size and sets needsFit,
					// so the next layout fits the shortened text once more.
					setText(text);
				}
			}
		}

		// The base class's setTextSize keeps originalTextSize, so the next text starts again from it.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
		setLineSpacing(lineSpacingExtra, lineSpacingMult);

		needsFit = false;
	}

	@Override
	public void setTextSize(int unit, float size)
	{
		super.setTextSize(unit, size);
		originalTextSize = getTextSize();
	}
}
