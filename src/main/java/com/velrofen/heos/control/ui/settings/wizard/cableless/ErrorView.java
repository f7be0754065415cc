package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

/**
 * The cable-less setup's error step: the error's message, Retry starts the setup again and the title bar's button gives it up. CablelessWizard pushes
 * its page by name; the view asks the running wizard for the step's next move.
 */
public class ErrorView extends BaseDataView {
    private TextView nextButton;
    private TextView messageText;

    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CablelessWizard getWizard() {
        return (CablelessWizard) ServiceLocator.get(CablelessWizard.class);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        messageText = findViewById(R.id.message);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWizard().restartSetup();
            }
        });
        addMenuButton();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        messageText.setText(((ErrorViewParams) getPlayable()).getMessage());
    }

    @Override
    protected void navigateBack() {
        getWizard().cancelSetup(null);
    }

    @Override
    public void onCancel() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        messageText = null;
        super.onCancel();
    }

    /** The step's page. */
    public static class ErrorViewParams extends SettingsPage {
        /** The error's text. */
        public String getMessage() {
            return "";
        }

        public int getLayoutId() {
            return R.layout.wizard_view_cableless_error;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.setup_title);
        }

        @Override
        public ErrorView createView() {
            ErrorView view = (ErrorView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
