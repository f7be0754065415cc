/*
 * Stand-in for Login with Amazon's scope factory (not the real SDK, which no registry serves), under the
 * name the app's build gives it: of(name) is a plain scope, build(name, data) one with JSON attributes.
 */
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public final class AuthScopes {

    private AuthScopes() {
    }

    public static AuthScope of(String name) {
        return new AuthScope(name, null);
    }

    public static AuthScope build(String name, JSONObject data) {
        return new AuthScope(name, data);
    }
}
