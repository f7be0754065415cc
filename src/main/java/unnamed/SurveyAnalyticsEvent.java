package unnamed;

import android.os.Bundle;

/**
 * The cloud control survey's analytics event: what happened to the survey prompt (shown, not
 * shown), why it was not shown, the user's country, the survey (campaign) id and what the user
 * chose.
 */
public class SurveyAnalyticsEvent extends EventBase.Payload {

    private final String action;
    private final String reason;
    private final String country;
    private final String surveyId;
    private final String result;

    public SurveyAnalyticsEvent(String action, String reason, String country, String surveyId, String result) {
        this.action = action;
        this.reason = reason;
        this.country = country;
        this.surveyId = surveyId;
        this.result = result;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.ACTION.getKey(), action);
        bundle.putString(EventKey.REASON.getKey(), reason);
        bundle.putString(EventKey.COUNTRY.getKey(), country);
        bundle.putString(EventKey.CAMPAIGN.getKey(), surveyId);
        bundle.putString(EventKey.RESULT.getKey(), result);
        return bundle;
    }
}
