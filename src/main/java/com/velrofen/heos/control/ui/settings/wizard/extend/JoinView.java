/*
 * Shows the join step of the extend wizard and acts as the presenter's JoinCallback, turning a
 * join timeout into an error dialog. The factory inflates the layout and calls initViews, which
 * finds the count text and looks up the shared ExtendPresenter. onAttach then fills in the count
 * and registers the view as the callback, and onDetach removes it again.
 */
package com.velrofen.heos.control.ui.settings.wizard.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

/**
 * JoinView
 * View basata su {@link BaseDataView}
 */
public class JoinView extends BaseDataView implements ExtendPresenter.JoinCallback {
    private ExtendPresenter presenter;

    private TextView countText;

    public JoinView(Context context) {
        super(context);
    }

    public JoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onJoinFailed() {
        // Guards against a timeout that arrives after the view has stopped being active.
        if (!isActive())
            return;

        Logger4.log("Extend", "JoinView.failed callback ");
        ErrorMessage e = new ErrorMessage(StringResources.getString(StringIds.extend_join_error_title), StringResources.getString(StringIds.extend_join_error_message));
        e.addButton(new ActionButton(StringResources.getString(StringIds.extend_join_error_button),
                new ActionButton.ButtonAction() {
                    @Override
                    public void onClick() {
                        // The dialog's only button aborts the wizard and returns to the default
                        // view.
                        presenter.cancel();
                        ViewHandlerProvider.showDefaultView();
                    }
                }, ActionButton.ButtonType.POSITIVE));
        ErrorController.showError(e);
    }

    @Override
    public void onDetach() {
        // Clearing the callback on detach keeps a later timeout from reaching this view.
        presenter.clearCallback();
        super.onDetach();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCancel() {
        countText = null;
        presenter = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Relies on initViews having set countText and presenter. The retry count (2) is formatted
        // with Locale.US, so the digits do not change with the device locale.
        countText.setText(String.format(Locale.US, StringResources.getString(StringIds.extend_join_count_format), ExtendPresenter.getRetryCount()));
        presenter.setCallback(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        countText = findViewById(ViewIds.join_count_text);
        presenter = (ExtendPresenter) ServiceLocator.get(ExtendPresenter.class);
        addSettingsButton();
    }

    @Override
    protected void openSettings() {
        // The settings button aborts the extend flow.
        presenter.cancel();
    }

    public static class JoinViewFactory extends InputErrorHandler {
        @Override
        public int getFlags() {
            return 64;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.extend_title);
        }

        public int getLayoutId() {
            return LayoutIds.extend_join_view;
        }

        @Override
        public JoinView getView() {
            // initViews is called right after inflation, so the view is wired before it can be
            // attached.
            JoinView v = (JoinView) getInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }
}
