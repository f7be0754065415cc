/*
 * Builds a hidden confirmation box with a message and two buttons, and styles it from the owning
 * CobrowsePanel's resource lookups. The constructor asks the panel to enqueue two button
 * background bitmaps. init() then creates the view tree once. addParams() applies colors, text,
 * fonts and backgrounds. setOnClickListener() wires the positive button. addParams(),
 * setOnClickListener() and the view accessors all use fields that only init() fills, so init()
 * must run first. The negative button only hides the box; the positive one hides it and then
 * forwards the click or minimizes the popup.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class CloseConfirmation implements UIView {
    private TextView closeConfirmationText = null;
    private Button negativeButton = null;
    private Button positiveButton = null;
    private RelativeLayout layout = null;
    /**
     * Source of the Activity context, string and float resources and cached bitmaps for every view
     * built here.
     */
    private CobrowsePanel panel;

    public CloseConfirmation(CobrowsePanel llPanel) {
        panel = llPanel;
        // Default transform; the panel skips enqueueing when it has no model yet, and
        // getDrawableBitmap later returns null for a bitmap that was never cached.
        llPanel.enqueueBitmap("V4LLPanel_CloseConfirmButton_background");
        llPanel.enqueueBitmap("V4LLPanel_CloseConfirmButton_background_hover");
    }

    @Override
    public void addParams(DisplayMetrics metrics) throws IOException {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.mutate();
        // The 2dp stroke is converted to pixels and truncated by the int cast, e.g. density 1.5
        // gives 3px and density 2.75 gives 5px.
        shape.setStroke(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, metrics),
                Utility.getColor(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_border_color")));
        shape.setColor(Utility.getColor(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_background_color")));
        // Unlike the stroke, the corner radius is in raw pixels and does not scale with density.
        shape.setCornerRadius(5.0f);
        Utility.setBackground(layout, shape);

        closeConfirmationText.setText(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_text"));
        // A missing key makes getFloatValue return 0, and a missing text key makes getMessage
        // return an empty string.
        closeConfirmationText.setTextSize(panel.getFloatValue("V4LLPanel_DisconnectConfirmWindow_text_font_size"));
        closeConfirmationText.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_text_color")));

        // The OR merges the weight and style flags into the single style argument that
        // Typeface.create expects.
        int fontStyle = Utility.getFontWeight(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_text_font_weight")) |
                            Utility.getFontStyle(panel.getMessage("V4LLPanel_DisconnectConfirmWindow_text_font_style"));
        closeConfirmationText.setTypeface(Typeface.create(Typeface.SERIF, fontStyle));

        //Negative Button
        negativeButton.setTextSize(panel.getFloatValue("V4LLPanel_CloseConfirmButton_text_font_size"));
        negativeButton.setText(panel.getMessage("V4LLPanel_CloseConfirmButton_text_no"));
        BitmapDrawable negativeNormalDrawable = panel.getDrawableBitmap("V4LLPanel_CloseConfirmButton_background");

        //Positive Button
        positiveButton.setTextSize(panel.getFloatValue("V4LLPanel_CloseConfirmButton_text_font_size"));
        positiveButton.setText(panel.getMessage("V4LLPanel_CloseConfirmButton_text_yes"));
        // The hover bitmap is held in negativeFDrawable, but both buttons use it, as they also
        // share the normal bitmap.
        BitmapDrawable negativeFDrawable = panel.getDrawableBitmap("V4LLPanel_CloseConfirmButton_background_hover");

        //Positive Button Drawable
        StateListDrawable drawablePositive = new StateListDrawable();
        drawablePositive.addState(new int[] { android.R.attr.state_pressed }, negativeFDrawable);
        drawablePositive.addState(new int[] { android.R.attr.state_focused }, negativeFDrawable);
        // StateListDrawable uses the first state set that matches, so the empty catch-all set must
        // stay last or it would hide the pressed and focused entries.
        drawablePositive.addState(new int[] { }, negativeNormalDrawable);
        Utility.setBackground(positiveButton, drawablePositive);
        //Negative Button Drawable
        StateListDrawable drawableNegative = new StateListDrawable();
        drawableNegative.addState(new int[] { android.R.attr.state_pressed }, negativeFDrawable);
        drawableNegative.addState(new int[] { android.R.attr.state_focused }, negativeFDrawable);
        drawableNegative.addState(new int[] { }, negativeNormalDrawable);
        // Each button gets its own StateListDrawable so each reflects its own pressed/focused
        // state, though the bitmaps inside are shared.
        Utility.setBackground(negativeButton, drawableNegative);


        // CobrowsePanel's shared click listener switches on this tag and calls the observer's
        // onDisconnect for it.
        positiveButton.setTag("LL_DISCONNECT_TAG_031337");
        // The same weight/style merge is reused for both buttons, read from the button keys
        // instead of the window keys.
        fontStyle = Utility.getFontWeight(panel.getMessage("V4LLPanel_CloseConfirmButton_text_font_weight")) |
                            Utility.getFontStyle(panel.getMessage("V4LLPanel_CloseConfirmButton_text_font_style"));

        positiveButton.setTypeface(Typeface.create(Typeface.SERIF, fontStyle));
        negativeButton.setTypeface(Typeface.create(Typeface.SERIF, fontStyle));

        // Pressed and focused both map to the hover color, any other state to the normal color;
        // the empty set is last for the same first-match reason as the drawables.
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                new int[]{ android.R.attr.state_pressed},
                new int[]{ android.R.attr.state_focused},
                new int[]{}
        },
                new int[]{
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_hover_text_color")),
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_hover_text_color")),
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_text_color"))
        }
        );
        positiveButton.setTextColor(stateList);

        // A second list is built for the negative button with identical colors.
        stateList = new ColorStateList(
                new int[][]{
                new int[]{ android.R.attr.state_pressed},
                new int[]{ android.R.attr.state_focused},
                new int[]{}
        },
                new int[]{
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_hover_text_color")),
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_hover_text_color")),
                Utility.getColor(panel.getMessage("V4LLPanel_CloseConfirmButton_text_color"))
        }
        );

        negativeButton.setTextColor(stateList);
    }

    @Override
    public View getView() throws IllegalStateException {
        if (layout != null) {
            return layout;
        } else {
            ErrorDisplay.show("Internal layout is null, please don't forget to call init() before getLayout()");
            return null;
        }
    }

    /**
     * Initializes views GUI
     */
    public void init() {
        // Guards against rebuilding; a second call only reports and keeps the existing views and
        // listeners.
        if (layout == null) {
            // Cast to Activity; the panel's getContext shows an error and returns null when no
            // model is set.
            Activity mContext = (Activity)panel.getContext();
            layout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layParamCloseConfirmationView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layParamCloseConfirmationView);

            closeConfirmationText = new TextView(mContext);
            // The generated id lets the button row use the BELOW rule that follows.
            closeConfirmationText.setId(IdGenerator.generateViewId());
            RelativeLayout.LayoutParams texCfgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            texCfgParam.setMargins(0, Util.dpToPx(50), 0, 0);
            closeConfirmationText.setLayoutParams(texCfgParam);
            closeConfirmationText.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
            closeConfirmationText.setGravity(Gravity.CENTER);
            layout.addView(closeConfirmationText);

            LinearLayout buttonLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams layParamactionContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layParamactionContainer.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Places the button row under the message text, 20dp lower and centered horizontally.
            layParamactionContainer.addRule(RelativeLayout.BELOW, closeConfirmationText.getId());
            layParamactionContainer.setMargins(0, Util.dpToPx(20), 0, 0);
            buttonLayout.setPadding(0, 0, 0, Util.dpToPx(30));
            buttonLayout.setLayoutParams(layParamactionContainer);

            // One 103x40dp params object is shared by both buttons, so they always get the same
            // size.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(Util.dpToPx(103), Util.dpToPx(40));

            View NoYesSeperatorView = new View(mContext);
            // A 10dp wide, zero height spacer that only separates the two buttons in the
            // horizontal row.
            NoYesSeperatorView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(10), Util.dpToPx(0)));

            negativeButton = new Button(mContext);
            negativeButton.setLayoutParams(buttonParams);
            negativeButton.setPadding(0, 0, 0, 0);
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The negative button just hides the box and reports nothing to the panel.
                    layout.setVisibility(View.GONE);
                }
            });
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.addView(negativeButton);
            buttonLayout.addView(NoYesSeperatorView);

            positiveButton = new Button(mContext);
            positiveButton.setLayoutParams(buttonParams);
            positiveButton.setPadding(0, 0, 0, 0);
            buttonLayout.addView(positiveButton);
            layout.addView(buttonLayout, layParamactionContainer);
            // The box starts hidden and appears only when a caller uses setVisibility.
            layout.setVisibility(View.GONE);
        } else {
            CoroutineErrors.report("Don't call init() twice!");
        }
    }

    @Override
    public boolean isShown() {
        // Relies on getView, so it works only after init() has built the layout.
        return getView().isShown();
    }

    /**
     * Sets callback for positive buttons
     *
     * @param listener Callback
     * @param popup Popup that is minimized instead while terms and conditions are shown
     */
    public void setOnClickListener(final View.OnClickListener listener, final CobrowsePopup popup) {
        // Replaces any earlier listener on the positive button; positiveButton exists only after
        // init().
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The box is hidden before either branch, so it closes whether or not the click is
                // forwarded.
                layout.setVisibility(View.GONE);
                // While the popup reports terms and conditions as shown, the click is not
                // forwarded and the popup is minimized instead.
                if (!popup.isTCShown()) {
                    listener.onClick(v);
                } else {
                    popup.minimizePanel();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Passes the value straight to the root layout, e.g. View.VISIBLE to show the box, and
        // needs init() to have run.
        getView().setVisibility(visibility);
    }
}
