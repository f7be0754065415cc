/*
 * Shows a device report in a pull-to-refresh text area, with two actions: emailing a simple
 * report, and uploading logs for feedback. Loading runs on attach and on each pull. It shows a
 * placeholder, hides both buttons, and after 750 ms raises busy indicator 16 and requests the
 * report. The callback then fills the text, shows the buttons again and stops the spinner. The
 * feedback button chains three steps: build a fresh report, write it as plain text under the
 * storage directory on one thread, then start a separate upload thread. Upload success posts a
 * dialog showing the returned feedback code. The loader and listeners use fields that initViews
 * assigns, so initViews has to run before onAttach.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.LogUploadObserver;
import com.velrelor.aios.aci.Service;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.cobrowse.HelpView;
import com.velrofen.heos.phone.AppResources;

import java.io.File;
import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AlbumArtStorage;
import unnamed.AnalyticsScreen;
import unnamed.DeviceControl;
import unnamed.DeviceReport;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;

public class AboutView extends BaseDataView
{
	/**
	 * Shared by onAttach and the refresh listener. Each run schedules its own delayed request, so
	 * quick repeated pulls can have several requests in flight.
	 */
	private Runnable loadInfoTask = new Runnable()
	{
		@Override
		public void run()
		{
			// Show the placeholder text and hide the buttons while the report loads
			infoText.setText(getResources().getString(AppResources.StringIds.loadingAbout));
			helpButton.setVisibility(GONE);
			feedbackButton.setVisibility(GONE);
			// The placeholder stays visible for at least these 750 ms before the indicator appears
			// and the request starts.
			UiThread.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Show the busy indicator and request the report
					Tracker.raise(new Tracker(16).setMessage(StringResources.getString(AppResources.StringIds.gatheringReport)));

					DeviceReport.startReport(new DeviceReport.ReportCallback()
					{
						@Override
						public boolean isAvailable()
						{
							return true;
						}

						@Override
						public void onReport(String about)
						{
							// The callback can arrive after the view was cancelled and its fields
							// set to null, so the UI is touched only while the view is active.
							// The tracker id 16 must match the one passed to Tracker.show
							// above, or the indicator stays up.
							Tracker.dismiss(16);
							if (isAttached())
							{
								infoText.setText(StringUtils.toSpanned(about), TextView.BufferType.SPANNABLE);
								helpButton.setVisibility(VISIBLE);
								feedbackButton.setVisibility(VISIBLE);
								// Clears the spinner started by a pull gesture. On the load
								// triggered by attach there is no spinner, so this has no visible
								// effect.
								swipeRefresh.setRefreshing(false);
							}
						}
					});
				}
			}, 750L);
		}
	};

	private SwipeRefreshLayout swipeRefresh;
	private TextView infoText;
	private AutoFitTextView helpButton;
	private AutoFitTextView feedbackButton;

	public AboutView(Context context)
	{
		super(context);
	}

	public AboutView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Detaches each listener before dropping the view reference, then lets the base class finish
	 * cancelling. After this, every field is null.
	 */
	@Override
	public void onCancel()
	{
		infoText = null;
		helpButton.setOnClickListener(null);
		helpButton = null;
		feedbackButton.setOnClickListener(null);
		feedbackButton = null;
		swipeRefresh.setOnRefreshListener(null);
		swipeRefresh = null;
		super.onCancel();
	}

	@Override
	public void onAttach(Page q)
	{
		super.onAttach(q);
		// Reloads the report each time the page is attached, then passes the about-settings screen
		// constant to the host navigation.
		loadInfoTask.run();
		ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAbout);
	}

	@Override
	public void initViews(int resId)
	{
		super.initViews(resId);
		addMenuButton();
		swipeRefresh = (SwipeRefreshLayout)findViewById(AppResources.ViewIds.aboutRefresh);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				loadInfoTask.run();
			}
		});

		infoText = (TextView)findViewById(AppResources.ViewIds.aboutText);
		helpButton = (AutoFitTextView)findViewById(AppResources.ViewIds.helpButton);
		helpButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Emails the simple report with an empty feedback code. The feedback dialog below
				// passes the code it received instead.
				DeviceReport.emailReport("", DeviceReport.ReportType.SIMPLE);
			}
		});
		feedbackButton = (AutoFitTextView)findViewById(AppResources.ViewIds.feedbackButton);
		feedbackButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Upload logs to the feedback server
				final FeedbackService feedbackService = DeviceControl.getFeedbackService();

				// With no service, nothing is raised or started; the press only writes a log
				// entry.
				if (feedbackService == null)
				{
					Logger4.logError("Feedback", "Feedback service could not be found.");
				}
				else
				{
					// Indicator 8 is dismissed by upload success or by a missing storage
					// directory. Neither the failure callback nor a failed return code dismisses
					// it.
					Tracker.raise(new Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.uploadingLogs)));

					// Add work to background thread
					final Thread thread = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							// Generate an id for this log upload
							final String topicString = feedbackService.generateLogId();

							// The return code comes back at once and is checked below; the
							// observer methods fire later. The generated id is passed as the topic
							// and appears in both log lines.
							int result = feedbackService.uploadLogs(new LogUploadObserver()
							{
								@Override
								public void success(String code)
								{
									final String feedbackCode = code;
									Tracker.dismiss(8);

									// The observer may run off the UI thread, so the dialog is
									// built inside a post on this view.
									AboutView.this.post(new Runnable()
									{
										@Override
										public void run()
										{
											// The localized format string receives the code. Its
											// Email button sends a report tagged with that same
											// code.
											String message = String.format(StringResources.getString(AppResources.StringIds.feedbackCodeMessage), feedbackCode);
											ErrorController.showError(new ErrorMessage(message)
												.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.emailReportLabel), new ActionButton.ButtonAction()
												{
													@Override
													public void onConfirmed()
													{
														DeviceReport.emailReport(feedbackCode, DeviceReport.ReportType.SIMPLE);
													}
												}, ActionButton.ButtonType.POSITIVE))
												.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.dismissLabel), null, ActionButton.ButtonType.NEGATIVE)));
										}
									});
								}

								@Override
								public void success(Service service){/* Empty implementation */}

								@Override
								public void failure(Service b, int error)
								{
									Logger4.logError("Feedback", String.format(Locale.US,".uploadLogs(%s).failure(%d)", topicString, error));
									ErrorController.showError(ErrorController.createErrorFromCode(error));
								}
							}, topicString);

							Logger4.logError("Feedback", String.format(Locale.US,".uploadLogs(%s)=%d", topicString, result));

							if (ErrorController.isSuccessCode(result) == false)
								ErrorController.showError(ErrorController.createErrorFromCode(result));
						}
					});

					// This second report request is separate from the one shown on screen; its
					// text is written to disk for the upload.
					DeviceReport.startReport(new DeviceReport.ReportCallback()
					{
						@Override
						public boolean isAvailable()
						{
							return true;
						}

						@Override
						public void onReport(String reportInfo)
						{
							// Without a storage directory the report is not written and the upload
							// thread is never started, so tracker 8 is dismissed.
							File localStorage = AlbumArtStorage.getStorageDirectory();

							if (localStorage != null)
							{
								// For a storage directory of /sdcard/app, this gives
								// /sdcard/app/logs, and the file below becomes
								// /sdcard/app/logs/About.txt.
								String logPath = String.format(Locale.US,"%s/logs", localStorage.getAbsolutePath());
								String logFilePath = String.format(Locale.US,"%s/About.txt", logPath);
								File logFile = new File(logFilePath);
								// Converting to a Spanned and back to a String drops the markup,
								// so the file holds plain text.
								String reportInfoText = StringUtils.toSpanned(reportInfo).toString();

								// The upload thread is created fresh for every button press. Each
								// thread is started at most once, from this write task's
								// completion runnable.
								Thread finishTask = new Thread(new HelpView.WriteFileTask(logFile, reportInfoText, new Runnable()
								{
									@Override
									public void run()
									{
										// Start the upload once the report file is written
										thread.setName("AcmePlayer:Upload-Logs-Thread");
										thread.start();
									}
								}));
								finishTask.start();
							}
							else
							{
								// Local storage not found
								Logger4.logError("Feedback", "Error: No file storage found");
								Tracker.dismiss(8);
							}
						}
					});
				}
			}
		});
	}
}
