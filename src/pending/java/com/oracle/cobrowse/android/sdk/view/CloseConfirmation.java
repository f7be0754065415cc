/*
 * Builds a rounded, bordered confirmation box with a message and a No/Yes button pair, styled from
 * module-context messages and values. The constructor registers the two button background image
 * names in the shared BitmapCache. init then creates the views and hides the box. addParmas must
 * come after init, because it dereferences the text view and both buttons that init creates. No
 * only hides the box, while Yes is wired by setOnClickListener(listener, cp), which also needs
 * init first and reports to the shared listener through the Yes button's tag unless cp reports its
 * terms-and-conditions view as shown.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.content.Context;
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

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

/**
 * Class which represents close confirmation dialog.
 */
public class CloseConfirmation extends RelativeLayout implements UIView {
    /**
     * Text of confirmation message
     */
    private TextView closeConfirmationText = null;
    /**
     * "No" button instance
     */
    private Button negativeButton = null;
    /**
     * "Yes" button instance
     */
    private Button positiveButton = null;
    /**
     * Android context reference
     */
    private Context context = null;
    /**
     * LivePanel module context
     */
    private ModuleContext moduleContext = null;
    /**
     * Image cache reference
     */
    private BitmapCache bitmapCache = null;

    /**
     * The constructor stores image cache, context and module context references.
     *
     * @param moduleContext live panel module context
     */
    public CloseConfirmation(ModuleContext moduleContext) {
        super(moduleContext.getContext());
        this.bitmapCache = moduleContext.getBitmapCache();
        this.context = moduleContext.getContext();
        this.moduleContext = moduleContext;
        // Both names are read back as drawables in addParmas under exactly these keys, so a
        // renamed key must change in both places.
        this.bitmapCache.addBitmap("V4LLPanel_CloseConfirmButton_background");
        this.bitmapCache.addBitmap("V4LLPanel_CloseConfirmButton_background_hover");
    }

    /**
     * Adds parameters to the object based on the display metrics.
     *
     * @param mDisplayMetrics display metrics reference
     * @throws IOException forwarding IO exception
     */
    @Override
    public void addParmas(DisplayMetrics mDisplayMetrics) throws IOException {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // mutate gives this drawable its own state, so the stroke, color and radius set below
        // cannot leak into other drawables sharing the same constant state.
        shape.mutate();
        // Converts a 2 dp border to pixels and truncates: at density 1.5 this gives 3.0, so 3 px,
        // and at density 2.0 it gives 4 px.
        int strokeWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics);
        String borderColor = moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_border_color");
        shape.setStroke(strokeWidth, Utility.getColor(borderColor));
        String bcgColor = moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_background_color");
        shape.setColor(Utility.getColor(bcgColor));
        // setCornerRadius takes pixels, so this radius is 5 px at every density, unlike the
        // dp-based stroke above.
        shape.setCornerRadius(5f);

        Utility.setBackground(this, shape);
        closeConfirmationText.setText(moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_text"));
        closeConfirmationText.setTextSize(moduleContext.getValue("V4LLPanel_DisconnectConfirmWindow_text_font_size"));
        String textColor = moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_text_color");
        closeConfirmationText.setTextColor(Utility.getColor(textColor));

        String textFontWeight = moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_text_font_weight");
        String textFontStyle = moduleContext.getMessage("V4LLPanel_DisconnectConfirmWindow_text_font_style");
        // The weight and style results are OR-ed into one Typeface style, so for example
        // Typeface.BOLD (1) | Typeface.ITALIC (2) yields BOLD_ITALIC (3).
        int textStyle = Utility.getFontWeight(textFontWeight) | Utility.getFontStyle(textFontStyle);
        closeConfirmationText.setTypeface(Typeface.create(Typeface.SERIF, textStyle));

        negativeButton.setTextSize(moduleContext.getValue("V4LLPanel_CloseConfirmButton_text_font_size"));
        negativeButton.setText(moduleContext.getMessage("V4LLPanel_CloseConfirmButton_text_no"));
        // Both buttons use the same two bitmaps: the plain one for the default state and the hover
        // one for pressed or focused.
        BitmapDrawable myImage1 =
                bitmapCache.getDrawableBitmap(context.getResources(), "V4LLPanel_CloseConfirmButton_background");
        positiveButton.setTextSize(moduleContext.getValue("V4LLPanel_CloseConfirmButton_text_font_size"));
        positiveButton.setText(moduleContext.getMessage("V4LLPanel_CloseConfirmButton_text_yes"));
        BitmapDrawable myImage2 =
                bitmapCache.getDrawableBitmap(context.getResources(), "V4LLPanel_CloseConfirmButton_background_hover");
        // A StateListDrawable uses the first entry whose states match. The empty state set matches
        // anything, so it must be added last or it would hide the pressed and focused entries.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, myImage2);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, myImage2);
        stateDrawable.addState(new int[]{}, myImage1);
        Utility.setBackground(positiveButton, stateDrawable);
        // Each button gets its own StateListDrawable, so pressing one button does not switch the
        // other button's background state.
        StateListDrawable stateDrawableNegative = new StateListDrawable();
        stateDrawableNegative.addState(new int[]{android.R.attr.state_pressed}, myImage2);
        stateDrawableNegative.addState(new int[]{android.R.attr.state_focused}, myImage2);
        stateDrawableNegative.addState(new int[]{}, myImage1);
        Utility.setBackground(negativeButton, stateDrawableNegative);
        // CobrowsePanel's shared listener treats a click from a view carrying this tag as a
        // request to end the session and calls disconnect, so the tag must stay in step with that
        // listener.
        positiveButton.setTag("LL_DISCONNECT_TAG_031337");

        String buttonFontWeight = moduleContext.getMessage("V4LLPanel_CloseConfirmButton_text_font_weight");
        String buttonFontStyle = moduleContext.getMessage("V4LLPanel_CloseConfirmButton_text_font_style");
        int buttonStyle = Utility.getFontWeight(buttonFontWeight) | Utility.getFontStyle(buttonFontStyle);
        positiveButton.setTypeface(Typeface.create(Typeface.SERIF, buttonStyle));
        negativeButton.setTypeface(Typeface.create(Typeface.SERIF, buttonStyle));
        // Rows match the colors array index by index: pressed, focused, then the empty default
        // row. The default row must stay last for the same first-match reason as the backgrounds.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{}
        };

        String hoverTextColor = moduleContext.getMessage("V4LLPanel_CloseConfirmButton_hover_text_color");
        int[] colors = new int[]{
                Utility.getColor(hoverTextColor),
                Utility.getColor(hoverTextColor),
                Utility.getColor(moduleContext.getMessage("V4LLPanel_CloseConfirmButton_text_color"))
        };
        ColorStateList myList = new ColorStateList(states, colors);
        positiveButton.setTextColor(myList);
        negativeButton.setTextColor(myList);
    }

    /**
     * Initialize confirmation dialog layout and add buttons to it.
     */
    public void init() {
        LayoutParams rlParentParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(rlParentParams);

        closeConfirmationText = new TextView(context);
        // A generated id is required so the button row can be placed BELOW this text view through
        // the rule further down.
        closeConfirmationText.setId(IdGenerator.generateViewId());
        LayoutParams textParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 50 dp gap sits above the message, and 10 dp side padding keeps the centred text off
        // the rounded border.
        textParams.setMargins(0, Util.dpToPx(50), 0, 0);
        closeConfirmationText.setLayoutParams(textParams);
        closeConfirmationText.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
        closeConfirmationText.setGravity(Gravity.CENTER);
        addView(closeConfirmationText);

        LinearLayout ll = new LinearLayout(context);

        LayoutParams rlParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button row is centred horizontally, 20 dp under the message, with 30 dp bottom
        // padding as space before the box's lower border.
        rlParams.addRule(CENTER_HORIZONTAL);
        rlParams.addRule(BELOW, closeConfirmationText.getId());
        rlParams.setMargins(0, Util.dpToPx(20), 0, 0);
        ll.setPadding(0, 0, 0, Util.dpToPx(30));
        ll.setLayoutParams(rlParams);

        // One 103×40 dp params object is set on both buttons. A 10 dp wide, zero-height spacer
        // sits between them in the horizontal row, giving No, gap, Yes from left to right.
        LayoutParams buttonParams =
                new LayoutParams(Util.dpToPx(103), Util.dpToPx(40));
        ViewGroup.LayoutParams spaceParams =
                new ViewGroup.LayoutParams(Util.dpToPx(10), Util.dpToPx(0));
        View space = new View(context);
        space.setLayoutParams(spaceParams);
        negativeButton = new Button(context);
        negativeButton.setLayoutParams(buttonParams);
        negativeButton.setPadding(0, 0, 0, 0);

        // No only hides this box and notifies nobody, so the session continues.
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(negativeButton);
        ll.addView(space);

        positiveButton = new Button(context);
        positiveButton.setLayoutParams(buttonParams);
        positiveButton.setPadding(0, 0, 0, 0);
        ll.addView(positiveButton);

        // Adding with rlParams again applies the centring and BELOW rules inside this
        // RelativeLayout.
        addView(ll, rlParams);
        setVisibility(View.GONE);
    }

    /**
     * Sets click listener to positive button.
     *
     * @param listener The listener to be triggered when "Yes" button was tapped
     * @param cp       reference to {@link CobrowsePopup}
     */
    public void setOnClickListener(final View.OnClickListener listener, final CobrowsePopup cp) {
        // Replaces any earlier listener on Yes. The box is hidden first in both branches. The
        // click is then forwarded with the Yes button as v, so the listener sees its disconnect
        // tag. If cp reports its terms-and-conditions view as shown, the panel is only minimized
        // and the listener is not called.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (!cp.isTCShown()) {
                    listener.onClick(v);
                } else
                    cp.minimizePanel();
            }
        });
    }
}
