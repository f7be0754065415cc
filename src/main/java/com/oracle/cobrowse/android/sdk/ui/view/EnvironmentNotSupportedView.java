/*
 * Single centered text message shown below the popup header when the environment is not supported;
 * init() creates the view once, and addParams() sets its text, size and color from the panel.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.CoroutineErrors;

public class EnvironmentNotSupportedView implements UIView {

    private TextView tvInfo = null;

    private final CobrowsePanel panel;

    public EnvironmentNotSupportedView(CobrowsePanel panel) {
        this.panel = panel;
    }

    public void addParams(DisplayMetrics displayMetrics) throws IOException {
        // Without init() this reports the problem and returns without styling anything.
        if (tvInfo == null) {
            CoroutineErrors.report("Init not called!");
            return;
        }

        tvInfo.setText(panel.getMessage("V4LLPanel_notSupported_text"));
        tvInfo.setTextSize(panel.getFloatValue("V4LLPanel_notSupportedEnvText_notSupported_font_size"));
        tvInfo.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_notSupportedEnvText_notSupported_color")));
    }

    public View getView() throws IllegalStateException {
        return tvInfo;
    }

    public void init() throws IllegalStateException {
        if(tvInfo == null) {
            final Activity context = (Activity) panel.getContext();
            tvInfo = new TextView(context);
            tvInfo.setGravity(Gravity.CENTER);
        }else{
            CoroutineErrors.report("Don't call init() twice!");
            return;
        }
    }

    @Override
    public boolean isShown(){
        // Checks only this view's own visibility flag, not whether its parents are visible or
        // attached, unlike View.isShown().
        return tvInfo.getVisibility() == View.VISIBLE;
    }

    public void setVisibility(int visibility) {
        tvInfo.setVisibility(visibility);
    }

}
