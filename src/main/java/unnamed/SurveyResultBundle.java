/*
 * Event payload of category CLOUD_CONTROL_SURVEY carrying five strings, which toBundle adds to the
 * base bundle under the keys of the matching EventKey entries.
 */
package unnamed;

import android.os.Bundle;

public class SurveyResultBundle extends EventBase.Payload{
    public static final ContentCategory category = ContentCategory.CLOUD_CONTROL_SURVEY;

    private final String result;
    private final String reason;
    private final String country;
    private final String campaign;
    private final String action;

    public SurveyResultBundle(String result, String reason, String country, String campaign, String action) {
        this.result = result;
        this.reason = reason;
        this.country = country;
        this.campaign = campaign;
        this.action = action;
    }

    @Override
    public Bundle toBundle() {
        // Starts from the base class bundle, so its entries stay and these five are added; a null
        // field is stored as a null value under its key.
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.RESULT.getKey(), result);
        bundle.putString(EventKey.REASON.getKey(), reason);
        bundle.putString(EventKey.COUNTRY.getKey(), country);
        bundle.putString(EventKey.CAMPAIGN.getKey(), campaign);
        bundle.putString(EventKey.ACTION.getKey(), action);
        return bundle;
    }

}
