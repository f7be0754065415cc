package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.StringResources;

/**
 * Two-choice page; a third action shows up as the settings button only when the definition asks
 * for it.
 */
public class SwitchView extends BaseDataView
{
    public abstract static class SwitchViewDef extends InputErrorHandler
    {
        @Override
        public SwitchView getView() {
            SwitchView switchView = (SwitchView) getInflater().inflate(getLayoutId(), null);
            switchView.initViews(getLayoutId());
            return switchView;
        }
        
        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_ethernet_switch_view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.ethernet_title);
        }
        
        public abstract void onPrimary();
        public abstract void onSecondary();
        public abstract String getMessage();
        /**
         * By default no extra button is shown and the extra action does nothing.
         */
        public boolean shouldShowExtra() {
            return false;
        }

        public void onExtraAction() {
        }
    }
    
    private TextView titleView;
    private View primaryButton;
    private View secondaryButton;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returns false for back, so only the two buttons lead out of this page.
     */
    @Override
    public boolean handleBack() {
        return false;
    }

    public SwitchViewDef getDefinition() {
        return (SwitchViewDef) super.getPlayable();
    }

    @Override
    public int getBackgroundRes() {
        return AppResources.ColorIds2.wizard_background;
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        
        primaryButton = findViewById(AppResources.ViewIds.primary_button);
        primaryButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                getDefinition().onPrimary();
            }});
        secondaryButton = findViewById(AppResources.ViewIds.secondary_button);
        secondaryButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                getDefinition().onSecondary();
            }});
        titleView = findViewById(AppResources.ViewIds.primary_text);
    }

    @Override
    public void activate(Page page) {
        super.activate(page);

        titleView.setText(getDefinition().getMessage());
        // The settings button is added on each activation that wants it.
        if (getDefinition().shouldShowExtra()) {
            addSettingsButton();
        }
    }

    /**
     * The settings button runs the definition's extra action.
     */
    @Override
    protected void openSettings() {
        getDefinition().onExtraAction();
    }

    @Override
    public void onCancel() {
        primaryButton.setOnClickListener(null);
        primaryButton = null;
        secondaryButton.setOnClickListener(null);
        secondaryButton = null;
        titleView = null;
        super.onCancel();
    }
}
