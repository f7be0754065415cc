/*
 * Wizard step where the user types the network password for analog setup. initViews wires up the
 * password field and the show-password switch, and looks up an AnalogWizard from ServiceLocator.
 * onAttach fills the message with the access point SSID, loads the stored password and hides the
 * text again. The keyboard action stores the typed password on AnalogWizard and starts the join.
 * The settings action also starts the join, but without copying the field first. The keyboard
 * opens in onShow and closes in onHide, and onCancel detaches every listener and clears the
 * references.
 */
package com.velrofen.heos.control.ui.settings.wizard.analog;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.HeosSwitch;
import com.velrofen.heos.control.ui.RobotoTextView;
import com.velrofen.heos.control.ui.UiHelper;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.AppInfo;
import unnamed.Page;
import unnamed.ServiceLocator;

public class PasswordView extends BaseDataView {
    /**
     * Builds the screen by inflating the analog password layout and running initViews on the
     * result.
     */
    public static class PasswordController extends SettingsPage {

        @Override
        public BaseDataView getView() {
            return createView();
        }

        public PasswordView createView() {
            PasswordView view = (PasswordView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return R.layout.wizard_view_analog_password;
        }

        @Override
        public int getIndex() {
            return 1;
        }

        @Override
        public String getTitle() {
            return ResourceText.getString(R.string.add_device);
        }
    }

    protected RobotoTextView messageView;
    protected EditText passwordField;
    protected HeosSwitch showPasswordSwitch;

    private AnalogWizard controller;

    /**
     * Whether the password shows as plain text; the switch flips it and onAttach resets it to
     * false.
     */
    private boolean passwordVisible;

    /**
     * One instance is reapplied every time the password is hidden again.
     */
    private TransformationMethod passwordTransformation = new PasswordTransformationMethod();

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordView(Context context) {
        super(context);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        addMenuButton();
        addSettingsButton();

        messageView = findViewById(R.id.message);

        passwordField = findViewById(R.id.password);
        // The Go action is set only when AppInfo asks for it; otherwise the layout's IME options
        // stay.
        if (AppInfo.useGoImeAction()) {
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
        }

        passwordField.setTypeface(RobotoTextView.loadTypeface(getContext(), 0));
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The typed text is stored before the join starts, and startJoin's result is
                // returned as whether the action was handled.
                AnalogWizard.setPassword(passwordField.getText().toString());
                return controller.startJoin();
            }
        });

        passwordField.setFocusable(true);
        passwordField.setFocusableInTouchMode(true);
        passwordField.setOnFocusChangeListener(getFocusListener());
        passwordField.setTransformationMethod(passwordTransformation);

        showPasswordSwitch = findViewById(R.id.show_password);
        showPasswordSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                showPasswordSwitch.setOn(passwordVisible);

                // Changing the transformation resets the selection, so restore it afterwards
                int start = passwordField.getSelectionStart();
                int end = passwordField.getSelectionEnd();
                // A null transformation shows the raw characters; the shared instance masks them
                // again.
                passwordField.setTransformationMethod(passwordVisible ? null : passwordTransformation);
                passwordField.setSelection(start, end);
            }
        });

        // Set after the listeners are wired; they read controller only when invoked by user input.
        controller = (AnalogWizard) ServiceLocator.get(AnalogWizard.class);
    }

    @Override
    public void onAttach(Page ctx) {
        super.onAttach(ctx);

        // The format string receives the access point SSID as its single argument.
        messageView.setText(String.format(ResourceText.getString(R.string.network_password_message), controller.getApSsid()));
        passwordField.setText(AnalogWizard.getPassword());

        // Every attach starts with the password hidden, whatever was chosen on an earlier visit.
        passwordVisible = false;
        showPasswordSwitch.setOn(false);
        passwordField.setTransformationMethod(passwordTransformation);
    }

    @Override
    public void onCancel() {
        messageView = null;

        // Listeners are removed before the fields are nulled, so these views stop calling into
        // this screen.
        passwordField.setOnEditorActionListener(null);
        passwordField.setTransformationMethod(null);
        passwordField.setOnFocusChangeListener(null);
        passwordField = null;

        showPasswordSwitch.setOnClickListener(null);
        showPasswordSwitch = null;

        controller = null;

        super.onCancel();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Opens the keyboard on the password field when the screen shows; onHide closes it again.
        UiHelper.setKeyboardVisible(true, passwordField);
    }

    public boolean onBackPressed() {
        controller.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        controller.goBack();
    }

    @Override
    public void onHide() {
        UiHelper.setKeyboardVisible(false, passwordField);
        super.onHide();
    }

    @Override
    protected void openSettings() {
        // Unlike the keyboard action, this does not copy the field's text into AnalogWizard before
        // joining.
        controller.startJoin();
    }
}
