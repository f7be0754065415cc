/*
 * Builds the connected-state content of the popup: a status text, a separator, a centered
 * disconnect button, a second separator and a powered-by line, chained top to bottom with
 * RelativeLayout BELOW rules. The constructor queues the button and separator bitmaps, init()
 * builds the hidden view tree once, and addParams() then fills in text, fonts, colors and
 * state-dependent backgrounds from the panel's configuration. setOnClickListener() wraps the
 * caller's disconnect handler so that it does not fire while the terms view is on screen.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

public class DisconnectView implements UIView {

    private TextView connectedTextView = null;
    private SeparatorView separatorView = null;
    private Button disconnectButton = null;
    private SeparatorView disconnnectButtonSeparatorView = null;
    private PoweredTextView poweredTextView = null;

    private RelativeLayout layout = null;
    private CobrowsePanel panel;

    public DisconnectView(CobrowsePanel panel) {

            this.panel = panel;

            // Queued here so addParams() can fetch the drawables by the same keys.
            panel.enqueueBitmap("V4LLPanel_Connected_disconnect_button");
            panel.enqueueBitmap("V4LLPanel_Connected_disconnect_button_hover");
            panel.enqueueBitmap("V4LLPanel_separator");

            separatorView = new SeparatorView(panel);
            disconnnectButtonSeparatorView = new SeparatorView(panel);
            poweredTextView = new PoweredTextView(panel);
    }

    /**
     * Needs init() first, which creates every view styled here.
     */
    public void addParams(DisplayMetrics dm) throws IOException {
        connectedTextView.setText(panel.getMessage("V4LLPanel_Connected_content_text"));
        connectedTextView.setTextSize(panel.getFloatValue("V4LLPanel_Connected_content_text_font_size"));
        int textWeight = Utility.getFontWeight(panel.getMessage("V4LLPanel_Connected_content_text_font_weight"));
        int textStyle = Utility.getFontStyle(panel.getMessage("V4LLPanel_Connected_content_text_font_style"));
        // Weight and style flags are OR-combined into one typeface style on the serif family.
        connectedTextView.setTypeface(Typeface.create(Typeface.SERIF, textWeight | textStyle));
        connectedTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_Connected_content_text_color")));

        //setup separators
        separatorView.addSeparatorImage("V4LLPanel_separator");
        disconnnectButtonSeparatorView.addSeparatorImage("V4LLPanel_separator");

        disconnectButton.setText(panel.getMessage("V4LLPanel_Connected_disconnect_button_text"));
        disconnectButton.setTextSize(panel.getFloatValue("V4LLPanel_Connected_disconnect_button_text_font_size"));
        BitmapDrawable disconnectButtonBackground = panel.getDrawableBitmap("V4LLPanel_Connected_disconnect_button");
        // Tags the button with a fixed string value.
        disconnectButton.setTag("LL_DISCONNECT_TAG_031337");

        poweredTextView.addParmasDisconnect();

        //disconnect background highlighted
        BitmapDrawable disconnectButtonHighlightedBackground = panel.getDrawableBitmap("V4LLPanel_Connected_disconnect_button_hover");
        StateListDrawable disconnectButtonSld = new StateListDrawable();
        // A state list uses the first entry whose states match, so pressed and focused come before
        // the empty set, which matches every state and must be last.
        disconnectButtonSld.addState(new int[]{android.R.attr.state_pressed}, disconnectButtonHighlightedBackground);
        disconnectButtonSld.addState(new int[]{android.R.attr.state_focused}, disconnectButtonHighlightedBackground);
        disconnectButtonSld.addState(new int[]{}, disconnectButtonBackground);

        Utility.setBackground(disconnectButton, disconnectButtonSld);

        // Same ordering rule as the background: hover color for pressed or focused, the normal
        // color otherwise.
        ColorStateList disconnectButtonColorStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed}, //pressed
                        new int[]{android.R.attr.state_focused}, //focused
                        new int[]{} //default
                },
                new int[]{
                        Utility.getColor(panel.getMessage("V4LLPanel_Connected_disconnect_button_text_hover_color")),
                        Utility.getColor(panel.getMessage("V4LLPanel_Connected_disconnect_button_text_hover_color")),
                        Utility.getColor(panel.getMessage("V4LLPanel_Connected_disconnect_button_text_color"))
                }
        );
        disconnectButton.setTextColor(disconnectButtonColorStates);

    }

    public View getView() {
        if(layout == null){
            ErrorDisplay.show("Internal layout is null, please don't forget to call init() before getLayout()");
            return null;
        }
        return layout;
    }

    public void init() {
        // Only the first call builds the tree; later calls report and return.
        if (layout == null) {
            final Activity context = (Activity) panel.getContext();

            layout = new RelativeLayout(context);
            // This params object is shared only by the status text; its top margin is set before
            // addView, so it still applies.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            connectedTextView = new TextView(context);
            // Each id is set before a later sibling's BELOW rule reads it with getId(); a rule
            // built before the id was set would point at no view.
            connectedTextView.setId(IdGenerator.generateViewId());
            connectedTextView.setGravity(Gravity.CENTER);
            layoutParams.setMargins(0, Util.dpToPx(10), 0, 0);
            connectedTextView.setPadding(0,0,0,Util.dpToPx(10));
            layout.addView(connectedTextView, layoutParams);

            separatorView.init();
            // Fixed ids 41, 42, 43 and 44 are what the following BELOW rules refer to.
            separatorView.setId(41);
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams7.addRule(RelativeLayout.BELOW, connectedTextView.getId());
            layoutParams7.setMargins(0, Util.dpToPx(10), 0, 0);
            layout.addView(separatorView.getView(), layoutParams7);

            final LinearLayout disconnectlayout = new LinearLayout(context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.BELOW, separatorView.getId());
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams2.setMargins(0, Util.dpToPx(10), 0, Util.dpToPx(10));

            disconnectlayout.setId(42);
            disconnectlayout.setGravity(Gravity.CENTER);
            disconnectlayout.setWeightSum(100);

            disconnectButton = new Button(context);
            disconnectButton.setId(43);
            disconnectlayout.addView(disconnectButton);

            layout.addView(disconnectlayout, layoutParams2);

            disconnnectButtonSeparatorView.init();
            disconnnectButtonSeparatorView.setId(44);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.BELOW, disconnectlayout.getId());
            layout.addView(disconnnectButtonSeparatorView.getView(), layoutParams3);

            poweredTextView.init();
            // The powered-by line gets a fixed 30 dp height below the second separator.
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(30));
            layoutParams4.addRule(RelativeLayout.BELOW, disconnnectButtonSeparatorView.getId());
            layout.addView(poweredTextView.getView(), layoutParams4);

            // Starts hidden; CobrowsePopup shows it when a session is connected.
            layout.setVisibility(View.GONE);

        }else{
            CoroutineErrors.report("Don't call init() twice!");
            return;
        }


    }

    @Override
    public boolean isShown(){
        return getView().isShown();
    }

    /**
     * Lets CobrowsePopup measure the whole layout with exact size specs before it shrinks the
     * header.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        getView().measure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Set an onClick listener. */
    public void setOnClickListener(final View.OnClickListener listener, final CobrowsePopup popup) {

        // The caller's listener runs only while the terms view is not shown; otherwise the click
        // just minimizes the panel.
        disconnectButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        /** While the terms and conditions are shown, only minimize the panel.  */
                        if(popup.isTCShown() != true) {
                            listener.onClick(v);
                        }else{
                            popup.minimizePanel();
                        }

                    }
                });

    }

    @Override
    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

}
