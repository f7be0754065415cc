package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.MetadataObserver;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

/**
 * Abstract welcome screen for a content service, with a primary help entry, a secondary sign-in
 * entry and a show/hide toggle.
 */
public abstract class BaseWelcomeServiceView extends BaseDataView
{
	private AutoFitTextView subtitleView;
	private AutoFitTextView toggleView;
	private LinearLayout    primaryLayout;
	private LinearLayout    secondaryLayout;
	private AutoFitTextView titleView;
	private ImageView       logoView;

	public BaseWelcomeServiceView(Context context)
	{
		super(context);
	}

	public BaseWelcomeServiceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public abstract int getTitleResId();

	public abstract int getIconResId();

	public abstract int getSubtitleResId();

	public abstract void onSignInRequested();

	public abstract void onHelpRequested();

	private ContentServiceWrapper loadService()
	{
		return getPresenter().getService();
	}

	public boolean resolveVisibility(boolean loginAvailable)
	{
		return loginAvailable;
	}

	/**
	 * Tracker 16 is finished only when complete() finds metadata and the log task runs. Errors
	 * leave it started.
	 */
	protected void requestOAuthUrl()
	{
		final ContentServiceWrapper service = loadService();
		if (service == null)
			return;

		Tracker.start(new Tracker(16));
		final int oauthResult = service.retrieveOAuthUrl(new OAuthUrlObserver(this, service));
		if (!ErrorController.isSuccessCode(oauthResult))
		{
			ErrorController.showError(ErrorController.createErrorWithParam(oauthResult, service.getServiceName()));
		}
	}

	public InputErrorHandler getPresenter()
	{
		return (InputErrorHandler) super.getPlayable();
	}

	/**
	 * Returns whether the service is hidden for the current user, not whether it can log in. The
	 * toggle uses it to choose between show and hide.
	 */
	public boolean isLoginAvailable()
	{
		final ContentServiceWrapper service = loadService();
		return service.isHiddenForCurrentUser();
	}

	public void logOAuthUrl(Metadata metadata)
	{
		Logger4.e("ContentService", String.format(Locale.US, "OAuth URL: %s", metadata.getMetadata(Metadata.MetadataKey.MD_URL)));
	}

	public void attachLayout(LinearLayout inflated)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		inflated.setLayoutParams(params);
		addView(inflated);
	}

	/**
	 * Offline is true exactly when the preference returns false.
	 */
	protected boolean isOffline()
	{
		return !AppPreferences.isAlwaysTrue();
	}

	protected void setTitleText(AutoFitTextView titleView)
	{
		int title = AppResources.StringIds.hideServiceTitle;
		int description = AppResources.StringIds.hideServiceDescription;

		// A hidden service gets the "show" wording; otherwise the "hide" wording stays.
		if (isLoginAvailable())
		{
			title = AppResources.StringIds.showServiceTitle;
			description = AppResources.StringIds.showServiceDescription;
		}

		titleView.setText(title);

		final TextView descriptionView = findViewById(AppResources.ViewIds.toggleDescription);
		if (descriptionView != null)
		{
			descriptionView.setText(description);
		}
	}

	@Override
	public void onCancel()
	{
		logoView = null;

		if (primaryLayout != null)
		{
			primaryLayout.setOnClickListener(null);
			titleView = null;
			primaryLayout = null;
		}

		if (secondaryLayout != null)
		{
			secondaryLayout.setOnClickListener(null);
			subtitleView = null;
			secondaryLayout = null;
		}

		toggleView.setOnClickListener(null);
		toggleView = null;

		super.onCancel();
	}

	@Override
	public void bind(Page requester)
	{
		super.bind(requester);

		// In offline mode the toggle is labelled; otherwise its container is hidden but still
		// takes space.
		if (isOffline())
			setTitleText(toggleView);
		else
			findViewById(AppResources.ViewIds.toggleContainer).setVisibility(INVISIBLE);

		final int description = getSubtitleResId();
		// Zero or negative means no subtitle, and the layout's own text stays.
		if (description > 0)
		{
			subtitleView.setText(description);
		}

		int icon = getIconResId();
		logoView.setImageResource(icon);

		final ContentServiceWrapper service = loadService();
		final boolean loginAvailable = service.loginAvailable();
		// The sign-in entry follows the overridable resolveVisibility, while the help entry
		// follows loginAvailable directly.
		secondaryLayout.setVisibility(resolveVisibility(loginAvailable) ? VISIBLE : GONE);
		primaryLayout.setVisibility(loginAvailable ? VISIBLE : GONE);
	}

	@Override
	public void initViews(int layoutId)
	{
		super.initViews(layoutId);
		addMenuButton();

		titleView = findViewById(AppResources.ViewIds.primaryTitle);
		primaryLayout = findViewById(AppResources.ViewIds.primaryLayout);
		primaryLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onHelpRequested();
			}
		});
		titleView.setText(getTitleResId());

		subtitleView = findViewById(AppResources.ViewIds.secondarySubtitle);
		secondaryLayout = findViewById(AppResources.ViewIds.secondaryLayout);
		secondaryLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onSignInRequested();
			}
		});

		toggleView = findViewById(AppResources.ViewIds.toggleButton);
		toggleView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final User user = UserSessionManager.getUser();
				final ContentServiceWrapper service = loadService();
				final ServiceRequestObserver observer = new ServiceRequestObserver()
				{
					@Override
					public void success(ContentService contentService, Metadata metadata)
					{
						Tracker.finish(8);
						UiThread.post(new Runnable()
						{
							@Override
							public void run()
							{
								ViewHandlerProvider.goBack();
							}
						});

					}

					@Override
					public void failure(ContentService contentService, int result, Metadata metadata)
					{
						ErrorController.showError(ErrorController.createErrorWithParam(result, service.getServiceName()));
					}
				};
				final int result;
				// A hidden service is shown, a visible one hidden. On success the screen goes
				// back.
				if (isLoginAvailable())
				{
					result = service.show(user, observer);
				}
				else
				{
					result = service.hide(user, observer);
				}
				if (!ErrorController.isSuccessCode(result))
				{
					ErrorController.showError(ErrorController.createErrorWithParam(result, service.getServiceName()));
					return;
				}
				// The tracker starts only after a successful synchronous call, unlike sign-in,
				// which starts it before the call.
				Tracker.start(new Tracker(8));
			}
		});

		logoView = findViewById(AppResources.ViewIds.serviceLogo);
	}

	class OAuthUrlObserver implements MetadataObserver
	{
		final ContentServiceWrapper    service;
		final BaseWelcomeServiceView   owner;
		private Metadata               latestMetadata;

		OAuthUrlObserver(BaseWelcomeServiceView owner, ContentServiceWrapper service)
		{
			this.owner = owner;
			this.service = service;
		}

		@Override
		public void addMetadata(Metadata metadata)
		{
			// Only the last metadata delivered before complete() is kept.
			latestMetadata = metadata;
		}

		@Override
		public void numResults(int numResults, int totalResults)
		{
		}

		@Override
		public void complete()
		{
			// No metadata at all is reported as NO_RESULTS.
			if (latestMetadata == null)
			{
				ErrorController.showError(ErrorController.createErrorWithParam(Status.Result.NO_RESULTS.getCode(), service.getServiceName()));
				return;
			}

			UiThread.post(new OAuthUrlLogTask(this));
		}

		@Override
		public void error(int error)
		{
			ErrorController.showError(ErrorController.createErrorWithParam(error, service.getServiceName()));
		}

		class OAuthUrlLogTask implements Runnable
		{
			final OAuthUrlObserver observer;

			OAuthUrlLogTask(OAuthUrlObserver observer)
			{
				this.observer = observer;
			}

			@Override
			public void run()
			{
				// The logged URL comes from the observer's latest metadata and is read when the
				// task runs on the UI thread.
				observer.owner.logOAuthUrl(OAuthUrlObserver.this.latestMetadata);
				Tracker.finish(16);
			}
		}
	}
}
