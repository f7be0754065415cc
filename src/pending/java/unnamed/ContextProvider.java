/*
 * Supplies a Context read afresh from a ContextHolder on each call. Both get and getContext pass
 * it through ProvisionChecks.requireNonNullProvision first; get exposes it as Object for
 * Provider6.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider6 {
    private final ContextHolder contextHolder;

    public ContextProvider(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        return validate(contextHolder.getContext());
    }

    public final Context getContext() {
        return validate(contextHolder.getContext());
    }

    private static Context validate(Context context) {
        ProvisionChecks.requireNonNullProvision(context);
        return context;
    }
}
