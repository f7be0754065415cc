package com.velrofen.heos.control.ui.settings.wizard.avs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.Page;
import unnamed.SuccessPage;

/**
 * Final step; back is ignored, so the done button is the only way out.
 */
public class SuccessView extends BaseDataView {

	private TextView messageText;
	private View doneButton;

	public SuccessView(Context context) {
		super(context);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	protected void navigateBack() {
	}

	@Override
	public void onCancel() {
		this.doneButton.setOnClickListener(null);
		this.doneButton = null;
		this.messageText = null;
		super.onCancel();
	}

	@Override
	public void onEnter(Page newPage) {
		super.onEnter(newPage);
		// The device name fills the placeholder of the success message, using the default locale.
		this.messageText.setText(String.format(Locale.getDefault(),
				getResources().getString(StringIds.successMessage),
				getPresenter().getDeviceName()));
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.doneButton = findViewById(ViewIds.doneButton);
		this.doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onDone();
			}
		});

		this.messageText = findViewById(ViewIds.messageText);
	}

	public SuccessPage getPresenter() {
		return (SuccessPage) super.getPageData();
	}

	public SuccessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
