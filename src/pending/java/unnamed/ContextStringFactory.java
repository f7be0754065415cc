/*
 * Factory that yields the current process name passed through Strings2.sanitize, taking a fresh
 * Context from its provider on each get call. provideString does the same work for a Context the
 * caller already has.
 */
package unnamed;

import android.content.Context;

public final class ContextStringFactory implements Factory<String>
{
    private final Provider4<Context> contextProvider;

    public ContextStringFactory(Provider4<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    @Override
    public String get()
    {
        return provideString(contextProvider.get());
    }

    public static ContextStringFactory create(Provider4<Context> contextProvider)
    {
        return new ContextStringFactory(contextProvider);
    }

    public static String provideString(Context context) {
        return Strings2.sanitize(ProcessInfo.getProcessName(context));
    }
}
