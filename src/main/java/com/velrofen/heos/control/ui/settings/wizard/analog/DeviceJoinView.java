/*
 * Shows a three-step instruction screen with an animation, taking its texts and actions from a
 * nested abstract Presenter. Presenter.getView inflates the layout and calls initViews, which
 * finds the views, so onAttach can fill the step texts from getStepText. Back handling and the
 * menu button both depend on shouldJoin, while the settings button always leads to onRetry.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.StringResources;

/**
 * Keeps no state except the views found in initViews, so each decision is left to the attached
 * Presenter.
 */
public class DeviceJoinView extends BaseDataView {
	private TextView stepOneText;
	private TextView stepTwoText;
	private TextView stepThreeText;
	private LottieAnimationView animationView;

	public DeviceJoinView(Context context) {
		super(context);
	}

	@Override
	public int getBackgroundRes() {
		return ColorIds2.deviceJoinBackground;
	}

	public boolean onBackPressed() {
		// A join starts only when the presenter asks for one, and false is returned in both cases.
		if (getPresenter().shouldJoin()) {
			getPresenter().joinDevice();
		}
		return false;
	}

	@Override
	public void onCancel() {
		// The views are released here, so onAttach needs a fresh initViews on this instance before
		// it can run again.
		stepOneText = null;
		stepTwoText = null;
		stepThreeText = null;
		animationView = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page newPage) {
		super.onAttach(newPage);
		if (getPresenter().shouldJoin()) {
			// Only a screen that can join gets a menu button; initViews adds the settings button
			// in every case.
			this.addMenuButton();
		}
		// Step indexes 0, 1 and 2 map in order to the first, second and third text views.
		stepOneText.setText(this.getPresenter().getStepText(0));
		stepTwoText.setText(this.getPresenter().getStepText(1));
		stepThreeText.setText(this.getPresenter().getStepText(2));
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		this.addSettingsButton();
		this.stepOneText = findViewById(ViewIds.messageText);
		this.stepTwoText = findViewById(ViewIds.secondMessageText);
		this.stepThreeText = findViewById(ViewIds.thirdMessageText);
		animationView = findViewById(ViewIds.animation);
		animationView.setAnimation(SetupImageIdsAlt.deviceJoinAnimation);
	}

	@Override
	protected void navigateBack() {
		if (getPresenter().shouldJoin()) {
			this.getPresenter().joinDevice();
		}
	}

	@Override
	protected void openSettings() {
		// The settings button added in initViews sends the user back to retry rather than to
		// settings.
		getPresenter().onRetry();
	}

	public Presenter getPresenter() {
		return (Presenter) super.getPlayable();
	}

	public DeviceJoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Subclasses decide whether a join applies, carry it out, handle a retry and return the text
	 * for step indexes 0 to 2.
	 */
	public abstract static class Presenter extends InputErrorHandler {

		@Override
		public int getFlags() {
			return 1;
		}

		@Override
		public String getTitle() {
			return StringResources.getString(StringIds.deviceJoinTitle);
		}

		public int getLayoutId() {
			return LayoutIds.deviceJoinView;
		}

		@Override
		public DeviceJoinView getView() {
			// The view is inflated without a parent, and initViews must run before it is returned,
			// because onAttach reads the step text fields it sets.
			DeviceJoinView view = (DeviceJoinView) getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}

		public abstract boolean shouldJoin();

		public abstract void joinDevice();

		public abstract void onRetry();

		public abstract String getStepText(int step);
	}
}
