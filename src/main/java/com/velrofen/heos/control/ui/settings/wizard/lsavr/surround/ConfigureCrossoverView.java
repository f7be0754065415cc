/*
 * Hosts a crossover step of a wizard in a list view, treating its data set as a CrossoverStep. The
 * step gets this view as its listener on attach and loses it again on hide. initViews looks up a
 * next button, which starts disabled, and an info text from the inflated layout. onCancel releases
 * both views.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.CrossoversUseCaseImpl;
import unnamed.Page;

public class ConfigureCrossoverView extends BaseDataListView implements CrossoverStep.CrossoverListener {
    private View nextButton;
    private TextView messageText;

    public ConfigureCrossoverView(Context paramContext) {
        super(paramContext);
    }

    public ConfigureCrossoverView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    static CrossoversUseCaseImpl getCrossoverSettings(ConfigureCrossoverView view) {
        return null;
    }

    /**
     * Narrows the inherited data set to CrossoverStep, so a page bound to any other data set type
     * fails here with ClassCastException.
     */
    @Override
    public CrossoverStep getDataSet() {
        return (CrossoverStep) super.getDataSet();
    }

    /**
     * Detaches the listener before the base hide, so the step stops calling back into a view that
     * is leaving the screen.
     */
    @Override
    public void onHide() {
        ((CrossoverStep) getDataSet()).setListener(null);
        super.onHide();
    }

    public boolean handleBack() {
        return false;
    }

    @Override
    protected void navigateBack() {
    }

    /**
     * Unhooks the click listener before dropping the field; nextButton must still be set, so this
     * expects initViews to have run and no earlier cancel.
     */
    @Override
    public void onCancel() {
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
        this.messageText = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page paramPage) {
        super.onAttach(paramPage);
        getDataSet().prepare();
        getDataSet().setListener(this);
        throw null;
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        this.nextButton = findViewById(AppResources.ViewIds.next_button);
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                ConfigureCrossoverView.getCrossoverSettings(ConfigureCrossoverView.this);
                throw null;
            }
        });

        this.messageText = ((TextView) findViewById(AppResources.ViewIds.info_text));
    }
}
