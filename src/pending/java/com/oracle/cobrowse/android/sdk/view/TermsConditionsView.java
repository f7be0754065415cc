/*
 * Lays out a terms-and-conditions panel in a RelativeLayout, stacked from top to bottom: a
 * scrollable headline and description, a shadow strip, a start-session button, a separator and a
 * terms link. The constructor registers the shadow and button images with the module's bitmap
 * cache and creates the separator. init must then build the child views. Only after that can
 * addParmas fill in texts, sizes, colours and images from the module context, or
 * setOnClickListener attach a handler. addParmas also passes the display metrics on to the
 * separator and the terms link, and recolours the scrollbar by reflection.
 */
package com.oracle.cobrowse.android.sdk.view;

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

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TermsConditionsView extends RelativeLayout implements UIView {
    /**
     * This public fixed id is assigned to the start button in init, unlike the generated ids the
     * other children get.
     */
    public static final int START_BUTTON_ID = 23;
    private Context context = null;
    private TextView headlineTextView = null;
    private TextView descriptionTextView = null;
    private ImageView textShadowImage = null;
    private Button startSessionButton = null;
    private SeparatorView separatorView = null;
    private ConditionTextView termsLink = null;
    private ScrollView scrollView = null;
    private ModuleContext moduleContext = null;
    private BitmapCache bitmapCache = null;

    public TermsConditionsView(final ModuleContext context) {
        super(context.getContext());
        bitmapCache = context.getBitmapCache();
        this.context = context.getContext();
        this.moduleContext = context;
        bitmapCache.addBitmap("V4LLPanel_termsAndConditionsWindow_textShadow");
        bitmapCache.addBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButton");
        bitmapCache.addBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButtonHover");
        separatorView = new SeparatorView(context);
    }

    /**
     * Replaces the vertical scrollbar's thumb and track with flat 5dp-wide rectangles, using
     * color1 for the thumb and color2 for the track. It works by reflection: it reads View's
     * private mScrollCache and that object's scrollBar field, then calls the drawable's private
     * setters. If any field or method is missing on a platform version, or the cache is still
     * null, the exception is printed and the default scrollbar stays.
     */
    public static void changeColorScrollBar(View scrollView, int color1, int color2, Context context) {
        Field f, f2;
        Object scrollCache;
        Object scrollBar;
        Method m = null;
        try {
            // Get the fields mScrollCache and then scrollBar
            f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true); // Make it accessible
            scrollCache = f.get(scrollView); // Get the instance of the ScrollabilityCache

            f2 = scrollCache.getClass().getDeclaredField("scrollBar"); // Get the ScrollBar instance
            f2.setAccessible(true); // Make it accessible
            scrollBar = f2.get(scrollCache); // Get an instance of ScrollBarDrawable

            m = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            m.setAccessible(true);

            ShapeDrawable boxShapeThumb = new ShapeDrawable(new RectShape());
            boxShapeThumb.getPaint().setColor(color1);
            boxShapeThumb.setIntrinsicWidth(Util.dpToPx(5));
            m.invoke(scrollBar, boxShapeThumb);    // Change the scrollbar thumb

            m = scrollBar.getClass().getDeclaredMethod("setVerticalTrackDrawable", Drawable.class);
            m.setAccessible(true);

            ShapeDrawable boxShapeTrack = new ShapeDrawable(new RectShape());
            boxShapeTrack.getPaint().setColor(color2);
            boxShapeTrack.setIntrinsicWidth(Util.dpToPx(5));
            m.invoke(scrollBar, boxShapeTrack);    // Change the scrollbar track
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addParmas(DisplayMetrics displayMetrics) throws IOException {
        // Colour messages are hex strings without '#', converted by Utility.getColor. An
        // unreadable colour throws IllegalArgumentException out of this method.
        headlineTextView.setText(moduleContext.getMessage("V4LLPanel_TermsAndConditionsWindowHeadline"));
        headlineTextView.setTextSize(moduleContext.getValue("V4LLPanel_TermsAndConditionsWindowHeadline_font_size"));
        headlineTextView.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_TermsAndConditionsWindowHeadline_color")));

        descriptionTextView.setText(moduleContext.getMessage("V4LLPanel_TermsAndConditionsWindowText"));
        descriptionTextView.setTextSize(moduleContext.getValue("V4LLPanel_termsAndConditionsWindow_font_size"));
        descriptionTextView.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_termsAndConditionsWindow_color")));

        // Images are read from the bitmap cache under the names registered in the constructor.
        textShadowImage.setImageBitmap(bitmapCache.getBitmap("V4LLPanel_termsAndConditionsWindow_textShadow"));

        startSessionButton.setText(moduleContext.getMessage("V4LLPanel_termsAndConditionsWindow_startSessionButton_text"));
        startSessionButton.setTextColor(Utility.getColor(moduleContext.getMessage("V4LLPanel_termsAndConditionsWindow_startSessionButton_color")));
        startSessionButton.setTextSize(moduleContext.getValue("V4LLPanel_termsAndConditionsWindow_startSessionButton_font_size"));

        BitmapDrawable bitmapNorm = new BitmapDrawable(context.getResources(), bitmapCache.getBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButton"));
        BitmapDrawable bitmapHover = new BitmapDrawable(context.getResources(), bitmapCache.getBitmap("V4LLPanel_termsAndConditionsWindow_startSessionButtonHover"));

        StateListDrawable callButtonDrawable = new StateListDrawable();
        // Pressed and focused states come before the empty default set, because StateListDrawable
        // picks the first entry that matches.
        callButtonDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapHover);
        callButtonDrawable.addState(new int[]{android.R.attr.state_focused}, bitmapHover);
        callButtonDrawable.addState(new int[]{}, bitmapNorm);
        Utility.setBackground(startSessionButton, callButtonDrawable);
        // The child views get the same display metrics. The separator must already have been
        // built, which happens in this class's init.
        separatorView.addParmas(displayMetrics);
        termsLink.addParmas(displayMetrics);
        // The drag colour styles the thumb and the track colour styles the track, matching color1
        // and color2 of changeColorScrollBar.
        changeColorScrollBar(scrollView, Utility.getColor(moduleContext.getMessage("V4LLPanel_TermsAndConditionsWindowScrollBar_DragBG_color")), Utility.getColor(moduleContext.getMessage("V4LLPanel_TermsAndConditionsWindowScrollBar_TrackBG_color")), context);

    }

    public void init() {
        // Children are created here rather than in the constructor, so every child field except
        // the separator stays null until init runs.
        headlineTextView = new TextView(context);
        headlineTextView.setId(IdGenerator.generateViewId());
        RelativeLayout.LayoutParams hLayoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hLayoutParmas.setMargins(Util.dpToPx(5), Util.dpToPx(10), 0, 0);
        headlineTextView.setLayoutParams(hLayoutParmas);
        headlineTextView.setGravity(Gravity.LEFT);


        // The scroll area is fixed at 120dp high, with a 5dp left margin and a 10dp top margin, so
        // longer text scrolls inside it.
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(120));
        descLayoutParams.setMargins(Util.dpToPx(5), Util.dpToPx(10), 0, 0);

        descLayoutParams.addRule(BELOW, headlineTextView.getId());

        descriptionTextView = new TextView(context);
        descriptionTextView.setId(IdGenerator.generateViewId());
        descriptionTextView.setGravity(Gravity.LEFT);
        scrollView = new ScrollView(context);
        scrollView.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
        // Fading is turned off so the scrollbar, which addParmas recolours, stays visible.
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.setId(IdGenerator.generateViewId());
        // A ScrollView can hold only one direct child, so the headline and description are first
        // stacked in a vertical LinearLayout.
        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tempLayout.setOrientation(LinearLayout.VERTICAL);
        tempLayout.addView(headlineTextView);
        tempLayout.addView(descriptionTextView);
        scrollView.addView(tempLayout);


        this.addView(scrollView, descLayoutParams);

        textShadowImage = new ImageView(context);
        textShadowImage.setId(IdGenerator.generateViewId());
        textShadowImage.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
        textShadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 21dp shadow strip sits directly below the scroll area, and FIT_XY stretches it to
        // the full width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(21));
        params.addRule(RelativeLayout.BELOW, scrollView.getId());
        this.addView(textShadowImage, params);

        RelativeLayout.LayoutParams startButtonLayoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        startSessionButton = new Button(context);
        startSessionButton.setId(START_BUTTON_ID);
        startSessionButton.setTag("LL_BUTTON_TAG_011337");
        startButtonLayoutParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startSessionButton.setGravity(Gravity.CENTER);
        startButtonLayoutParmas.setMargins(0, Util.dpToPx(10), 0, 0);
        // From here on, each child is placed BELOW the previous one by id with a 10dp top margin:
        // the start button under the shadow, the separator under the button and the terms link
        // under the separator.
        startButtonLayoutParmas.addRule(RelativeLayout.BELOW, textShadowImage.getId());
        this.addView(startSessionButton, startButtonLayoutParmas);
        // The separator was created in the constructor, and its init builds its own row before it
        // is added here.
        separatorView.init();
        separatorView.setId(IdGenerator.generateViewId());
        RelativeLayout.LayoutParams separatorViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        separatorViewLayoutParams.addRule(RelativeLayout.BELOW, startSessionButton.getId());
        separatorViewLayoutParams.setMargins(0, Util.dpToPx(10), 0, 0);
        this.addView(separatorView, separatorViewLayoutParams);
        termsLink = new ConditionTextView(moduleContext);
        termsLink.setId(IdGenerator.generateViewId());
        LayoutParams conditionLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dpToPx(28));
        conditionLayoutParams.addRule(RelativeLayout.BELOW, separatorView.getId());
        conditionLayoutParams.setMargins(0, Util.dpToPx(10), 0, 0);
        conditionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(termsLink, conditionLayoutParams);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        startSessionButton.setOnClickListener(clickListener);
    }
}
