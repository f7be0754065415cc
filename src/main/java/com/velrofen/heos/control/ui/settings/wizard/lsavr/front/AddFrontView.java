/*
 * Shows one speaker-connection step of the front speakers wizard: a title, a description and a
 * left and right image, with a next button that advances the shared FrontSpeakersFlow.
 * AddFrontConfig holds the text and image resources, inflates the layout and calls initViews,
 * which looks up the child views and fetches the flow. onAttach then binds the config to those
 * views and wires the button, so initViews must run first. Back and settings actions go to the
 * flow, and onCancel drops every reference.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.front;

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

public class AddFrontView extends BaseDataView {
    private AutoFitTextView button;
    private TextView titleText16;
    private TextView descriptionText;
    private ImageView leftIcon;
    private ImageView rightIcon;

    /**
     * Fetched from ServiceLocator in initViews; the next button, back and settings all call into
     * it.
     */
    private FrontSpeakersFlow flow;

    public AddFrontView(Context context) {
        super(context);
    }

    public AddFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFrontConfig getConfig() {
        return (AddFrontConfig) super.getPlayable();
    }

    /**
     * Steps the flow back only when the config allows it, and returns false in both cases.
     */
    public boolean onBackPressed() {
        if (this.getConfig().hasBackAction())
            this.flow.goBack();
        return false;
    }

    @Override
    public void onCancel() {
        // The anonymous click listener holds a reference to this view, so it is detached before
        // the fields are nulled.
        this.button.setOnClickListener(null);
        this.button = null;
        this.titleText16 = null;
        this.descriptionText = null;
        this.leftIcon = null;
        this.rightIcon = null;
        this.flow = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Installed on each attach, replacing any earlier listener; the click only forwards to
        // flow.onNext, which picks the next step from the flow's current step.
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFrontView.this.flow.onNext();
            }
        });
        // The right-speaker step's config returns false here, so that page gets no menu button.
        if (this.getConfig().hasBackAction())
            this.addMenuButton();
        this.titleText16.setText(this.getConfig().title);
        this.descriptionText.setText(this.getConfig().description);
        this.leftIcon.setImageResource(this.getConfig().leftIconRes);
        this.rightIcon.setImageResource(this.getConfig().rightIconRes);
    }

    @Override
    public void initViews(int resId) {
        super.initViews(resId);
        this.button = this.findViewById(AppResources.ViewIds.next_button);
        this.titleText16 = this.findViewById(AppResources.ViewIds.title_text);
        this.descriptionText = this.findViewById(AppResources.ViewIds.description_text);
        this.leftIcon = this.findViewById(AppResources.ViewIds.left_image);
        this.rightIcon = this.findViewById(AppResources.ViewIds.right_image);
        this.addSettingsButton();
        this.flow = (FrontSpeakersFlow) ServiceLocator.get(FrontSpeakersFlow.class);
    }

    @Override
    protected void navigateBack() {
        if (this.getConfig().hasBackAction())
            this.flow.goBack();
    }

    @Override
    protected void openSettings() {
        this.flow.reload();
    }

    /**
     * Page description for one step; FrontSpeakersFlow builds one per speaker and may override
     * hasBackAction to turn off back navigation.
     */
    public static class AddFrontConfig extends InputErrorHandler {
        private String title;
        private String description;
        private int leftIconRes;
        private int rightIconRes;

        public AddFrontConfig(String title, String description, int leftIconRes, int rightIconRes) {
            this.title = title;
            this.description = description;
            this.leftIconRes = leftIconRes;
            this.rightIconRes = rightIconRes;
        }

        @Override
        public int getFlags() {
            return 2048;
        }

        public boolean hasBackAction() {
            return true;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.add_front_view;
        }

        @Override
        public AddFrontView getView() {
            // Inflated without a parent, then initViews runs with the same layout id so the child
            // views and the flow are ready before onAttach.
            AddFrontView view = (AddFrontView) this.getInflater().inflate(this.getLayoutId(), null);
            view.initViews(this.getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.front_setup_title);
        }
    }
}
