package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.StringResources;

/**
 * Yes/no page whose text, icon and button actions all come from its ConfirmViewDef.
 */
public class ConfirmView extends BaseDataView
{
    public abstract static class ConfirmViewDef extends InputErrorHandler
    {
        @Override
        public ConfirmView getView() {
            ConfirmView confirmView = (ConfirmView) getInflater().inflate(getLayoutId(), null);
            confirmView.initViews(getLayoutId());
            return confirmView;
        }
        
        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_ethernet_confirm_view;
        }
        
        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.ethernet_title);
        }
        
        public abstract void onConfirm();
        public abstract void onDismiss();
        /**
         * The message format is filled with getFormatArg using the default locale.
         */
        public abstract String getMessageFormat();
        public abstract String getFormatArg();
        public abstract Drawable getIcon();
    }

    private TextView messageView;
    private View confirmButton;
    private View cancelButton;
    private ImageView iconView;

    public ConfirmView(Context context) {
        super(context);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ConfirmViewDef getDefinition() {
        return (ConfirmViewDef) super.getPlayable();
    }
    
    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        
        messageView = findViewById(AppResources.ViewIds.primary_text);
        confirmButton = findViewById(AppResources.ViewIds.confirm_button);
        confirmButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                getDefinition().onConfirm();
            }});
        cancelButton = findViewById(AppResources.ViewIds.cancel_button);
        cancelButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                getDefinition().onDismiss();
            }});
        iconView = findViewById(AppResources.ViewIds.icon);
    }

    @Override
    public void activate(Page page) {
        super.activate(page);

        // The message and icon are read again on every activation, so the definition may change
        // them between showings.
        String message = String.format(Locale.getDefault(), getDefinition().getMessageFormat(), getDefinition().getFormatArg());
        messageView.setText(message);
        
        iconView.setImageDrawable(getDefinition().getIcon());
    }

    /**
     * Clears the drawable as well as the listeners, so the view stops holding the icon.
     */
    @Override
    public void onCancel() {
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        iconView.setImageDrawable(null);
        iconView = null;
        super.onCancel();
    }
}
