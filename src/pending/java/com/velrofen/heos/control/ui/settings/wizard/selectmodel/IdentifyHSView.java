package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ServiceLocator;

/**
 * Step where the user picks the model key before the flow moves on.
 */
public class IdentifyHSView extends BaseDataView{

	private View defaultButton, hs1Button;
	private SelectModelFlow controller;

	public IdentifyHSView(Context context) {
		super(context);
	}

	public IdentifyHSView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onBackPressed() {
		// Back always steps the flow back and returns false.
		controller.goBack();
		return false;
	}

	@Override
	public void onCancel(){
		// The controller is nulled before the listeners are cleared, so a click landing in between
		// would hit a null controller.
		controller = null;
		defaultButton.setOnClickListener(null);
		defaultButton = null;
		hs1Button.setOnClickListener(null);
		hs1Button = null;
		super.onCancel();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		controller = ServiceLocator.get(SelectModelFlow.class);
		defaultButton = findViewById(AppResources.ViewIds.vd);
		defaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key must be set before advancing, since the next step runs from advanceStep.
				controller.setModelKey("Default");
				controller.advanceStep();
			}
		});

		hs1Button = findViewById(AppResources.ViewIds.r8);
		hs1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.setModelKey("HS1");
				controller.advanceStep();
			}
		});

		addMenuButton();
		addSettingsButton();
	}

	@Override
	protected void navigateBack() {
		controller.goBack();
	}

	@Override
	protected void openSettings() {
		controller.closeWizard();
	}
}
