/*
 * A wizard page for a coax input problem. initViews fills the header and a message built from the
 * TV's coax input name and the device name, hides the extra text, and wires the button to the
 * presenter's power-off-TV step. onAttach fills two side labels with the coax name and a fixed
 * string, swapped according to whether the device is a bar placed above the TV, and shows the
 * factory's image. Back navigation returns the presenter to NORMAL input mode.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.ServiceLocator;
import unnamed.Page;
import unnamed.InputErrorHandler;
import unnamed.TvConfigWrapper;
import unnamed.StringResources;

public class COAXErrorHandlerView extends BaseDataView {
    private AutoFitTextView button;
    private TextView headerText;
    private TextView messageText;
    private TextView hiddenText;
    private AutoFitTextView leftLabel;
    private AutoFitTextView rightLabel;
    private ImageView imageView;
    private CinemaController presenter;

    /**
     * Subclasses supply getImageResId, which onAttach reads through getConfig to fill the image
     * view.
     */
    public static abstract class COAXErrorHandlerFactory extends InputErrorHandler {
        public abstract int getImageResId();

        @Override
        public int getFlags() {
            return 128;
        }

        @Override
        public COAXErrorHandlerView getView() {
            COAXErrorHandlerView view = (COAXErrorHandlerView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return LayoutIds.P7;
        }
    }

    public COAXErrorHandlerView(Context context) {
        super(context);
    }

    public COAXErrorHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // Fetched first because both the button handler and the message below use the presenter.
        this.presenter = (CinemaController) ServiceLocator.get(CinemaController.class);
        this.button = findViewById(ViewIds.Ec);
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COAXErrorHandlerView.this.presenter.showPowerOffTv();
            }
        });
        this.headerText = findViewById(ViewIds.n7);
        // Each text view is null-checked, so a layout without it is simply skipped.
        if (this.headerText != null) {
            this.headerText.setText(StringResources.getString(StringIds.ob));
        }
        this.messageText = findViewById(ViewIds.z7);
        // The format receives two arguments in order: the coax input's name from the device's TV
        // config, then the device name text.
        String message = String.format(Locale.getDefault(), StringResources.getString(StringIds.pb), getTvConfig().getTvInputName(TVConfigCapability.TVInput.TV_COAX, true), this.presenter.getDeviceNameText());
        if (this.messageText != null) {
            this.messageText.setText(message);
        }
        this.hiddenText = findViewById(ViewIds.A7);
        if (this.hiddenText != null) {
            this.hiddenText.setVisibility(View.GONE);
        }
        addMenuButton();
        addSettingsButton();
    }

    @Override
    protected void navigateBack() {
        // Leaves this page by switching the presenter's input mode to NORMAL rather than calling
        // goBack; onBackPressed does the same.
        this.presenter.setInputMode(CinemaController.InputMode.NORMAL);
    }

    @Override
    protected void openSettings() {
        this.presenter.recordSetupTime();
    }

    @Override
    public void onCancel() {
        // References are released only after the base cancel has run.
        super.onCancel();
        this.button.setOnClickListener(null);
        this.button = null;
        this.presenter = null;
        this.headerText = null;
        this.messageText = null;
        this.hiddenText = null;
        this.imageView = null;
        this.leftLabel = null;
    }

    public boolean onBackPressed() {
        this.presenter.setInputMode(CinemaController.InputMode.NORMAL);
        return false;
    }

    @Override
    public void onAttach(Page previousPage) {
        super.onAttach(previousPage);
        // other holds the fixed string and is reused below for the right label.
        String other = StringResources.getString(StringIds.LS);
        String coaxName = this.presenter.getDevice().getTvConfig().getTvInputName(TVConfigCapability.TVInput.TV_COAX, true);
        this.leftLabel = findViewById(ViewIds.E5);
        if (this.leftLabel != null) {
            // A bar placed above the TV shows the coax name on the left and the fixed string on
            // the right. Any other device gets the reverse; for example, a bar below the TV shows
            // the fixed string on the left.
            this.leftLabel.setText(isPlacedAboveTv() ? coaxName : other);
        }
        this.rightLabel = findViewById(ViewIds.F5);
        if (this.rightLabel != null) {
            AutoFitTextView autoFitTextView = this.rightLabel;
            if (!isPlacedAboveTv()) {
                other = coaxName;
            }
            autoFitTextView.setText(other);
        }
        this.imageView = findViewById(ViewIds.u5);
        if (this.imageView != null) {
            // The image comes from the factory that built this page, read again on each attach.
            this.imageView.setImageResource(getConfig().getImageResId());
        }
    }

    private TvConfigWrapper getTvConfig() {
        DeviceConfigWrapper d = this.presenter.getDevice();
        if (this.presenter != null) {
            return d.getTvConfig();
        }
        return null;
    }

    public COAXErrorHandlerFactory getConfig() {
        // Casts the playable to the factory type; a playable of any other type throws
        // ClassCastException.
        return (COAXErrorHandlerFactory) super.getPlayable();
    }

    /**
     * True only for the bar model with above-TV placement; every other model or placement returns
     * false.
     */
    public boolean isPlacedAboveTv() {
        if (this.presenter.getDevice().getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
            DeviceConfigWrapper device = this.presenter.getDevice();
            if (device != null && device.getPlacement() == ConfigDevice.Placement.PLACEMENT_ABOVE_TV) {
                return true;
            }
        }
        return false;
    }
}
