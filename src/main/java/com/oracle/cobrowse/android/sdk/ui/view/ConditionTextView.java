/*
 * Underlined, centered text link that opens the configured FAQ address in a viewer activity;
 * init() creates the text view, and addParams() then sets its text, color, size and click handler
 * from the panel's configuration.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

public class ConditionTextView implements UIView,View.OnClickListener {
    TextView textView = null;
    private CobrowsePanel panel;

    public ConditionTextView(CobrowsePanel panel) {
        this.panel = panel;
    }

    /**
     * Needs init() first, since textView is created there.
     */
    public void addParams(DisplayMetrics displayMetrics) throws IOException {

        textView.setText(panel.getMessage("V4LLPanel_notconnected_termsAndConditions_text"));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_TermsAndConditions_color")));
        textView.setTextSize(panel.getFloatValue("V4LLPanel_TermsAndConditions_font_size"));
        textView.setOnClickListener(this);

    }

    public int getId() {
        return getView().getId();
    }

    public View getView() throws IllegalArgumentException {
        // Reports the missing init() and returns null instead of a view.
        if(textView == null){
            ErrorDisplay.show("Internal view is null, please don't forget to call init() before getView()");
            return null;
        }
        return textView;
    }

    public void init() throws IllegalStateException {

        if(textView == null) {
            final Activity context = (Activity) panel.getContext();
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
        }else{
            CoroutineErrors.report("Don't call init() twice!");
            return;
        }

    }

    @Override
    public boolean isShown(){
        return getView().isShown();
    }


    @Override
    public void onClick(View v) {
        final String faqURL = panel.getMessage("V4LLPanel_FAQURL");

        // No configured address means the click does nothing.
        if (faqURL != null) {
            String url = faqURL;

            if (url.startsWith("/")) {
                final String mainServer = panel.getMainServerPath();
                url = mainServer + url;
            } else {
                if (url.startsWith("http://") == false
                        && url.startsWith("https://") == false) {
                    url = "http://" + url;
                }
            }

            panel.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void setId(int id) {
        getView().setId(id);
    }

    @Override
    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }
}
