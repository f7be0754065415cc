/*
 * Shows a SubSettingPage and keeps its Next button in step with the page's SubwooferConfig. The
 * page calls back through onEnabledChanged, and Next calls next on the config. initViews must run
 * before onAttach, because onAttach writes to the button and status text that initViews finds.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.Page;
import unnamed.SubwooferConfig;

public class ConfigureSubView extends BaseDataListView implements SubSettingPage.SubPageListener {
    private View nextButton;
    private SubwooferConfig subSettings;
    private TextView statusText;

    public ConfigureSubView(Context context) {
        super(context);
    }

    public ConfigureSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SubSettingPage getDataSet() {
        return (SubSettingPage) super.getDataSet();
    }

    public boolean handleBack() {
        return false;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    @Override
    protected void navigateBack() {
    }

    @Override
    public void onDetach() {
        // Passing null here is fine, since setCallback only notifies a non-null listener.
        getDataSet().setCallback(null);
        this.subSettings = null;
        super.onDetach();
    }

    @Override
    public void onCancel() {
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
        this.statusText = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page dataSet) {
        super.onAttach(dataSet);
        this.subSettings = getDataSet().getSettings();
        // setCallback already pushes the config's validity to onEnabledChanged; the next line sets
        // the same state directly.
        getDataSet().setCallback(this);
        this.nextButton.setEnabled(this.subSettings.isValid());
        // A low-pass value of 255 picks the unset message, and any other value picks the set
        // message.
        this.statusText.setText(getResources().getString(this.subSettings.getLowPass() == 255 ? StringIds.lowPassUnset : StringIds.lowPassSet));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.nextButton = findViewById(ViewIds.actionButton);
        // The button starts disabled until onAttach reads the config's validity.
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ConfigureSubView.this.subSettings.next();
            }
        });
        this.statusText = findViewById(ViewIds.statusText);
    }
}
