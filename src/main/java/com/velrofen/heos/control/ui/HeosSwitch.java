/*
 * A two-image on/off switch: a back image with a handle image stacked over it inside a centered
 * RelativeLayout. Every constructor runs initViews, which builds both images in their off look.
 * setOn swaps both drawables and moves the handle by anchoring it to the right or left edge of the
 * back image through the back image's id.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.velrofen.heos.phone.R;

public class HeosSwitch extends RelativeLayout {
	private ImageView	backImage;
	private ImageView	handleImage;
	/**
	 * Holds the last value passed to setOn and starts false, which matches the off drawables set
	 * in initViews.
	 */
	private boolean		on;

	public HeosSwitch(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setGravity(Gravity.CENTER);
		
		backImage = new ImageView(getContext());
		backImage.setAdjustViewBounds(false);
		backImage.setImageResource(R.drawable.switch_off);
		backImage.setScaleType(ScaleType.CENTER_INSIDE);
		// setOn anchors the handle's ALIGN_RIGHT or ALIGN_LEFT rule to this id, so the handle can
		// only line up with the back image if the id is set.
		backImage.setId(R.id.avr_zone_switch_back);
		LayoutParams backParams =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backImage.setLayoutParams(backParams);
		addView(backImage);
		
		// Until setOn first runs, the handle has only CENTER_VERTICAL and no horizontal alignment
		// rule.
		handleImage = new ImageView(getContext());
		handleImage.setAdjustViewBounds(false);
		handleImage.setImageResource(R.drawable.switch_handle_off);
		handleImage.setScaleType(ScaleType.CENTER_INSIDE);
		LayoutParams handleParams =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		handleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		handleImage.setLayoutParams(handleParams);
		// The handle is added after the back image, so it is drawn on top of it.
		addView(handleImage);
	}

	public HeosSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public HeosSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public void setOn(boolean on) {
		this.on = on;
		backImage.setImageResource(on ? R.drawable.switch_on : R.drawable.switch_off);
		// The handle is aligned to the right or left edge of the back image
		LayoutParams backParams =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(on ? RelativeLayout.ALIGN_RIGHT : RelativeLayout.ALIGN_LEFT, R.id.avr_zone_switch_back);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		handleImage.setLayoutParams(backParams);
		handleImage.setImageResource(on ? R.drawable.switch_handle_on : R.drawable.switch_handle_off);
	}
	
	/**
	 * Returns the stored flag; nothing is read back from the images.
	 */
	public boolean getOn() {
		return on;
	}

}
