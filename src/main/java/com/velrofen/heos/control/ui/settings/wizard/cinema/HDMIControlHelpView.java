/*
 * Shows a help page in the cinema setup wizard with a title, a message naming the device, a footer
 * and an illustration, and sends its buttons to the shared CinemaController. The nested factory
 * inflates the layout and calls initViews, which looks up the child views, wires the buttons and
 * fetches the controller from the ServiceLocator. onCancel later drops those references. The
 * primary button moves on to the IR control test, while the secondary button, the back key and
 * navigateBack all return to the previous page.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class HDMIControlHelpView extends BaseDataView {
    private TextView messageText;
    private TextView titleText5;
    private TextView footerText;
    private AutoFitTextView confirmButton;
    private AutoFitTextView cancelButton;
    private ImageView helpImage;
    private CinemaController controller;

    public HDMIControlHelpView(Context context) {
        super(context);
    }

    public HDMIControlHelpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Static accessor the anonymous click listeners use to read the controller field; it returns
     * null once onCancel has run.
     */
    static CinemaController getController(HDMIControlHelpView view) {
        return view.controller;
    }

    /**
     * Asks the controller to go back, the same action as the secondary button and navigateBack,
     * and then returns false.
     */
    public boolean onBackPressed() {
        controller.goBack();
        return false;
    }

    @Override
    public void onCancel() {
        // Listeners are cleared before the fields are nulled; both buttons are dereferenced here,
        // so onCancel assumes initViews has already run.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        titleText5 = null;
        messageText = null;
        footerText = null;
        helpImage = null;
        controller = null;
        super.onCancel();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        confirmButton = findViewById(AppResources.ViewIds.button_primary);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is read when the button is clicked, not when the listener is
                // created, so the assignment further down in this method is in place before any
                // click uses it.
                getController(HDMIControlHelpView.this).showIrControlTest();
            }
        });
        cancelButton = findViewById(AppResources.ViewIds.button_secondary);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController(HDMIControlHelpView.this).goBack();
            }
        });
        titleText5 = findViewById(AppResources.ViewIds.text_title);
        messageText = findViewById(AppResources.ViewIds.text_message);
        footerText = findViewById(AppResources.ViewIds.text_footer);
        helpImage = findViewById(AppResources.ViewIds.image_illustration);
        // The illustration is optional in the layout; when its id is not found, the image step is
        // skipped.
        if (helpImage != null) {
            helpImage.setImageResource(AppResources.ColorIds2.hdmi_control_help);
        }
        addMenuButton();
        addSettingsButton();
        // The controller must be set before the message is formatted below, because the device
        // name comes from it.
        controller = ServiceLocator.get(CinemaController.class);
        titleText5.setText(StringResources.getString(AppResources.StringIds.hdmi_control_help_title));
        messageText.setText(StringResources.getString(AppResources.StringIds.hdmi_control_help_message));
        // The message string is used as a format pattern with the default locale and the device
        // name as its single argument; this formatted text is what the message view finally shows.
        String message = String.format(Locale.getDefault(),
                StringResources.getString(AppResources.StringIds.hdmi_control_help_message),
                controller.getDeviceNameText());
        messageText.setText(message);
        footerText.setText(StringResources.getString(AppResources.StringIds.hdmi_control_help_footer));
    }

    @Override
    protected void navigateBack() {
        controller.goBack();
    }

    @Override
    protected void openSettings() {
        // The settings action only records the setup time through the controller; this page does
        // not navigate here.
        controller.recordSetupTime();
    }

    /**
     * Factory for this page with flags 128 and the help layout id; getView inflates the layout
     * with no parent and runs initViews before returning, so callers receive a view whose buttons
     * are already wired.
     */
    public static abstract class HelpViewFactory extends InputErrorHandler {

        @Override
        public int getFlags() {
            return 128;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.hdmi_control_help_view;
        }

        @Override
        public HDMIControlHelpView getView() {
            HDMIControlHelpView view = (HDMIControlHelpView) getInflater()
                    .inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
