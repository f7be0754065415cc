/*
 * Shows one wizard step described by a WiredItem: a message label, an optional first image, a
 * second image, and an action button that calls runSecondStep on the shared SubwooferWizard.
 * WiredItem inflates this view and calls initViews at once, which finds the widgets and wires the
 * button; onAttach then fills them from the attached item. Back, settings and cancel are passed to
 * the wizard the same way as in the other step views.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.InputErrorHandler;
import unnamed.ServiceLocator;
import unnamed.Page;
import unnamed.StringResources;

public class WiredSubView extends BaseDataView {
    private AutoFitTextView actionButton;
    private ImageView iconImage;
    private ImageView secondIconImage;
    private SubwooferWizard handler;
    private TextView titleText17;

    public WiredSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WiredSubView(Context context) {
        super(context);
    }

    @Override
    protected void openSettings() {
        this.handler.showOtherOptions();
    }

    @Override
    protected void navigateBack() {
        this.handler.goBack();
    }

    public boolean handleBack() {
        this.handler.goBack();
        return false;
    }

    @Override
    public void onCancel() {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.titleText17 = null;
        this.iconImage = null;
        this.secondIconImage = null;
        this.handler = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page dataSet) {
        super.onAttach(dataSet);
        // getItem casts the attached playable to WiredItem, and the outer class may read that
        // item's private fields directly.
        this.titleText17.setText(getItem().label);
        // An icon id of zero or less means no first image; for example, iconResId 0 hides that
        // view. The second image is always set from its id.
        if (getItem().iconResId > 0) {
            this.iconImage.setImageResource(getItem().iconResId);
        } else {
            this.iconImage.setVisibility(View.GONE);
        }
        this.secondIconImage.setImageResource(getItem().secondIconResId);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.actionButton = findViewById(ViewIds.actionButton);
        this.titleText17 = findViewById(ViewIds.messageText);
        this.iconImage = findViewById(ViewIds.firstImage);
        this.secondIconImage = findViewById(ViewIds.secondImage);
        // handler is read at click time, so it can be looked up after this listener is set.
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                WiredSubView.this.handler.runSecondStep();
            }
        });
        addSettingsButton();
        addMenuButton();
        this.handler = (SubwooferWizard) ServiceLocator.get(SubwooferWizard.class);
    }

    public WiredItem getItem() {
        return (WiredItem) super.getPlayable();
    }

    /**
     * Describes one step: a label and two image resource ids fixed in the constructor, and it
     * returns the same title string and flag value as SubSettingPage.
     */
    public static class WiredItem extends InputErrorHandler {
        private int iconResId;
        private String label;
        private int secondIconResId;

        public int getLayoutResource() {
            return LayoutIds.wiredSubView;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.subSetupTitle);
        }

        public WiredItem(String label2, int iconResId2, int secondIconResId2) {
            this.label = label2;
            this.iconResId = iconResId2;
            this.secondIconResId = secondIconResId2;
        }

        @Override
        public WiredSubView getView() {
            // Inflates with the same layout id it then passes to initViews, so the widgets are
            // found and the button wired before the view is returned.
            WiredSubView subView = (WiredSubView) createLayoutInflater().inflate(getLayoutResource(), null);
            subView.initViews(getLayoutResource());
            return subView;
        }

        @Override
        public int getFlags() {
            return 8192;
        }
    }
}
