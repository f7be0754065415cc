/*
 * Calls the script function bound to a name in the given scope with the argument list. It reports
 * a diagnostic and returns null when the name is null, empty or unbound, or when it is bound to
 * something other than an Expression.
 */
package unnamed;

import java.util.List;

public final class FunctionCaller extends CommandHandler {
    @Override
    public final JsValue callFunction(String name, Scope2 scope, List args) {
        if(name == null || name.isEmpty() || !scope.has(name)) {
            ScriptDiagnostics.report("Command not found: %s", new Object[]{name});
            return null;
        }

        JsValue value = scope.get(name);
        if((value instanceof Expression)) {
            return ((Expression)value).call(scope, args);
        }

        ScriptDiagnostics.report("Function %s is not defined", new Object[]{name});
        return null;
    }
}
