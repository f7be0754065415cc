/*
 * Builds a fixed-size yes/no prompt, shown in an Android Dialog, that asks the user to grant or
 * deny remote control. The constructor lays out a message text and a row of two buttons, then
 * creates the Dialog around this layout. addParams later fills in the texts from the module
 * context's messages and loads the button and box images from the grid server. Either button
 * dismisses the dialog and broadcasts GRANT_RC or DENY_RC to the modules, while show, dismiss and
 * isShowing delegate to the Dialog.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

public class RCDialog extends RelativeLayout {
    private TextView contentTextTV = null;
    private Button noButton = null;
    private Button yesButton = null;
    private ModuleContext moduleContext = null;
    private Dialog dialog = null;

    private boolean isParamAdded = false;

    public RCDialog(final ModuleContext context) {
        super(context.getContext());
        moduleContext = context;
        // The panel is 300dp by 150dp and centred in its parent. The message is pushed 100dp down
        // from its top and has 10dp side padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dpToPx(300), Util.dpToPx(150));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.setLayoutParams(params);
        contentTextTV = new TextView(context.getContext());
        contentTextTV.setId(IdGenerator.generateViewId());
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, Util.dpToPx(100), 0, 0);
        contentTextTV.setLayoutParams(lparams);
        contentTextTV.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
        contentTextTV.setGravity(Gravity.CENTER);
        addView(contentTextTV);

        LinearLayout layout = new LinearLayout(context.getContext());
        LayoutParams rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button row is placed below the message by id, which is why the message was given a
        // generated id before it was added.
        rParams.addRule(RelativeLayout.BELOW, contentTextTV.getId());
        rParams.setMargins(0, Util.dpToPx(20), 0, 0);
        layout.setPadding(0, 0, 0, Util.dpToPx(20));
        layout.setLayoutParams(rParams);
        // Both buttons share this one params object, so each is 103dp by 40dp.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(Util.dpToPx(103), Util.dpToPx(40));
        View helper = new View(context.getContext());
        // This zero-height spacer puts 10dp between the two buttons in the row.
        helper.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(10), Util.dpToPx(0)));
        noButton = new Button(context.getContext());
        noButton.setLayoutParams(buttonParams);
        noButton.setPadding(0, 0, 0, Util.dpToPx(10));
        noButton.setTextColor(Color.WHITE);
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned at the end of the constructor, before the dialog
                // can be shown, so it is already set when a click arrives.
                dialog.dismiss();
                AbstractModule.notifyEventToModules(context, "DENY_RC", null);
            }
        });
        layout.setOrientation(LinearLayout.HORIZONTAL);
        yesButton = new Button(context.getContext());
        yesButton.setLayoutParams(buttonParams);
        yesButton.setPadding(0, 0, 0, Util.dpToPx(10));
        yesButton.setTextColor(Color.WHITE);
        yesButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        noButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AbstractModule.notifyEventToModules(context, "GRANT_RC", null);
            }
        });

        // Yes comes first, then the spacer, then No, in a horizontal row centred under the
        // message.
        layout.addView(yesButton);
        layout.addView(helper);
        layout.addView(noButton);
        this.addView(layout, rParams);
        dialog = new Dialog(context.getContext());
        // This must run before setContentView. Android requires window features such as
        // FEATURE_NO_TITLE to be requested before content is added, and throws otherwise.
        disableDialogBackground(dialog);
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Loads an image with the module context and scales it by the display's scaledDensity,
     * clamping each side to at least 1 pixel. Example: a 60x20 image at density 1.5 becomes 90x30.
     */
    private BitmapDrawable createDrawableBitmap(String urlText, DisplayMetrics displayMetrics) throws IOException {
        Bitmap real = Utility.getBitmapFromUrl(urlText, moduleContext);
        int tempSize = real.getWidth();
        int tempSize2 = real.getHeight();
        int bitmapWidth = (int) (tempSize * displayMetrics.scaledDensity);
        int bitmapHeight = (int) (tempSize2 * displayMetrics.scaledDensity);
        if (bitmapWidth <= 0) {
            bitmapWidth = 1;
        }
        if (bitmapHeight <= 0) {
            bitmapHeight = 1;
        }
        Bitmap scaledBitmap;
        // When the size is unchanged, createScaledBitmap may hand back the source bitmap itself,
        // so an explicit copy is made instead. Without the copy, the recycle below would
        // invalidate the bitmap wrapped in the returned drawable.
        boolean bitmapSizeSame = bitmapWidth == tempSize && bitmapHeight == tempSize2;
        if (bitmapSizeSame) {
            scaledBitmap = real.copy(real.getConfig(), true);
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(real, bitmapWidth, bitmapHeight, true);
        }
        // The original is no longer needed once the scaled or copied bitmap exists, so its pixel
        // memory is released right away.
        real.recycle();
        return new BitmapDrawable(moduleContext.getContext().getResources(), scaledBitmap);
    }


    /**
     * Removes the title bar and makes the window background transparent, so only this layout's own
     * background shows.
     */
    private void disableDialogBackground(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills the prompt from module messages, falling back to built-in defaults. It then loads five
     * images: the normal and pressed states for each button, plus the box background.
     */
    public void addParams() {
        isParamAdded = true;
        String contentText = moduleContext.getMessage("RemoteControlWindowText", "Agent requests control of your computer. Allow?");
        // Font sizes are parsed as integers outside the try block, so a non-numeric size value
        // throws NumberFormatException to the caller.
        int contentTextSize = Integer.parseInt(moduleContext.getMessage("RemoteControlWindowText_font_size", "12"));
        contentTextTV.setText(contentText);
        contentTextTV.setTextSize(contentTextSize);

        String yesButtonText = moduleContext.getMessage("RemoteControlWindowConfirmButtonText", "Yes");
        String noButtonText = moduleContext.getMessage("RemoteControlWindowDeclineButtonText", "No");
        int buttonTextSize = Integer.parseInt(moduleContext.getMessage("RemoteControlButton_font_size", "13"));
        yesButton.setTextSize(buttonTextSize);
        yesButton.setText(yesButtonText);
        noButton.setText(noButtonText);
        noButton.setTextSize(buttonTextSize);
        String rc_image_path = moduleContext.getMessage("rc_image_path", "");
        // An empty path falls back to the default folder. The path must end with a slash because
        // file names are appended to it directly, as in
        // gridServer/livelook_v2/join/images/rc_dialog/Button_Yes_Normal.png?v=2.
        if (rc_image_path.equals("")) {
            rc_image_path = "livelook_v2/join/images/rc_dialog/";
        }
        String cobrowseImageUrl = moduleContext.getSessionParams().getGridServer() + "/" + rc_image_path;
        try {
            // The module's context must be an Activity here, because its window manager supplies
            // the display metrics used for scaling.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) moduleContext.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            BitmapDrawable yesBitmapNor = createDrawableBitmap(cobrowseImageUrl + "Button_Yes_Normal.png?v=2", displayMetrics);
            BitmapDrawable yesBitmapDown = createDrawableBitmap(cobrowseImageUrl + "Button_Yes_Down.png?v=2", displayMetrics);
            StateListDrawable callButtonDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry that matches. Pressed and focused are
            // therefore added before the empty state set, which matches every state and serves as
            // the default.
            callButtonDrawable.addState(new int[]{android.R.attr.state_pressed}, yesBitmapDown);
            callButtonDrawable.addState(new int[]{android.R.attr.state_focused}, yesBitmapDown);
            callButtonDrawable.addState(new int[]{}, yesBitmapNor);
            Utility.setBackground(yesButton, callButtonDrawable);

            BitmapDrawable noBitmapNor = createDrawableBitmap(cobrowseImageUrl + "Button_No_Normal.png?v=2", displayMetrics);
            BitmapDrawable noBitmapDown = createDrawableBitmap(cobrowseImageUrl + "Button_No_Down.png?v=2", displayMetrics);
            StateListDrawable noDrawable = new StateListDrawable();

            noDrawable.addState(new int[]{android.R.attr.state_pressed}, noBitmapDown);
            noDrawable.addState(new int[]{android.R.attr.state_focused}, noBitmapDown);
            noDrawable.addState(new int[]{}, noBitmapNor);
            Utility.setBackground(noButton, noDrawable);
            BitmapDrawable dialogBitmap = createDrawableBitmap(cobrowseImageUrl + "dialog_box.gif?v=2", displayMetrics);
            Utility.setBackground(this,
                    dialogBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isParamAdded() {
        return isParamAdded;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
