/*
 * Stand-in for Login with Amazon's authorize request (not the real SDK, which no registry serves), under the
 * obfuscated name the app's build calls it: c is the request, c.a its builder (a(scopes...) the scopes,
 * c(grant) the grant type, d(challenge, method) the PKCE code challenge, b() build), c.b the grant type.
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.AuthResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class c {

    public enum b {
        ACCESS_TOKEN,
        AUTHORIZATION_CODE
    }

    private final AuthResult context;
    private final List<AuthScope> scopes;
    private final b grantType;
    private final String codeChallenge;
    private final String codeChallengeMethod;

    private c(a builder) {
        this.context = builder.context;
        this.scopes = Collections.unmodifiableList(new ArrayList<>(builder.scopes));
        this.grantType = builder.grantType;
        this.codeChallenge = builder.codeChallenge;
        this.codeChallengeMethod = builder.codeChallengeMethod;
    }

    public AuthResult getContext() {
        return context;
    }

    public List<AuthScope> getScopes() {
        return scopes;
    }

    public b getGrantType() {
        return grantType;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getCodeChallengeMethod() {
        return codeChallengeMethod;
    }

    public static final class a {
        private final AuthResult context;
        private final List<AuthScope> scopes = new ArrayList<>();
        private b grantType = b.ACCESS_TOKEN;
        private String codeChallenge;
        private String codeChallengeMethod;

        public a(AuthResult context) {
            this.context = context;
        }

        public a a(AuthScope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public a c(b grantType) {
            this.grantType = grantType;
            return this;
        }

        public a d(String codeChallenge, String codeChallengeMethod) {
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
            return this;
        }

        public c b() {
            return new c(this);
        }
    }
}
