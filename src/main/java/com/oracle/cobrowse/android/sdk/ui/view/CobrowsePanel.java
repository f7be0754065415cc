package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.controller.PanelModel;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.CobrowsePanelListener;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import org.json.JSONException;

import unnamed.ErrorDisplay;

/**
 * Owns the floating button and the popup, and passes resources from the PanelModel to them.
 * Lifecycle order: createLLPanel, then initLLPanel, then setupLLPanel. Each step reports its State
 * to the observer.
 */
public class CobrowsePanel {
    private PanelModel panelModel;

    /**
     * Starts as true, so the panel begins with terms and conditions treated as shown.
     */
    private boolean tcShown = true;

    private PanelLayout cobrowseButton;
    private CobrowsePopup cobrowsePopup;

    private final CobrowsePanelListener observer;
    private final View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // A view with no tag fails here, because switching on a null String throws a
            // NullPointerException.
            switch ((String) v.getTag()) {
                case "LL_TERMS_CONDITIONS_051337":
                    // This case, unlike the others, does not check observer for null.
                    observer.onShowPopup();
                    break;

                case "LL_POPUP_TAG_021337":
                    if (observer != null) {
                        observer.onShowButton();
                    }
                    break;

                case "LL_BUTTON_TAG_011337":
                    if (observer != null) {
                        observer.onConnect();
                    }
                    break;

                case "LL_DISCONNECT_TAG_031337":
                    if (observer != null) {
                        observer.onDisconnect();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public CobrowsePanel(final CobrowsePanelListener obs) {
        observer = obs;
    }

    /**
     * This enumeration holds the different modes that the panel can be (showing only the button
     * or showing the popup).
     */
    public enum PanelMode {
        BUTTON,
        POPUP
    }

    /**
     * This enumeration holds the different states that the panel can be in.
     */
    public enum State {
        NONE,
        CREATED,
        INITIALIZED,
        READY
    }

    /**
     * Hides terms & conditions
     */
    private void hideTC() {
        // Hides terms and conditions only after the model records acceptance, and only once:
        // tcShown guards against repeats.
        if (panelModel.isTcAccepted() && tcShown) {
            cobrowsePopup.hideTC();
            tcShown = false;
        }
    }

    /**
     * Shows the terms and conditions panel.
     */
    private void showTC() {
        // Re-showing terms and conditions also resets both views to not connected.
        if (!tcShown) {
            tcShown = true;
            cobrowseButton.setConnected(false);
            cobrowsePopup.setConnected(false);
        }
    }

    public void createLLPanel() {
        // If the views already exist, creation is skipped and the panel goes straight to setup, so
        // a repeat call re-attaches the views instead of rebuilding them.
        if (cobrowseButton != null && cobrowsePopup != null) {
            setupLLPanel();
            return;
        }

        try {
            Logger.debug("Creating Cobrowse Panel");
            cobrowseButton = new PanelLayout(this);

            cobrowsePopup = new CobrowsePopup(this);

            if (observer != null) {
                observer.onUpdatePanelState(State.CREATED);
            }
        } catch (IllegalArgumentException e) {
            Logger.printStackTrace(e);
            // Do a full clean on failure
            cobrowseButton = null;
            cobrowsePopup = null;
        }
    }

    /*default*/ void denyRemoteControl() {

        if (observer != null) {
            observer.onRemoteControlDeny();
        }
    }

    /**
     * Enqueue a bitmap in the BitmapCache.
     *
     * @param resourceName the resource to be stored
     * @param maxWidth the width of the bitmap
     * @param maxHeight the height of the bitmap
     * @param filtered should filter of the bitmap work
     * @param fixedDimensions should use fixed dimensions or not
     */
    /*default*/ void enqueueBitmap(String resourceName, int maxWidth, int maxHeight, boolean filtered, boolean fixedDimensions) {
        if (panelModel != null) {
            panelModel.enqueueBitmap(resourceName, BitmapCache.BitmapTransform.builder()//
                    .maxWidth(maxWidth)//
                    .maxHeight(maxHeight)//
                    .filtered(filtered)//
                    .fixedDimensions(fixedDimensions)//
                    .build()//
            );
        }
    }

    /*default*/ Bitmap getBitmap(String resourceName) throws IllegalArgumentException {
        // A missing model and a missing bitmap are reported the same way, and the caller receives
        // null.
        final Bitmap bitmap = panelModel != null ? panelModel.getBitmap(resourceName) : null;

        if (bitmap != null) {
            return bitmap;
        }

        ErrorDisplay.show("Bitmap not found or BitmapCache is not ready");
        return null;
    }

    public Context getContext() throws IllegalArgumentException {
        final Context context = panelModel != null ? panelModel.getContext() : null;
        if (context != null) {
            return context;
        } else {
            ErrorDisplay.show("Context is null, please don't forget to call CobrowseManager.setContext()");
            return null;
        }
    }

    public DisplayMetrics getDisplayMetrics() throws IllegalArgumentException {
        // Requires an Activity context. If there is no context, getContext returns null and the
        // call on it throws a NullPointerException.
        final Activity mContext = (Activity) getContext();
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Get BitmapDrawable
     *
     * @param resourceId - the resource to be searched
     */
    /*default*/ BitmapDrawable getDrawableBitmap(String resourceId) throws IllegalArgumentException {
        final BitmapDrawable bitmapDrawable = panelModel != null ? panelModel.getBitmapDrawable(resourceId) : null;

        if (bitmapDrawable != null) {
            return bitmapDrawable;
        }

        ErrorDisplay.show("Bitmap not found or BitmapCache is not ready");
        return null;
    }

    /**
     * Retrieve a Drawable for the provided resource key
     *
     * @param resourceKey the key to be retrieved
     * @return the corresponding Drawable
     * @throws IllegalArgumentException - If the context is null
     */
    /*default*/ Drawable getDrawableFromGrid(final String resourceKey) throws IOException {
        String server = getGridServerPath();
        // The resource key is appended directly to the grid server path. With no model, the path
        // is the empty string.
        Bitmap bitmap = Utility.downloadBitmap(server+resourceKey, getDisplayMetrics());
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }


    /**
     * Looks for resource of type Float in the internal resource cache
     *
     * @param resourceName Resource key
     * @return Resource if exists, 0 if not
     */
    /*default*/ float getFloatValue(final String resourceName) throws IllegalArgumentException {
        // A missing model or a missing key both give 0.
        final Float floatValue = panelModel != null ? panelModel.getFloatValue(resourceName) : null;

        if (floatValue != null) {
            return floatValue;
        }

        return 0.0F;
    }

    /*default*/ String getGridServerPath() {
        final String server = panelModel != null ?
                panelModel.getGridServer() :
                "";
        return server;
    }

    /*default*/ String getMainServerPath() {
        final String server = panelModel != null ?
                panelModel.getMainServer() :
                "";
        return server;
    }

    /**
     * Looks for resource of type String in the internal resource cache
     *
     * @param resourceName Resource key
     * @return Resource if exists, empty string if not
     */
    public String getMessage(final String resourceName) throws IllegalArgumentException {
        final String stringValue = panelModel != null ? panelModel.getStringValue(resourceName) : null;
        if (stringValue != null) {
            return stringValue;
        }

        return "";
    }

    /**
     * Looks for resource of type String in the internal resource cache
     *
     * @param resourceName Resource key
     * @return Resource if exists, empty string if not
     */
    /*default*/ String getStringValue(final String resourceName) throws IllegalArgumentException {
        final String stringValue = panelModel != null ? panelModel.getStringValue(resourceName) : null;
        if (stringValue != null) {
            return stringValue;
        }

        return "";
    }

    /*default*/ void grantRemoteControl() {
        if (observer != null) {
            observer.onRemoteControlGrant();
        }
    }

    public void initLLPanel() {
        try {
            // Calling this before createLLPanel is caught below and leaves both fields null.
            if (cobrowseButton == null || cobrowsePopup == null) {
                throw new IllegalArgumentException("initLLPanel called before createLLPanel");
            }

            Logger.debug("Initializing Cobrowse Panel");
            cobrowseButton.buildView();
            cobrowsePopup.init();
            // One listener serves both views and tells their clicks apart by view tag.
            cobrowseButton.setClickListener(listener);
            cobrowsePopup.setOnClickListener(listener);

            if (observer != null) {
                observer.onUpdatePanelState(State.INITIALIZED);
            }
        } catch (final IllegalArgumentException | JSONException | IOException e) {
            Logger.printStackTrace(e);
            // Do a full clean on failure
            cobrowseButton = null;
            cobrowsePopup = null;
        }
    }

    /**
     * Used to determine if the passcode is received.
     *
     * @return a boolean containing the flag, true if passcode is received from server, false otherwise
     */
    /*default*/ boolean isPasscodeReceived() {
        return panelModel != null && panelModel.hasPasscode();
    }

    /**
     * Used to determine if the terms and conditions panel is set as default.
     *
     * @return a boolean containing the flag, true if terms and conditions panel is set, false otherwise
     */
    public boolean isTcShown() {
        return tcShown;
    }

    /*default*/ void runOnUiThread(final Runnable runnable) throws IllegalArgumentException {
        if (runnable != null) {
            ((Activity) getContext()).runOnUiThread(runnable);
        } else {
            ErrorDisplay.show("Runnable cannot be null");
        }
    }

    public void setAgentConnected() {
        Logger.debug("Agent connected");
        hideTC();
        // This and the following setters assume both views were created; they throw if either is
        // null.
        cobrowseButton.setConnected(true);
        cobrowsePopup.setConnected(true);

        if (observer != null) {
            observer.onShowButton();
        }
    }

    public void setConnectingState() {
        hideTC();
        cobrowsePopup.resetAll();
    }

    public void setDisconnected() {
        Logger.debug("Disconnecting");
        // Disconnecting clears acceptance, so the next session has to accept terms and conditions
        // again.
        panelModel.setTcAccepted(false);
        cobrowseButton.setConnected(false);
        cobrowsePopup.setConnected(false);

        if (observer != null) {
            observer.onShowButton();
        }
    }

    /**
     * Sets the initial state for the TC panel.
     */
    public void setInitialState() {
        showTC();
    }

    /**
     * Sets the number values for session
     *
     * @param numberStr Passcode generated
     */
    public void setNumberGenerated(final String numberStr) {
        Logger.debug("Co-browse session is ready, waiting for agent...");
        hideTC();
        cobrowseButton.setNumberText(numberStr);
        cobrowsePopup.setPasscode(numberStr);
    }

    public void setPanelModel(final PanelModel model) {
        panelModel = model;
    }

    public void setupLLPanel() {
        if (cobrowseButton == null || cobrowsePopup == null) {
            return;
        }

        Logger.debug("Setup Cobrowse Panel");

        if (cobrowsePopup.isInitialized()) {
            cobrowsePopup.add();
        }

        if (cobrowseButton.isCreated()) {
            cobrowseButton.attachToActivity();
        }

        if (observer != null) {
            observer.onUpdatePanelState(State.READY);
        }
    }

    /**
     * Checks if Terms and conditions should be shown or not
     *
     * @return boolean containing answer
     */
    public boolean shouldShowTC() {
        // Terms and conditions are enabled exactly when their text resource is present and not
        // empty.
        return !getStringValue("V4LLPanel_TermsAndConditionsWindowText").isEmpty();
    }

    @SuppressWarnings("WeakerAccess")
    public void show(final boolean show, final PanelMode mode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The lock is taken on the Runnable itself, which is a new object on each call, so
                // it does not order separate calls. Their order comes from running on the UI
                // thread.
                synchronized (this) {
                    // Does nothing until both views are created and initialized.
                    if (cobrowseButton == null || !cobrowseButton.isCreated() || cobrowsePopup == null || !cobrowsePopup.isInitialized()) {
                        return;
                    }

                    if (show && mode == PanelMode.BUTTON) {
                        cobrowseButton.setVisible(true);
                        cobrowsePopup.show(false);
                    } else if (show && mode == PanelMode.POPUP) {
                        cobrowseButton.setVisible(false);
                        cobrowsePopup.show(true);
                    } else {
                        cobrowseButton.setVisible(false);
                        cobrowsePopup.show(false);
                    }
                }
            }
        });
    }

    /*default*/ void startActivity(Intent intent) throws IllegalArgumentException {
        getContext().startActivity(intent);
    }

    /**
     * Looks for resource of type String in the internal resource cache
     *
     * @param resourceName Resource key
     * @return Resource value if exists, the given default if not
     */
    public String getMessage(final String resourceName, final String defaultString) {
        final String stringValue = panelModel != null ? panelModel.getStringValue(resourceName) : null;
        if (stringValue != null) {
            return stringValue;
        }

        return defaultString;
    }

    /*default*/ void enqueueBitmap(final String resourceName, final int maxWidth, final int maxHeight) {
        if (panelModel != null) {
            panelModel.enqueueBitmap(resourceName, BitmapCache.BitmapTransform.builder()//
                    .maxWidth(maxWidth)//
                    .maxHeight(maxHeight)//
                    .build());
        }
    }

    /*default*/ void enqueueBitmap(final String resourceName) {
        if (panelModel != null) {
            panelModel.enqueueBitmap(resourceName,//
                    BitmapCache.BitmapTransform.builder()//
                            .build()//
            );
        }
    }
}
