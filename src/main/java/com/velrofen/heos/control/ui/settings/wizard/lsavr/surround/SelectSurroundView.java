/*
 * A list view that shows a SelectSurroundPage and acts as that page's listener. On attach it
 * registers with the page and asks it to refresh. The refresh restores the wizard's saved choice
 * and sets the Next button's enabled state through onSelectionResult. Next advances the wizard
 * with handleStep. Back and menu navigation cancel the wizard, and the settings button calls
 * onRetry.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Page;
import unnamed.ServiceLocator;

public class SelectSurroundView extends BaseDataListView
        implements AdapterView.OnItemClickListener, SelectSurroundPage.SelectSurroundListener {
    private AutoFitTextView surroundButton;
    private SurroundWizard wizard;

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The listener is set before refresh so that the refresh's onSelectionResult reaches this
        // view. This gives the Next button the right enabled state as soon as the view is
        // attached.
        getDataSet().setListener(this);
        getDataSet().refresh();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        AutoFitTextView autoFitTextView =
                (AutoFitTextView) findViewById(AppResources.ViewIds.nextButton);
        this.surroundButton = autoFitTextView;
        autoFitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wizard field is read when the button is clicked. It is assigned further down
                // in initViews, after this listener has been installed.
                wizard.handleStep();
            }
        });
        addMenuButton();
        addSettingsButton();
        SurroundWizard surroundWizard = (SurroundWizard) ServiceLocator.get(
                SurroundWizard.class);
        this.wizard = surroundWizard;
        ((TextView) findViewById(AppResources.ViewIds.messageText))
                .setText(String.format(Locale.getDefault(),
                        getResources().getString(AppResources.StringIds.selectSurroundMessage),
                        surroundWizard.getDeviceName()));
    }

    public boolean onBack() {
        this.wizard.cancelWizard();
        return false;
    }

    @Override
    public void onCancel() {
        // The click listener is removed before the fields are cleared, so the button cannot call
        // into this view afterwards.
        this.surroundButton.setOnClickListener(null);
        this.surroundButton = null;
        this.wizard = null;
        super.onCancel();
    }

    @Override
    public void onDetach() {
        // Clearing the page's listener on detach stops selection passes from reaching this view
        // once it is off screen.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public SelectSurroundPage getDataSet() {
        return (SelectSurroundPage) super.getDataSet();
    }

    @Override
    protected void navigateBack() {
        this.wizard.cancelWizard();
    }

    @Override
    public void onSelectionResult(boolean enabled) {
        // The page reports true only when a non-null option was selected, so Next stays disabled
        // until the user picks one.
        this.surroundButton.setEnabled(enabled);
    }

    @Override
    protected void openSettings() {
        this.wizard.onRetry();
    }

    public SelectSurroundView(Context context) {
        super(context);
    }

    public SelectSurroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
