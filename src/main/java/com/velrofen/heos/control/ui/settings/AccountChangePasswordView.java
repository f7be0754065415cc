/*
 * Screen for changing the signed-in user's password, with current, new and confirm fields, a
 * submit button and a help link. Submit releases touch focus, validates the inputs in order, and
 * calls changePassword with the stored username and the new text. On success it stores a new auth
 * token and pushes a confirmation view. That view's action registers the page's navigation job and
 * navigates with a filter that matches ChangePasswordPage. The model (a ChangePasswordPage)
 * decides whether the current password must be typed and whether the page is mandatory. Mandatory
 * pages block back navigation and get no menu button. initViews must run before onAttach, onShow
 * or any listener, since they all use the fields it assigns.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrelor.aios.aci.UserService;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.control.ui.settings.wizard.welcome.AccountBriefView;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppPreferences;
import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.ChangePasswordPage;
import unnamed.DeviceControl;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.PendingTasks;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UserSessionManager;

public class AccountChangePasswordView extends BaseDataView
{
	private CustomEditText	currentPasswordLayout;
	private CustomEditText currentPassword;
	private CustomEditText	newPassword;
	private CustomEditText confirmPassword;
	private AutoFitTextView submitButton;
	private TextView subtitleText;
	private TextView helpLink;
	private View clearCurrentButton;
	private View clearNewButton;
	private View clearConfirmButton;

	/**
	 * One masking instance is shared by all three fields, so their characters are hidden.
	 */
	private TransformationMethod passwordTransformation = new PasswordTransformationMethod()
	{
		
	};

	/**
	 * Used by both the submit button and the confirm field's editor action. The second caller
	 * passes a null view, which this method never reads.
	 */
	private View.OnClickListener submitListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Hands touch handling back to the host before any error dialog or navigation appears.
			restoreFocus();

			if (validateInputs() == true)
			{
				User user = UserSessionManager.getUser();

				if (user != null)
				{
					// Captured as final because the success callback runs later and must derive
					// the token from exactly the text that was submitted.
					final String newPasswordText = newPassword.getEditText().getText().toString();
					// Indicator 8 is dismissed only in the success callback. The failure callback
					// and a failing return code show an error without dismissing it.
					Tracker.show(new Tracker(8));

					// The username comes from preferences, not the User object. The immediate
					// return code is checked after this call.
					int result = user.changePassword(AppPreferences.getUserNameFor(false), newPasswordText, new UserRequestObserver()
					{
						@Override
						public void failure(final User user, final int error)
						{
							ErrorController.showError(ErrorController.createErrorFromCode(error));
						}

						@Override
						public void success(final User user)
						{
							Tracker.dismiss(8);
							// Continue on the UI thread
							AccountChangePasswordView.this.post(new Runnable()
							{
								@Override
								public void run()
								{
									// Store the auth token for the new password
									UserService UserService = DeviceControl.getUserService();
									// Re-reads the session user and service on the UI thread; if
									// either is gone, no token is stored and no confirmation is
									// shown.
									User user = UserSessionManager.getUser();

									if ((UserService != null) && (user != null))
									{
										// Get the job to execute
										PendingTasks.Task job = buildNavigationJob();
										// The token is derived from the user's username metadata
										// and the new password, then saved with the same false
										// flag used to read the username.
										AppPreferences.setTokenFor(UserService.getAuthToken(user.getMetadata(User.UserAttrs.USER_USERNAME), newPasswordText), false);

										ViewHandlerProvider.pushView(new AccountBriefView.AccountBriefPresenter()
										{
											@Override
											public void onAction()
											{
												// The model may supply no job; then only the
												// navigation below happens.
												if(job != null)
													PendingTasks.register("Job-OnNavigate", job);

												// The filter matches any ChangePasswordPage and
												// reports itself inclusive.
												ViewHandlerProvider.showViewWithFilter(new PageFilter()
												{
													@Override
													protected boolean matches(Page q)
													{
														return (q instanceof ChangePasswordPage);
													}

													@Override
													protected boolean isInclusive()
													{
														return true;
													}
												});
											}

											@Override
											public String getTitle()
											{
												return StringResources.getString(AppResources.StringIds.passwordChangedTitle);
											}

											@Override
											public String getSummaryText()
											{
												return StringResources.getString(AppResources.StringIds.passwordChangedSummary);
											}
										});
									}
								}
							});
						}


					});

					// A non-success code returned at once shows an error here, on top of anything
					// the observer reports later.
					if (ErrorController.isSuccessCode(result) == false)
						ErrorController.showError(ErrorController.createErrorFromCode(result));
				}
			}
		}
	};
	private OnClickListener helpListener = view ->
	{
		showHelpDialog(view);
	};

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// Only the next action moves focus to the nearest focusable view below. Any other
			// action, or no view below, returns false so the default handling proceeds.
			if (actionId == AppResources.ViewIds.nextAction)
			{
				View view = focusSearch(View.FOCUS_DOWN);

				if (view != null)
				{
					view.requestFocus();
					return true;
				}
			}

			return false;
		}
	};

	public AccountChangePasswordView(Context context)
	{
		super(context);
	}

	public AccountChangePasswordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Delegates to the model; the result may be null, as checked before registering it.
	 */
	private PendingTasks.Task buildNavigationJob()
	{
		return getModel().getNavigationJob();
	}

	/**
	 * Picks the view to pass back to the host. It is confirm if confirm has focus, else new if new
	 * has focus, else current. Example: focus on new means confirm is unfocused, so new is picked,
	 * and new is focused, so it is kept. With no field focused, the choice falls through to
	 * current.
	 */
	private void restoreFocus()
	{
		View requestFocusView = confirmPassword;
		
		if ((confirmPassword != null) && (confirmPassword.isFocused() == false))
		{
			// Move focus to previous object
			requestFocusView = newPassword;
		}
		
		if ((requestFocusView != null) && (requestFocusView.isFocused() == false))
		{
			requestFocusView = currentPassword;
		}

		ViewHandlerProvider.hostConsumesTouch(false, requestFocusView);
	}
	
	private void clearCurrentPassword(View view)
	{
		currentPassword.setText("");
	}

	private void clearNewPassword(View view)
	{
		newPassword.setText("");
	}

	private void clearConfirmPassword(View view)
	{
		confirmPassword.setText("");
	}
	
	private void showHelpDialog(View view)
	{
		String title = StringResources.getString(AppResources.StringIds.passwordHelpTitle);
		String message = StringResources.getString(AppResources.StringIds.passwordHelpMessage);
		ErrorController.showError(new ErrorMessage(title, message)
			.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.confirmLabel), new BusyHideAction(this), ActionButton.ButtonType.POSITIVE)));
	}

	/**
	 * Runs three checks in order and skips each later one once an earlier one fails, so at most
	 * one error dialog appears per submit.
	 */
	private boolean validateInputs()
	{
		boolean result = true;
		String newPasswordText = newPassword.getEditText().getText().toString();
		String confirmPasswordText = confirmPassword.getEditText().getText().toString();

		// Validate the current password unless the model already knows it
		if (getModel().isCurrentPasswordKnown() == false)
		{
			try
			{
				String currentPasswordText = currentPassword.getEditText().getText().toString();
				User user = UserSessionManager.getUser();
				UserService UserService = DeviceControl.getUserService();
				// Without a user service, the derived token is empty and is then compared like any
				// other value.
				String remoteToken = UserService == null ? "" : UserService.getAuthToken(user.getMetadata(User.UserAttrs.USER_USERNAME), currentPasswordText);

				// Fails when the token derived from the typed current password differs from the
				// value read from preferences with the false flag.
				if (StringUtils.areEqual(remoteToken, AppPreferences.getUserNameFor(false)) == false)
				{
					ErrorController.showError(new ErrorMessage(
							StringResources.getString(AppResources.StringIds.passwordErrorTitle),
							StringResources.getString(AppResources.StringIds.currentPasswordIncorrect)));
					result = false;
				}
			}
			catch(Exception e)
			{
				// Any exception also fails validation, including a null session user reaching
				// getMetadata.
				Logger4.logException("User", "getAuthToken error occurred", e );
				result = false;
			}
		}

		// Does the new password meet requirements?
		if ((result == true) && ((StringUtils.isEmpty(newPasswordText) == true) || (StringUtils.isValidPassword(newPasswordText) == false)))
		{
			ErrorController.showError(new ErrorMessage(
				StringResources.getString(AppResources.StringIds.passwordErrorTitle),
				StringResources.getString(AppResources.StringIds.passwordInvalid)));
			result = false;
		}

		// Does the new password match?
		if ((result == true) && (newPasswordText.compareTo(confirmPasswordText) != 0))
		{
			// The comparison is exact and case-sensitive; for example, "Secret12" and "secret12"
			// do not match.
			ErrorController.showError(new ErrorMessage(
					StringResources.getString(AppResources.StringIds.passwordErrorTitle),
					StringResources.getString(AppResources.StringIds.passwordsDoNotMatch)));
			result = false;
		}

		return result;
	}

	public ChangePasswordPage getModel()
	{
		// Casts the base class's playable, so attaching any page that is not a ChangePasswordPage
		// throws ClassCastException here.
		return (ChangePasswordPage)super.getPlayable();
	}
	
	/**
	 * A mandatory page always refuses back navigation; otherwise the base class decides.
	 */
	@Override
	public boolean canGoBack()
	{
		boolean result = false;

		// Does this model allow for exiting?
		if (getModel().isMandatory() == false)
		{
			result = super.canGoBack();
		}
		
		return result;
	}

	@Override
	public void onHide()
	{
		// Releases touch focus the same way submit does, so hiding never leaves the host holding a
		// field.
		restoreFocus();
		super.onHide();
	}

	/**
	 * Clears the editor and focus listeners that initViews set before dropping each field, and
	 * calls the base class last.
	 */
	@Override
	public void onCancel()
	{
		currentPassword.setOnEditorActionListener(null);
		currentPassword.setOnFocusChangeListener(null);
		currentPassword = null;
		currentPasswordLayout = null;
		newPassword.setOnEditorActionListener(null);
		newPassword.setOnFocusChangeListener(null);
		newPassword = null;
		confirmPassword.setOnEditorActionListener(null);
		confirmPassword.setOnFocusChangeListener(null);
		confirmPassword = null;
		submitButton = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page q)
	{
		super.onAttach(q);
		
		// Mandatory pages get no menu button, matching the refusal in canGoBack.
		if (getModel().isMandatory() == false)
		{
			addMenuButton();
		}

		// Ask for the current password unless the model provides it
		String tokenValue = getModel().getCurrentPassword();

		// Example: if the model does not know the password but returns a non-empty value, the
		// field is hidden and filled with that value. validateInputs still checks it, because that
		// check depends only on the known flag.
		if ((getModel().isCurrentPasswordKnown() == false) && (StringUtils.isEmpty(tokenValue) == true))
		{
			currentPasswordLayout.setVisibility(View.VISIBLE);
			currentPassword.setVisibility(View.VISIBLE);
			currentPassword.setText("");
		}
		else
		{
			currentPasswordLayout.setVisibility(View.GONE);
			currentPassword.setText(tokenValue);
			subtitleText.setText(getModel().getSubtitle());
		}
	}

	@Override
	public void initViews(int resId)
	{
		// Assigns every field used by the listeners, onAttach and onShow.
		super.initViews(resId);

		subtitleText = (TextView)findViewById(AppResources.ViewIds.subtitle);
		currentPasswordLayout = (CustomEditText)findViewById(AppResources.ViewIds.currentPassword);
		currentPassword = (CustomEditText)findViewById(AppResources.ViewIds.currentPassword);
		currentPassword.setOnEditorActionListener(editorActionListener);
		currentPassword.setTransformationMethod(passwordTransformation);
		currentPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				/* empty implementation */
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				/* empty implementation */
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				currentPassword.setHighlighted(true);
				newPassword.setHighlighted(false);
				confirmPassword.setHighlighted(false);
				// Submit is enabled only when the current field holds at least 8 characters.
				// Example: 7 characters leave it disabled, 8 enable it. Edits to the other two
				// fields never change it.
				submitButton.setEnabled(!(currentPassword.getInputText().toString().isEmpty()) && s.length() >= 8);
			}
		});

		clearCurrentButton = currentPassword.findViewById(AppResources.ViewIds.clearButton);
		// Each clear button is looked up inside its own field's layout and empties only that
		// field.
		clearCurrentButton.setOnClickListener(view -> clearCurrentPassword(view));
		newPassword = (CustomEditText)findViewById(AppResources.ViewIds.newPassword);
		newPassword.setOnEditorActionListener(editorActionListener);
		newPassword.setTransformationMethod(passwordTransformation);
		newPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				/* empty implementation */
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				/* empty implementation */
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentPassword.setHighlighted(false);
				newPassword.setHighlighted(true);
				confirmPassword.setHighlighted(false);
			}
		});

		clearNewButton = newPassword.findViewById(AppResources.ViewIds.clearButton);
		clearNewButton.setOnClickListener(view -> clearNewPassword(view));
		confirmPassword = (CustomEditText)findViewById(AppResources.ViewIds.confirmPassword);
		confirmPassword.setTransformationMethod(passwordTransformation);
		confirmPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				/* empty implementation */
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				/* empty implementation */
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				currentPassword.setHighlighted(false);
				newPassword.setHighlighted(false);
				confirmPassword.setHighlighted(true);
			}
		});

		clearConfirmButton = confirmPassword.findViewById(AppResources.ViewIds.clearButton);
		clearConfirmButton.setOnClickListener(view -> clearConfirmPassword(view));

		// On tablets the confirm field is set to a text password keyboard, matching the other
		// password fields.
		if(AppInfo.isTablet())
			confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// Any editor action on the last field submits, whatever the action code.
		confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionCode, KeyEvent keyEvent)
			{
				submitListener.onClick(null);
				return true;
			}
		});

		currentPassword.setFocusable(true);
		currentPassword.setFocusableInTouchMode(true);
		newPassword.setFocusable(true);
		newPassword.setFocusableInTouchMode(true);
		confirmPassword.setFocusable(true);
		confirmPassword.setFocusableInTouchMode(true);
		// All three fields share the base class's focus listener; onCancel removes it again.
		currentPassword.setOnFocusChangeListener(getFocusListener());
		newPassword.setOnFocusChangeListener(getFocusListener());
		confirmPassword.setOnFocusChangeListener(getFocusListener());
		submitButton = (AutoFitTextView)findViewById(AppResources.ViewIds.submitButton);
		submitButton.setOnClickListener(submitListener);
		helpLink = (TextView)findViewById(AppResources.ViewIds.helpLink);
		helpLink.setOnClickListener(helpListener);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		// Gives touch to the host with the first visible entry field: current when it is shown,
		// otherwise new.
		ViewHandlerProvider.hostConsumesTouch(true, currentPassword.getVisibility() == VISIBLE ? currentPassword : newPassword);
	}
}
