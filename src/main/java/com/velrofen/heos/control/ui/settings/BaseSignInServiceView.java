/*
 * Provides an abstract sign-in screen for a content service. initViews looks up the username and
 * password fields, clear button, footer link, submit button and logo, and wires their listeners.
 * onAttach sets the logo and restores the fields from the presenter, and onDetach writes the typed
 * text back there. Submitting, by button or by the password field's editor action, runs one shared
 * Runnable: it hides the keyboard, validates the fields and, when a user and a service exist,
 * calls addService with the entered credentials. Subclasses choose the logo, the input type,
 * whether the username must be an email, and the footer link's target and visibility.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppInfo;
import unnamed.BaseFragmentPage;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.HomeScreenStateHolder;
import unnamed.MspResourceSource;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.ScreenFragment;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public abstract class BaseSignInServiceView extends BaseDataView
{
	private AutoFitTextView submitButton;
	/**
	 * Shared by the submit button and the password field's editor action, so both paths validate
	 * and submit the same way. It returns without a message when validation fails, because
	 * validateFields has already shown the error. It also returns without a message when there is
	 * no service or no signed-in user.
	 */
	private Runnable       submitAction = new Runnable()
	{
		@Override
		public void run()
		{
			hideKeyboard();
			if (!validateFields())
				return;

			final User user = UserSessionManager.getUser();
			final ContentServiceWrapper service = loadService();
			getServiceFlag();
			if (service == null)
				return;

			if (user == null)
				return;

			// Tracker 8 is raised before the asynchronous request and is dismissed in success, so
			// it stays raised while the call is in flight.
			Tracker.raise(new Tracker(8));
			final UserRequestObserver requestObserver = new UserRequestObserver()
			{
				@Override
				public void failure(User user, int result)
				{
					// The error is shown for every failure code. For the two codes below, the
					// success path also runs, so the user still ends up on Home.
					ErrorController.showError(ErrorController.createErrorWithParam(result, service.getId()));
					// read-only and maintenance errors still count as a completed sign-in
					if (result == Status.Result.CONTENT_READ_ONLY_ERROR.getCode() || result == Status.Result.CONTENT_MAINTENANCE_ERROR.getCode())
					{
						success(user);
					}
				}

				@Override
				public void success(User user)
				{
					Tracker.dismiss(8);
					// For a service matching ServiceProvider2.isTuneIn, its sign-in page is opened
					// through MspResourceSource instead of refreshing the home sections.
					if (ServiceProvider2.isTuneIn(service))
					{
						MspResourceSource.getInstance().openSignInPage(ContentServiceWrapper.ServiceSource.TUNEIN);
					}
					else
					{
						HomeScreenStateHolder.getInstance().refreshSections();
					}

					// Both Navigation and the view handler are switched to the Home tab through
					// UiThread.post, whatever thread delivers the callback.
					UiThread.post(() ->
					{
						final Navigation.NavigationScreen screen = Navigation.NavigationScreen.Home;
						Navigation.selectTab(screen);
						ViewHandlerProvider.selectTab(screen);
					});
				}
			};
			// The immediate return code is checked separately from the observer. A non-success
			// code is shown as an error right away, tagged with the service id.
			final int addServiceResult = user.addService(service.getWrappedService(), emailField.getText().toString(), passwordField.getText().toString(), requestObserver);
			if (!ErrorController.isSuccessCode(addServiceResult))
			{
				ErrorController.showError(ErrorController.createErrorWithParam(addServiceResult, service.getId()));
			}
		}
	};
	private CustomEditText emailField;
	private CustomEditText passwordField;
	private ImageView      clearButton;
	private TextView       footerText;
	private ImageView      logoView;

	public BaseSignInServiceView(Context context)
	{
		super(context);
	}

	public BaseSignInServiceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public abstract int getLogoResId();

	public abstract void applyInputType(EditText field);

	public abstract boolean isEmailLogin();

	public abstract BaseFragmentPage getNavTarget();

	protected abstract boolean isLinkVisible();

	private ContentServiceWrapper loadService()
	{
		return getPresenter().getService();
	}

	private boolean getServiceFlag()
	{
		return getPresenter().isBackEnabled();
	}

	private void hideKeyboard()
	{
		// the email field is used unless the password field is missing or focused
		View focusReceiver = passwordField;
		if (focusReceiver != null && !focusReceiver.isFocused())
			focusReceiver = emailField;

		// Passes false with the chosen field, the opposite of the call onShow makes with the email
		// field.
		ViewHandlerProvider.hostConsumesTouch(false, focusReceiver);
	}

	/**
	 * Checks the username first: it must match the email pattern when isEmailLogin is true,
	 * otherwise it must be non-empty. The password is checked next and must be non-empty. The
	 * first failure shows one error and returns false, so a submit shows at most one error. For
	 * example, "bob" with isEmailLogin true fails the email check even if the password is also
	 * empty.
	 */
	private boolean validateFields()
	{
		final String email = emailField.getText().toString();
		if (isEmailLogin())
		{
			if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
			{
				ErrorController.showError(ErrorController.createErrorFromCode(Status.Result.USER_EMAIL_ERROR.getCode()));
				return false;
			}
		}
		else
		{
			if (StringUtils.isEmpty(email))
			{
				ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.signInErrorTitle), StringResources.getString(AppResources.StringIds.usernameRequired)));
				return false;
			}
		}

		if (StringUtils.isEmpty(passwordField.getText().toString()))
		{
			ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.signInErrorTitle), StringResources.getString(AppResources.StringIds.passwordRequired)));
			return false;
		}
		return true;
	}

	public int getTitleResId()
	{
		return AppResources.StringIds.signInFooterLink;
	}

	/**
	 * Casts the playable held by BaseDataView. If it is not a ScreenFragment, this throws
	 * ClassCastException.
	 */
	public ScreenFragment getPresenter()
	{
		return (ScreenFragment) super.getPlayable();
	}

	protected void onLinkClicked()
	{
		ViewHandlerProvider.pushView(getNavTarget());
	}

	@Override
	public void onDetach()
	{
		// The typed credentials are kept on the presenter before super.onDetach runs, so onAttach
		// can put them back when the view is attached again.
		getPresenter().savedUsername = emailField.getText().toString();
		getPresenter().savedPassword = passwordField.getText().toString();

		super.onDetach();
	}

	/**
	 * Adds the inflated layout as a child that fills this view in both directions.
	 */
	public void attachLayout(LinearLayout inflated)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		inflated.setLayoutParams(params);
		addView(inflated);
	}

	@Override
	public void onHide()
	{
		hideKeyboard();
		super.onHide();
	}

	@Override
	public void onCancel()
	{
		// Listeners are cleared before the references are dropped, so the widgets no longer call
		// back into this object. After this, code that reads these fields, such as onAttach or
		// submitAction, would throw NullPointerException.
		emailField.setOnFocusChangeListener(null);
		emailField = null;

		// Resource id 0 clears the image.
		logoView.setImageResource(0);
		logoView = null;

		passwordField.setOnEditorActionListener(null);
		passwordField.setOnFocusChangeListener(null);
		passwordField = null;

		clearButton.setOnClickListener(null);
		clearButton = null;

		footerText.setOnClickListener(null);
		footerText = null;

		submitButton.setOnClickListener(null);
		submitButton = null;

		super.onCancel();
	}

	@Override
	public void onAttach(Page requester)
	{
		super.onAttach(requester);

		// Relies on initViews having set logoView and passwordField before this runs.
		logoView.setImageResource(getLogoResId());

		if (emailField != null)
		{
			// The subclass input type is applied to the inner EditText before the saved username
			// is restored.
			applyInputType(emailField.getEditText());
			emailField.setText(getPresenter().savedUsername);
		}

		passwordField.setText(getPresenter().savedPassword);
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);

		addMenuButton();
		addSettingsButton();

		emailField = findViewById(AppResources.ViewIds.usernameInput);
		passwordField = findViewById(AppResources.ViewIds.passwordInput);

		// Set before the transformation method below, so the password stays masked.
		if (AppInfo.isTablet())
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		emailField.setFocusable(true);
		emailField.setFocusableInTouchMode(true);

		passwordField.setFocusable(true);
		passwordField.setFocusableInTouchMode(true);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());

		emailField.setOnFocusChangeListener(getFocusListener());
		passwordField.setOnFocusChangeListener(getFocusListener());

		// Any editor action submits, whatever the actionId. Returning true marks the action as
		// consumed.
		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				submitAction.run();
				return true;
			}
		});

		clearButton = findViewById(AppResources.ViewIds.clearUsernameButton);
		clearButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				emailField.setText("");
			}
		});

		footerText = findViewById(AppResources.ViewIds.footerLink);
		// When the link is not wanted, the footer is set to GONE, so it takes no layout space and
		// gets no click listener.
		if (isLinkVisible())
		{
			footerText.setText(getTitleResId());
			footerText.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onLinkClicked();
				}
			});
		}
		else
		{
			footerText.setVisibility(GONE);
		}

		submitButton = findViewById(AppResources.ViewIds.submitButton);
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitAction.run();
			}
		});
		logoView = findViewById(AppResources.ViewIds.serviceLogo);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		// The counterpart of hideKeyboard's false call, made here with the email field.
		ViewHandlerProvider.hostConsumesTouch(true, (View) emailField);
	}
}
