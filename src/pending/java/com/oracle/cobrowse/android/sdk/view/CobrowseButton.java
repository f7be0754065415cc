/*
 * Builds the collapsed cobrowse button inside a transparent, full-screen RelativeLayout whose
 * gravity, taken from the configured position, pins the button to a screen edge or corner. The
 * constructor registers four image names in the BitmapCache. init needs the module context's
 * Context to be an Activity; it loads the drawables, builds the button (vertical for the two
 * middle positions, horizontal otherwise) and sets isInitialized. add then attaches the container
 * to the activity's content view, while setConnected, setPasscode and show restyle or toggle it on
 * the UI thread. Each of these uses fields set by init, so init must run first.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;
import com.oracle.cobrowse.android.sdk.view.util.VerticalButton;

import org.json.JSONException;

/**
 * Class which represents cobrowse button.
 */
public class CobrowseButton implements UIConstants {
    /**
     * Android activity reference
     */
    private Activity mActivity = null;
    /**
     * Cobrowse UI container
     */
    private RelativeLayout mButtonContainer = null;
    /**
     * Image cache reference
     */
    private BitmapCache bitmapCache = null;
    /**
     * Button drawable while showing ready for call
     */
    private Drawable mButtonBackground = null;
    /**
     * Button drawable while showing connected
     */
    private Drawable mButtonBackgroundConnected = null;
    /**
     * Small logo on agent button while ready for call
     */
    private Drawable mButtonLogo = null;
    /**
     * Small logo on agent button while connected to agent
     */
    private Drawable mButtonConnectedLogo = null;
    /**
     * Display metric instance
     */
    private DisplayMetrics mDisplayMetrics = null;

    /**
     * Position of button on the screen, reference to {@link UIConstants}
     */
    private String position = null;
    /**
     * LivePanel module context
     */
    private ModuleContext moduleContext = null;
    /**
     * Padding used on starting out state
     */
    private int padding;
    /**
     * Cobrowse button instance
     */
    private Button cbrowseButton = null;
    /**
     * Button intialized flag
     */
    private boolean isInitialized = false;

    /**
     * The constructor which stores module context and image cache references and registers the button bitmaps in the cache.
     *
     * @param moduleContext live panel module context
     */
    public CobrowseButton(ModuleContext moduleContext) throws NullPointerException {
        // Registers the four image names that getImages later reads back by the same keys. Nothing
        // here touches the activity, which is only obtained in init.
        this.bitmapCache = moduleContext.getBitmapCache();
        this.moduleContext = moduleContext;
        this.bitmapCache.addBitmap("V4LLPanel_CollapsedNarrowNoAgent_background");
        this.bitmapCache.addBitmap("V4LLPanel_Connected_collapsed_background");
        this.bitmapCache.addBitmap("V4LLPanel_InnerLogo_background");
        this.bitmapCache.addBitmap("V4LLPanel_header_logo");
        isInitialized = false;
    }

    /**
     * Load the button images from the image cache.
     */
    private void getImages() throws NullPointerException {
        // A NullPointerException here is printed and swallowed, so init continues. Any drawable
        // not yet assigned keeps its previous value (null on the first call) and is then simply
        // absent from the button.
        try {
            mButtonBackground =
                    bitmapCache.getDrawableBitmap(mActivity.getResources(), "V4LLPanel_CollapsedNarrowNoAgent_background");
            mButtonBackgroundConnected =
                    bitmapCache.getDrawableBitmap(mActivity.getResources(), "V4LLPanel_Connected_collapsed_background");
            mButtonLogo = bitmapCache.getDrawableBitmap(mActivity.getResources(), "V4LLPanel_InnerLogo_background");
            mButtonConnectedLogo =
                    bitmapCache.getDrawableBitmap(mActivity.getResources(), "V4LLPanel_header_logo");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Add the button layout to the screen.
     */
    public void add() {
        // The content FrameLayout is looked up on the calling thread, but the view tree is only
        // changed inside the Runnable posted to the UI thread.
        final FrameLayout content = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A view may have only one parent, and addView throws IllegalStateException for a
                // child that already has one. The container is therefore detached first, for
                // example from the previous activity's content after setActivity switched
                // activities.
                ViewGroup parent = (ViewGroup) mButtonContainer.getParent();
                if (parent != null) {
                    parent.removeView(mButtonContainer);
                }
                content.addView(mButtonContainer);
                content.invalidate();
            }
        });
    }

    /**
     * Initialize a new button UI structure when called.
     *
     * @throws JSONException        forwarding JSONException which is thrown while configuring UI
     * @throws NullPointerException forwarding NullPointerException which is thrown while configuring UI
     */
    public void init() throws JSONException, NullPointerException {
        // Throws ClassCastException if the module context's Context is not an Activity. The
        // mActivity set here can later be replaced through setActivity.
        mActivity = (Activity) moduleContext.getContext();
        mDisplayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        getImages();

        // A 10 dp gap between logo and text, for example 30 px at density 3.0. setConnected reuses
        // it to restore the horizontal layout.
        padding =
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mDisplayMetrics);

        position = moduleContext.getParamString("V4LLPanel_position");
        int gravity = Utility.getGravity(position);

        String text = moduleContext.getMessage("V4LLPanel_notconnected_header_text");
        // The tag decides what a tap does in CobrowsePanel's listener. The default tag connects
        // and opens the popup. The terms-and-conditions tag, chosen whenever that text is
        // non-empty, only opens the popup without connecting.
        String vTag = "LL_BUTTON_TAG_011337";
        if (!moduleContext.getParamString("V4LLPanel_TermsAndConditionsWindowText").isEmpty())
            vTag = "LL_TERMS_CONDITIONS_051337";
        RelativeLayout.LayoutParams mButtonParams;
        // For left_middle and right_middle the button is a 38×157 dp VerticalButton with the logo
        // below the text. Any other position gets a 157×38 dp horizontal Button with the logo on
        // the left. setConnected and setPasscode repeat this same test and cast to VerticalButton,
        // so the test must stay identical everywhere.
        if (position.equals("left_middle") || position.equals("right_middle")) {
            mButtonParams =
                    new RelativeLayout.LayoutParams(
                            Util.dpToPx(38),
                            Util.dpToPx(157));
            cbrowseButton = new VerticalButton(mActivity);
            cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mButtonLogo);
            cbrowseButton.refreshDrawableState();
        } else {
            mButtonParams =
                    new RelativeLayout.LayoutParams(
                            Util.dpToPx(157), Util.dpToPx(38));
            cbrowseButton = new Button(mActivity);
            cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(mButtonLogo, null, null, null);
            cbrowseButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
        }
        cbrowseButton.setTag(vTag);
        cbrowseButton.setLayoutParams(mButtonParams);
        cbrowseButton.setCompoundDrawablePadding(padding);
        cbrowseButton.setText(text);
        String textColor = moduleContext.getMessage("V4LLPanel_InnerTitle_color");
        cbrowseButton.setTextColor(Utility.getColor(textColor));
        cbrowseButton.setTextSize(moduleContext.getValue("V4LLPanel_InnerTitle_font_size"));
        cbrowseButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        Utility.setBackground(cbrowseButton, mButtonBackground);


        RelativeLayout.LayoutParams mButtonContainerParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The container fills the screen but is transparent, and its gravity places its single
        // child. The button is child 0, which setConnected and setOnClickListener rely on through
        // getChildAt(0).
        mButtonContainer = new RelativeLayout(mActivity);
        mButtonContainer.setTag(vTag);
        mButtonContainer.setLayoutParams(mButtonContainerParams);
        mButtonContainer.setBackgroundColor(Color.TRANSPARENT);
        mButtonContainer.setGravity(gravity);
        mButtonContainer.addView(cbrowseButton);
        // CobrowsePanel.setupLLPanel only calls add and show once this is true.
        isInitialized = true;
    }

    /**
     * @return true when button intialization completed.
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Stores reference to activity object.
     *
     * @param a Android {@link Activity}
     */
    public void setActivity(Activity a) {
        mActivity = a;
    }

    /**
     * @param isConnected true when connectd to agent.
     */
    public void setConnected(final boolean isConnected) {
        // Runs on the UI thread because the view changes must happen there. The connected branch
        // leaves the text as it was, so a passcode set by setPasscode stays visible. The vertical
        // button gets 60 top padding when connected and 30 when not.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (isConnected) {
                    Utility.setBackground(mButtonContainer.getChildAt(0), mButtonBackgroundConnected);
                    String textColor = moduleContext.getMessage("V4LLPanel_header_number_color");
                    cbrowseButton.setTextColor(Utility.getColor(textColor));
                    cbrowseButton.setTextSize(moduleContext.getValue("V4LLPanel_header_number_font_size"));
                    if (position.equals("left_middle") || position.equals("right_middle")) {
                        ((VerticalButton) cbrowseButton).setPaddingTop(60);
                        cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mButtonConnectedLogo);
                        cbrowseButton.refreshDrawableState();
                    } else {
                        cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(mButtonConnectedLogo, null, null, null);
                        cbrowseButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
                    }
                } else {
                    // This branch also restores the label text. For the horizontal button it
                    // restores the left gravity and logo padding that setPasscode changed to
                    // CENTER and 0.
                    String textColor = moduleContext.getMessage("V4LLPanel_InnerTitle_color");
                    cbrowseButton.setTextColor(Utility.getColor(textColor));
                    Utility.setBackground(mButtonContainer.getChildAt(0), mButtonBackground);
                    String text = moduleContext.getMessage("V4LLPanel_notconnected_header_text");
                    cbrowseButton.setTextSize(moduleContext.getValue("V4LLPanel_InnerTitle_font_size"));
                    if (position.equals("left_middle") || position.equals("right_middle")) {
                        ((VerticalButton) cbrowseButton).setPaddingTop(30);
                        cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mButtonLogo);
                        cbrowseButton.refreshDrawableState();
                    } else {
                        cbrowseButton.setCompoundDrawablesWithIntrinsicBounds(mButtonLogo, null, null, null);
                        cbrowseButton.setPadding(Util.dpToPx(10), Util.dpToPx(5), 0, 0);
                        cbrowseButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        cbrowseButton.setCompoundDrawablePadding(padding);
                    }
                    cbrowseButton.setText(text);
                }
            }
        });
    }

    /**
     * Sets click listener to {@link CobrowseButton} UI structure.
     *
     * @param listener listener instance
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // Does nothing until init has built the container. The listener goes on the button itself,
        // so the view passed to it carries the tag chosen in init.
        if (mButtonContainer != null) {
            mButtonContainer.getChildAt(0).setOnClickListener(listener);
        }
    }

    /**
     * When generated passcode is accepted then this function show passcode to customer.
     *
     * @param passcode passcode accepted
     */
    public void setPasscode(final String passcode) {
        // Shows the passcode as the button label. The horizontal button is centred with no logo
        // padding so the code sits in the middle; the vertical one gets 50 top padding instead.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                cbrowseButton.setText(passcode);
                if (position.equals("left_middle") || position.equals("right_middle")) {
                    ((VerticalButton) cbrowseButton).setPaddingTop(50);
                    cbrowseButton.refreshDrawableState();
                } else {
                    cbrowseButton.setGravity(Gravity.CENTER);
                    cbrowseButton.setCompoundDrawablePadding(0);
                }
                String textColor = moduleContext.getMessage("V4LLPanel_CollapsedNumContNarrow_color");
                cbrowseButton.setTextColor(Utility.getColor(textColor));
                cbrowseButton.setTextSize(moduleContext.getValue("V4LLPanel_CollapsedNumContNarrow_font_size"));
            }
        });
    }

    /**
     * Changing visibility of cobrowse button.
     *
     * @param visible true when we want to show button
     */
    public void show(final boolean visible) {
        // Does nothing while no activity is set. GONE also removes the container from layout,
        // unlike INVISIBLE.
        if (mActivity != null)
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (visible)
                        mButtonContainer.setVisibility(View.VISIBLE);
                    else
                        mButtonContainer.setVisibility(View.GONE);
                }
            });
    }
}
