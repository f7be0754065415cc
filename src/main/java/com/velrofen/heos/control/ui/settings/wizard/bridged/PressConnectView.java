/*
 * Shows wizard progress on a seek bar that ignores touches and shows the error passed with a
 * timeout. In onAttach the view registers itself as the progress listener through a static
 * WizardPresenter method, after which onProgress updates the bar and onTimeout shows the error.
 * initViews adds an exit button that calls exitWizard on the presenter from ServiceLocator, and
 * onCancel removes that button and nulls the bar.
 */
package com.velrofen.heos.control.ui.settings.wizard.bridged;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class PressConnectView extends BaseDataView
        implements WizardPresenter.ProgressListener {

    private SeekBar seekBar;

    public PressConnectView(Context context) {
        super(context);
    }

    public PressConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onCancel() {
        // Removes the exit button from initViews. The listener stays registered, so onProgress can
        // run after seekBar is null.
        removeViewById(AppResources.ViewIds.right_button);
        seekBar = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registered through a static method on every attach rather than on a presenter instance.
        WizardPresenter.setProgressListener(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        seekBar = findViewById(AppResources.ViewIds.progress_seek_bar);

        // ignore touch events
        seekBar.setOnTouchListener(new View.OnTouchListener() {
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
        // Guards against callbacks after onCancel. Both arguments are in milliseconds, with
        // progress applied before max.
        if (seekBar != null) {
            seekBar.setProgress(progressMilliseconds);
            seekBar.setMax(totalMilliseconds);
        }
    }

    @Override
    public void onTimeout(ErrorMessage errorMessage) {
        // Shows the error exactly as the presenter built it.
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
            return AppResources.LayoutIds.wizard_bridged_press_connect;
        }

        @Override
        public PressConnectView getView() {
            PressConnectView view = (PressConnectView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
