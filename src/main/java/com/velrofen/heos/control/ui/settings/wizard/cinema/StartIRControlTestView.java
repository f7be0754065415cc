/*
 * Shows the step that starts the IR control test, with two buttons: the secondary one goes to the
 * start of IR learning, and the primary one continues the test on a path chosen by device model.
 * The nested Factory inflates the layout and calls initViews, which finds the views, adds the menu
 * and settings buttons and fetches the shared CinemaController. onAttach then sets the image,
 * formats the title and message with the device name and wires both buttons. Back returns to input
 * selection in NORMAL mode, and onCancel unhooks both buttons and drops the references.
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

public class StartIRControlTestView extends BaseDataView
{
    public abstract static class Factory extends InputErrorHandler
    {
        private int value;

        public Factory(int value)
        {
            super();
            this.value = value;
        }

        public int getFlags()
        {
            return 128;
        }

        public int getLayoutId()
        {
            return AppResources.LayoutIds.start_ir_control_test_view;
        }

        public StartIRControlTestView getView()
        {
            StartIRControlTestView v = (StartIRControlTestView)getInflater().inflate(this.getLayoutId(), null);
            v.initViews(this.getLayoutId());
            return v;
        }
    }


    private AutoFitTextView secondaryButton;
    private AutoFitTextView primaryButton;
    private CinemaController controller;
    private ImageView iconView;
    private TextView subtitleText;
    private TextView hintText;
    private TextView titleText;

    public StartIRControlTestView(Context context)
    {
        super(context);
    }

    public StartIRControlTestView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean onBackPressed()
    {
        // Like navigateBack, this returns to input selection in NORMAL mode, which hides the
        // subtitle there.
        this.controller.popToSelectInput(CinemaController.InputMode.NORMAL);
        return false;
    }

    public void onCancel()
    {
        this.secondaryButton.setOnClickListener(null);
        this.secondaryButton = null;
        this.primaryButton.setOnClickListener(null);
        this.primaryButton = null;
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
        // The image is looked up again on each attach and null-checked, unlike the text views,
        // which initViews found and which must exist.
        this.iconView = ((ImageView)this.findViewById(AppResources.ViewIds.wizard_image));
        if (iconView != null)
            iconView.setImageResource(AppResources.DrawableIds.control_test);
        // The device name is read once and passed to both format strings, so the title and the
        // message name the same device.
        final String device = this.controller.getDeviceNameText();
        String titleLine = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.ir_control_test_title), device);
        this.titleText.setText(titleLine);
        String subTitleText = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.control_test_message), device);
        this.subtitleText.setText(subTitleText);
        this.hintText.setVisibility(View.GONE);
        this.secondaryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.showStartLearnIr();
            }
        });
        // The three models tested here continue to the IR test step, and every other device goes
        // to the any-remote setup. The device is read from the controller at click time.
        this.primaryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                // These models continue through their own step
                if (controller.getDevice().isDenonBar550() || controller.getDevice().isDt3dMini() || controller.getDevice().isDt3dWide())
                    controller.showTestIr();
                else
                    controller.showAnyRemoteSetup();
            }
        });
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.secondaryButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.secondary_button));
        this.primaryButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.next_button));
        this.addMenuButton();
        this.addSettingsButton();
        // The controller is fetched here, before onAttach reads its device name, so a view must go
        // through initViews before it is attached.
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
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
