/*
 * Picks a survey campaign to offer from a campaign list stored as JSON in preferences, prompts the
 * user, and keeps track of which surveys were already offered. findActiveSurveyId walks the
 * "campaigns" array in order and returns the first id that passes all of its checks: date window,
 * platform, country, language, minimum app version, days since first run and URL. The id must also
 * not already be in the stored status string. showSurveyPrompt records that id through
 * recordFinishedSurvey, then shows a dialog whose accept button opens the link from buildSurveyUrl
 * in a browser. The status string grows with each recorded id, and flushSurveyStatus rebuilds it
 * from the current campaigns once it gets too long.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources;

public class CloudControlSurvey {
   
	/**
	 * Called before the prompt is shown, so an id counts as done whether the user accepts,
	 * declines or cancels. The stored status and the new id go through String.format, the result
	 * is saved, and the same value is handed to flushSurveyStatus for a length check.
	 */
	public static void recordFinishedSurvey(String surveyId) {
		Logger4.log("heosCloudControlSurvey", "Cloud Control Survey Finished ID:" + surveyId);
		String surveyStatus = AppPreferences.getCloudControlSurveyStatus();
		surveyStatus = String.format("" , surveyStatus, surveyId);
		AppPreferences.setCloudControlSurveyStatus(surveyStatus);
		Logger4.log("heosCloudControlSurvey", "Final Survey Status ids: " + surveyStatus);
		flushSurveyStatus(surveyStatus);
	}
	
	/**
	 * Does nothing until the status string is longer than 4098 characters. It then rebuilds the
	 * stored status from scratch, keeping only ids of campaigns still listed in the stored
	 * campaign JSON, so ids of campaigns no longer listed drop out. If the JSON cannot be read,
	 * the error is logged and the stored status stays as it was.
	 */
	public static void flushSurveyStatus(String surveyStatus) {
		if (surveyStatus.length() > 4098)
		{
			Logger4.log("heosCloudControlSurvey", "Flush the Survey Status String:");
			try {
				String surveyTimingJson = AppPreferences.getCloudControlSurvey();
				JSONObject	surveyTimingObject = new JSONObject(surveyTimingJson);
				JSONArray surveyTimingArray = surveyTimingObject.getJSONArray("campaigns");
				String surveyIds = "";
				
				// The kept ids are tested against the value in preferences, not the parameter; the
				// parameter is used only for the length test above.
				final String prefSurveyStatus = AppPreferences.getCloudControlSurveyStatus();
				
				for (int index = 0; index < surveyTimingArray.length(); index++) 
				{
					JSONObject surveyObj = surveyTimingArray.getJSONObject(index);
					String surveyId = surveyObj.getString("");
					// contains is a substring test, so an id that occurs inside a longer recorded
					// id also counts as recorded.
					if (prefSurveyStatus.contains(surveyId))
					{
						surveyIds = String.format("" , surveyIds, surveyId);
					}
				}
				Logger4.log("heosCloudControlSurvey", "Final Survey Status ids: " + surveyIds);
				AppPreferences.setCloudControlSurveyStatus(surveyIds);					
			} catch (JSONException exception) {
				Logger4.logException("heosCloudControlSurvey", "JSONException:", exception);
			}
		}
	
	} 
	
	/**
	 * Looks up the campaign whose id equals selectedSurveyId and takes its "survey" link. It then
	 * applies six String.format passes with Locale.US that add the user id, the survey id, the app
	 * name, the app version, the device name and the OS version. If no campaign matches, the
	 * format passes still run on the initial value. If the JSON fails to parse, whatever was built
	 * before the exception is returned. findActiveSurveyId calls this to validate the link and
	 * openSurveyInBrowser calls it to open it.
	 */
	public static String buildSurveyUrl(String selectedSurveyId) {
		String surveyUrl = "";
		try {
			String surveyTimingJson = AppPreferences.getCloudControlSurvey();
			JSONObject	surveyTimingObject = new JSONObject(surveyTimingJson);
			JSONArray surveyTimingArray = surveyTimingObject.getJSONArray("campaigns");
			for (int index = 0; index < surveyTimingArray.length(); index++) 
			{
				JSONObject surveyObj = surveyTimingArray.getJSONObject(index);
				String surveyId = surveyObj.getString("");
				if (StringUtils.areEqual(selectedSurveyId, surveyId))
				{
					surveyUrl = surveyObj.getString("survey");	
					break;
				}
			}
			surveyUrl = String.format(Locale.US, "" , surveyUrl,"", UserSessionManager.getUserId());
			surveyUrl = String.format(Locale.US, "" , surveyUrl,"", selectedSurveyId);
			
			// The region stored in preferences decides, through ReleaseChannel, whether the
			// alternate app name string is used for the brand value.
			final int brandAppNameKey = ReleaseChannel.usesAlternateText(AppPreferences.getRegion()) ? AppResources.StringIds.appNameAlternate :AppResources.StringIds.appName;
			final String appName = StringResources.getString(brandAppNameKey);
			
			surveyUrl = String.format(Locale.US, "" , surveyUrl,"", appName);  // Brand
			surveyUrl = String.format(Locale.US, "" , surveyUrl, "", AppInfo.getAppVersion());  // App Version
			surveyUrl = String.format(Locale.US, "" , surveyUrl, "", DeviceReport.getDeviceName());
			surveyUrl = String.format(Locale.US, "" , surveyUrl, "", DeviceReport.getOsVersion());
			
		} catch (JSONException exception) {
			Logger4.logException("heosCloudControlSurvey", "JSONException:", exception);
		}
		
		return surveyUrl;
	}
	
	/**
	 * Reports only the first failed check, in a fixed order: app version, days since first run,
	 * country, language, then URL. For example, with country and language both false the result is
	 * "Country not supported". The fallback text is returned when all five flags are true;
	 * findActiveSurveyId never passes that combination, because it selects the survey instead.
	 */
	public static String getFailureReason(boolean isAppVersion, boolean isDaysSinceFirstRun, boolean isCountryAvailable, boolean isLanguageAvailable, boolean isValidSurveyUrl) {
		
		if (!isAppVersion) {
			return "App version not supported";
		} else if (!isDaysSinceFirstRun) {
			return "Days since first run not reached";
		}  else if (!isCountryAvailable) {
			return "Country not supported";
		}  else if (!isLanguageAvailable) {
			return "Language not supported";
		}  else if (!isValidSurveyUrl) {	
			return "Invalid URL";
		}  else {
			return "Other error";
		}
	}
	
	/**
	 * The link is rebuilt here rather than passed in, so it reflects the campaign JSON and user
	 * data at the moment the user accepts.
	 */
	public static void openSurveyInBrowser(final String surveyId) {
		
		String surveyUrl = buildSurveyUrl(surveyId);
		
		Logger4.log("heosCloudControlSurvey", "URL to open in browser : " + Uri.parse(surveyUrl));
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl));
		// Android requires FLAG_ACTIVITY_NEW_TASK for activities started from outside an Activity
		// context; it lets the viewer start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ViewHandlerProvider.dispatchIntent(intent);		
			
	}
	
	/**
	 * Returns NO_SURVEY_PENDING when no user is logged in, when no campaign passes every check, or
	 * when an exception ends the scan.
	 */
	public static String findActiveSurveyId() {
	
		final String NO_SURVEY_PENDING = "";
		String activeSurveyName = NO_SURVEY_PENDING;
		
		if (UserSessionManager.isLoggedIn()) {
			try {
				String surveyTimingJson = AppPreferences.getCloudControlSurvey();
				JSONObject	surveyTimingObject = new JSONObject(surveyTimingJson);
				JSONArray surveyTimingArray = surveyTimingObject.getJSONArray("campaigns");
				
				// Campaigns are checked in array order and the loop breaks at the first one that
				// passes, so earlier entries take priority.
				for (int index = 0; index < surveyTimingArray.length(); index++) { 
						
					JSONObject surveyObj = surveyTimingArray.getJSONObject(index);
					String surveyId = surveyObj.getString("");
					String logTitle = "---------------Cloud control Survey ID: %s--------------";
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US, logTitle, surveyId));
					boolean isAndroidPlatform = false;
					boolean isCountryAvailable = false;
					boolean isLanguageAvailable = false;
					boolean isDatesWithInSurveyPeriod = false;
					boolean isDaysSinceFirstRun = false;
					boolean isAppVersion = false;
					
					
					String startDate = surveyObj.getString("start");
					String endDate = surveyObj.getString("end");
					// The same dateFormat also parses the stored first-run date further down. A
					// ParseException on any campaign's dates is caught outside the loop, so it
					// ends the scan for all later campaigns too.
					DateFormat dateFormat = new SimpleDateFormat("");
					Date surveyStartDate = dateFormat.parse(String.format("", startDate));
					Date surveyEndDate = dateFormat.parse(String.format("", endDate));
					Date currentDate = new Date(System.currentTimeMillis());
					Logger4.log("heosCloudControlSurvey", "Survey Start Date: " + surveyStartDate + "   Survey End Date" + surveyEndDate);
					
					// after and before are strict, so a current time exactly equal to the start or
					// end instant counts as outside the period.
					isDatesWithInSurveyPeriod = currentDate.after(surveyStartDate) && currentDate.before(surveyEndDate);
					Logger4.log("heosCloudControlSurvey", "isDatesWithIn Survey Period: " + isDatesWithInSurveyPeriod);
					
					final String userCountryCode = UserSessionManager.getCountry();
					final JSONArray surveyCountries = surveyObj.optJSONArray("countries");
					
					for (int i=0; i < surveyCountries.length(); i++)
					{
						String countryCode = surveyCountries.optString(i);
						// The value "All" in a campaign's countries list matches every user
						// country.
						if (StringUtils.areEqual(countryCode, userCountryCode) || StringUtils.areEqual(countryCode, "All")) 
						{
							isCountryAvailable = true;
							break;
						}
					}
					
					Logger4.log("heosCloudControlSurvey", "isCountryAvailable: " + isCountryAvailable);
					
					// Supported setup languages
					final JSONArray supportedSetupLanguages = new JSONObject(StringResources.getRawString(AppResources.SetupImageIdsAlt.supportedLanguages)).getJSONArray("heos_support_languages");
					final String deviceLanguage = Locale.getDefault().getLanguage();
					String supportedLanguage = "";
					// After this loop, supportedLanguage holds the device language if it appears
					// in the bundled heos_support_languages list; otherwise it is reset after each
					// miss. Campaign languages are matched against this value, not the raw device
					// language.
					for (int i=0; i < supportedSetupLanguages.length(); i++)
					{
						supportedLanguage = supportedSetupLanguages.optString(i);
						if (StringUtils.areEqual(supportedLanguage, deviceLanguage)) {
							break;
						}
						supportedLanguage = "";
					}
					
					Logger4.log("heosCloudControlSurvey", "Android System Language :  " + deviceLanguage);
					Logger4.log("heosCloudControlSurvey", "Heos User Language :  " + supportedLanguage);

					final JSONArray surveyLanguages = surveyObj.optJSONArray("languages");					
					for (int i=0; i < surveyLanguages.length(); i++)
					{
						String language = surveyLanguages.optString(i);
						if (StringUtils.areEqual(language, supportedLanguage) || StringUtils.areEqual(language, "All")) 
						{
							isLanguageAvailable = true;
							break;
						}
					}
					
					Logger4.log("heosCloudControlSurvey", "isLanguageAvailable: " + isLanguageAvailable);
					
					final JSONArray surveyPlatforms = surveyObj.optJSONArray("platforms");
					// A campaign qualifies for this platform when its platforms list contains
					// "Android" or "All".
					for (int i=0; i < surveyPlatforms.length(); i++)
					{
						String platform = surveyPlatforms.optString(i);
						if (StringUtils.areEqual(platform, "Android") || StringUtils.areEqual(platform, "All")) 
						{
							isAndroidPlatform = true;
							break;
						}
					}
					
					Logger4.log("heosCloudControlSurvey", "isAndroidPlatform: " + isAndroidPlatform);
					
					String cloudControlRevison = surveyObj.getString("min_app_version");
					final String appRevision = AppInfo.getAppVersion();
					final String cloudControlRevisionLog = "Cloud Control Revision: %s";
					final String appversionLog = "Current App Revison: %s";
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US,cloudControlRevisionLog,cloudControlRevison));
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US,appversionLog,appRevision));
					// Both version strings are turned into numbers by parseVersion, so the minimum
					// is compared numerically rather than as text.
					final long cloudRevision = SystemUpdateController.parseVersion(cloudControlRevison);
					final long appVersionRevision = SystemUpdateController.parseVersion(appRevision);
					isAppVersion = appVersionRevision >= cloudRevision; // If appRevision >= cloudControlRevision => true
					
					Logger4.log("heosCloudControlSurvey", "isAppVersion: " + isAppVersion);
					
					
					final String daysSinceFirstRunDateFormat = "";
					final DateFormat firstRunDateFormat = new SimpleDateFormat(daysSinceFirstRunDateFormat);
					String firstInstallDate = AppPreferences.getCloudControlSurveySinceFirstRun();
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US,"Pref First Run Date: %s",firstInstallDate));
					int webServiceDays =  surveyObj.getInt("days_since_first_run");
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US,"WS Days Since First Run: %d",webServiceDays));
					
					// With a stored first-run date, the cutoff is today minus
					// days_since_first_run. It is formatted with firstRunDateFormat and parsed
					// back with dateFormat, and the check passes when the stored date is strictly
					// before that cutoff. For example, with 7 days required, a first run 10 days
					// ago passes and one 3 days ago does not. Without a stored date the flag stays
					// false.
					if (!StringUtils.isEmpty(firstInstallDate)) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.DATE, -webServiceDays);
						Date dateBeforeNWebserviceDays = dateFormat.parse(String.format("", firstRunDateFormat.format(cal.getTime())));
						Date firstInstallSurveyDate = dateFormat.parse(firstInstallDate);
						isDaysSinceFirstRun = (firstInstallSurveyDate != null && firstInstallSurveyDate.before(dateBeforeNWebserviceDays)? true:false);
					}
					
					// A requirement of zero days passes even when no first-run date is stored.
					if (webServiceDays == 0) {
						isDaysSinceFirstRun = true;
					}
					
					Logger4.log("heosCloudControlSurvey", String.format(Locale.US,"isDaysSinceFirstRun: %b",isDaysSinceFirstRun));
					
					// URLUtil.isValidUrl checks the full link, with every appended parameter.
					final String surveyUrlTobeValidated = buildSurveyUrl(surveyId);
					boolean validateSurveyUrl = URLUtil.isValidUrl(surveyUrlTobeValidated);
					Logger4.log("heosCloudControlSurvey", "Survey URL : " + surveyUrlTobeValidated);

					 // A campaign is still available when its id is not empty and does not occur
					 // anywhere in the stored status string; recordFinishedSurvey adds to that
					 // string when the prompt is shown.
					 boolean	isSurveyAvailable = !StringUtils.isEmpty(surveyId) && !AppPreferences.getCloudControlSurveyStatus().contains(surveyId)?true:false;
					 Logger4.log("heosCloudControlSurvey", String.format(Locale.US,"isSurveyAvailable: %b",isSurveyAvailable));

					// Campaigns already done, outside their period or not for this platform are
					// only logged. A campaign that passes those three but fails another check is
					// also reported to Analytics, with the first failing reason from
					// getFailureReason.
					if (isSurveyAvailable && isDatesWithInSurveyPeriod && isAndroidPlatform) {
									
						if (isAppVersion && isDaysSinceFirstRun && isCountryAvailable && isLanguageAvailable && validateSurveyUrl){
							activeSurveyName = surveyId;
							Logger4.log("heosCloudControlSurvey", "Active Survey id Found : " + surveyId);
							break;
						}
						else {

							final String failureReason = getFailureReason(isAppVersion,isDaysSinceFirstRun,isCountryAvailable,isLanguageAvailable,validateSurveyUrl);
							Logger4.log("heosCloudControlSurvey", "Log Reason:" + failureReason);
							Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_SURVEY, new SurveyResultBundle("Did not show prompt",failureReason,UserSessionManager.getCountry().toUpperCase(Locale.US),surveyId,""));
						}
					} else if (!isSurveyAvailable) {
						// The branches test availability, then the date period, then the platform,
						// so each skipped campaign logs exactly one reason.
						final String alreadyDoneString = "Survey Already done for survey Id: %s";
						Logger4.log("heosCloudControlSurvey", String.format(Locale.US,alreadyDoneString,surveyId));	
					} else if (!isDatesWithInSurveyPeriod) {
						final String notWithInSurveyPeriod = "Survey Period is not within Range: %s : %s";
						Logger4.log("heosCloudControlSurvey", String.format(Locale.US,notWithInSurveyPeriod,surveyStartDate, surveyEndDate));
					} else {
						final String unsupportedSurveyPlatform = "Survey Platform is not supported.";
						Logger4.log("heosCloudControlSurvey", String.format(Locale.US,unsupportedSurveyPlatform));
					}
						
				}
			} catch (JSONException |  ParseException |NullPointerException exception) {
				// NullPointerException is caught along with the JSON and parse errors; for
				// example, a campaign lacking a countries, languages or platforms array gives null
				// from optJSONArray. Any of these ends the whole scan with NO_SURVEY_PENDING,
				// because a found id breaks out of the loop before any later campaign is read.
				Logger4.logException("heosCloudControlSurvey", "Exception:", exception);
			}
		}
		return activeSurveyName;
	}
	
	/**
	 * Records the id as finished first, then builds and shows the dialog 500 ms later through
	 * UiThread. Accepting logs "Launched survey" and opens the browser. Declining and cancelling
	 * both log "Dismissed survey", so their Analytics results look the same.
	 */
	public static void showSurveyPrompt(final String surveyId) {
		recordFinishedSurvey(surveyId);
		UiThread.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				final ErrorMessage error = new ErrorMessage(StringResources.getString(AppResources.StringIds.surveyPromptTitle),
						StringResources.getString(AppResources.StringIds.surveyPromptMessage));
				final ActionButton takeSurveyButton = new ActionButton(StringResources.getString(AppResources.StringIds.surveyPromptAccept),
						new ActionButton.ButtonAction() {
					
					@Override
					public void onClick() {
						Logger4.log("heosCloudControlSurvey", "Dialog Dismissed - Take the Survey");
						Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_SURVEY, new SurveyResultBundle("Showed prompt","",UserSessionManager.getCountry().toUpperCase(Locale.US),surveyId,"Launched survey"));						
						openSurveyInBrowser(surveyId);
					}
				}, ActionButton.ButtonType.POSITIVE);
										
				error.addButton(takeSurveyButton);	
				
				final ActionButton noThanksButton =	new ActionButton(StringResources.getString(AppResources.StringIds.surveyPromptDecline),
						new ActionButton.ButtonAction() {
					@Override
					public void onClick() {
						Logger4.log("heosCloudControlSurvey", "Dialog Dismissed - No Thanks");
						Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_SURVEY, new SurveyResultBundle("Showed prompt","",UserSessionManager.getCountry().toUpperCase(Locale.US),surveyId,"Dismissed survey"));
					}
				}, ActionButton.ButtonType.NEGATIVE);
					
				error.addButton(noThanksButton);
				
				// The cancel task covers closing the dialog without pressing either button.
				error.setCancelTask(new PendingTasks.Task() {
					@Override
					public void run() {
						Logger4.log("heosCloudControlSurvey", "Dialog Cancelled");
						Analytics.logEventWithParams(ContentCategory.CLOUD_CONTROL_SURVEY, new SurveyResultBundle("Showed prompt","",UserSessionManager.getCountry().toUpperCase(Locale.US),surveyId,"Dismissed survey"));
					}
				});
				
				ErrorController.showError(error);
			}
		}, 500L);
	}
	
	
}
