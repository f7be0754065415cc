package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.ServiceLocator;
import unnamed.StringResources;

/**
 * The cable-less setup's manual step (a phone with a SIM card): the user joins the speaker's network in the phone's Wi-Fi settings, which Next opens; the wizard goes on once the phone is on it. CablelessWizard pushes
 * its page by name; the view asks the running wizard for the step's next move.
 */
public class ManualView extends BaseDataView {
    private TextView nextButton;

    public ManualView(Context context) {
        super(context);
    }

    public ManualView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CablelessWizard getWizard() {
        return (CablelessWizard) ServiceLocator.get(CablelessWizard.class);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHandlerProvider.dispatchIntent(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        addMenuButton();
    }

    @Override
    protected void navigateBack() {
        getWizard().cancelSetup(null);
    }

    @Override
    public void onCancel() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        super.onCancel();
    }

    /** The step's page. */
    public static class ManualViewParams extends SettingsPage {
        public int getLayoutId() {
            return R.layout.wizard_view_cableless_manual;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.setup_title);
        }

        @Override
        public ManualView createView() {
            ManualView view = (ManualView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
