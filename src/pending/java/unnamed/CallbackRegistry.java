/*
 * Keeps edit and create script callbacks in two TreeMaps keyed by priority, so runCallbacks visits
 * each map from lowest key to highest. All edit callbacks run before any create callback, and
 * every call receives the same ContextValue built from the event context. An edit callback's
 * return value decides whether its changes to the context state are kept.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class CallbackRegistry {

    final TreeMap editCallbacks = new TreeMap();
    final TreeMap createCallbacks = new TreeMap();

    /**
     * Calls the function with the tag value as its only argument. A numeric result becomes an int;
     * any other result becomes -1.
     */
    private static final int runCallback(final Scope2 scope,
            final NamedFunction function, final JsValue tagResult) {
        final List functionArgs = Collections.singletonList(tagResult);
        final JsValue callResult = function.call(scope, functionArgs);
        return callResult instanceof NumericValue ? ValueConversions.toInt(callResult.getValue()) : -1;
    }

    public final void addCallback(final String callbackName, final int priority,
            final NamedFunction callback, final String type) {
        TreeMap callbackMap;
        if ("create".equals(type)) {
            callbackMap = createCallbacks;
        } else if ("edit".equals(type)) {
            callbackMap = editCallbacks;
        } else {
            // Any type other than exactly "create" or "edit", null included, is reported and the
            // callback is dropped.
            CoroutineErrors.report("Unknown callback type: ".concat(String.valueOf(type)));
            return;
        }

        final TreeMap finalCallbackMap = callbackMap;
        // A taken priority is never overwritten. The callback gets the map's largest key plus one
        // and runs after every existing entry; with keys 1 and 5, adding priority 1 stores it
        // under 6.
        final boolean flag =
                callbackMap.containsKey(Integer.valueOf(priority));
        final NamedFunction finalCallback = callback;
        final int key;

        if (flag) {
            key = ((Integer) callbackMap.lastKey()).intValue() + 1;
        } else {
            key = priority;
        }

        finalCallbackMap.put(Integer.valueOf(key), finalCallback);
    }

    public final void runCallbacks(Scope2 scope,
            final EventContext context) {
        final ContextValue tagResult = new ContextValue(context);
        final TreeMap editCallbacks = this.editCallbacks;
        final Set callbackRemoveSet = editCallbacks.keySet();

        for (final Iterator callbackRemoveIterator =
                callbackRemoveSet.iterator(); callbackRemoveIterator
                .hasNext();) {
            final int priority = ((Integer) callbackRemoveIterator.next()).intValue();
            // A fresh snapshot before each edit callback means a rollback undoes only that
            // callback's changes and keeps earlier ones.
            final ContextState modifierSnapshot = context.getState().clone();
            final NamedFunction callback = (NamedFunction) editCallbacks
                    .get(Integer.valueOf(priority));
            final int result = runCallback(scope,callback, tagResult);
            
            // restore the snapshot when the result is 2 or not numeric
            if (result == 2 || result == -1) {
                context.restoreState(modifierSnapshot);
            }
        }
        
        final TreeMap createCallbacks = this.createCallbacks;
        final Set callbacks = createCallbacks.keySet();
        final Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            int key = ((Integer) iterator.next()).intValue();
            
            // result is ignored for create callbacks
            final NamedFunction callback = (NamedFunction) createCallbacks
                    .get(Integer.valueOf(key));
            runCallback(scope, callback, tagResult);
        }
    }
}
