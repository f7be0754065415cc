/*
 * Shows a cinema setup page asking the user to switch the TV off, with a fixed title, message and
 * image from resources and a hidden footer. initViews finds the views and fetches the
 * CinemaController. The action button's listener is attached only in onAttach, and its click asks
 * the controller to pop back until the power-on step. Back and navigateBack return to input
 * selection in NORMAL mode, and the settings action only records the setup time.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class PowerOffTvView extends BaseDataView {

    private AutoFitTextView actionButton;
    private TextView titleText9;
    private TextView subtitleText;
    private TextView hintText;
    private CinemaController controller;
    private ImageView powerImage;

    public PowerOffTvView(Context context) {
        super(context);
    }

    public PowerOffTvView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Used by the click listener, so the controller is read when the click happens.
     */
    static CinemaController getController(PowerOffTvView view) {
        return view.controller;
    }

    public boolean onBackPressed() {
        controller.popToSelectInput(CinemaController.InputMode.NORMAL);
        return false;
    }

    @Override
    public void onCancel() {
        // actionButton is dereferenced here, so this assumes initViews has run.
        actionButton.setOnClickListener(null);
        actionButton = null;
        controller = null;
        titleText9 = null;
        subtitleText = null;
        hintText = null;
        powerImage = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The listener is set on each attach, replacing any earlier one; onCancel removes it.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController(PowerOffTvView.this).popUntilPowerOn();
            }
        });
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        actionButton = findViewById(AppResources.ViewIds.button_action);
        controller = ServiceLocator.get(CinemaController.class);
        titleText9 = findViewById(AppResources.ViewIds.text_title);
        // Each text view and the image are optional in the layout; any that are not found are
        // skipped.
        if (titleText9 != null) {
            titleText9.setText(StringResources.getString(AppResources.StringIds.power_off_tv_title));
        }
        subtitleText = findViewById(AppResources.ViewIds.text_message);
        if (subtitleText != null) {
            subtitleText.setText(StringResources.getString(AppResources.StringIds.power_off_tv_message));
        }
        hintText = findViewById(AppResources.ViewIds.text_footer);
        if (hintText != null) {
            hintText.setVisibility(View.GONE);
        }
        powerImage = findViewById(AppResources.ViewIds.image_illustration);
        if (powerImage != null) {
            powerImage.setImageResource(AppResources.ColorIds2.power_off_tv);
        }
        // Only a settings button is added; this page has no menu button.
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
     * Factory with flags 128 and the power-off layout; getView inflates with no parent and runs
     * initViews, while the click listener waits for onAttach.
     */
    public static abstract class PowerOffViewFactory extends InputErrorHandler {

        @Override
        public int getFlags() {
            return 128;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.power_off_tv_view;
        }

        @Override
        public PowerOffTvView getView() {
            PowerOffTvView view = (PowerOffTvView) getInflater()
                    .inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
