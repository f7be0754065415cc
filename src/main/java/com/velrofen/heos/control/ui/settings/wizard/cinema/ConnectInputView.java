/*
 * A data-driven wizard page whose texts, image and content weight all come from the
 * ConnectInputFactory that created it. initViews looks up the views and the presenter once.
 * onAttach reads the factory through getConfig, fills the heading, subtitle, both labels, the icon
 * and the content area's weight, then disables the next button. Both back paths cancel the
 * presenter's timeout timer before going back, and onCancel clears the stored references before
 * the base cancel.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ServiceLocator;
import unnamed.Page;
import unnamed.InputErrorHandler;

public class ConnectInputView extends BaseDataView {
    private TextView titleText4;
    private TextView subtitleText;
    private TextView hiddenText;
    private AutoFitTextView primaryLabel;
    private AutoFitTextView secondaryLabel;
    private ImageView iconView;
    private AutoFitTextView nextButton;
    private View contentView;
    private CinemaController presenter;

    /**
     * Subclasses provide the values onAttach shows; the heading, not the title, goes into the top
     * text view.
     */
    public static abstract class ConnectInputFactory extends InputErrorHandler {
        public abstract float getLayoutWeight();

        public abstract int getImageResId();

        public abstract String getPrimaryLabel();

        public abstract String getSecondaryLabel();

        public abstract String getSubtitle();

        public abstract String getTitle();

        public abstract String getHeading();

        @Override
        public int getFlags() {
            return 128;
        }

        @Override
        public ConnectInputView getView() {
            ConnectInputView view = (ConnectInputView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return LayoutIds.Q7;
        }
    }

    public ConnectInputView(Context context) {
        super(context);
    }

    public ConnectInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.titleText4 = findViewById(ViewIds.n7);
        this.subtitleText = findViewById(ViewIds.z7);
        this.hiddenText = findViewById(ViewIds.A7);
        this.primaryLabel = findViewById(ViewIds.X1);
        this.secondaryLabel = findViewById(ViewIds.W1);
        this.iconView = findViewById(ViewIds.u5);
        this.nextButton = findViewById(ViewIds.Zc);
        this.contentView = findViewById(ViewIds.a9);
        addMenuButton();
        addSettingsButton();
        this.presenter = (CinemaController) ServiceLocator.get(CinemaController.class);
    }

    @Override
    protected void navigateBack() {
        // Cancels the presenter's timeout timer before going back, the same sequence as
        // onBackPressed.
        this.presenter.cancelTimeoutTimer();
        this.presenter.goBack();
    }

    @Override
    protected void openSettings() {
        this.presenter.recordSetupTime();
    }

    @Override
    public void onCancel() {
        this.nextButton.setOnClickListener(null);
        this.nextButton = null;
        this.titleText4 = null;
        this.subtitleText = null;
        this.hiddenText = null;
        this.iconView = null;
        this.contentView = null;
        this.presenter = null;
        super.onCancel();
    }

    public boolean onBackPressed() {
        this.presenter.cancelTimeoutTimer();
        this.presenter.goBack();
        return false;
    }

    /**
     * Casts the playable to the factory type; a playable of any other type throws
     * ClassCastException.
     */
    public ConnectInputFactory getConfig() {
        return (ConnectInputFactory) super.getPlayable();
    }

    @Override
    public void onAttach(Page previousPage) {
        super.onAttach(previousPage);
        // Factory values are read again on each attach, so strings that change between attaches
        // show their current value.
        this.titleText4.setText(getConfig().getHeading());
        this.subtitleText.setText(getConfig().getSubtitle());
        // Only this view is null-checked; every other view used here must exist in the layout.
        if (this.hiddenText != null) {
            this.hiddenText.setVisibility(View.GONE);
        }
        this.primaryLabel.setText(getConfig().getPrimaryLabel());
        this.secondaryLabel.setText(getConfig().getSecondaryLabel());
        this.iconView.setImageResource(getConfig().getImageResId());
        // Width -1 (MATCH_PARENT), height 0 and the factory's weight, so a vertical LinearLayout
        // parent sizes the content area by that weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, getConfig().getLayoutWeight());
        this.contentView.setLayoutParams(params);
        // The next button is disabled on every attach, and nothing in this class enables it again.
        this.nextButton.setEnabled(false);
    }
}
