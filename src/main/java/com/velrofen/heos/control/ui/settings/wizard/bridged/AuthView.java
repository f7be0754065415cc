/*
 * Collects the network password for the bridged wizard, checks its length against the encryption
 * type reported by WizardPresenter and hands a passing value to the presenter. Factory inflates
 * the layout and calls initViews, which wires the password edit, clear button, show-password
 * switch and exit button, and looks up the presenter. onAttach then fills the summary text with
 * the SSID and empties the field. A keyboard action runs isPasswordValid and then submitAction,
 * and onCancel detaches every listener and drops the view and presenter references.
 */
package com.velrofen.heos.control.ui.settings.wizard.bridged;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Toasts;

public class AuthView extends BaseDataView {

    private CustomSwitch showPasswordSwitch;
    private CustomEditText passwordEdit;
    private View clearButton;
    private TextView summaryView;
    /**
     * Pattern read once from the summary view's layout text. It is kept because setText in
     * onAttach overwrites that text, so a later attach needs the saved copy to format again.
     */
    private String summaryPattern;

    private WizardPresenter presenter;
    /**
     * Whether the password shows as plain text. It starts false, which matches the masking
     * transformation installed in initViews.
     */
    private boolean passwordVisible;
    private TransformationMethod passwordTransform = new PasswordTransformationMethod();


    /**
     * Final submit step. An empty field gets a toast and a wrong length returns silently. Only a
     * passing password clears the host touch flag and reaches the presenter. Example: under
     * ENC_NONE an empty field passes isPasswordValid but still stops here with the toast.
     */
    private Runnable submitAction = new Runnable() {
        @Override
        public void run() {
            String password = passwordEdit.getInputText().toString();

            if (StringUtils.isEmpty(password)) {
                // Show message
                Toasts.show(StringResources.getString(AppResources.StringIds.password_empty));
                return;
            }

            if (!isPasswordValid(password)) {
                return;
            }

            ViewHandlerProvider.hostConsumesTouch(false, passwordEdit);
            presenter.onPasswordEntered(password);
        }
    };

    public AuthView(Context context) {
        super(context);
    }

    public AuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canGoBack() {
        // This page refuses back navigation, so the wizard cannot step back from it.
        return false;
    }

    @Override
    public void onHide() {
        // Clears the host touch flag that onShow may have set before the base hide logic runs.
        ViewHandlerProvider.hostConsumesTouch(false, passwordEdit);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Each listener is detached before its reference is nulled. The presenter is dropped last,
        // so nothing that reads it may run after this.
        removeViewById(AppResources.ViewIds.auth_header_item);
        summaryView = null;

        passwordEdit.setEditorActionListener(null);
        passwordEdit.setInputTransformation(null);
        passwordEdit.setOnFocusChangeListener(null);
        passwordEdit = null;

        clearButton.setOnClickListener(null);
        clearButton = null;

        if (showPasswordSwitch != null) {
            showPasswordSwitch.release();
        }
        showPasswordSwitch = null;
        presenter = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        if (summaryView != null) {
            if (summaryPattern == null) {
                summaryPattern = summaryView.getText().toString();
            }
            summaryView.setText(
                    String.format(
                            summaryPattern,
                            presenter.getSsidValue()
                    )
            );
        }

        // Every attach starts with an empty field, so a password typed on an earlier visit is not
        // kept.
        passwordEdit.setInputText("");
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        summaryView = findViewById(AppResources.ViewIds.message_text);

        addRightButton(AppResources.ColorIds2.exit_button,
                new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.exitWizard();
            }
        }, AppResources.ViewIds.right_button, 0);

        passwordEdit = findViewById(AppResources.ViewIds.password_edit);
        // The length check runs here first so that a wrong length gets an error dialog.
        // submitAction repeats the check. The action is reported as handled only when the password
        // is valid.
        passwordEdit.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isPasswordValid = isPasswordValid(passwordEdit.getInputText().toString());

                if (isPasswordValid) {
                    submitAction.run();
                } else {
                    ErrorController.showError(new ErrorMessage(
                            StringResources.getString(AppResources.StringIds.invalid_password_title),
                            StringResources.getString(AppResources.StringIds.invalid_password_message)
                    ));
                }

                return isPasswordValid;
            }
        });

        // The field starts masked, consistent with passwordVisible being false.
        passwordEdit.setInputTransformation(passwordTransform);
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.setOnFocusChangeListener(getFocusListener());

        clearButton = findViewById(AppResources.ViewIds.clear_button);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setInputText("");
            }
        });

        showPasswordSwitch = findViewById(AppResources.ViewIds.show_password_switch);
        showPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch's own isChecked value is ignored; the flag is flipped and pushed back
                // to the switch. The cursor position, read before the transformation is swapped,
                // is restored afterwards as a collapsed selection where start equals end.
                passwordVisible = !passwordVisible;
                showPasswordSwitch.setChecked(passwordVisible);
                final int start = passwordEdit.getCursorPosition();
                final int end = passwordEdit.getCursorPosition();
                // A null transformation shows the text in plain form, and passwordTransform masks
                // it.
                passwordEdit.setInputTransformation(passwordVisible ? null : passwordTransform);
                passwordEdit.setInputSelection(start, end);
            }
        });

        // Looked up last in initViews. isPasswordValid, onAttach and the exit button all read this
        // field, so initViews must run before them, which Factory.getView ensures.
        presenter = (WizardPresenter) ServiceLocator.get(WizardPresenter.class);
    }

    /**
     * Accepts by length only, per the presenter's encryption type, and a null password counts as
     * length 0. WEP64 takes 5 or 10 characters and WEP128 takes 13 or 26. The four TKIP/AES types
     * take 8 to 64 inclusive, ENC_NONE takes anything including empty, and any other type takes
     * anything non-empty. Example: a 12-character key under ENC_WEP128 fails.
     */
    private boolean isPasswordValid(String password) {
        int passLen = (password != null) ? password.length() : 0;

        switch (presenter.getEncryption()) {
            case ENC_WEP64:
                return (passLen == 5) || (passLen == 10);

            case ENC_WEP128:
                return (passLen == 13) || (passLen == 26);

            case ENC_TKIP:
            case ENC_TKIP_AES:
            case ENC_AES_TKIP:
            case ENC_AES:
                return (passLen >= 8) && (passLen <= 64);

            case ENC_NONE:
                return true;

            default:
                return passLen > 0;
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Only an empty field turns the host touch flag on; onHide and a successful submit turn it
        // off.
        if (passwordEdit.getInputText().length() == 0) {
            ViewHandlerProvider.hostConsumesTouch(true, passwordEdit);
        }
    }

    /**
     * getView inflates the layout without a parent and calls initViews, so the returned view
     * already has its children wired and its presenter set.
     */
    public static class Factory extends InputErrorHandler {

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.bridged_wizard_title);
        }

        @Override
        public int getFlags() {
            return -1;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_bridged_auth;
        }

        @Override
        public AuthView getView() {
            AuthView view = (AuthView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
