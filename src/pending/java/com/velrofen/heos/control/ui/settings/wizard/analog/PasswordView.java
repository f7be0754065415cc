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

import com.velrofen.heos.control.ImeSupport;
import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.HeosSwitch;
import com.velrofen.heos.control.ui.RobotoTextView;
import com.velrofen.heos.control.ui.ScreenContext;
import com.velrofen.heos.control.ui.ScreenNavigator;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.wizard.WizardRegistry;
import com.velrofen.heos.phone_production_china.R;

/**
 * Wizard step for entering the network password. The text is stored through AnalogWizard's static
 * setter.
 */
public class PasswordView extends BaseDataView {
    public static class PasswordController extends SettingsPage {

        @Override
        public BaseDataView buildView() {
            return createView();
        }

        public PasswordView createView() {
            PasswordView view = (PasswordView) getInflater().inflate(getLayoutId(), null);
            view.initialize(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return R.layout.wizard_view_analog_password;
        }

        @Override
        public int getScreenFlags() {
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

    private boolean passwordVisible;

    /**
     * One instance is kept so hiding the text again reuses the same transformation.
     */
    private TransformationMethod passwordTransformation = new PasswordTransformationMethod();

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordView(Context context) {
        super(context);
    }

    @Override
    public void initialize(int layoutId) {
        super.initialize(layoutId);

        initHeader();
        initFooter();

        messageView = (RobotoTextView) findViewById(R.id.message);

        passwordField = (EditText) findViewById(R.id.password);
        // The GO action is set only when ImeSupport enables it. The editor listener reacts to any
        // action either way.
        if (ImeSupport.isGoActionEnabled()) {
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
        }

        passwordField.setTypeface(RobotoTextView.loadTypeface(getContext(), 0));
        // controller is assigned at the end of initialize. This listener reads it only when an
        // editor action occurs.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The password is stored before onPasswordEntered so the wizard sees the text as
                // currently typed.
                AnalogWizard.setPassword(passwordField.getText().toString());
                // The controller's result becomes the return value that tells the field whether
                // the action was handled.
                return controller.onPasswordEntered();
            }
        });

        passwordField.setFocusable(true);
        passwordField.setFocusableInTouchMode(true);
        passwordField.setOnFocusChangeListener(getFocusChangeListener());
        passwordField.setTransformationMethod(passwordTransformation);

        showPasswordSwitch = (HeosSwitch) findViewById(R.id.show_password);
        showPasswordSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the switch are updated together so the switch always shows the
                // current state.
                passwordVisible = !passwordVisible;
                showPasswordSwitch.setSwitchState(passwordVisible);

                // Changing the transformation resets the selection, so restore it afterwards
                int start = passwordField.getSelectionStart();
                int end = passwordField.getSelectionEnd();
                // A null transformation shows the password as plain text.
                passwordField.setTransformationMethod(passwordVisible ? null : passwordTransformation);
                passwordField.setSelection(start, end);
            }
        });

        // Navigation goes through the registered AnalogWizard, not through the screen context.
        controller = (AnalogWizard) WizardRegistry.get(AnalogWizard.class);
    }

    @Override
    public void activate(ScreenContext ctx) {
        super.activate(ctx);

        // The resource is a format string, and the network name fills its placeholder.
        messageView.setText(String.format(ResourceText.getString(R.string.network_password_message), controller.getNetworkName()));
        // The field is refilled from the stored password on every activation, so the text survives
        // leaving and returning.
        passwordField.setText(AnalogWizard.getPassword());

        passwordVisible = false;
        showPasswordSwitch.setSwitchState(false);
    }

    @Override
    public void dispose() {
        // Listeners are removed before the fields are nulled, so no callback reaches a nulled
        // reference.
        messageView = null;

        passwordField.setOnEditorActionListener(null);
        passwordField.setTransformationMethod(null);
        passwordField.setOnFocusChangeListener(null);
        passwordField = null;

        showPasswordSwitch.setOnClickListener(null);
        showPasswordSwitch = null;

        controller = null;

        super.dispose();
    }

    @Override
    public void onShown() {
        super.onShown();
        // The keyboard is shown for this field on show and hidden again in onHidden before super
        // runs.
        ScreenNavigator.setKeyboardVisible(true, passwordField);
    }

    @Override
    public boolean onBackPressed() {
        controller.previousStep();
        return false;
    }

    @Override
    protected void onBackClicked() {
        controller.previousStep();
    }

    @Override
    public void onHidden() {
        ScreenNavigator.setKeyboardVisible(false, passwordField);
        super.onHidden();
    }

    @Override
    protected void onNextClicked() {
        controller.nextStep();
    }
}
