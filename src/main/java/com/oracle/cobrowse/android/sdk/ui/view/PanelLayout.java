/*
 * Builds and restyles the floating launch button that the co-browse panel overlays on the host
 * activity. The constructor only queues four bitmap names with the panel. buildView then fetches
 * those drawables and creates a transparent full-screen RelativeLayout holding one button, whose
 * shape follows the configured position. attachToActivity moves that layout into the activity's
 * content frame. setConnected and setNumberText restyle the button on the UI thread. buildView
 * must run before attachToActivity, setConnected, setNumberText and setVisible, because they
 * dereference mRootLayout, mButton or mPosition without a null check.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.helper.VerticalButton;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIConstants;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import org.json.JSONException;

class PanelLayout implements UIConstants {

    /**
     * Source of context, display metrics, configured strings, messages and bitmaps, and the runner
     * for UI-thread work.
     */
    private CobrowsePanel mPanel;
    private Drawable mInnerLogoDrawable;
    private Drawable mHeaderLogoDrawable;
    private RelativeLayout mRootLayout;
    /**
     * Set by buildView to a VerticalButton for the middle positions and to a plain Button
     * otherwise; later casts depend on that pairing.
     */
    private Button mButton = null;
    private Drawable mCollapsedBg;
    private Drawable mConnectedBg;
    private int mDrawablePadding;
    /**
     * Stays null until buildView stores the configured position, so the position checks in later
     * methods need buildView to have run.
     */
    private String mPosition = null;
    /**
     * Becomes true only as the final step of buildView, so an exception partway through leaves it
     * false.
     */
    private boolean mCreated = false;

    /**
     * Only queues the resource names; the drawables are read later, in buildView through
     * loadDrawables.
     */
    PanelLayout(CobrowsePanel panel) throws IllegalArgumentException {

        mPanel = panel;

        panel.enqueueBitmap("V4LLPanel_CollapsedNarrowNoAgent_background");
        panel.enqueueBitmap("V4LLPanel_Connected_collapsed_background");
        panel.enqueueBitmap("V4LLPanel_InnerLogo_background");
        panel.enqueueBitmap("V4LLPanel_header_logo");
        mCreated = false;
    }

    /**
     * Each lookup runs in order and an IllegalArgumentException is logged, not rethrown. If the
     * third lookup throws, the inner and header logos keep their earlier values, which are null on
     * a first build.
     */
    private void loadDrawables() throws IllegalArgumentException {
        try {
            mCollapsedBg = mPanel.getDrawableBitmap("V4LLPanel_CollapsedNarrowNoAgent_background");
            mConnectedBg = mPanel.getDrawableBitmap("V4LLPanel_Connected_collapsed_background");
            mInnerLogoDrawable = mPanel.getDrawableBitmap("V4LLPanel_InnerLogo_background");
            mHeaderLogoDrawable = mPanel.getDrawableBitmap("V4LLPanel_header_logo");
        } catch (IllegalArgumentException e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * The panel context is cast to Activity, so a context of any other kind throws
     * ClassCastException here.
     */
    public void attachToActivity() throws IllegalArgumentException {

        final Activity activity = (Activity) mPanel.getContext();
        Window window = activity.getWindow();
        final FrameLayout content = (FrameLayout) window.getDecorView().findViewById(android.R.id.content);

        // The removal and the add are posted to the UI thread because view hierarchy changes must
        // happen there.
        mPanel.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A View can have only one parent, and addView throws IllegalStateException for a
                // child that is still attached. Detaching first lets a repeated attach move the
                // layout to a new activity.
                ViewGroup parent = (ViewGroup) mRootLayout.getParent();

                if (parent != null) {
                    parent.removeView(mRootLayout);
                }

                content.addView(mRootLayout);
                content.invalidate();
            }
        });
    }

    /**
     * Reads position, texts, colours and sizes from the panel configuration and builds the view
     * tree in mRootLayout. It must complete before the UI-thread methods are used.
     */
    public void buildView() throws JSONException, IllegalArgumentException {

        Context context = mPanel.getContext();
        DisplayMetrics metrics = mPanel.getDisplayMetrics();

        loadDrawables();

        // Converts 10dp to pixels with the screen density; at density 2.0 this gives 20px of
        // spacing between logo and text.
        mDrawablePadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, metrics);

        int gravity;
        String color;
        String position = mPanel.getStringValue("V4LLPanel_position");
        String defaultText = mPanel.getMessage("V4LLPanel_notconnected_header_text");
        // The same tag goes on the button and on the root, and it differs only by whether terms
        // and conditions are to be shown.
        String tag = mPanel.shouldShowTC()? "LL_TERMS_CONDITIONS_051337":
                "LL_BUTTON_TAG_011337";
        RelativeLayout.LayoutParams layoutParams;

        mPosition = position;
        gravity = Utility.getGravity(position);
        // The middle edge positions get a tall 38x157dp VerticalButton with the logo below the
        // text. Every other position gets a wide 157x38dp button with the logo on the left and
        // 10dp/5dp left/top padding.
        if (position.equals("left_middle") || position.equals("right_middle")) {
            layoutParams = new RelativeLayout.LayoutParams(Util.dpToPx(38), Util.dpToPx(157));
            mButton = new VerticalButton(context);

            mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mInnerLogoDrawable);
            mButton.refreshDrawableState();

        } else {
            layoutParams = new RelativeLayout.LayoutParams(Util.dpToPx(157), Util.dpToPx(38));
            mButton = new Button(context);
            mButton.setCompoundDrawablesWithIntrinsicBounds(mInnerLogoDrawable, null, null, null);
            mButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
        }

        mButton.setTag(tag);
        mButton.setLayoutParams(layoutParams);
        mButton.setCompoundDrawablePadding(mDrawablePadding);
        mButton.setText(defaultText);

        color = mPanel.getMessage("V4LLPanel_InnerTitle_color");
        mButton.setTextColor(Utility.getColor(color));
        mButton.setTextSize(mPanel.getFloatValue("V4LLPanel_InnerTitle_font_size"));
        mButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The collapsed background is the starting look; setConnected swaps between it and the
        // connected background.
        Utility.setBackground(mButton, mCollapsedBg);

        // The root fills its parent and is transparent, so only the button shows, and the root's
        // gravity pins that button where the position string says.
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout = new RelativeLayout(context);
        mRootLayout.setTag(tag);

        mRootLayout.setLayoutParams(layoutParams);
        mRootLayout.setBackgroundColor(Color.TRANSPARENT);
        mRootLayout.setGravity(gravity);
        mRootLayout.addView(mButton);
        mCreated = true;
    }

    public boolean isCreated() {
        return mCreated;
    }

    /**
     * Switches the button between its connected look (connected background, header colour, size
     * and logo) and its idle look (collapsed background, inner title style, inner logo, default
     * text). Only the idle branch resets the text.
     */
    public void setConnected(final boolean connected) throws IllegalArgumentException {

        mPanel.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (connected) {
                    View button = mRootLayout.getChildAt(0);
                    Utility.setBackground(button, mConnectedBg);
                    String color = mPanel.getMessage("V4LLPanel_header_number_color");
                    mButton.setTextColor(Utility.getColor(color));
                    mButton.setTextSize(mPanel.getFloatValue("V4LLPanel_header_number_font_size"));

                    // The cast holds because buildView creates a VerticalButton for exactly these
                    // two positions.
                    if (mPosition.equals("left_middle") || mPosition.equals("right_middle")) {
                        ((VerticalButton) mButton).setPaddingTop(60);
                        mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mHeaderLogoDrawable);
                        mButton.refreshDrawableState();
                    } else {
                        mButton.setCompoundDrawablesWithIntrinsicBounds(mHeaderLogoDrawable, null, null, null);
                        mButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
                    }
                } else {
                    String color = mPanel.getMessage("V4LLPanel_InnerTitle_color");
                    mButton.setTextColor(Utility.getColor(color));
                    View button = mRootLayout.getChildAt(0);
                    Utility.setBackground(button, mCollapsedBg);
                    String defaultText = mPanel.getMessage("V4LLPanel_notconnected_header_text");
                    mButton.setTextSize(mPanel.getFloatValue("V4LLPanel_InnerTitle_font_size"));
                    if (mPosition.equals("left_middle") || mPosition.equals("right_middle")) {
                        ((VerticalButton) mButton).setPaddingTop(30);
                        mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mInnerLogoDrawable);
                        mButton.refreshDrawableState();
                    } else {
                        mButton.setCompoundDrawablesWithIntrinsicBounds(mInnerLogoDrawable, null, null, null);
                        mButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
                        // Restores the left alignment and drawable spacing that setNumberText
                        // replaces with centring and zero padding.
                        mButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        mButton.setCompoundDrawablePadding(mDrawablePadding);
                    }
                    mButton.setText(defaultText);
                }
            }
        });
    }

    /**
     * Safe to call before buildView, where it does nothing. The listener goes on child 0, the
     * button, which is the root's only child.
     */
    public void setClickListener(View.OnClickListener listener) {
        if (mRootLayout != null) {
            View button = mRootLayout.getChildAt(0);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Puts the given text, such as a passcode, on the button on the UI thread. Horizontal buttons
     * centre the text and drop the logo spacing; vertical ones push the text down to top padding
     * 50.
     */
    public void setNumberText(final String text) throws IllegalArgumentException {

        mPanel.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mButton.setText(text);
                if (mPosition.equals("left_middle") || mPosition.equals("right_middle")) {
                    ((VerticalButton) mButton).setPaddingTop(50);
                    mButton.refreshDrawableState();
                } else {
                    mButton.setGravity(Gravity.CENTER);
                    mButton.setCompoundDrawablePadding(0);
                }
                String color = mPanel.getMessage("V4LLPanel_CollapsedNumContNarrow_color");
                mButton.setTextColor(Utility.getColor(color));
                mButton.setTextSize(mPanel.getFloatValue("V4LLPanel_CollapsedNumContNarrow_font_size"));
            }
        });
    }

    /**
     * Uses GONE, so the root takes no layout space when hidden. Unlike the posted methods, this
     * call changes visibility directly on the calling thread.
     */
    public void setVisible(boolean visible) throws IllegalArgumentException {
        if (visible) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.setVisibility(View.GONE);
        }
    }
}
