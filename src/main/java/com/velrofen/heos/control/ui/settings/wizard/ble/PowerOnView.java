/*
 * Shows a BLE power-on prompt whose text and actions belong to the PowerOnScreen it is attached
 * to; it holds no presenter of its own. onAttach fills the main and secondary messages from
 * message slots 0 and 1 and hides an empty one. The next button, the back press, navigateBack and
 * the settings action call next, cancel and performAction on that screen.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.StringUtils;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.phone.R;

public class PowerOnView extends BaseDataView {
	
	private View nextButton;
	private TextView messageView;
	private TextView secondaryMessageView;
	
	public PowerOnView(Context context) {
		super(context);
	}

	public PowerOnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * getPlayable must return a PowerOnScreen, otherwise this cast throws ClassCastException; the
	 * back, settings, attach and click code all rely on it.
	 */
	public PowerOnScreen getPowerOnScreen() {
		return (PowerOnScreen)super.getPlayable();
	}
	
	public boolean onBackPressed() {
	    getPowerOnScreen().cancel();
		return false;
	}

	@Override
	protected void navigateBack() {
	    getPowerOnScreen().cancel();
	}
	
	@Override
	public void onCancel() {
		nextButton.setOnClickListener(null);
		nextButton = null;
		messageView = null;
		secondaryMessageView = null;
		super.onCancel();
	}
	
	@Override
	protected void openSettings() {
		getPowerOnScreen().performAction();
	}

	@Override
	public void onAttach(Page dataItem) {
		super.onAttach(dataItem);


        String mesage = getPowerOnScreen().getMessage(0);
        messageView.setText(mesage);
        messageView.setVisibility(StringUtils.isEmpty(mesage) ? View.GONE : View.VISIBLE);
        String secondaryMesage = getPowerOnScreen().getMessage(1);
        secondaryMessageView.setText(secondaryMesage);
        secondaryMessageView.setVisibility(StringUtils.isEmpty(secondaryMesage) ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The screen is looked up on each click, so the button follows whichever page is
				// attached at that time.
				getPowerOnScreen().next();
			}
		});
		
		messageView = (TextView)findViewById(R.id.message);
		secondaryMessageView = (TextView)findViewById(R.id.message_secondary);
		
		addMenuButton();
	}
}
