/*
 * Provides a transparent layer that fills its parent and holds one image pinned to its top-left
 * corner. Callers change the picture with setImageDrawable(), or reach the ImageView through
 * getImageView() to reposition it.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Custom view class which represents view for pointer (view in logic meaning)
 * Has only image view.
 */
public class PointerView extends RelativeLayout {
	private ImageView pointerImage = null;

	public PointerView(Context context) {
		super(context);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setLayoutParams(layoutParams);

		pointerImage = new ImageView(context);
		LayoutParams pointerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE. The image starts at the layer's origin, so any offset must
		// come from changing its layout parameters.
		pointerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		pointerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		addView(pointerImage, pointerParams);
	}

	public ImageView getImageView() {
		return pointerImage;
	}
	public void setImageDrawable(Drawable imageDrawable) {
		pointerImage.setImageDrawable(imageDrawable);
	}
}
