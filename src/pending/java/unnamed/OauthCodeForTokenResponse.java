/*
 * Token response for an authorization-code exchange. Parsing delegates to the parent, a missing
 * access token becomes a JSON-type AuthError, and isValid returns false for any pair of arguments.
 */
package unnamed;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONObject;

class OauthCodeForTokenResponse extends OauthTokenResponse {
    private static final String TAG = "ys7";

    OauthCodeForTokenResponse(AuthContext authContext, String appId, String data) {
        super(authContext, appId, data);
        AuthLog.info(TAG, "Creating OauthCodeForTokenResponse appId=" + appId);
    }

    @Override
    boolean isValid(String left, String right) {
        return false;
    }

    @Override
    public AccessToken parseJson(JSONObject json) throws AuthError {
        AccessToken accessToken = super.parseJson(json);
        // A null result from the parent is the only case that reaches the throw.
        if (accessToken != null) {
            return accessToken;
        }
        throw new AuthError("JSON response did not contain an AccessAtzToken", AuthError.ERROR_TYPE.ERROR_JSON);
    }
}
