/*
 * Converts plain Java values and ProtoValue messages into JsValue trees, recursing into maps and
 * lists; unsupported input goes to ErrorDisplay.fail, and the method returns null if that call
 * returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JsonValueConverter {
    /**
     * @param t A string, boolean, number, list, map or null
     * @return A JsValue equivalent of the provided object
     */
    public static JsValue toJsonElement(Object t) {
        if (t == null) {
            return JsValue.NULL_VALUE;
        } else if (t instanceof String) {
            return new StringValue((String) t);
        } else if (t instanceof Double) {
            return new NumberValue((Double) t);
        } else if (t instanceof Long) {
            return new NumberValue(((Long) t).doubleValue());
        } else if (t instanceof Integer) {
            return new NumberValue(((Integer) t).doubleValue());
        } else if (t instanceof Boolean) {
            return new BooleanValue((Boolean) t);
        } else if (t instanceof Map) {
            ObjectValue jsObject = new ObjectValue();
            Map map = (Map) t;
            // Each value is converted before its key is checked, so a null key's value is
            // converted and then dropped; other non-String keys are stored under their toString()
            // text.
            for (Object o : map.keySet()) {
                JsValue jsonElement = toJsonElement(map.get(o));
                if (o != null) {
                    if (!(o instanceof String)) {
                        o = o.toString();
                    }
                    jsObject.put((String) o, jsonElement);
                }
            }
            return jsObject;
        } else if (t instanceof List) {
            ConcatOwner array = new ConcatOwner();
            for (Object item : (List) t) {
                JsValue itemElement = toJsonElement(item);
                // Appending at length() keeps the list's order.
                array.set(array.length(), itemElement);
            }
            return array;
        } else {
            ErrorDisplay.fail("Invalid value type");
            return null;
        }
    }

    /**
     * Convert the input Value entity into an JsValue
     *
     * @param v The input entity.
     * @return JsValue
     */
    public static JsValue fromProtoValue(ProtoValue v) {
        if (v == null) {
            return JsValue.UNDEFINED_VALUE;
        } else {
            // getKind() is shifted down by one: kind 2 is string, 3 number, 4 boolean, 5 list; any
            // other kind fails.
            switch (v.getKind() - 1) {
                case 3:
                    // When the bool or number is absent, null is passed to the constructor instead
                    // of a default; an absent string gives UNSET_STRING.
                    return new BooleanValue(v.hasBoolValue() ? v.getBoolValue() : null);
                case 2:
                    return new NumberValue(v.hasNumberValue() ? v.getNumberValue() : null);
                case 1:
                    return v.hasStringValue() ? new StringValue(v.getStringValue()) : JsValue.UNSET_STRING;
                case 4:
                    List<ProtoValue> values = v.getListValues();
                    List<JsValue> array = new ArrayList<>();

                    for (ProtoValue vList : values) {
                        array.add(fromProtoValue(vList));
                    }

                    // The converted elements are wrapped together with v.getName() in a
                    // ControlFlowSignal.
                    String key = v.getName();
                    return new ControlFlowSignal(key, array);

                default:
                    ErrorDisplay.fail("Unknown type found. Cannot convert entity");
                    return null;
            }
        }
    }
}
