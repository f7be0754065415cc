package com.velrofen.heos.control.ui.settings.wizard.avs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AfterUpdatePage;

/**
 * Post-update step: the primary button leaves, while the secondary button, back and navigateBack
 * all call onEnter on the page.
 */
public class AfterUpdateView extends BaseDataView {

	private View primaryButton;
	private View secondaryButton;

	public AfterUpdateView(Context context) {
		super(context);
	}

	@Override
	public boolean onBackPressed() {
		getPresenter().onEnter();
		return false;
	}

	@Override
	public void onCancel() {
		// Listeners are cleared before the references are dropped so the anonymous listeners stop
		// holding this view.
		this.primaryButton.setOnClickListener(null);
		this.primaryButton = null;
		this.secondaryButton.setOnClickListener(null);
		this.secondaryButton = null;
		super.onCancel();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.primaryButton = findViewById(ViewIds.primaryButton);
		this.primaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onLeave();
			}
		});

		this.secondaryButton = findViewById(ViewIds.secondaryButton);
		this.secondaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onEnter();
			}
		});
	}

	@Override
	protected void navigateBack() {
        getPresenter().onEnter();
	}

	public AfterUpdatePage getPresenter() {
		return (AfterUpdatePage) super.getPageData();
	}

	public AfterUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
