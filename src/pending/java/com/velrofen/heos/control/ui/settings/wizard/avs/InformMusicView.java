package com.velrofen.heos.control.ui.settings.wizard.avs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.InformMusicPage;

/**
 * Back and navigateBack do nothing here, so the step is left only through its buttons; No and
 * Later share one listener and both call onLater.
 */
public class InformMusicView extends BaseDataView {

	private View yesButton;
	private View noButton;
	private View laterButton;

	public InformMusicView(Context context) {
		super(context);
	}

	@Override
	protected void navigateBack() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCancel() {
		// Each listener is cleared before its reference is dropped so no listener keeps this view
		// reachable.
		yesButton.setOnClickListener(null);
		yesButton = null;
		noButton.setOnClickListener(null);
		noButton = null;
		laterButton.setOnClickListener(null);
		laterButton = null;
		super.onCancel();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.yesButton = findViewById(ViewIds.yesButton);
		this.yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onYes();
			}
		});

		OnClickListener laterListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onLater();
			}
		};

		this.noButton = findViewById(ViewIds.noButton);
		this.noButton.setOnClickListener(laterListener);

		this.laterButton = findViewById(ViewIds.laterButton);
		this.laterButton.setOnClickListener(laterListener);
	}

	public InformMusicPage getPresenter() {
		return (InformMusicPage) super.getPageData();
	}

	public InformMusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
