/*
 * Stand-in for Login with Amazon's AuthCancellation (not the real SDK, which no registry serves): what an
 * authorization reports when the user did not sign in. Only what the app calls: its description.
 */
package com.amazon.identity.auth.device.api.authorization;

public final class AuthCancellation {

    private final String description;

    public AuthCancellation(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AuthCancellation: " + description;
    }
}
