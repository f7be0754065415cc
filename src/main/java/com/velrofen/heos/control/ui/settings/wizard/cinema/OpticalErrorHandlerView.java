/*
 * Shows the error page for an optical input step of the cinema setup, naming the TV's optical
 * input and the device in its message. initViews fetches the CinemaController before anything
 * else, because the message is formatted from the TV configuration and device name that the
 * controller provides. onAttach then fills the two input labels, ordered by whether the device is
 * a bar placed above the TV, and sets the image given by the nested factory. The continue button
 * leads to the power-off-TV page, while back and navigateBack return to input selection in NORMAL
 * mode.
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
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;

public class OpticalErrorHandlerView extends BaseDataView {

    private AutoFitTextView actionButton;
    private TextView titleText8;
    private TextView detailText;
    private TextView hintText;
    private ImageView errorIcon;
    private AutoFitTextView primaryLabel;
    private AutoFitTextView secondaryLabel;
    private CinemaController controller;

    public OpticalErrorHandlerView(Context context) {
        super(context);
    }

    public OpticalErrorHandlerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    static CinemaController getController(OpticalErrorHandlerView view) {
        return view.controller;
    }

    /**
     * Reads the TV configuration through the controller's current device.
     */
    private TvConfigWrapper getTvConfig() {
        DeviceConfigWrapper deviceConfig = controller.getDevice();
        if (controller != null) {
            return deviceConfig.getTvConfig();
        }
        return null;
    }

    /**
     * Casts the attached playable, which must be an OpticalViewFactory.
     */
    public OpticalViewFactory getConfig() {
        return (OpticalViewFactory) super.getPlayable();
    }

    /**
     * True only for a DEVICE_HEOS_BAR whose placement is PLACEMENT_ABOVE_TV.
     */
    public boolean isAboveTvSoundbar() {
        boolean aboveTvSoundbar = false;
        if (controller.getDevice().getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR) {
            DeviceConfigWrapper config = controller.getDevice();
            if (config != null && config.getPlacement() == ConfigDevice.Placement.PLACEMENT_ABOVE_TV) {
                aboveTvSoundbar = true;
            }
        }
        return aboveTvSoundbar;
    }

    /**
     * Back always returns to input selection in NORMAL mode, unlike the HDMI error page, whose
     * mode depends on its connection state.
     */
    public boolean onBackPressed() {
        controller.popToSelectInput(CinemaController.InputMode.NORMAL);
        return false;
    }

    @Override
    public void onCancel() {
        // actionButton is dereferenced here, so this assumes initViews has run.
        actionButton.setOnClickListener(null);
        actionButton = null;
        titleText8 = null;
        detailText = null;
        hintText = null;
        errorIcon = null;
        primaryLabel = null;
        controller = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The local optical label string and the TV's optical input name. A bar above the TV shows
        // the TV's name in the first label; a bar with any other placement, or any other model,
        // shows the local string first.
        final String HDMI1Name = StringResources
                .getString(AppResources.StringIds.optical_input_label);
        final String ARCName = controller.getDevice().getTvConfig().getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true);

        // Both labels and the image are optional in the layout; each one is filled only when
        // found.
        primaryLabel = findViewById(AppResources.ViewIds.label_first);
        if (primaryLabel != null) {
            primaryLabel.setText(isAboveTvSoundbar() ? ARCName : HDMI1Name);
        }
        secondaryLabel = findViewById(AppResources.ViewIds.label_second);
        if (secondaryLabel != null) {
            secondaryLabel.setText(isAboveTvSoundbar() ? HDMI1Name : ARCName);
        }
        errorIcon = findViewById(AppResources.ViewIds.image_illustration);
        if (errorIcon != null) {
            // The image id comes from the factory subclass through getConfig.
            errorIcon.setImageResource(getConfig().getImageResId());
        }
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // Must come first, because the message formatting below reads the device's TV
        // configuration and name through this controller.
        controller = ServiceLocator.get(CinemaController.class);
        actionButton = findViewById(AppResources.ViewIds.button_continue);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController(OpticalErrorHandlerView.this).showPowerOffTv();
            }
        });
        titleText8 = findViewById(AppResources.ViewIds.text_title);
        if (titleText8 != null) {
            titleText8.setText(StringResources.getString(AppResources.StringIds.optical_error_title));
        }
        detailText = findViewById(AppResources.ViewIds.text_message);
        // The format pattern takes two arguments in order, the TV's optical input name and then
        // the device name, formatted with the default locale; the text is built even when the
        // message view is absent.
        String detailMsg = String.format(
                Locale.getDefault(),
                StringResources
                        .getString(AppResources.StringIds.optical_error_message),
                getTvConfig().getTvInputName(TVConfigCapability.TVInput.TV_OPTICAL, true),
                controller.getDeviceNameText());
        if (detailText != null) {
            detailText.setText(detailMsg);
        }
        hintText = findViewById(AppResources.ViewIds.text_footer);
        if (hintText != null) {
            // The footer is not used on this page, so it is hidden.
            hintText.setVisibility(View.GONE);
        }
        addMenuButton();
        addSettingsButton();
    }

    @Override
    protected void navigateBack() {
        controller.popToSelectInput(CinemaController.InputMode.NORMAL);
    }

    @Override
    protected void openSettings() {
        controller.recordSetupTime();
    }

    /**
     * Factory subclasses supply only the image id; getView inflates with no parent and runs
     * initViews.
     */
    public static abstract class OpticalViewFactory extends InputErrorHandler {

        @Override
        public int getFlags() {
            return 128;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.optical_error_handler_view;
        }

        public abstract int getImageResId();

        @Override
        public OpticalErrorHandlerView getView() {
            OpticalErrorHandlerView view = (OpticalErrorHandlerView) getInflater()
                    .inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
