package com.velrofen.heos.control.ui.settings.wizard.avs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AvsWizardPage;
import unnamed.Page;

public class StartLWAView extends BaseDataView {

	private TextView messageText;
	private View loginButton;

	public StartLWAView(Context context) {
		super(context);
	}

	/**
	 * Back and navigateBack both call onConfirm, while the login button calls onCancel on the
	 * page.
	 */
	@Override
	public boolean onBackPressed() {
		getPresenter().onConfirm();
		return false;
	}

	@Override
	public void onCancel() {
		this.loginButton.setOnClickListener(null);
		this.loginButton = null;
		this.messageText = null;
		super.onCancel();
	}

	@Override
	public void onEnter(Page newPage) {
		super.onEnter(newPage);
		// The help URL fills the format placeholder of the login message; the text is rebuilt on
		// every entry.
		this.messageText.setText(String.format(Locale.getDefault(),
				getResources().getString(StringIds.startLoginMessage), getPresenter().getHelpUrl()));
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.loginButton = findViewById(ViewIds.loginButton);
		this.loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onCancel();
			}
		});

		this.messageText = findViewById(ViewIds.messageText);

		this.addMenuButton();
	}

	@Override
	protected void navigateBack() {
		getPresenter().onConfirm();
	}

	public AvsWizardPage getPresenter() {
		return (AvsWizardPage) super.getPageData();
	}

	public StartLWAView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
