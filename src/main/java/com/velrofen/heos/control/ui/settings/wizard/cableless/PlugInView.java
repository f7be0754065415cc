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
 * The cable-less setup's first step: the speaker is plugged in, then Next goes on to identify it. CablelessWizard pushes
 * its page by name; the view asks the running wizard for the step's next move.
 */
public class PlugInView extends BaseDataView {
    private TextView nextButton;

    public PlugInView(Context context) {
        super(context);
    }

    public PlugInView(Context context, AttributeSet attrs) {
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
                getWizard().showIdentifyStep();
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
    public static class PlugInViewParams extends SettingsPage {
        public int getLayoutId() {
            return R.layout.wizard_view_cableless_plug_in;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.setup_title);
        }

        @Override
        public PlugInView createView() {
            PlugInView view = (PlugInView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
