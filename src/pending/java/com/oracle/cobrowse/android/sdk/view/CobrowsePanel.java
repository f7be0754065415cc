package com.oracle.cobrowse.android.sdk.view;

import android.app.Activity;
import android.view.View;

import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

import org.json.JSONException;

/**
 * Cobrowse panel wrapper class which manages initialization of cobrowse UI components when needed.
 */
public class CobrowsePanel {
    /**
     * CobrowseButton instance
     */
    private CobrowseButton cobrowseButton = null;
    /**
     * CobrowsePopup instance
     */
    private CobrowsePopup cobrowsePopup = null;
    /**
     * Module context instance
     */
    private ModuleContext moduleContext = null;
    /**
     * Android activity reference
     */
    private Activity mActivity = null;
    /**
     * Logtag specified by class name
     */
    private final String LOG_TAG = CobrowsePanel.class.getName();
    /**
     * Set when the session was terminated by the user
     */
    private boolean isTerminate = false;
    /**
     * OnClick listener for button and popup which switches between them according to the view tag.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String vTag = (String) v.getTag();
            // Tags are compared with ==, which matches only because they are the same string
            // literals as in the views, and Java interns literals.
            if (vTag == "LL_BUTTON_TAG_011337") {
                // Id 23 is checked here but nothing in these files assigns it. A match hides the
                // terms view before connecting.
                if (v.getId() == 23) cobrowsePopup.hideTC();
                moduleContext.connect();
                cobrowseButton.show(false);
                cobrowsePopup.show(true);
                isTerminate = false;
            } else if (vTag == "LL_POPUP_TAG_021337") {
                cobrowseButton.show(true);
                cobrowsePopup.show(false);
            } else if (vTag == "LL_DISCONNECT_TAG_031337") {
                // Set before disconnect so that a late NUMBER_GENERATED passcode is not shown
                // after the user ended the session.
                isTerminate = true;
                moduleContext.disconnect(); // closing session
            } else if (vTag == "LL_TERMS_CONDITIONS_051337") {
                cobrowseButton.show(false);
                cobrowsePopup.show(true);
            }
        }
    };

    /**
     * Sets the {@link #moduleContext}.
     *
     * @param moduleContext live panel module context
     */
    public CobrowsePanel(ModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }


    /**
     * Create the {@link #cobrowseButton} and {@link #cobrowsePopup}, or set up live panel when they already exist.
     */
    protected void createLLPanel() {
        // The two components are built only once, when both are missing; on later calls the
        // existing ones are just attached to the current activity.
        if (moduleContext.hasGlobalParams() && (cobrowseButton == null || cobrowsePopup == null)) {
            try {
                cobrowseButton = new CobrowseButton(moduleContext);
                cobrowsePopup = new CobrowsePopup(moduleContext);
            } catch (NullPointerException e) {
                e.printStackTrace();
                cobrowseButton = null;
                cobrowsePopup = null;
            }
        } else if (moduleContext.hasGlobalParams()){
            setupLLPanel();
        }
    }

    /**
     * Initializing and showing the {@link #cobrowseButton} and {@link #cobrowsePopup} when user select.
     *
     * @param actionName new action which call handleAction function
     * @param args       action parameters
     */
    public void handleAction(String actionName, Object[] args) {
        if ("BOOTSTRAP_CREATED".equals(actionName)) {
            mActivity = (Activity) args[0];
            createLLPanel();
        } else if ("BITMAPS_CACHED".equals(actionName)) {
            initLLPanel();
            setupLLPanel();
        } else if ("NUMBER_GENERATED".equals(actionName)) {
            String passcode = (String) args[0];
            if (!isTerminate && cobrowseButton != null && cobrowsePopup != null) {
                // These actions need both components. If creation or init failed they are
                // null, and the action is skipped.
                cobrowseButton.setPasscode(passcode);
                cobrowsePopup.setPasscode(passcode);
            }
        } else if ("RESET_ALL".equals(actionName) && cobrowsePopup != null) {
            cobrowsePopup.resetAll();
        } else if ("VIEWER_CONNECTED".equals(actionName) && cobrowseButton != null && cobrowsePopup != null) {
            cobrowseButton.setConnected(true);
            cobrowseButton.show(true);
            cobrowsePopup.setConnected(true);
            cobrowsePopup.show(false);
        } else if ("STOP_SHARING".equals(actionName) && cobrowseButton != null && cobrowsePopup != null) {
            cobrowseButton.setConnected(false);
            cobrowsePopup.setConnected(false);
            cobrowsePopup.show(false);
            cobrowseButton.show(true);
        }
    }

    /**
     * Call of init when instances are not null, otherwise set instances to null.
     */
    protected void initLLPanel() {
        try {
            if (cobrowseButton != null && cobrowsePopup != null) {
                cobrowseButton.init();
                cobrowsePopup.init();
                cobrowseButton.setOnClickListener(listener);
                cobrowsePopup.setOnClickListener(listener);
            } else
                throw new NullPointerException("initLLPanel called before createLLPanel");
        } catch (NullPointerException | JSONException | IOException e) {
            e.printStackTrace();
            cobrowseButton = null;
            cobrowsePopup = null;
        }
    }

    /**
     * @param a current activity
     */
    public void setActivity(Activity a) {
        this.mActivity = a;
        setupLLPanel();
    }

    /**
     * Setup instances with activity and decides which component is currently visible.
     */
    protected void setupLLPanel() {
        if (cobrowseButton != null && cobrowsePopup != null) {
            cobrowseButton.setActivity(mActivity);
            cobrowsePopup.setActivity(mActivity);

            // The popup is added first and the button second, so the button ends up above it in
            // the content frame.
            if (this.cobrowsePopup.isInitialized() == true) {
                this.cobrowsePopup.add();
                cobrowsePopup.show(false);
            }

            if (this.cobrowseButton.isInitialized() == true) {
                this.cobrowseButton.add();
                cobrowseButton.show(true);
            }
        }
    }

    /**
     * Change visibility of {@link #cobrowseButton} and {@link #cobrowsePopup}.
     */
    public void show(final boolean visible) {
        if (cobrowseButton != null && cobrowsePopup != null) {
            cobrowseButton.show(visible);

            // Hiding hides both components, but showing only brings back the button; the popup
            // stays hidden until it is clicked open.
            if (!visible)
                cobrowsePopup.show(visible);
        }
    }
}
