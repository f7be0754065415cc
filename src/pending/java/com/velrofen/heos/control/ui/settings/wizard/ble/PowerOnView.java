package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import common.app.core.util.StringUtils;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.DataItem;
import com.velrofen.heos.phone_production_china.R;

/**
 * Step that asks the user to power on the device; messages and actions come from the
 * PowerOnScreen.
 */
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
	
	public PowerOnScreen getPowerOnScreen() {
		return (PowerOnScreen)super.getScreen();
	}
	
	@Override
	public boolean onBackPressed() {
	    // Back and cancel both go to the screen's cancel; returning false leaves the event to the
	    // caller.
	    getPowerOnScreen().cancel();
		return false;
	}

	@Override
	protected void onCancel() {
	    getPowerOnScreen().cancel();
	}
	
	@Override
	public void dispose() {
		nextButton.setOnClickListener(null);
		nextButton = null;
		messageView = null;
		secondaryMessageView = null;
		super.dispose();
	}
	
	@Override
	protected void onAction() {
		getPowerOnScreen().performAction();
	}

	@Override
	public void bind(DataItem dataItem) {
		super.bind(dataItem);


        String mesage = getPowerOnScreen().getMessage(0);
        messageView.setText(mesage);
        // An empty message hides its view; both messages follow the same rule.
        messageView.setVisibility(StringUtils.isEmpty(mesage) ? View.GONE : View.VISIBLE);
        String secondaryMesage = getPowerOnScreen().getMessage(1);
        secondaryMessageView.setText(secondaryMesage);
        secondaryMessageView.setVisibility(StringUtils.isEmpty(secondaryMesage) ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void initialize(int layoutId) {
		super.initialize(layoutId);
		
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPowerOnScreen().next();
			}
		});
		
		messageView = (TextView)findViewById(R.id.message);
		secondaryMessageView = (TextView)findViewById(R.id.message_secondary);
		
		showCancelButton();
	}
}
