/*
 * Stand-in for Login with Amazon's authorization scope (not the real SDK, which no registry serves), under
 * the name the app's build gives it: a scope name and, for scopes that carry them, its JSON attributes.
 */
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public final class AuthScope {

    private final String name;
    private final JSONObject data;

    AuthScope(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return data == null ? name : name + " " + data;
    }
}
