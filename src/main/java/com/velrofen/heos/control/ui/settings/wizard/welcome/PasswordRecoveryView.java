/*
 * A wizard screen that lets the user ask for a password reset for the text typed into its one
 * field. Both the keyboard's editor action and the reset button run the same PasswordResetTask,
 * which reaches back into the view through the package-level static accessors. initViews must run
 * before onAttach, onShow or any submit, because those read passwordField, resetButton and
 * presenter. onCancel detaches the listeners and nulls those references, so later accessor calls
 * return null. Back navigation and the confirm dialog's action pop the current step of the
 * WelcomeFlow obtained from ServiceLocator.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppInfo;
import unnamed.Page;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Navigation.NavigationScreen;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.AppPreferences;

/**
 * The type Password recovery.
 */
public class PasswordRecoveryView extends BaseDataView {
	private CustomEditText	passwordField;
	private WelcomeFlow	presenter;
	private AutoFitTextView	resetButton;
	/**
	 * Created once per view and holding the view itself, so the button and the keyboard action
	 * share one submit path.
	 */
	private final Runnable submitAction = new PasswordResetTask(this);


	/**
	 * Instantiates a new Password recovery.
	 *
	 * @param context
	 * 		the context
	 */
	public PasswordRecoveryView(Context context) {
		super(context);
	}


	/**
	 * Instantiates a new Password recovery.
	 *
	 * @param context
	 * 		the context
	 * @param attrs
	 * 		the attrs
	 */
	public PasswordRecoveryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Package-level accessors let PasswordResetTask and RetryConfirmAction, which are separate
	 * classes, read private state; after onCancel the two getters return null.
	 */
	static CustomEditText getPasswordField(PasswordRecoveryView view) {
		return view.passwordField;
	}


	static WelcomeFlow getPresenter(PasswordRecoveryView view) {
		return view.presenter;
	}


	static boolean isInputValid(PasswordRecoveryView view) {
		return view.validateInput();
	}


	/**
	 * Every action id runs the submit, not only a done action, and returning true marks the editor
	 * event as handled.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		submitAction.run();
		return true;
	}


	private void onResetClicked(View v) {
		submitAction.run();
	}


	/**
	 * Only emptiness is checked: empty text shows the titled username_required dialog and yields
	 * false, and any other text passes.
	 */
	private boolean validateInput() {
		boolean isValid = true;

		String username = passwordField.getInputText().toString();
		if (StringUtils.isEmpty(username)) {
			ErrorController.showError(new ErrorMessage(
				StringResources.getString(AppResources.StringIds.username_required_title),
				StringResources.getString(AppResources.StringIds.username_required_message)
			));

			isValid = false;
		}

		return isValid;
	}


	/**
	 * Pops the wizard step and returns false; presenter must still be set, so this relies on
	 * initViews having run and onCancel not yet.
	 */
	public boolean onBackPressed() {
		presenter.popStep();
		return false;
	}


	@Override
	public void onHide() {
		// Releases the touch capture taken in onShow before the base class hides the view.
		ViewHandlerProvider.hostConsumesTouch(false, passwordField);
		super.onHide();
	}


	@Override
	public void onCancel() {
		// Listeners are cleared while the references still exist, because once they are nulled
		// they can no longer be detached.
		resetButton.setOnClickListener(null);
		resetButton = null;
		passwordField.setEditorActionListener(null);
		passwordField.setOnFocusChangeListener(null);
		passwordField = null;
		presenter = null;
		super.onCancel();
	}


	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		// Set the fields with current data values.
		String username = AppPreferences.getUserName(false);
		if (!StringUtils.isEmpty(username)) {
			passwordField.setInputText(username);
		}
	}


	/**
	 * Init views.
	 *
	 * @param nLayoutId
	 * 		the n layout id
	 */
	@Override
	public void initViews(int nLayoutId) {
		// The base class must inflate the layout first so that findViewById below can find the
		// child views.
		super.initViews(nLayoutId);
		addMenuButton();

		// The cast requires the layout's recovery_username view to be a CustomEditText, otherwise
		// a ClassCastException is thrown.
		passwordField = (CustomEditText)findViewById(AppResources.ViewIds.recovery_username);
		// Tablets get a text keyboard for the user name.
		if (AppInfo.isTablet()) {
			passwordField.setInputMode(InputType.TYPE_CLASS_TEXT);
		}

		passwordField.setFocusable(true);
		passwordField.setFocusableInTouchMode(true);
		passwordField.setOnFocusChangeListener(getFocusListener());
		passwordField.setEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

		resetButton = (AutoFitTextView)findViewById(AppResources.ViewIds.reset_button);
		resetButton.setOnClickListener(v -> onResetClicked(v));

		// The registered service must be a WelcomeFlow for this cast to succeed, and every back or
		// confirm path uses it.
		this.presenter = (WelcomeFlow)ServiceLocator.get(WelcomeFlow.class);
	}


	@Override
	public void onShow() {
		super.onShow();

		// Touch capture stays on while the view is shown; onHide and the start of each submit turn
		// it off.
		ViewHandlerProvider.hostConsumesTouch(true, passwordField);
	}


	@Override
	protected void navigateBack() {
		presenter.popStep();
	}


	/**
	 * Page descriptor for this screen; getView inflates with no parent and then calls initViews,
	 * so the fields are wired before the page attaches it.
	 */
	public static class PasswordRecoveryFactory extends InputErrorHandler {
		@Override
		public int getFlags() {
			// Returns the same flag value that WelcomeFlow.getFlags returns.
			return 32;
		}


		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.password_recovery_title);
		}


		@Override
		public NavigationScreen getMode() {
			return NavigationScreen.NoUser;
		}


		public int getLayoutId() { return AppResources.LayoutIds.password_recovery_view; }


		@Override
		public PasswordRecoveryView getView() {
			PasswordRecoveryView v = (PasswordRecoveryView)createLayoutInflater().inflate(getLayoutId(), null);
			v.initViews(getLayoutId());
			return v;
		}


		public boolean isRestorable() {
			// A false return means the page is not offered for restoring.
			return false;
		}
	}
}
