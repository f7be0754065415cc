/*
 * Shows an error page for a failed HDMI step of the cinema setup, with texts and image supplied by
 * a subclass of the nested ErrorViewFactory and a connection state stored on that factory.
 * initViews finds the views, wires the buttons and fetches the CinemaController. onAttach then
 * fills the texts from the factory, which getConfig reads back through getPlayable. The connection
 * state decides the layout: for HDMI_NOT_CONNECTED two input labels are shown, ordered by whether
 * the device is a bar placed above the TV, and the action button and detail text are hidden. The
 * same state picks the input mode used when returning to input selection.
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

import unnamed.DeviceConfigWrapper;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class HDMIErrorHandlerView extends BaseDataView {
    private TextView titleText6;
    private TextView subtitleText;
    private TextView detailText;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    private AutoFitTextView actionButton;
    private AutoFitTextView cancelButton;
    private ImageView errorIcon;
    private CinemaController controller;

    public HDMIErrorHandlerView(Context context) {
        super(context);
    }

    public HDMIErrorHandlerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Static accessors for the anonymous listeners; getActionMode recomputes the mode from the
     * factory state each time a click happens.
     */
    static CinemaController getController(HDMIErrorHandlerView view) {
        return view.controller;
    }

    static CinemaController.InputMode getActionMode(HDMIErrorHandlerView view) {
        return view.computeActionMode();
    }

    /**
     * Any state other than HDMI_NOT_CONNECTED, null included, gives REPLACE; only
     * HDMI_NOT_CONNECTED gives NORMAL. For example, a factory whose state was never set returns
     * null here, so the page leads back with REPLACE.
     */
    private CinemaController.InputMode computeActionMode() {
        if (getConfig().getConnectionState() != CinemaController.HdmiError.HDMI_NOT_CONNECTED) {
            return CinemaController.InputMode.REPLACE;
        } else {
            return CinemaController.InputMode.NORMAL;
        }
    }

    /**
     * The cast requires the playable attached to this view to be an ErrorViewFactory; any other
     * type throws ClassCastException.
     */
    public HDMIErrorHandlerView.ErrorViewFactory getConfig() {
        return (ErrorViewFactory) super.getPlayable();
    }

    /**
     * True only when the device model is DEVICE_HEOS_BAR and its placement is PLACEMENT_ABOVE_TV;
     * every other model or placement gives false.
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
     * The back key, navigateBack and the action button all return to input selection with the mode
     * from computeActionMode; this method then returns false.
     */
    public boolean onBackPressed() {
        controller.popToSelectInput(computeActionMode());
        return false;
    }

    @Override
    public void onCancel() {
        titleText6 = null;
        subtitleText = null;
        detailText = null;
        primaryLabel = null;
        // Both buttons are dereferenced here, so onCancel assumes initViews has run.
        actionButton.setOnClickListener(null);
        actionButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        errorIcon = null;
        controller = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // onAttach runs after initViews, so the views and controller are already present; the
        // factory's abstract getters supply the texts and the image.
        titleText6.setText(getConfig().getTitleText());
        subtitleText.setText(getConfig().getSubtitleText());
        detailText.setText(getConfig().getDetailText());
        actionButton.setText(getConfig().getActionText());
        errorIcon.setImageResource(getConfig().getImageResId());

        // Repeats the label lookups from initViews; either label may be absent from the layout,
        // which is why each use below is null-checked.
        primaryLabel = findViewById(AppResources.ViewIds.label_first);
        secondaryLabel = findViewById(AppResources.ViewIds.label_second);

        if (getConfig().getConnectionState() == CinemaController.HdmiError.HDMI_NOT_CONNECTED) {
            // In the not-connected state the two labels name the local HDMI input string and the
            // TV's HDMI ARC input name. A bar above the TV shows the ARC name first; any other
            // device shows the local HDMI string first.
            final String HDMI1Name = StringResources.getString(AppResources.StringIds.hdmi_input_label);
            final String HDMIARCName = controller.getDevice().getTvConfig().getTvInputName(
                    TVConfigCapability.TVInput.TV_HDMI_ARC, true);
            if (primaryLabel != null) {
                primaryLabel.setText(isAboveTvSoundbar() ? HDMIARCName : HDMI1Name);
            }
            if (secondaryLabel != null) {
                secondaryLabel.setVisibility(View.VISIBLE);
                secondaryLabel.setText(isAboveTvSoundbar() ? HDMI1Name : HDMIARCName);
            }
        } else {
            if (primaryLabel != null) {
                primaryLabel.setText(getConfig().getPrimaryText());
            }
            if (secondaryLabel != null) {
                secondaryLabel.setVisibility(View.GONE);
            }
        }

        // Not-connected pages also hide the action button and the detail text. That leaves the
        // cancel button, which leads to the power-off-TV page.
        if (getConfig().getConnectionState() == CinemaController.HdmiError.HDMI_NOT_CONNECTED) {
            actionButton.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        titleText6 = findViewById(AppResources.ViewIds.text_title);
        subtitleText = findViewById(AppResources.ViewIds.text_message);
        detailText = findViewById(AppResources.ViewIds.text_footer);
        primaryLabel = findViewById(AppResources.ViewIds.label_first);
        secondaryLabel = findViewById(AppResources.ViewIds.label_second);
        actionButton = findViewById(AppResources.ViewIds.button_primary);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController(HDMIErrorHandlerView.this).popToSelectInput(getActionMode(HDMIErrorHandlerView.this));
            }
        });
        cancelButton = findViewById(AppResources.ViewIds.button_secondary);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController(HDMIErrorHandlerView.this).showPowerOffTv();
            }
        });
        errorIcon = findViewById(AppResources.ViewIds.image_illustration);
        addMenuButton();
        addSettingsButton();
        controller = ServiceLocator.get(CinemaController.class);
    }

    @Override
    protected void navigateBack() {
        controller.popToSelectInput(computeActionMode());
    }

    @Override
    protected void openSettings() {
        controller.recordSetupTime();
    }

    /**
     * Abstract factory that each concrete error case extends: it supplies the texts, the image and
     * the primary label, and carries the connection state the view reads. setConnectionState has
     * to be called before the view is attached for the not-connected branch to apply. getView
     * inflates with no parent and runs initViews.
     */
    public static abstract class ErrorViewFactory extends InputErrorHandler {

        private CinemaController.HdmiError connectionState;

        @Override
        public int getFlags() {
            return 128;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.hdmi_error_handler_view;
        }

        public abstract String getTitleText();

        public abstract String getSubtitleText();

        public abstract String getDetailText();

        public abstract String getActionText();

        public abstract int getImageResId();

        public abstract String getPrimaryText();

        @Override
        public HDMIErrorHandlerView getView() {
            HDMIErrorHandlerView view = (HDMIErrorHandlerView) getInflater()
                    .inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public void setConnectionState(CinemaController.HdmiError connectionState) {
            this.connectionState = connectionState;
        }

        /**
         * Package-private, so only classes in this package, such as the view, read the state; it
         * is null until set.
         */
        CinemaController.HdmiError getConnectionState() {
            return connectionState;
        }
    }
}
