/*
 * Shows the wizard step that asks the user to switch on the TV, with a title, a message, an image
 * and one button that moves the shared CinemaController on to input selection. The nested Factory
 * inflates the layout and calls initViews, which finds the child views and fetches the controller
 * from the ServiceLocator. onAttach then wires the button, and onCancel unhooks it and drops every
 * reference. So initViews must run before onAttach, and after onCancel the view must be built
 * again before it can be attached.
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

public class PowerOnTvView extends BaseDataView
{
    /**
     * Builds ready views for this step: getView inflates the layout from getLayoutId without a
     * parent and runs initViews on it, so callers get a view whose children are already looked up.
     */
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
            return AppResources.LayoutIds.power_on_tv_view;
        }

        public PowerOnTvView getView()
        {
            // The cast holds only if the layout's root element is this class; any other root
            // throws ClassCastException here.
            PowerOnTvView v = (PowerOnTvView)getInflater().inflate(this.getLayoutId(), null);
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

    public PowerOnTvView(Context context)
    {
        super(context);
    }

    public PowerOnTvView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Returns false and, unlike the later cinema steps, makes no controller call, so a back press
     * here changes no wizard state through this view.
     */
    public boolean onBackPressed()
    {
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
        this.iconView = null;
        super.onCancel();
    }

    public void onAttach(Page page)
    {
        super.onAttach(page);
        // The listener reads the controller field when clicked, not when created, so it depends on
        // initViews having set it and on onCancel not having run yet.
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.showSelectInput();
            }
        });
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.actionButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.next_button));
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        // Each child here is null-checked, so a layout without the title, message, hint or image
        // still builds; only the next button is required, because onAttach uses it without a
        // check.
        if (this.titleText != null)
            this.titleText.setText(StringResources.getString(AppResources.StringIds.power_on_tv_title));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        if (this.subtitleText != null)
            this.subtitleText.setText(StringResources.getString(AppResources.StringIds.power_on_tv_message));
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
        if (this.hintText != null)
            this.hintText.setVisibility(View.GONE);
        this.iconView = ((ImageView)this.findViewById(AppResources.ViewIds.wizard_image));
        if (this.iconView != null)
            this.iconView.setImageResource(AppResources.DrawableIds.power_on_tv);
        this.addSettingsButton();
    }

    protected void openSettings()
    {
        // Opening settings from this step only records the setup time with the controller.
        this.controller.recordSetupTime();
    }


}
