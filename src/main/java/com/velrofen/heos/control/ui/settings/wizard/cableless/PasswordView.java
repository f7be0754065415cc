package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.widget.EditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.AccessPointInfo;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

/**
 * The cable-less setup's password step: the home network's name and its passphrase (filled in when a speaker already on that network gave it), which Next hands to the wizard. CablelessWizard pushes
 * its page by name; the view asks the running wizard for the step's next move.
 */
public class PasswordView extends BaseDataView {
    private TextView nextButton;
    private TextView networkText;
    private EditText passwordField;

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CablelessWizard getWizard() {
        return (CablelessWizard) ServiceLocator.get(CablelessWizard.class);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        networkText = findViewById(R.id.message2);
        passwordField = findViewById(R.id.password);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWizard().startConfiguring(passwordField.getText().toString());
            }
        });
        addMenuButton();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        AccessPointInfo network = getWizard().getSelectedNetwork();
        networkText.setText(network != null ? network.getSsid() : getWizard().getHomeSsid());
        passwordField.setText(getWizard().getPassphrase());
    }

    @Override
    protected void navigateBack() {
        getWizard().cancelSetup(null);
    }

    @Override
    public void onCancel() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        networkText = null;
        passwordField = null;
        super.onCancel();
    }

    /** The step's page. */
    public static class PasswordViewParams extends SettingsPage {
        public int getLayoutId() {
            return R.layout.wizard_view_cableless_password;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.setup_title);
        }

        @Override
        public PasswordView createView() {
            PasswordView view = (PasswordView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
