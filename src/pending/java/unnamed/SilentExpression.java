/*
 * Expression labelled "silent" that ignores its host and name and evaluates to itself for any
 * scope and values.
 */
package unnamed;

import java.util.List;

/**
 * No-operation expression that always returns itself.
 */
final class SilentExpression extends Expression {
    SilentExpression(ExpressionHost host, String name) {
        super("silent");
    }

    @Override
    public final JsValue evaluate(Scope2 scope, List values) {
        return this;
    }
}
