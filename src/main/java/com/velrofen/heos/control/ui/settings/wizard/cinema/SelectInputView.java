/*
 * Lists the TV inputs the user can pick for the cinema setup and enables the next button only
 * while an item is selected, with the list and selection held in a SelectInputModel data set. The
 * model reports selection changes through onSelectionChanged while the view is attached: onAttach
 * registers the view and clears any earlier selection, and onDetach unregisters it. The next
 * button asks the shared CinemaController to verify the chosen input. The subtitle depends on the
 * controller's input mode and on whether the TV config supports a coaxial input.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class SelectInputView extends BaseDataListView implements AdapterView.OnItemClickListener, SelectInputModel.InputSelectListener
{
    private AutoFitTextView actionButton;
    private CinemaController controller;
    private TextView subtitleText;
    private TextView titleText;
    private TextView hintText;

    public SelectInputView(Context context)
    {
        super(context);
    }

    public SelectInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Narrows the base data set to the input model; the cast fails if the page was built with any
     * other data set type.
     */
    public SelectInputModel getDataSet()
    {
        return (SelectInputModel)super.getDataSet();
    }

    public void onSelectionChanged(boolean isSelected)
    {
        // Called by the model; a cleared selection disables next, so the user cannot ask for
        // verification without a pick.
        this.actionButton.setEnabled(isSelected);
    }

    public void onDetach()
    {
        this.getDataSet().setListener(null);
        super.onDetach();
    }

    public boolean onBackPressed()
    {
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
        super.onCancel();
    }

    public void onAttach(Page page)
    {
        super.onAttach(page);
        // Texts are looked up and set on each attach rather than once in initViews, because the
        // subtitle and hint read the controller's current state.
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        if (this.titleText != null)
            this.titleText.setText(StringResources.getString(AppResources.StringIds.select_input_title));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        if (this.subtitleText != null)
        {
            final CinemaController.InputMode mode = controller.getInputMode();
            // NORMAL mode hides the subtitle; StartHDMIControlTestView and StartIRControlTestView
            // pop back here with NORMAL, so returning from them shows no subtitle.
            if (mode == CinemaController.InputMode.NORMAL)
            {
                this.subtitleText.setVisibility(View.GONE);
            }
            else
            {
                String subtitle;
                // Any other mode shows a message with the device name. The coax wording is used
                // only when a TV config exists and reports the coax input as supported; with no
                // config the general message is shown.
                if (this.getDataSet().getTvConfig() != null && this.getDataSet().getTvConfig().isTvInputSupported(TVConfigCapability.TVInput.TV_COAX, true))
                    subtitle = String.format(Locale.getDefault(), this.getResources().getString(AppResources.StringIds.select_coax_input_message), this.controller.getDeviceNameText());
                else
                    subtitle = String.format(Locale.getDefault(), this.getResources().getString(AppResources.StringIds.select_input_message), this.controller.getDeviceNameText());
                this.subtitleText.setText(subtitle);
            }
        }
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
        if (this.hintText != null)
        {
            String hintString = String.format(Locale.getDefault(), this.getResources().getString(AppResources.StringIds.select_input_hint), this.controller.getDeviceNameText());
            this.hintText.setText(hintString);
        }
        // The listener is registered before the selection is cleared, so any change report from
        // the clear reaches this view.
        this.getDataSet().setListener(this);
        this.getDataSet().clearSelection();
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.actionButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.next_button));
        // The click reads controller at click time, so assigning it a few lines later is enough;
        // it is set before any click can happen.
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.verifyInput();
            }
        });
        this.addMenuButton();
        this.addSettingsButton();
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
    }

    protected void navigateBack()
    {
        this.controller.goBack();
    }

    protected void openSettings()
    {
        this.controller.recordSetupTime();
    }


}
