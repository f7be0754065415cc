package com.velrofen.heos.control.ui.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.Page;

/**
 * The startup (Loading) screen: a spinner while the controller starts and finds the devices, with
 * a startup message under it when the page asks for one.
 */
public class StartupView extends BaseDataView {

    /**
     * Root page of the Loading screen. ViewHandlerProvider creates it with the message on, or off
     * for LoadingNoMessage.
     */
    public static class StartupPage extends BaseFragmentPage {
        private final boolean showMessage;

        public StartupPage(boolean showMessage) {
            this.showMessage = showMessage;
        }

        public boolean isMessageShown() {
            return showMessage;
        }

        @Override
        public String getTitle() {
            return "";
        }

        public int getLayoutId() {
            return R.layout.startup_view;
        }

        @Override
        public StartupView getView() {
            StartupView view = (StartupView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }

    private TextView messageView;

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        messageView = findViewById(R.id.startup_message);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        boolean showMessage = page instanceof StartupPage && ((StartupPage) page).isMessageShown();
        messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel() {
        messageView = null;
        super.onCancel();
    }
}
