/*
 * Stand-in for Login with Amazon's request context (not the real SDK, which no registry serves), under the
 * name the app's build gives it: create(context) makes one, addListener/removeListener hold the authorize
 * listeners, refresh() (the SDK's resume) hands over an answer still waiting. Answers come from the
 * authorization manager stand-in (api.authorization.a) and go, on the main thread, to each listener that
 * is still active.
 */
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.b;

import java.util.ArrayList;
import java.util.List;

public final class AuthResult {

    private final Context context;
    private final List<b> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object pendingAnswer;

    private AuthResult(Context context) {
        this.context = context;
    }

    public static AuthResult create(Context context) {
        return new AuthResult(context != null ? context.getApplicationContext() : null);
    }

    public Context getContext() {
        return context;
    }

    public synchronized void addListener(b listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(b listener) {
        listeners.remove(listener);
    }

    public void refresh() {
        handOver();
    }

    /** Called by the authorization manager stand-in with an AuthorizeResult, AuthError or AuthCancellation. */
    public void deliver(Object answer) {
        synchronized (this) {
            pendingAnswer = answer;
        }
        handler.post(this::handOver);
    }

    private void handOver() {
        Object answer;
        List<b> targets;
        synchronized (this) {
            answer = pendingAnswer;
            pendingAnswer = null;
            targets = new ArrayList<>(listeners);
        }
        if (answer == null) {
            return;
        }
        for (b listener : targets) {
            if (!listener.c()) {
                continue;
            }
            if (answer instanceof AuthorizeResult) {
                listener.a((AuthorizeResult) answer);
            } else if (answer instanceof AuthError) {
                listener.b((AuthError) answer);
            } else {
                listener.i((AuthCancellation) answer);
            }
        }
    }
}
