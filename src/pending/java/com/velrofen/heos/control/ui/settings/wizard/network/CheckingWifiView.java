package com.velrofen.heos.control.ui.settings.wizard.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.StringUtils;

/**
 * Wizard step that shows up to three text lines above an animation while a network check runs.
 */
public class CheckingWifiView extends BaseDataView {

	private LottieAnimationView animationView;
	private TextView textLine1, textLine2, textLine3;

	public CheckingWifiView(Context context) {
		super(context);
	}

	public CheckingWifiView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public CheckingWifiController getController() {
		return (CheckingWifiController) super.getPlayable();
	}

	@Override
	public int getBackgroundRes() {
		return AppResources.ColorIds2.yi;
	}

	@Override
	public void onCancel() {
		// Drops view references so a cancelled page does not keep them; bind after this would fail
		// on null fields.
		textLine1 = textLine2 = textLine3 = null;
		animationView = null;
		super.onCancel();
	}

	@Override
	public void bind(Page page) {
		super.bind(page);
		// All three lines start hidden so a shorter or null array from the controller leaves no
		// stale text from an earlier bind.
		textLine1.setVisibility(View.INVISIBLE);
		textLine2.setVisibility(View.INVISIBLE);
		textLine3.setVisibility(View.INVISIBLE);

		String[] wifiNames = getController().getWifiNames();
		// A null array leaves every line hidden; entries past the third are ignored.
		if(wifiNames != null){
			if(wifiNames.length > 0){
				String line = wifiNames[0];
				textLine1.setText(line);
				textLine1.setVisibility(StringUtils.isEmpty(line) ? View.INVISIBLE : View.VISIBLE);
			}
			if(wifiNames.length > 1){
				String line = wifiNames[1];
				textLine2.setText(line);
				textLine2.setVisibility(StringUtils.isEmpty(line) ? View.INVISIBLE : View.VISIBLE);
			}
			if(wifiNames.length > 2){
				String line = wifiNames[2];
				textLine3.setText(line);
				textLine3.setVisibility(StringUtils.isEmpty(line) ? View.INVISIBLE : View.VISIBLE);
			}

		}
		// Runs even when the names are null, so the animation is always set on bind.
		animationView.u(getController().getAnimationRes());
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		textLine1 = findViewById(AppResources.ViewIds.n7);
		textLine2 = findViewById(AppResources.ViewIds.p7);
		textLine3 = findViewById(AppResources.ViewIds.q7);
		animationView = findViewById(AppResources.ViewIds.u5);
	}

	public static abstract class CheckingWifiController extends InputErrorHandler {

		@Override
		public CheckingWifiView getView() {
			// initViews must run right after inflation, because bind reads the fields it fills.
			final CheckingWifiView view = (CheckingWifiView) getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		public int getLayoutId() {
			return AppResources.LayoutIds.H8;
		}

		/**
		 * @return up to three lines of text to show; empty entries stay hidden
		 */
		public abstract String[] getWifiNames();

		public abstract int getAnimationRes();
	}
}
