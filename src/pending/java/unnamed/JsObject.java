/*
 * Defines a property-based script object and two static helpers. One dispatches a call by name
 * onto an object's properties, with a built-in hasOwnProperty fallback. The other wraps a map's
 * keys in a JsKeyIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JavaScript object defines a collection of properties and functions.
 */
public interface JsObject {
    JsValue getProperty(String name);

    void setProperty(String name, JsValue value);

    boolean hasProperty(String name);


    /**
     * An own property with the called name wins over the built-in hasOwnProperty. A property that
     * isn't an Expression, or a missing name other than hasOwnProperty, goes to
     * ScriptErrors.report, and null is returned if that call returns. hasOwnProperty evaluates its
     * one argument in scope and tests its string form.
     */
    static JsValue invokeFunction(JsObject object, JsValue funcName, Scope scope, List args) {
        if (object.hasProperty(funcName.stringValue())) {
            final JsValue memberFunction = object.getProperty(funcName.stringValue());
            if (memberFunction instanceof Expression) {
                return ((Expression) memberFunction).invoke(scope, args);
            } else ScriptErrors.report("%s is not a function", new Object[]{funcName.stringValue()});
        } else if ("hasOwnProperty".equals(funcName.stringValue())) {
            ArgumentChecks.requireCount("hasOwnProperty", 1, args);
            return object.hasProperty(scope.evaluate((JsValue) args.get(0)).stringValue()) ? JsValue.TRUE : JsValue.FALSE;
        } else ScriptErrors.report("Object has no function %s", new Object[]{funcName.stringValue()});
        return null;
    }

    static Iterator keysIterator(final Map map) {
        final Iterator keys = map.keySet().iterator();
        return new JsKeyIterator(keys);
    }

}
