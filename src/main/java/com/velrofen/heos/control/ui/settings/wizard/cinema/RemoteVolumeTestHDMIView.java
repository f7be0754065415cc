/*
 * Shows the HDMI control step that asks the user to try the TV remote's volume keys, playing an
 * animation and offering a button that opens the HDMI control help. initViews, called by the
 * nested Factory right after inflation, finds the views, adds the menu and settings buttons and
 * fetches the shared CinemaController. onAttach then fills the texts, starts the animation and
 * wires the button. The back key and navigateBack both step the controller back one screen, and
 * onCancel drops the references, so the view must be rebuilt before it is attached again.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

public class RemoteVolumeTestHDMIView extends BaseDataView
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
            return AppResources.LayoutIds.remote_volume_test_hdmi_view;
        }

        public RemoteVolumeTestHDMIView getView()
        {
            RemoteVolumeTestHDMIView v = (RemoteVolumeTestHDMIView)getInflater().inflate(this.getLayoutId(), null);
            v.initViews(this.getLayoutId());
            return v;
        }
    }


    private AutoFitTextView actionButton;
    private ImageView animationIcon;
    private CinemaController controller;
    private TextView subtitleText;
    private TextView hintText;
    private TextView titleText;

    public RemoteVolumeTestHDMIView(Context context)
    {
        super(context);
    }

    public RemoteVolumeTestHDMIView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean onBackPressed()
    {
        // The controller performs the step change itself before false is returned.
        this.controller.goBack();
        return false;
    }

    public void onCancel()
    {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.controller = null;
        this.titleText = null;
        this.subtitleText = null;
        this.hintText = null;
        this.animationIcon = null;
        super.onCancel();
    }

    public void onAttach(Page page)
    {
        super.onAttach(page);
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.showHdmiControlHelp();
            }
        });
        // Texts are set on every attach with no null checks, so the layout must contain the title,
        // subtitle and hint views or this throws.
        this.titleText.setText(StringResources.getString(AppResources.StringIds.hdmi_control_title));
        this.subtitleText.setText(StringResources.getString(AppResources.StringIds.remote_volume_test_message));
        this.hintText.setVisibility(View.GONE);
        // The cast below needs this resource to be an animation drawable; any other drawable type
        // throws ClassCastException. Starting it right after setting the resource makes the frames
        // run while the page is shown.
        this.animationIcon.setImageResource(AppResources.DrawableIds.remote_volume_test_animation);
        ((AnimationDrawable)this.animationIcon.getDrawable()).start();
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.actionButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.confirm_button));
        this.animationIcon = ((ImageView)this.findViewById(AppResources.ViewIds.wizard_image));
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
        this.addMenuButton();
        this.addSettingsButton();
        // The controller is looked up last, which is enough because it is first read in onAttach,
        // a back press or a click, all after initViews returns.
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
    }

    protected void navigateBack()
    {
        this.controller.goBack();
    }

    protected void openSettings()
    {
        // Opening settings only records the setup time with the controller, as on the other cinema
        // steps.
        this.controller.recordSetupTime();
    }


}
