/*
 * Builds the terms-and-conditions panel: a scrolling headline and description, a shadow strip, a
 * start-session button, a separator line and a terms link, stacked top to bottom in a
 * RelativeLayout. The constructor queues the three bitmaps this view needs and creates the child
 * SeparatorView and ConditionTextView. init() builds the views and initializes both children, then
 * addParams() fills in texts, colors, sizes and images and passes the metrics on to the children.
 * addParams() and setOnClickListener rely on that order, since the text, image and button fields
 * stay null until init() runs.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

public class TermsConditionsView implements UIView {

    /**
     * A fixed id instead of a generated one, so the start button can be found by this value; the
     * separator is also placed below the button through this id.
     */
    public static final int START_BUTTON_ID = 23;

    private CobrowsePanel panel;
    private TextView headlineTextView = null;
    private TextView descriptionTextView = null;
    private ImageView textShadowImage = null;
    private Button startSessionButton = null;
    private SeparatorView separatorView = null;
    private ConditionTextView termsLink = null;
    private ScrollView scrollView = null;
    private RelativeLayout layout = null;

    public TermsConditionsView(CobrowsePanel panel) {
        this.panel = panel;
        panel.enqueueBitmap("V4LLPanel_termsAndConditionsWindow_textShadow");
        panel.enqueueBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButton");
        panel.enqueueBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButtonHover");

        this.separatorView = new SeparatorView(panel);
        this.termsLink = new ConditionTextView(panel);
    }

    /**
     * Recolors a view's vertical scroll bar by reaching into View's private scroll cache through
     * reflection. The thumb gets drawableColor and the track gets fillColor, each drawn as a plain
     * rectangle 5 dp wide. Any exception, such as a missing field or method or a null scroll
     * cache, is caught and logged, leaving the bar as it was; a failure after the thumb call
     * leaves the new thumb with the old track.
     */
    public static void changeColorScrollBar(View view, int drawableColor, int fillColor, Context context) {
        try {
            // mScrollCache
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            // Holds the view's scroll bar cache; if it is null, the next getClass() throws, and
            // the catch turns that into a log entry.
            Object scrollBarObject = f.get(view);

            //scrollBar
            Field f2 = scrollBarObject.getClass().getDeclaredField("scrollBar");
            f2.setAccessible(true);
            Object scrollBarObjcet1 = f2.get(scrollBarObject);

            //verticalThumb
            Method method = scrollBarObjcet1.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            ShapeDrawable shape1 = new ShapeDrawable(new RectShape());
            shape1.getPaint().setColor(drawableColor);
            shape1.setIntrinsicWidth(Util.dpToPx(5));

            method.invoke(scrollBarObjcet1, shape1);

            //verticalTrack
            method = scrollBarObjcet1.getClass().getDeclaredMethod("setVerticalTrackDrawable", Drawable.class);
            method.setAccessible(true);

            ShapeDrawable shape2 = new ShapeDrawable(new RectShape());
            shape2.getPaint().setColor(fillColor);
            shape2.setIntrinsicWidth(Util.dpToPx(5));
            method.invoke(scrollBarObjcet1, shape2);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Must follow init(), which creates every view this method writes to. Texts, colors and sizes
     * are looked up by message key through the panel, and the button images are the two bitmaps
     * the constructor queued.
     */
    @Override
    public void addParams(DisplayMetrics metrics) throws IOException {
        headlineTextView.setText(panel.getMessage("V4LLPanel_TermsAndConditionsWindowHeadline"));
        headlineTextView.setTextSize(panel.getFloatValue("V4LLPanel_TermsAndConditionsWindowHeadline_font_size"));
        headlineTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_TermsAndConditionsWindowHeadline_color")));

        descriptionTextView.setText(panel.getMessage("V4LLPanel_TermsAndConditionsWindowText"));
        descriptionTextView.setTextSize(panel.getFloatValue("V4LLPanel_termsAndConditionsWindow_font_size"));
        descriptionTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_termsAndConditionsWindow_color")));

        textShadowImage.setImageBitmap(panel.getBitmap("V4LLPanel_termsAndConditionsWindow_textShadow"));

        startSessionButton.setText(panel.getMessage("V4LLPanel_termsAndConditionsWindow_startSessionButton_text"));
        startSessionButton.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_termsAndConditionsWindow_startSessionButton_color")));
        startSessionButton.setTextSize(panel.getFloatValue("V4LLPanel_termsAndConditionsWindow_startSessionButton_font_size"));

        BitmapDrawable up = panel.getDrawableBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButton");
        BitmapDrawable over = panel.getDrawableBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButtonHover");

        // Pressed or focused shows the hover image. The empty state set matches any state, so it
        // must stay last or it would hide the other two entries.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, over);
        sld.addState(new int[]{android.R.attr.state_focused}, over);
        sld.addState(new int[]{}, up);
        Utility.setBackground(startSessionButton, sld);
        // Passes the metrics on to the children; the separator ignores them and applies its queued
        // background image.
        this.separatorView.addParams(metrics);
        this.termsLink.addParams(metrics);

        // The thumb takes the drag color and the track takes the track color. Reflection failures
        // inside are only logged, and all other setup in this method is already done when this
        // call runs.
        changeColorScrollBar(scrollView, Utility.getColor(panel.getMessage("V4LLPanel_TermsAndConditionsWindowScrollBar_DragBG_color")),
                Utility.getColor(panel.getMessage("V4LLPanel_TermsAndConditionsWindowScrollBar_TrackBG_color")), panel.getContext());
    }

    /**
     * Returns the root layout. Before init() it reports through ErrorDisplay.fail and, if that
     * call returns, gives null.
     */
    @Override
    public View getView() {
        if (layout != null) {
            return layout;
        } else {
            ErrorDisplay.fail("Internal view is null, please don't forget to call init() before getLayout()");
        }
        return null;
    }

    /**
     * Builds the tree once; a second call is reported through CoroutineErrors.fail and changes
     * nothing. Each view is anchored BELOW the one before it by id, so each id is set before any
     * rule that refers to it.
     */
    public void init() {
        if (layout != null) {
            CoroutineErrors.fail("Don't call init() twice!");
        } else {
            Activity activity = (Activity) panel.getContext();
            layout = new RelativeLayout(activity);

            this.headlineTextView = new TextView(activity);
            this.headlineTextView.setId(IdGenerator.generateViewId());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(Util.dpToPx(5), Util.dpToPx(10), 0, 0);
            this.headlineTextView.setLayoutParams(titleParams);
            this.headlineTextView.setGravity(Gravity.LEFT);

            // Used for the scroll view: 120 dp tall, so longer text scrolls instead of pushing the
            // button down.
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(120));
            textParams.setMargins(Util.dpToPx(5), Util.dpToPx(10), 0, 0);
            textParams.addRule(RelativeLayout.BELOW, this.headlineTextView.getId());

            this.descriptionTextView = new TextView(activity);
            this.descriptionTextView.setId(IdGenerator.generateViewId());
            this.descriptionTextView.setGravity(Gravity.LEFT);
            scrollView = new ScrollView(activity);
            scrollView.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
            // Keeps the scroll bar drawn at all times, so the colors set in addParams() stay
            // visible.
            this.scrollView.setScrollbarFadingEnabled(false);
            this.scrollView.setId(IdGenerator.generateViewId());
            LinearLayout container = new LinearLayout(activity);
            container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(this.headlineTextView);
            container.addView(this.descriptionTextView);
            scrollView.addView(container);
            layout.addView(scrollView, textParams);

            this.textShadowImage = new ImageView(activity);
            this.textShadowImage.setId(IdGenerator.generateViewId());
            this.textShadowImage.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
            // FIT_XY stretches the shadow bitmap to the full width and the 21 dp height of its
            // slot.
            this.textShadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(21));
            shadowParams.addRule(RelativeLayout.BELOW, this.scrollView.getId());
            layout.addView(this.textShadowImage, shadowParams);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.startSessionButton = new Button(activity);
            this.startSessionButton.setId(START_BUTTON_ID);
            this.startSessionButton.setTag("LL_BUTTON_TAG_011337");
            buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.startSessionButton.setGravity(Gravity.CENTER);
            buttonLayoutParams.setMargins(0, Util.dpToPx(10), 0, 0);
            buttonLayoutParams.addRule(RelativeLayout.BELOW, this.textShadowImage.getId());
            layout.addView(this.startSessionButton, buttonLayoutParams);

            // The separator must be initialized before its id is set or its view is added, because
            // its setId and getView both act on the layout its init() creates.
            this.separatorView.init();
            // The generated id is what the terms link below anchors to.
            this.separatorView.setId(IdGenerator.generateViewId());
            RelativeLayout.LayoutParams separatorLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            separatorLP.addRule(RelativeLayout.BELOW, this.startSessionButton.getId());
            separatorLP.setMargins(0, Util.dpToPx(10), 0, 0);
            layout.addView(this.separatorView.getView(), separatorLP);

            this.termsLink.init();
            this.termsLink.setId(IdGenerator.generateViewId());
            // A fixed height of 28 dp, centred horizontally under the separator.
            RelativeLayout.LayoutParams termsLinkLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dpToPx(28));
            termsLinkLP.addRule(RelativeLayout.BELOW, this.separatorView.getId());
            termsLinkLP.setMargins(0, Util.dpToPx(10), 0, 0);
            termsLinkLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(this.termsLink.getView(), termsLinkLP);
        }
    }

    @Override
    public boolean isShown() {
        return getView().isShown();
    }

    /**
     * Only the start button gets the listener. init() must run first, since the button is created
     * there.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.startSessionButton.setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }


}
