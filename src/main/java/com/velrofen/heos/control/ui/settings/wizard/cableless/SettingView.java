package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.ServiceLocator;
import unnamed.StringResources;

/**
 * The cable-less setup's waiting step while the speaker takes the home network's settings. CablelessWizard pushes
 * its page by name; the view asks the running wizard for the step's next move.
 */
public class SettingView extends BaseDataView {

    public SettingView(Context context) {
        super(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CablelessWizard getWizard() {
        return (CablelessWizard) ServiceLocator.get(CablelessWizard.class);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        addMenuButton();
    }

    @Override
    protected void navigateBack() {
        getWizard().cancelSetup(null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    /** The step's page. */
    public static class SettingViewParams extends SettingsPage {
        public int getLayoutId() {
            return R.layout.wizard_view_cableless_setting;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.setup_title);
        }

        @Override
        public SettingView createView() {
            SettingView view = (SettingView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
