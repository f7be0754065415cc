/*
 * Stand-in for Login with Amazon's com.amazon.identity.auth.device.AuthError (not the real SDK, which no
 * registry serves): the error an authorization ends with. Only what the app calls: a message and toString.
 */
package com.amazon.identity.auth.device;

public class AuthError extends Exception {

    public AuthError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "AuthError: " + getMessage();
    }
}
