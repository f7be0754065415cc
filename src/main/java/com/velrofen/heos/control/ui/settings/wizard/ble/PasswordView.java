/*
 * Shows the Wi-Fi password step of the setup wizard and passes the typed passphrase to a
 * WifiPasswordPage presenter, which checks it and either stores it or leads to an error dialog.
 * The lifecycle order is initViews, then onAttach, then onShow and onHide, then onCancel.
 * initViews finds the views and wires the clear, show-password and submit controls, and onAttach
 * fills them from the presenter. The keyboard action and the submit button both go through
 * submitPasswordText to applyPassword. The passwordVisible flag and the single
 * transformationMethod instance together decide whether the field is masked, and onCancel unhooks
 * every listener before dropping the references.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AppInfo;
import unnamed.DialogModel;
import unnamed.EventBus;
import unnamed.Page;
import unnamed.StringUtils;
import unnamed.WifiPasswordPage;

public class PasswordView extends BaseDataView {
    private TextView passwordHint;
    private CustomEditText passwordInput;
    private CustomSwitch showPasswordSwitch;
    private TextView showPasswordLabel;
    private View clearButton;
    private View submitButton;
    /**
     * Starts false, so the field is masked until the switch is toggled; only the switch listener
     * changes it.
     */
    private boolean passwordVisible;

    /**
     * One shared instance, so that masking can be turned back on after it has been removed by
     * setting the transformation to null.
     */
    private TransformationMethod transformationMethod = new PasswordTransformationMethod(){};

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiPasswordPage getPresenter() {
        return(WifiPasswordPage) super.getPlayable();
    }

    @Override
    public int getBackgroundRes() {
        return ColorIds2.wizard_background;
    }
    /**
     * Only secure networks call onConfirm here; the method returns false in every case.
     */
    public boolean onBackPressed() {
        if(getPresenter().isSecure()) {
            getPresenter().onConfirm();
        }
        return false;
    }

    @Override
    protected int getSoftInputMode() {
        // Resizes the window when the soft keyboard opens, so the password field and submit button
        // stay visible above it.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public void onHide() {
        // Undoes the touch handling that onShow turns on when the field starts empty.
        ViewHandlerProvider.hostConsumesTouch(false, passwordInput);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Each view is dereferenced before it is cleared, so this relies on initViews having run;
        // only the switch is null-checked before release.
        passwordHint = null;
        passwordInput.setEditorActionListener(null);
        passwordInput.setOnFocusChangeListener(null);
        passwordInput.setTextTransformation(null);
        passwordInput = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
        if(showPasswordSwitch != null) {
            showPasswordSwitch.release();
        }
        showPasswordSwitch = null;
        showPasswordLabel.setOnClickListener(null);
        showPasswordLabel = null;
        submitButton.setOnClickListener(null);
        submitButton = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page model) {
        super.onAttach(model);
        WifiPasswordPage presenter = getPresenter();
        String hint = presenter.getHint();
        // A non-empty hint wins: hint "abc" puts "abc" in the field, while a null or empty hint
        // falls back to loadCurrentPassphrase().
        String savedPassphrase = (StringUtils.isEmpty(hint)) ? presenter.loadCurrentPassphrase() : hint;
        passwordInput.setInputText(savedPassphrase);
        // The title shows the network name after StringUtils.normalize, put into the localized
        // network_password_format string.
        passwordHint.setText(
                String.format(Locale.getDefault(),
                        getResources().getString(StringIds.network_password_format),
                        StringUtils.normalize(getPresenter().getSsid()))
        );
        // The menu button is added only for secure networks, the same condition that gates
        // onConfirm on back.
        if(getPresenter().isSecure()) {
            addMenuButton();
        }
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        passwordHint = this.findViewById(ViewIds.title);
        passwordInput = this.findViewById(ViewIds.password_input);
        // Tablets get a text keyboard for the passphrase; otherwise the field keeps its default.
        if(AppInfo.isTablet()) {
            passwordInput.setInputMode(InputType.TYPE_CLASS_TEXT);
        }
        // Focus in both normal and touch mode lets a tap bring up the keyboard.
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.setOnFocusChangeListener(getFocusListener());
        // we want enter/done to act as complete selection
        passwordInput.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action submits, whatever actionId is, and returning true consumes
                // it so the field does not handle it further.
                submitPasswordText(PasswordView.this, PasswordView.getPasswordInput(PasswordView.this).getInputText().toString());
                return true;
            }
        });
        // handle show password transform
        passwordInput.setTextTransformation(transformationMethod);
        clearButton = findViewById(ViewIds.clear_button);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the text; the masking state stays as it is.
                PasswordView.getPasswordInput(PasswordView.this).setInputText("");
            }
        });
        showPasswordSwitch = this.findViewById(ViewIds.show_password_switch);
        showPasswordLabel = this.findViewById(ViewIds.show_password_label);
        showPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is flipped instead of copying isChecked, and the switch is then set to
                // match, so the flag and the switch stay in step.
                setPasswordVisible(PasswordView.this, !isPasswordVisible(PasswordView.this));
                showPasswordSwitch.setChecked(isPasswordVisible(PasswordView.this));
                // Start and end both come from the cursor position, so any selection collapses to
                // the caret, which is put back after the transformation changes.
                int selectStart =  PasswordView.getPasswordInput(PasswordView.this).getCursorPosition();
                int selectEnd = PasswordView.getPasswordInput(PasswordView.this).getCursorPosition();
                // A null transformation shows plain text; the shared instance masks it again.
                PasswordView.getPasswordInput(PasswordView.this).setTextTransformation(isPasswordVisible(PasswordView.this) ? null : transformationMethod);
                PasswordView.getPasswordInput(PasswordView.this).selectRange(selectStart, selectEnd);
            }
        });
        showPasswordLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label runs the same toggle path as tapping the switch.
                PasswordView.getShowPasswordSwitch(PasswordView.this).performClick();
            }
        });
        submitButton = findViewById(ViewIds.submit_button);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button takes the same path as the keyboard action: text into applyPassword.
                submitPasswordText(PasswordView.this, PasswordView.getPasswordInput(PasswordView.this).getInputText().toString());
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // Touch handling by the host is asked for only when the field starts empty; a prefilled
        // passphrase skips it.
        if(passwordInput.getInputText().length() == 0) {
            ViewHandlerProvider.hostConsumesTouch(true, passwordInput);
        }
    }

    @Override
    protected void navigateBack() {
        // Matches onBackPressed: only a secure network confirms on back navigation.
        if(getPresenter().isSecure()) {
            getPresenter().onConfirm();
        }
    }

    @Override
    protected void openSettings() {
        // The settings action cancels the presenter rather than confirming it.
        getPresenter().onCancel();
    }

    // Validates the text and submits it as the passphrase, or shows an error when it is invalid.
    private void applyPassword(String text) {
        WifiPasswordPage presenter = getPresenter();
        // The presenter owns the validation rule; on failure the stored passphrase is left
        // unchanged and the typed text stays in the field.
        if (presenter.validatePassphrase(text)) {
            presenter.setPassphrase(text);
        } else {
            EventBus.showError(new DialogModel(getResources().getString(StringIds.invalid_password)));
        }
    }

    // static access to field for inner classes

    static boolean isPasswordVisible(PasswordView view) {
        return view.passwordVisible;
    }

    static void setPasswordVisible(PasswordView view, boolean visible) {
        view.passwordVisible = visible;
    }

    static TransformationMethod getTransformationMethod(PasswordView view) {
        return view.transformationMethod;
    }

    static CustomSwitch getShowPasswordSwitch(PasswordView view) {
        return view.showPasswordSwitch;
    }

    static CustomEditText getPasswordInput(PasswordView view) {
        return view.passwordInput;
    }

    /**
     * Both the keyboard action and the submit button end up here.
     */
    static void submitPasswordText(PasswordView view, String text) {
        view.applyPassword(text);
    }
}
