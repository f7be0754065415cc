/*
 * Shows wizard progress as a read-only seek bar plus a label giving the total time in whole
 * minutes, and shows the error passed with a timeout. The view registers itself through a static
 * WizardPresenter method as the progress listener on attach, so onProgress and onTimeout receive
 * the presenter's callbacks. initViews finds both child views, blocks touches on the bar and adds
 * an exit button that calls exitWizard. onCancel removes that button and nulls both view
 * references.
 */
package com.velrofen.heos.control.ui.settings.wizard.bridged;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class JoinView extends BaseDataView
        implements WizardPresenter.ProgressListener {

    private TextView timeLabel;
    private SeekBar progressBar;

    public JoinView(Context context) {
        super(context);
    }

    public JoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onCancel() {
        // Undoes the button added in initViews. The listener registration stays, so the null
        // checks in onProgress matter after this.
        removeViewById(AppResources.ViewIds.right_button);
        timeLabel = null;
        progressBar = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registered on each attach through a static method, not on a presenter instance.
        WizardPresenter.setProgressListener(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        timeLabel = findViewById(AppResources.ViewIds.time_text);
        progressBar = findViewById(AppResources.ViewIds.progress_seek_bar);

        // ignore touch events
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        addRightButton(AppResources.ColorIds2.exit_button,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WizardPresenter) ServiceLocator.get(WizardPresenter.class)).exitWizard();
                    }
                }, AppResources.ViewIds.right_button, 0);
    }

    @Override
    public void onProgress(int progressMilliseconds, int totalMilliseconds) {
        // The label gets the total time in whole minutes by integer division. For example, 150000
        // ms gives 2 and anything under 60000 ms gives 0. The format string receives a single int
        // argument.
        if (timeLabel != null) {
            timeLabel.setText(
                    String.format(
                            StringResources.getString(AppResources.StringIds.join_time_format),
                            totalMilliseconds / 60000));
        }

        // Progress and max are both in milliseconds, and progress is set first.
        if (progressBar != null) {
            progressBar.setProgress(progressMilliseconds);
            progressBar.setMax(totalMilliseconds);
        }
    }

    @Override
    public void onTimeout(ErrorMessage errorMessage) {
        // The presenter supplies the error, and it is shown unchanged.
        ErrorController.showError(errorMessage);
    }

    /**
     * getView inflates this step's layout without a parent and runs initViews before returning it.
     */
    public static class Factory extends InputErrorHandler {

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.bridged_wizard_title);
        }

        @Override
        public int getFlags() {
            return -1;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_bridged_join;
        }

        @Override
        public JoinView getView() {
            JoinView view = (JoinView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
