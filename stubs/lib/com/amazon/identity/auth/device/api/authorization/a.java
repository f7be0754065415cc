/*
 * Stand-in for Login with Amazon's authorization manager (not the real SDK, which no registry serves), under
 * the obfuscated name the app's build calls it: a(request) starts an authorization. There is no Amazon
 * sign-in here, so every request answers "not signed in" (a cancellation) unless a test has set the answer
 * with answerWith(...). The answer reaches the listeners registered on the request's context, on the main
 * thread, as the SDK answers after its browser step.
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.AuthResult;

public final class a {

    private static AuthorizeResult testResult;
    private static AuthError testError;

    private a() {
    }

    public static void a(c request) {
        if (request == null || request.getContext() == null) {
            throw new IllegalArgumentException("request has no context");
        }
        AuthResult context = request.getContext();
        if (testResult != null) {
            context.deliver(testResult);
        } else if (testError != null) {
            context.deliver(testError);
        } else {
            context.deliver(new AuthCancellation("not signed in to Amazon"));
        }
    }

    /** For tests: the answer the next authorizations give (a result, or an error when result is null). */
    public static void answerWith(AuthorizeResult result, AuthError error) {
        testResult = result;
        testError = error;
    }

    /** For tests: back to answering "not signed in". */
    public static void reset() {
        testResult = null;
        testError = null;
    }
}
