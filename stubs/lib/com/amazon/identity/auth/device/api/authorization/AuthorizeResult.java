/*
 * Stand-in for Login with Amazon's AuthorizeResult (not the real SDK, which no registry serves): the
 * answer of a successful authorization-code request. Member names are the ones the app's build calls:
 * a() the authorization code, b() the client id, c() the redirect URI.
 */
package com.amazon.identity.auth.device.api.authorization;

public final class AuthorizeResult {

    private final String authorizationCode;
    private final String clientId;
    private final String redirectUri;

    public AuthorizeResult(String authorizationCode, String clientId, String redirectUri) {
        this.authorizationCode = authorizationCode;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    public String a() {
        return authorizationCode;
    }

    public String b() {
        return clientId;
    }

    public String c() {
        return redirectUri;
    }
}
