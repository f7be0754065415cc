/*
 * Shows the step that starts the HDMI control test, with a title, a message naming the device, a
 * hint, an image and a next button that tells the shared CinemaController to show the HDMI control
 * test. Everything except the click listener is set up once in initViews, which the nested Factory
 * calls right after inflating the layout. onAttach only wires the button, and onCancel unwires it
 * and drops all references. Back, by key or by navigateBack, returns to input selection in NORMAL
 * mode rather than one step back.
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

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class StartHDMIControlTestView extends BaseDataView
{
    public abstract static class Factory extends InputErrorHandler
    {
        public Factory()
        {
            super();
        }

        public int getFlags()
        {
            return 128;
        }

        public int getLayoutId()
        {
            return AppResources.LayoutIds.start_hdmi_control_test_view;
        }

        public StartHDMIControlTestView getView()
        {
            StartHDMIControlTestView v = (StartHDMIControlTestView)getInflater().inflate(this.getLayoutId(), null);
            v.initViews(this.getLayoutId());
            return v;
        }
    }


    private AutoFitTextView actionButton;
    private CinemaController controller;
    private ImageView iconView;
    private TextView subtitleText;
    private TextView hintText;
    private TextView titleText;

    public StartHDMIControlTestView(Context context)
    {
        super(context);
    }

    public StartHDMIControlTestView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean onBackPressed()
    {
        // Popping to input selection in NORMAL mode makes SelectInputView hide its subtitle when
        // it is shown again.
        this.controller.popToSelectInput(CinemaController.InputMode.NORMAL);
        return false;
    }

    public void onCancel()
    {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.titleText = null;
        this.subtitleText = null;
        this.hintText = null;
        this.iconView = null;
        this.controller = null;
        super.onCancel();
    }

    public void onAttach(Page page)
    {
        super.onAttach(page);
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.showControlTestHdmi();
            }
        });
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
        this.actionButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.next_button));
        this.iconView = ((ImageView)this.findViewById(AppResources.ViewIds.wizard_image));
        // Only the image is null-checked; the title, subtitle, hint and next button must exist in
        // the layout, since they are used without a check.
        if (iconView != null)
            iconView.setImageResource(AppResources.DrawableIds.control_test);
        this.addMenuButton();
        this.addSettingsButton();
        // The controller has to be fetched before the subtitle is built, because the formatting
        // reads its device name text.
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
        this.titleText.setText(StringResources.getString(AppResources.StringIds.hdmi_control_title));
        // The message resource is a format string whose single argument is the device name,
        // formatted with the default locale.
        String subtitle = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.control_test_message), this.controller.getDeviceNameText());
        this.subtitleText.setText(subtitle);
        this.hintText.setText(StringResources.getString(AppResources.StringIds.hdmi_control_test_hint));
    }

    protected void navigateBack()
    {
        this.controller.popToSelectInput(CinemaController.InputMode.NORMAL);
    }

    protected void openSettings()
    {
        // Opening settings only records the setup time with the controller.
        this.controller.recordSetupTime();
    }


}
