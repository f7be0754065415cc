/*
 * Renders the completion page from data held by CompleteStep. The nested definition inflates the
 * layout and calls initViews at once, which binds the child views and fetches the CompleteStep
 * instance from ServiceLocator. onAttach then fills in the heading, formats the message with the
 * step's device name, shows the step's image, and makes the button call step.finish. onCancel
 * detaches the button listener and drops every reference it holds, so the view must not be
 * attached again afterwards.
 */
package com.velrofen.heos.control.ui.settings.wizard.complete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class CompleteView extends BaseDataView
{
    public abstract static class CompleteViewDef extends InputErrorHandler
    {
        @Override
        public int getFlags() {
            return 131072;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_complete_view;
        }
        
        @Override
        public CompleteView getView() {
            // The layout is inflated with no parent, and initViews runs before the view is
            // returned, so every field is bound before onAttach can use it.
            CompleteView completeView = (CompleteView) getInflater().inflate(getLayoutId(), null);
            completeView.initViews(getLayoutId());
            return completeView;
        }
    }
    
    private TextView nextButton;
    private CompleteStep step;
    private TextView titleView;
    private TextView messageView;
    private TextView extraView;
    private ImageView iconView;

    public CompleteView(Context context) {
        super(context);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public boolean handleBack() {
        return false;
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        
        nextButton = findViewById(AppResources.ViewIds.complete_button);
        // The name and image come from whatever instance ServiceLocator returns. Its start must
        // already have run, or the message and image use null and 0.
        step = (CompleteStep) ServiceLocator.get(CompleteStep.class);
        titleView = findViewById(AppResources.ViewIds.primary_text);
        messageView = findViewById(AppResources.ViewIds.secondary_text);
        extraView = findViewById(AppResources.ViewIds.tertiary_text);
        iconView = findViewById(AppResources.ViewIds.icon);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        
        titleView.setText(StringResources.getString(AppResources.StringIds.complete_heading));

        String message = StringResources.getString(AppResources.StringIds.complete_message_format);
        // The format comes from resources and gets the device name as its single argument. If the
        // format were "%s is ready" and the name "Kitchen", the text would be "Kitchen is ready".
        // A null name prints as "null".
        message = String.format(Locale.getDefault(), message, step.getDeviceName());
        messageView.setText(message);
        
        // The tertiary line is unused on this page and is removed from the layout.
        extraView.setVisibility(View.GONE);
        iconView.setImageResource(step.getImageRes());
        nextButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // finish decides whether to post the device task before ending the step.
                step.finish();
            }});
    }

    @Override
    public void onCancel() {
        // The listener is removed before step is cleared, so a late click cannot reach finish
        // through a null step.
        nextButton.setOnClickListener(null);
        nextButton = null;
        
        titleView = null;
        messageView = null;
        extraView = null;
        iconView = null;
        step = null;
        super.onCancel();
    }
}
