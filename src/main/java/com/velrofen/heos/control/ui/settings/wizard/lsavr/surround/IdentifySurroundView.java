/*
 * Shows the opening screen of the surround wizard: a title taken from its page and an action
 * button that runs the wizard's first step. The controller is not taken from the page but fetched
 * from ServiceLocator as a SurroundWizard at the end of initViews. Back navigation, the settings
 * button and the action button all delegate to that controller, and onCancel releases it together
 * with the views.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class IdentifySurroundView extends BaseDataView {
    private SurroundWizard controller;
    private AutoFitTextView actionButton;
    private TextView statusText;

    public IdentifySurroundView(Context paramContext) {
        super(paramContext);
    }

    public IdentifySurroundView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    private SurroundWizard getController() {
        return this.controller;
    }

    public IdentifySurroundPage getPage() {
        return (IdentifySurroundPage) super.getPlayable();
    }

    /**
     * Sends the user back through the controller, the same as navigateBack, and returns false.
     */
    public boolean handleBack() {
        this.controller.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        this.controller.goBack();
    }

    @Override
    public void onCancel() {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.statusText = null;
        this.controller = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page paramPage) {
        super.onAttach(paramPage);

        // Goes through the page's static helper, which resolves the title string resource again on
        // each attach.
        this.statusText.setText(IdentifySurroundPage.getTitleText(getPage()));
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        this.actionButton = ((AutoFitTextView)findViewById(AppResources.ViewIds.next_button));
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                ((SurroundWizard) IdentifySurroundView.this.getController()).runFirstStep();
            }
        });

        this.statusText = ((TextView)findViewById(AppResources.ViewIds.title_text));
        addMenuButton();
        addSettingsButton();

        // Resolved last in initViews; until then handleBack, navigateBack and openSettings would
        // dereference a null controller.
        this.controller = ((SurroundWizard) ServiceLocator.get(SurroundWizard.class));
    }

    @Override
    protected void openSettings() {
        // The settings button on this screen cancels the wizard through the controller.
        this.controller.cancel();
    }

    public static class IdentifySurroundPage extends InputErrorHandler {
        /**
         * Static accessor that returns page.getTitle(), used by IdentifySurroundView.onAttach.
         */
        static String getTitleText(IdentifySurroundPage page) {
            return page.getTitle();
        }

        @Override
        public int getFlags() {
            return 4096;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.identify_surround_title);
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.identify_surround_view;
        }

        /**
         * Inflates the layout and runs initViews before returning, so the button, title and
         * controller are set before onAttach.
         */
        @Override
        public IdentifySurroundView getView() {
            IdentifySurroundView view = (IdentifySurroundView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
