/*
 * Stand-in for Login with Amazon's authorize listener (not the real SDK, which no registry serves), under
 * the obfuscated name the app's build calls it: a(result) on success, b(error) on error, i(cancellation)
 * when the user did not sign in; c() tells whether the listener still wants its callback (isActive() is
 * the same answer, for listeners that are also ActiveListeners).
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public abstract class b {

    public abstract void a(AuthorizeResult result);

    public abstract void b(AuthError error);

    public abstract void i(AuthCancellation cancellation);

    public boolean c() {
        return true;
    }

    public boolean isActive() {
        return c();
    }
}
