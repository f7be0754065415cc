/*
 * Shows a summary text and one action button for an account step. The presenter subclass supplies
 * the text and the action and inflates this view. initViews wires the button, onAttach fills the
 * text from the presenter, and onCancel removes the click listener. The view reports that it
 * cannot go back.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;

public class AccountBriefView extends BaseDataView
{
    /**
     * Subclasses define the summary text and what the action does; getView inflates the
     * account_brief layout and runs initViews on it before returning it.
     */
    public static abstract class AccountBriefPresenter extends InputErrorHandler
    {

        public abstract String getSummaryText();

        public abstract void onAction();

        @Override
        public int getFlags()
        {
            return 32;
        }

        public int getLayoutId()
        {
            return AppResources.LayoutIds.account_brief;
        }

        @Override
        public AccountBriefView getView()
        {

            AccountBriefView v = (AccountBriefView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }

    private AutoFitTextView actionView;

    private TextView summaryText;

    public AccountBriefView(Context context) {
        super(context);
    }

    private void onActionClicked(View view)
    {
        getPresenter().onAction();
    }

    public AccountBriefPresenter getPresenter()
    {
        return (AccountBriefPresenter) super.getPlayable();
    }

    @Override
    public boolean canGoBack()
    {
        return false;
    }

    @Override
    public void onCancel()
    {
        // Removing the listener and clearing the field means initViews must run again before the
        // button can respond.
        this.actionView.setOnClickListener(null);
        this.actionView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        // Runs after super.onAttach so the presenter is attached; summaryText must already have
        // been found by initViews.
        this.summaryText.setText(getPresenter().getSummaryText());
    }

    @Override
    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.actionView = findViewById(AppResources.ViewIds.brief_action);
        this.actionView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AccountBriefView.this.onActionClicked(view);
            }
        });
        this.summaryText = findViewById(AppResources.ViewIds.message_text);
    }

    public AccountBriefView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
