/*
 * A ProgressBar subclass that adds no behaviour; both constructors pass context, attributes and
 * default style straight to ProgressBar for inflation from layouts.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MediaProgressBar extends ProgressBar {

	public MediaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
