/*
 * Finish screen of the exit wizard, built by a FinishPresenter subclass that supplies the continue
 * action, the continue button text and the image. initViews wires up both buttons and the Dirac
 * note, then fetches the ExitWizard from ServiceLocator. onAttach refreshes the wizard's sign-in
 * state before filling in the text, image and ready message. onCancel drops the listeners and
 * references.
 */
package com.velrofen.heos.control.ui.settings.wizard.exit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class FinishView extends BaseDataView {
	private AutoFitTextView primaryButton;
	private AutoFitTextView secondaryButton;
	private ImageView imageView;
	private TextView messageView;
	/**
	 * Assigned at the end of initViews. The click handlers read this field only when clicked, so
	 * it is already set by then.
	 */
	private ExitWizard exitWizard;

	/**
	 * ExitWizard's StartAction supplies the three abstract methods. getView inflates the layout
	 * and calls initViews before returning.
	 */
	public static abstract class FinishPresenter extends InputErrorHandler {

		@Override
		public int getFlags() {
			return 16;
		}

		@Override
		public FinishView getView() {
			FinishView v = (FinishView) getInflater().inflate(getLayoutId(), null);
			v.initViews(getLayoutId());
			return v;
		}

		@Override
		public String getTitle() {
			return StringResources.get(com.velrofen.heos.phone.R.string.Done);
		}

		public int getLayoutId() {
			return com.velrofen.heos.phone.R.layout.view_wizard_exit2_finish;
		}

		public abstract void onContinue();

		public abstract String getMessage();

		public abstract Drawable getImage();
	}

	public FinishView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FinishView(Context context) {
		super(context);
	}

	public FinishPresenter getPresenter() {
		return (FinishPresenter) super.getPlayable();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		primaryButton = findViewById(com.velrofen.heos.phone.R.id.vBtnPrimary);
		// The primary button ends the whole exit flow through finishExit, without calling advance.
		primaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitWizard.finishExit();
			}
		});

		secondaryButton = findViewById(com.velrofen.heos.phone.R.id.vBtnWifi);
		// The secondary button hands off to the presenter, which either starts AVS setup or calls
		// advance.
		secondaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onContinue();
			}
		});
		imageView = findViewById(com.velrofen.heos.phone.R.id.vImage);
		messageView = findViewById(com.velrofen.heos.phone.R.id.vMsg);
		TextView diracInfoView = findViewById(com.velrofen.heos.phone.R.id.vDiracInfo);
		// The note's visibility and text are fixed when the view is built; a later change to
		// showDiracInfo does not update them.
		diracInfoView.setVisibility(ExitWizard.showDiracInfo ? View.VISIBLE : View.GONE);
		if (ExitWizard.showDiracInfo) {
			String dirac = getResources().getString(
					AppInfo.isRebranded() ? com.velrofen.heos.phone.R.string.Dirac : com.velrofen.heos.phone.R.string.Dirac_HEOS);
			// The format string takes the Dirac name twice. The rebranded check picks which Dirac
			// string fills both places.
			diracInfoView.setText(String.format(Locale.getDefault(),
					getResources().getString(com.velrofen.heos.phone.R.string.Denon_Marantz_account_functions_moved_to),
					dirac, dirac));
		}
		exitWizard = (ExitWizard) ServiceLocator.get(ExitWizard.class);
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		// Refresh the sign-in state that decides the continue button's text and action
		exitWizard.updateSignedIn();

		secondaryButton.setText(getPresenter().getMessage());
		Drawable drawable = getPresenter().getImage();
		// A null from getImage, as when finishImage was never set, falls back to the bundled
		// drawable.
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageResource(
					com.velrofen.heos.phone.R.drawable.img_wifi_wps_button);
		}
		// When setup was skipped, the message view keeps its inflated text. Otherwise the device
		// name fills the ready string, which has a separate version for Bw family devices; a
		// missing config uses the standard one.
		if (!exitWizard.isSkipped()) {
			DeviceConfigWrapper config = DeviceConfigProvider.getDevice(exitWizard.getDeviceId());
			messageView.setText(String.format(Locale.US,
					StringResources.get(config != null && config.isBwFamily() ?
							com.velrofen.heos.phone.R.string.DeviceName_is_ready_BW :
							com.velrofen.heos.phone.R.string.DeviceName_is_ready), exitWizard.getDeviceName()));
		}
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	/**
	 * The null checks let this run even if initViews never ran or if cancel comes twice. It
	 * releases the drawable and the wizard reference held by the view.
	 */
	@Override
	public void onCancel() {
		if (primaryButton != null) {
			primaryButton.setOnClickListener(null);
		}
		primaryButton = null;

		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(null);
		}
		secondaryButton = null;

		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
		imageView = null;

		exitWizard = null;
		super.onCancel();
	}
}
