package unnamed;

import com.velrofen.heos.phone.AppResources.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device hub's Subscription row (PlayerView, for a device with a "plus" subscription
 * configured): opens the subscription's management, the web page whose address the cloud's remote
 * membership setting gives (AppPreferences.getPlusUrl, a JSON object), in the app's web page. The
 * app takes no payment itself.
 * The address is the object's "url"; without one (the bundled default is empty) nothing opens.
 */
public final class SubscriptionHelper {

    private static final String TAG = "Settings:Subscription";

    private SubscriptionHelper() {
    }

    public static void open() {
        String url = null;
        try {
            url = new JSONObject(AppPreferences.getPlusUrl()).optString("url", null);
        } catch (JSONException e) {
            Logger4.logError(TAG, "membership config is not JSON", e);
        }
        if (StringUtils.isEmpty(url)) {
            Logger4.info(TAG, "no membership management address");
            return;
        }
        new WebPageScreen(StringResources.getString(StringIds.subscription), url);
    }
}
