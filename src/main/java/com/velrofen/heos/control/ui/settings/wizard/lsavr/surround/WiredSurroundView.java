/*
 * A wizard screen for one wired speaker connection. It shows a title, a description and two images
 * taken from a WiredStep, and always hides its hint text. The wizard's wired steps build a
 * WiredStep for the right speaker and another for the left. Next calls runSecondStep, which moves
 * from the right screen to the left one and then finishes. Back and menu navigation cancel the
 * wizard, and the settings button calls onRetry.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class WiredSurroundView extends BaseDataView {
    private AutoFitTextView surroundButton;
    private TextView titleText2;
    private TextView descriptionText;
    private TextView hintText;
    private ImageView firstImage;
    private ImageView secondImage;
    private SurroundWizard wizard;

    /**
     * Holds the title, the description and the two image resource ids given by the wizard step
     * that created it. getView inflates the wired layout and runs initViews, so the child views
     * exist before attach.
     */
    public static class WiredStep extends InputErrorHandler {
        private String title;
        private String description;
        private int firstImageRes;
        private int secondImageRes;

        public WiredStep(String title, String description, int firstImageRes, int secondImageRes) {
            this.title = title;
            this.description = description;
            this.firstImageRes = firstImageRes;
            this.secondImageRes = secondImageRes;
        }

        @Override
        public int getFlags() {
            return 4096;
        }

        @Override
        public WiredSurroundView getView() {
            WiredSurroundView surroundView =
                    (WiredSurroundView) createLayoutInflater().inflate(getLayoutId(), null);
            surroundView.initViews(getLayoutId());
            return surroundView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.surroundTitle);
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.wiredSurroundView;
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Every attach refills all the fields from the current step, so the same view class serves
        // both the right and the left screens.
        this.titleText2.setText(getStep().title);
        this.descriptionText.setText(getStep().description);
        // The hint is hidden on every attach, whichever step is being shown.
        this.hintText.setVisibility(View.GONE);
        this.firstImage.setImageResource(getStep().firstImageRes);
        this.secondImage.setImageResource(getStep().secondImageRes);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // All child views are looked up here. onAttach depends on these fields, so initViews must
        // run first, as getView does.
        this.surroundButton =
                (AutoFitTextView) findViewById(AppResources.ViewIds.nextButton);
        this.titleText2 = findViewById(AppResources.ViewIds.titleText);
        this.descriptionText =
                (TextView) findViewById(AppResources.ViewIds.messageText);
        this.hintText = findViewById(AppResources.ViewIds.hintText);
        this.firstImage = findViewById(AppResources.ViewIds.firstImage);
        this.secondImage = findViewById(AppResources.ViewIds.secondImage);
        this.surroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the right-hand screen this pushes the left-hand step. On the left-hand screen
                // it disconnects and finishes the wizard.
                wizard.runSecondStep();
            }
        });
        addSettingsButton();
        addMenuButton();
        // The click listener reads this field only when the button is clicked, so assigning it
        // after the listener is installed still works.
        this.wizard =
                (SurroundWizard) ServiceLocator.get(SurroundWizard.class);
    }

    public boolean onBack() {
        this.wizard.cancelWizard();
        return false;
    }

    @Override
    public void onCancel() {
        // The click listener is removed before the references are cleared, so the button cannot
        // call into this view once its fields are null.
        this.surroundButton.setOnClickListener(null);
        this.surroundButton = null;
        this.titleText2 = null;
        this.descriptionText = null;
        this.hintText = null;
        this.firstImage = null;
        this.secondImage = null;
        this.wizard = null;
        super.onCancel();
    }

    @Override
    protected void navigateBack() {
        this.wizard.cancelWizard();
    }

    @Override
    protected void openSettings() {
        this.wizard.onRetry();
    }

    public WiredStep getStep() {
        // The attached playable must be a WiredStep, otherwise this cast throws
        // ClassCastException.
        return (WiredStep) super.getPlayable();
    }

    public WiredSurroundView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this two-argument constructor when it builds the view from the layout
     * resource.
     */
    public WiredSurroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
