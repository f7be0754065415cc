/*
 * Asks for the user-restriction password before opening a restricted page. The editor action hides
 * any error, compares the input with the stored password and, on a match, runs a task that
 * navigates. pageId in the params picks the destination: the restriction setup page or the players
 * settings screen. A mismatch logs, fades in the error text and clears the field. onShow makes the
 * host consume touch while the field is empty. onHide and a successful check release it.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.PlayersSettingsScreen;
import unnamed.AppPreferences;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;

public class UserRestrictedCheckPasswordView extends BaseDataView
{

	/**
	 * Page parameters. pageId chooses where to go after a successful check, and getView inflates
	 * the layout and runs initViews on it.
	 */
	public static class CheckPasswordParams extends InputErrorHandler
	{
		int pageId;

		public CheckPasswordParams(int pageId)
		{
			this.pageId = pageId;
		}

		@Override
		public String getTitle()
		{
			return StringResources.getString(AppResources.StringIds.userRestrictionsTitle);
		}

		public int getLayoutId()
		{
			return AppResources.LayoutIds.userRestrictedCheckPassword;
		}

		@Override
		public UserRestrictedCheckPasswordView getView()
		{
			UserRestrictedCheckPasswordView view = (UserRestrictedCheckPasswordView) getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());
			return view;
		}
	}

	private AutoFitTextView errorText;
	private CustomEditText passwordField;

	private AlphaAnimation fadeAnimation;

	private TransformationMethod transformationMethod = new PasswordTransformationMethod();

	public UserRestrictedCheckPasswordView(Context context)
	{
		super(context);
	}

	public UserRestrictedCheckPasswordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public UserRestrictedCheckPasswordView.CheckPasswordParams getPageParams()
	{
		return (CheckPasswordParams) super.getPlayable();
	}

	private void initViews()
	{
		errorText = findViewById(AppResources.ViewIds.passwordError);
		hideError();

		// Fades the error text from transparent to opaque over 300 ms and keeps the final alpha.
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(300);
		fadeAnimation.setFillAfter(true);
	}

	private void hideError()
	{
		errorText.setVisibility(View.GONE);
	}

	private void showMismatch(String password)
	{
		Logger4.error("User Restrictions Error", "Password input mismatch.");

		errorText.startAnimation(fadeAnimation);
		errorText.setVisibility(View.VISIBLE);

		// Empties the field so the next attempt starts from scratch.
		passwordField.setInputText(null);
	}

	private void runPasswordTask(boolean isResetByDeletion)
	{
		new PasswordCheckTask(isResetByDeletion).run();
	}

	private class PasswordCheckTask implements Runnable
	{
		/**
		 * When true, the empty check and the password check are skipped and the task goes straight
		 * to navigation.
		 */
		private final boolean skipCheck;

		PasswordCheckTask(boolean isResetByDeletion)
		{
			skipCheck = isResetByDeletion;
		}

		@Override
		public void run()
		{
			// The editor action runs this only after a match, with skipCheck false, so the
			// comparison happens again here.
			String attempt = passwordField.getInputText().toString();

			if (!skipCheck)
			{
				if (StringUtils.isEmpty(attempt))
				{
					SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.passwordEmptyError));
					return;
				}

				// checkPassword has already shown the mismatch error, so this only stops.
				if (!checkPassword(attempt))
				{
					return;
				}
			}
			// Touch consumption is released before leaving this page.
			ViewHandlerProvider.hostConsumesTouch(false, passwordField);
			// pageId is compared against two view ids. Any other value navigates nowhere.
			if (getPageParams().pageId == AppResources.ViewIds.restrictionSetupRequest)
			{
				BaseFragmentPage blockPage = new UserRestrictedSetupView.SetupPage();
				blockPage.setSourceId(getPageParams().getIndex());
				ViewHandlerProvider.showView(blockPage);
			}
			else if (getPageParams().pageId == AppResources.ViewIds.restrictionResetRequest)
			{
				BaseFragmentPage settingsPage = new PlayersSettingsScreen();
				settingsPage.setSourceId(getSourceId());
				ViewHandlerProvider.showView(settingsPage);
			}

		}
	}

	/**
	 * Exact, case-sensitive comparison with the stored password, where a compareTo result of 0
	 * means equal. For example, "abc" against "ABC" gives a non-zero result and shows the mismatch
	 * error.
	 */
	private boolean checkPassword(String attempt)
	{
		boolean matches = true;

		if (attempt.compareTo(AppPreferences.getUserRestrictPassword()) != 0)
		{
			matches = false;
			showMismatch(attempt);
		}
		return matches;
	}

	// INSTANCE METHODS

	public boolean isModal()
	{
		return false;
	}

	@Override
	public void onHide()
	{
		ViewHandlerProvider.hostConsumesTouch(false, passwordField);
		super.onHide();
	}

	@Override
	public void onCancel()
	{
		// Removes the action button, detaches the field's listeners and drops the references
		// before the base cancel.
		removeViewById(AppResources.ViewIds.actionButton);

		passwordField.setEditorActionListener(null);
		passwordField.setInputTransformation(null);
		passwordField.setOnFocusChangeListener(null);
		passwordField = null;

		if (errorText != null)
		{
			errorText = null;
		}
		transformationMethod = null;
		fadeAnimation = null;
		super.onCancel();
	}

	@Override
	public void initViews(int pageLayoutId)
	{
		super.initViews(pageLayoutId);

		addMenuButton();
		initViews();

		passwordField = findViewById(AppResources.ViewIds.passwordInput);
		passwordField.setEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Clears any earlier error on each submit. Returning true consumes the editor
				// action only on a match; a mismatch returns false.
				hideError();

				boolean matches = checkPassword(passwordField.getInputText().toString());
				if (matches)
				{
					runPasswordTask(false);
				}
				return matches;
			}
		});
		passwordField.setInputTransformation(transformationMethod);
		passwordField.setFocusable(true);
		passwordField.setFocusableInTouchMode(true);
		passwordField.setOnFocusChangeListener(getFocusListener());

	}

	@Override
	public void onShow()
	{
		super.onShow();

		// The host consumes touch only while the field is empty.
		if (passwordField.getInputText().length() == 0)
		{
			ViewHandlerProvider.hostConsumesTouch(true, passwordField);
		}
	}
}
