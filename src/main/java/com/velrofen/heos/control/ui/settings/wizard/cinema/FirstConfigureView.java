/*
 * A first wizard page that offers two paths. The first button opens a dialog to skip or postpone
 * cinema setup, and the second asks the presenter to show the power-on-TV step. initViews wires
 * both buttons, fills the title and message with the device name, and picks a device image by
 * testing model kinds in a fixed order. The dialog's positive action marks setup done on the
 * device, its negative action stores the current time, and both then abort the presenter's flow.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.ActionButton;
import unnamed.ServiceLocator;
import unnamed.AppPreferences;
import unnamed.Logger4;
import unnamed.InputErrorHandler;
import unnamed.StringResources;
import unnamed.ErrorMessage;
import unnamed.ErrorController;

public class FirstConfigureView extends BaseDataView {
    private View firstButton;
    private View secondButton;
    private CinemaController presenter;
    private ImageView iconView;

    public static abstract class FirstConfigureFactory extends InputErrorHandler {
        @Override
        public int getFlags() {
            return 128;
        }

        @Override
        public FirstConfigureView getView() {
            FirstConfigureView view = (FirstConfigureView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return LayoutIds.R7;
        }
    }

    public FirstConfigureView(Context context) {
        super(context);
    }

    public FirstConfigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // Listeners are set before the presenter is fetched; they read the presenter only when
        // clicked, by which time initViews has assigned it.
        this.firstButton = findViewById(ViewIds.N6);
        this.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstConfigureView.this.showConfigureDialog();
            }
        });
        this.secondButton = findViewById(ViewIds.Y1);
        this.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstConfigureView.this.presenter.showPowerOnTv();
            }
        });
        this.presenter = (CinemaController) ServiceLocator.get(CinemaController.class);
        String deviceName = this.presenter.getDeviceNameText();
        // The title and message formats each receive the device name as their only argument.
        String title = String.format(Locale.getDefault(), StringResources.getString(StringIds.No), deviceName);
        ((TextView) findViewById(ViewIds.n7)).setText(title);
        String message = String.format(Locale.getDefault(), StringResources.getString(StringIds.Oo), deviceName);
        ((TextView) findViewById(ViewIds.z7)).setText(message);
        TextView hide = findViewById(ViewIds.A7);
        if (hide != null) {
            hide.setVisibility(View.GONE);
        }
        this.iconView = findViewById(ViewIds.u5);
        if (this.iconView != null) {
            // With no device, or a device matching none of the checks below, the icon is left as
            // inflated.
            DeviceConfigWrapper device = this.presenter.getDevice();
            if (device != null) {
                // Checks run in order and the first match wins, so a device answering true to two
                // of them gets the earlier one's image.
                if (device.isHeosHomeCinema()) {
                    this.iconView.setImageResource(ColorIds2.qi);
                } else if (device.isHeosBar()) {
                    // Default bar image, replaced for above-TV or below-TV placement; any other
                    // placement keeps it.
                    int iconResId = ColorIds2.ge;
                    ConfigDevice.Placement placement = device.getPlacement();
                    switch (placement) {
                        case PLACEMENT_ABOVE_TV:
                            iconResId = ColorIds2.he;
                            break;
                        case PLACEMENT_BELOW_TV:
                            iconResId = ColorIds2.ie;
                            break;
                    }
                    this.iconView.setImageResource(iconResId);
                } else if (device.isLsAvr()) {
                    this.iconView.setImageResource(ColorIds2.ve);
                } else if (device.isAmp()) {
                    this.iconView.setImageResource(ColorIds2.ue);
                } else if (device.isDrive()) {
                    this.iconView.setImageResource(ColorIds2.te);
                } else if (device.isSubwoofer()) {
                    this.iconView.setImageResource(ColorIds2.we);
                } else if (device.isHeosLink()) {
                    this.iconView.setImageResource(ColorIds2.se);
                }
            }
        }
    }

    @Override
    public void onCancel() {
        this.firstButton.setOnClickListener(null);
        this.firstButton = null;
        this.secondButton.setOnClickListener(null);
        this.secondButton = null;
        this.presenter = null;
        super.onCancel();
    }

    /**
     * Returns false without calling the presenter, unlike the other wizard pages here.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void showConfigureDialog() {
        final DeviceConfigWrapper device = this.presenter.getDevice();
        if (device != null) {
            String modelName = device.getModelName();
            String title = StringResources.getString(StringIds.EO);
            // Formatted with Locale.US, with the model name passed as both of the first two
            // arguments.
            String message = String.format(Locale.US, StringResources.getString(StringIds.DO), modelName, modelName);
            ErrorMessage dialog = new ErrorMessage(title, message);
            // The neutral button carries no action.
            dialog.addButton(new ActionButton(StringResources.getString(StringIds.t9), null, ActionButton.ButtonType.NEUTRAL));
            dialog.addButton(new ActionButton(StringResources.getString(StringIds.lg), new ActionButton.ButtonAction() {
                @Override
                public void onAction() {
                    // A false return from the flag setter is only logged; abort still runs
                    // afterwards.
                    if (!device.setConfigurationStatusFlag(ConfigDevice.ConfigurationStatus.CS_SETUP_DONE, true)) {
                        Logger4.e("Cinema", String.format(Locale.US, "%s.setConfigStatus(CS_SETUP_TV)=FALSE", device.toString()));
                    }
                    FirstConfigureView.this.presenter.abort();
                }
            }, ActionButton.ButtonType.POSITIVE));
            dialog.addButton(new ActionButton(StringResources.getString(StringIds.EC), new ActionButton.ButtonAction() {
                @Override
                public void onAction() {
                    // Saves the current time in epoch milliseconds instead of marking setup done,
                    // then aborts the same way.
                    AppPreferences.setHomeCinemaConfigProposed(System.currentTimeMillis());
                    FirstConfigureView.this.presenter.abort();
                }
            }, ActionButton.ButtonType.NEGATIVE));
            // The dialog is built and shown only when the presenter has a device; otherwise the
            // click does nothing.
            ErrorController.showError(dialog);
        }
    }
}
