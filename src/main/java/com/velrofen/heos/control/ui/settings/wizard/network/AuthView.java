/*
 * Collects the Wi-Fi password for the network that NetworkSetupStep is configuring. The layout's
 * message text is kept as a format pattern and filled with the SSID on each attach, the field is
 * cleared on each attach, and the keyboard opens on show when the field is empty. The keyboard
 * action checks the length against the encryption type and either runs submitAction, which hands
 * the password to configureSecureNetwork, or shows an error dialog. A switch toggles between
 * masked and plain text while keeping the cursor selection.
 */
package com.velrofen.heos.control.ui.settings.wizard.network;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.HeosSwitch;
import com.velrofen.heos.control.ui.RobotoTextView;
import com.velrofen.heos.control.ui.UiHelper;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.AppInfo;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringUtils;

public class AuthView extends BaseDataView {
    private EditText passwordField;
    private HeosSwitch showPasswordSwitch;
    private RobotoTextView messageView;
    private String messageFormat;
    private NetworkSetupStep controller;
    private boolean passwordVisible;
    /**
     * One instance is reused each time the password is masked again.
     */
    private TransformationMethod hidePasswordTransformation = new PasswordTransformationMethod() {};

    public AuthView(Context context){
        super(context);
    }

    public AuthView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public void initViews(int layoutId_) {
        super.initViews(layoutId_);

        messageView = (RobotoTextView)findViewById(R.id.message);
        // Read before any setText, so the placeholder in the pattern survives later attaches.
        messageFormat = messageView.getText().toString();
        addMenuButton();

        passwordField = (EditText)findViewById(R.id.password);
        if (AppInfo.useGoImeAction())
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
        passwordField.setFocusable(true);
        passwordField.setFocusableInTouchMode(true);
        passwordField.setOnFocusChangeListener(getFocusListener());
        passwordField.setTypeface(RobotoTextView.loadTypeface(getContext(), 0));
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Example: with WEP64, five characters run submitAction and return true; six
                // characters show the error dialog and return false.
                boolean valid = isValidPassword(passwordField.getText().toString());
                if (valid)
                    submitAction.run();
                else
                    ErrorController.showError(new ErrorMessage(ResourceText.get(R.string.error_controller_invalid_input),
                            ResourceText.get(R.string.error_controller_password_too_short_message)));
                return valid;
            }
        });
        passwordField.setTransformationMethod(hidePasswordTransformation);
        showPasswordSwitch = findViewById(R.id.show_password);
        showPasswordSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                showPasswordSwitch.setOn(passwordVisible);
                // Changing the transformation method can move the cursor, so the selection is
                // saved here and restored afterwards.
                int start = passwordField.getSelectionStart();
                int end = passwordField.getSelectionEnd();
                // A null transformation shows the text in plain form.
                passwordField.setTransformationMethod(passwordVisible ? null : hidePasswordTransformation);
                passwordField.setSelection(start, end);
            }
        });
        controller = (NetworkSetupStep) ServiceLocator.get(NetworkSetupStep.class);
    }

    public void onAttach(Page ctx_) {
        super.onAttach(ctx_);
        if (messageView != null)
            messageView.setText(String.format(messageFormat, controller.getSsidName()));
        // Cleared on every attach so an earlier entry is not shown again.
        passwordField.setText("");
    }

    public void onCancel() {
        messageView = null;
        passwordField.setOnEditorActionListener(null);
        passwordField.setOnFocusChangeListener(null);
        passwordField.setTransformationMethod(null);
        passwordField = null;
        showPasswordSwitch.setOnClickListener(null);
        showPasswordSwitch = null;
        controller = null;
        super.onCancel();
    }

    public void onShow() {
        super.onShow();
        // The keyboard opens only for an empty field, so returning to a filled field does not pop
        // it up.
        if (passwordField.getText().length() == 0)
            UiHelper.setKeyboardVisible(true, passwordField);
    }

    // Accepted key lengths depend on the network's encryption type
    private boolean isValidPassword(String password) {
        // A null password counts as length 0.
        int len = 0;
        if (password != null)
            len = password.length();

        switch (controller.getEncryption()) {
            case ENC_WEP64:
                // WEP64 accepts exactly 5 or 10 characters.
                return (len == 5 || len == 10);
            case ENC_WEP128:
                // WEP128 accepts exactly 13 or 26 characters.
                return (len == 13 || len == 26);
            case ENC_AES:
            case ENC_TKIP:
            case ENC_TKIP_AES:
            case ENC_AES_TKIP:
                // The WPA-style types accept 8 to 64 characters inclusive, so 7 fails and 64
                // passes.
                return (len >= 8 && len <= 64);
            case ENC_NONE:
                // Open networks accept anything, even empty text.
                return true;
            default:
                // Other encryption types need at least one character.
                return (len > 0);
        }
    }

    @Override
    public void onHide() {
        UiHelper.setKeyboardVisible(false, passwordField);
        super.onHide();
    }

    private Runnable submitAction = new Runnable() {
        public void run() {
            // The null check covers a run after onCancel has cleared the field; empty text shows a
            // toast, so even an open network never submits an empty password here.
            if (passwordField != null && !StringUtils.isEmpty(passwordField.getText().toString())) {
                // Invalid non-empty text returns silently; the editor action has already shown the
                // error dialog.
                if (!isValidPassword(passwordField.getText().toString()))
                    return;
                UiHelper.setKeyboardVisible(false, passwordField);
                controller.configureSecureNetwork(passwordField.getText().toString());
            } else
                Toast.makeText(getContext(), ResourceText.get(R.string.value_empty_error), Toast.LENGTH_LONG).show();
        }
    };

    public boolean handleBackPressed() {
        controller.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        controller.goBack();
    }

    public static class Factory extends SettingsPage {
        public int getFlags() {
            return 4;
        }

        public BaseDataView createDataView() { return createView(); }

        public int getLayoutId() {
            return R.layout.wizard_view_network_auth;
        }

        public AuthView createView() {
            AuthView obj = (AuthView) createLayoutInflater().inflate(getLayoutId(), null);
            obj.initViews(getLayoutId());
            return obj;
        }

        public String getTitle() {
            return ResourceText.get(R.string.network);
        }
    }
}
