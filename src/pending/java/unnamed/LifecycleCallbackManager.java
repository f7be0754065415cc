/*
 * Holds named lifecycle callbacks and forwards each lifecycle call of the host to all of them,
 * recording the last phase reached as an int state. The state is 0 at construction and becomes 1
 * after restoreState, 2 at onStart, 3 at onResume, 4 at onPause and 5 at onStop. saveState and
 * restoreState pair up by tag: saveState stores each callback's state in its own Bundle under its
 * tag, and restoreState hands each callback the Bundle found under that tag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

final class LifecycleCallbackManager {
    private int state;
    /**
     * A synchronized wrapper over an IndexedMap, keyed by tag; each tag holds at most one
     * callback.
     */
    private final Map callbacks;
    private Bundle savedState;

    final LifecycleCallback getCallback(String tag, Class type) {
        // Returns null for an unknown tag; a stored callback of another class throws
        // ClassCastException.
        return (LifecycleCallback) type.cast(callbacks.get(tag));
    }

    final void addCallback(String tag, LifecycleCallback callback) {
        if (callbacks.containsKey(tag)) {
            // Presizes the builder: the two fixed texts are 27 and 32 characters, 59 in all, plus
            // the tag, with a null tag counted as the four characters of "null".
            int length = String.valueOf(tag).length() + 59;
            String errorMessage = new StringBuilder(length)
                    .append("LifecycleCallback with tag ")
                    .append(tag)
                    .append(" already added to this fragment.")
                    .toString();
            throw new IllegalArgumentException(errorMessage);
        }
        callbacks.put(tag, callback);
        // A state above 0 means restoreState or a later phase has already run; in that case the
        // new callback is also posted to the main looper as a CallbackRunnable carrying this
        // manager and its tag.
        if (state > 0) {
            new MainHandler(Looper.getMainLooper()).post(new CallbackRunnable(this, callback, tag));
        }
    }

    final void restoreState(Bundle savedState) {
        state = 1;
        this.savedState = savedState;
        // A null savedState gives every callback null.
        for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue())
                    .restoreState(savedState != null ? savedState.getBundle((String) entry.getKey()) : null);
        }
    }

    final void onStart() {
        state = 2;
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.onStart();
        }
    }

    final void onResume() {
        state = 3;
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.onResume();
        }
    }

    final void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void saveState(Bundle outState) {
        // A null outState saves nothing.
        if (outState != null) {
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                Bundle callbackState = new Bundle();
                ((LifecycleCallback) entry.getValue()).saveState(callbackState);
                outState.putBundle((String) entry.getKey(), callbackState);
            }
        }
    }

    final void onPause() {
        state = 4;
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.onPause();
        }
    }

    final void onStop() {
        state = 5;
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.onStop();
        }
    }

    final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (LifecycleCallback callback : (Collection<LifecycleCallback>) callbacks.values()) {
            callback.dump(prefix, fd, writer, args);
        }
    }

    final int getState() {
        return state;
    }

    final Bundle getSavedState() {
        return savedState;
    }

    LifecycleCallbackManager() {
        this.callbacks = Collections.synchronizedMap(new IndexedMap<>());
        this.state = 0;
    }
}
