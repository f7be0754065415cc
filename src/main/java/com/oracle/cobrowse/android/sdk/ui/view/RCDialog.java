/*
 * Builds and drives the modal prompt that asks the user whether to hand remote control to the
 * agent. init() creates the view tree and the Dialog, and it must run once before anything else,
 * because addParams(), show(), dismiss() and the click handlers all use the views and the dialog
 * it creates. addParams() then fills in the texts, font sizes and button images from the panel's
 * messages and image store. The user's choice goes back to the panel: Yes calls
 * grantRemoteControl, while No and a back-key cancel call denyRemoteControl.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

public class RCDialog implements UIView {

    private CobrowsePanel panel;
    private TextView contentTextTV = null;
    private Button noButton = null;
    private Button yesButton = null;
    private Dialog dialog = null;
    /**
     * Set true by the no-argument addParams() so callers can tell whether texts and images have
     * been applied; nothing in this class sets it back to false.
     */
    private boolean isParamAdded = false;
    /**
     * Root view, created once by init() and null until then; init() and getView() use this null
     * check to detect the call order.
     */
    private RelativeLayout layout;

    public RCDialog(CobrowsePanel panel) {
        layout = null;

        this.panel = panel;
    }

    /**
     * Removes the title bar and makes the window backdrop transparent, so only the layout and its
     * own background image show. requestWindowFeature has to be called before any content is set,
     * which is why init() calls this before setContentView.
     */
    private void disableDialogBackground(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Left empty because this dialog's content is applied through the no-argument addParams(),
     * which needs no display metrics.
     */
    @Override
    public void addParams(DisplayMetrics metrics) throws IOException {
        // do nothing
    }

    /**
     * Fills the views built by init() with localized text, font sizes and state images fetched
     * through the panel, so init() must run first or the text and button fields are still null.
     * The flag is set before any lookup, so it reads true even if a later step throws.
     */
    public void addParams() {
        this.isParamAdded = true;

        String dialog_content = null;

        dialog_content = panel.getMessage("RemoteControlWindowText", "Agent requests control of your computer. Allow?");
        // The size message is parsed as a whole number. The default "12" gives 12, while a value
        // such as "12.5" makes parseInt throw NumberFormatException, which stops the method before
        // any text is set.
        int text_font_size = Integer.parseInt(panel.getMessage("RemoteControlWindowText_font_size", "12"));
        contentTextTV.setText(dialog_content);
        contentTextTV.setTextSize(text_font_size);

        String yesButtonText = panel.getMessage("RemoteControlWindowConfirmButtonText", "Yes");
        String noButtonText = panel.getMessage("RemoteControlWindowDeclineButtonText", "No");

        // Both buttons share one size, with a default of 13. As with the text size, a non-integer
        // value throws and leaves the button texts unset.
        int button_font_size = Integer.parseInt(panel.getMessage("RemoteControlButton_font_size", "13"));
        yesButton.setTextSize(button_font_size);
        yesButton.setText(yesButtonText);
        noButton.setText(noButtonText);
        noButton.setTextSize(button_font_size);

        panel.getMessage("rc_image_path", "");
        // If any image fetch throws IOException, the error is only logged. Backgrounds already
        // applied stay, and the remaining ones are skipped, so those views keep their default
        // look.
        try {
            Drawable normalDrawable = panel.getDrawableFromGrid("Button_Yes_Normal.png?v=2");
            Drawable pressedDrawable = panel.getDrawableFromGrid("Button_Yes_Down.png?v=2");

            // StateListDrawable uses the first entry whose states match, so pressed and focused
            // are added before the empty-state fallback; if the fallback came first, the pressed
            // image would never show.
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            selector.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);

            // Non-Pressed State
            selector.addState(new int[]{}, normalDrawable);

            Utility.setBackground(yesButton, selector);

            normalDrawable = panel.getDrawableFromGrid("Button_No_Normal.png?v=2");
            pressedDrawable = panel.getDrawableFromGrid("Button_No_Down.png?v=2");

            selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            selector.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);

            // Non-Pressed State
            selector.addState(new int[]{}, normalDrawable);

            Utility.setBackground(noButton, selector);

            // The dialog frame image goes on the root layout, and the transparent window
            // background set in disableDialogBackground lets it show through.
            Drawable background = panel.getDrawableFromGrid("dialog_box.gif?v=2");
            Utility.setBackground(layout, background);
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
    }


    /**
     * Closes the dialog without telling the panel of a grant or a denial, since dismissing does
     * not fire the cancel listener set in init().
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns the root layout. Before init() it reports through ErrorDisplay.fail and, if that
     * call returns, hands back null.
     */
    @Override
    public View getView() throws IllegalArgumentException {
        if (layout != null) {
            return layout;
        } else {
            ErrorDisplay.fail("Internal layout is null, please don't forget to call init() before getLayout()");
        }
        return null;
    }

    /**
     * Builds the view tree once: a 300x150 dp box centred in its parent, the message text 100 dp
     * below its top, and under the text a row of Yes, a 10 dp spacer, then No, each button 103x40
     * dp. A second call is reported through CoroutineErrors.fail and builds nothing.
     */
    public void init() {
        if (layout != null) {
            CoroutineErrors.fail("Don't call init() twice!");
        } else {
            // The panel's context must be an Activity; any other Context fails this cast with
            // ClassCastException.
            Activity activity = (Activity) panel.getContext();
            layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(Util.dpToPx(300), Util.dpToPx(150));
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layout.setLayoutParams(relativeParams);

            contentTextTV = new TextView(activity);
            // The generated id lets the button row be placed below the text through
            // RelativeLayout.BELOW.
            contentTextTV.setId(IdGenerator.generateViewId());
            RelativeLayout.LayoutParams contentTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentTextParams.setMargins(0, Util.dpToPx(100), 0, 0);
            contentTextTV.setLayoutParams(contentTextParams);
            contentTextTV.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
            contentTextTV.setGravity(Gravity.CENTER);
            layout.addView(contentTextTV);

            LinearLayout horizontalLayout = new LinearLayout(activity);
            RelativeLayout.LayoutParams horizontalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            horizontalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            horizontalLayoutParams.addRule(RelativeLayout.BELOW, contentTextTV.getId());
            horizontalLayoutParams.setMargins(0, Util.dpToPx(20), 0, 0);
            horizontalLayout.setPadding(0, 0, 0, Util.dpToPx(20));
            horizontalLayout.setLayoutParams(horizontalLayoutParams);

            RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(Util.dpToPx(103), Util.dpToPx(40));
            View verticalSplit = new View(activity);
            // Zero height and 10 dp width, so it only adds horizontal space between the two
            // buttons.
            verticalSplit.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(10), Util.dpToPx(0)));
            noButton = new Button(activity);
            noButton.setLayoutParams(buttonsParams);
            noButton.setPadding(0, 0, 0, Util.dpToPx(10));
            noButton.setTextColor(Color.WHITE);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing instead of cancelling keeps the cancel listener from also calling
                    // denyRemoteControl, so each click reports one decision.
                    dialog.dismiss();
                    panel.denyRemoteControl();
                }
            });
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            yesButton = new Button(activity);
            yesButton.setLayoutParams(buttonsParams);
            yesButton.setPadding(0, 0, 0, Util.dpToPx(10));
            yesButton.setTextColor(Color.WHITE);
            yesButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            noButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    panel.grantRemoteControl();
                }
            });
            horizontalLayout.addView(yesButton);
            horizontalLayout.addView(verticalSplit);
            horizontalLayout.addView(noButton);

            layout.addView(horizontalLayout, horizontalLayoutParams);

            dialog = new Dialog(activity);
            disableDialogBackground(dialog);
            dialog.setContentView(layout);
            // Only outside touches are blocked; cancelling with the back key counts as a denial.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    panel.denyRemoteControl();
                }
            });
        }
    }

    /**
     * True once the no-argument addParams() has started; the DisplayMetrics overload does not
     * change it.
     */
    public boolean isParamAdded() {
        return isParamAdded;
    }

    /**
     * False until init() creates the dialog, then mirrors Dialog.isShowing().
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Asks the root layout, so like getView() it needs init() to have run first.
     */
    @Override
    public boolean isShown() {
        return getView().isShown();
    }

    @Override
    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    /**
     * Needs init() to have created the dialog; texts and images appear only if addParams() has
     * run.
     */
    public void show() {
        dialog.show();
    }

}
