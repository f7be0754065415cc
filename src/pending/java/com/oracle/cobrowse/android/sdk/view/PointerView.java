/*
 * Provides a transparent overlay that fills its parent and holds a single image pinned to its
 * top-left corner. Callers set the picture through setImageDrawable or work on the ImageView
 * directly through getImageView.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PointerView extends RelativeLayout{
	
	private ImageView pointerImage = null;

	/**
	 * @param context
	 */
	public PointerView(Context context) {
		super(context);
		
		// Match-parent in both directions with a transparent background, so the overlay covers its
		// parent and shows only the image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		setBackgroundColor(Color.TRANSPARENT);
		setLayoutParams(params);        
				
		pointerImage = new ImageView(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
		addView(pointerImage, params1);
		
	}
	
	/**
	 * @return
	 */
	public ImageView getImageView(){
		return pointerImage;
	}
	
	/**
	 * @param drawable
	 */
	public void setImageDrawable(Drawable drawable){
		pointerImage.setImageDrawable(drawable);
	}

}
