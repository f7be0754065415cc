/*
 * Shows a SubOptionsPage for choosing among options and drives the wizard from it. The page
 * reports selection changes through onEnabledChanged, which enables or disables the action button.
 * Pressing that button asks the shared SubwooferWizard for its next step.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.Page;
import unnamed.ServiceLocator;

public class SelectSubView extends BaseDataListView implements SubOptionsPage.SubOptionListener {
    private AutoFitTextView actionButton;
    private SubwooferWizard handler;

    public SelectSubView(Context context) {
        super(context);
    }

    public SelectSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBack() {
        this.handler.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        this.handler.goBack();
    }

    @Override
    public void onCancel() {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.handler = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page dataSet) {
        super.onAttach(dataSet);
        // The listener is registered before selectCurrentOption runs, so whatever that call
        // reports reaches this view.
        getDataSet().setListener(this);
        getDataSet().selectCurrentOption();
    }

    @Override
    public SubOptionsPage getDataSet() {
        return (SubOptionsPage) super.getDataSet();
    }

    @Override
    public void onEnabledChanged(boolean selected) {
        this.actionButton.setEnabled(selected);
    }

    @Override
    protected void openSettings() {
        this.handler.showOtherOptions();
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onAttach before the base detach runs.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.actionButton = findViewById(ViewIds.actionButton);
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // handler is read when the button is clicked, not when the listener is made, so
                // assigning it later in initViews is enough.
                SelectSubView.this.handler.handleStep();
            }
        });
        addMenuButton();
        addSettingsButton();
        // This lookup must come before the message below, which asks the wizard for the device
        // name and formats it into the select message in the default locale.
        this.handler = (SubwooferWizard) ServiceLocator.get(SubwooferWizard.class);
        ((TextView) findViewById(ViewIds.messageText)).setText(String.format(Locale.getDefault(), getResources().getString(StringIds.selectSubMessage), new Object[]{this.handler.getDeviceName()}));
    }
}
