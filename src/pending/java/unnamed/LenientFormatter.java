/*
 * Builds a string by putting arguments into "%s" slots in order, with no other format syntax.
 * First every argument is turned into text: null becomes "null", and a toString that throws is
 * logged and replaced by a marker. Then the template is scanned for slots. Arguments left over
 * once the slots run out are appended in brackets.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
    public static String lenientFormat(String template, Object... args) {
        String lenientToString;
        int i = 0;
        while (true) {
            // The -1 is String.indexOf's "not found" result.
            int notFound = -1;
            int argIndex = 0;
            if (i < args.length) {
                int next = i + 1;
                if (args[i] == null) {
                    lenientToString = "null";
                } else {
                    try {
                        lenientToString = args[i].toString();
                    } catch (Exception e) {
                        String name = args[i].getClass().getName();
                        String hexString = Integer.toHexString(System.identityHashCode(args[i]));
                        // Builds the class name, "@" and the hex identity hash, as Object.toString
                        // does.
                        lenientToString = new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()).append(name).append("@").append(hexString).toString();
                        Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + lenientToString, e);
                        String name2 = e.getClass().getName();
                        // A failing argument shows as "<name@hash threw ExceptionClass>" instead
                        // of stopping the format.
                        lenientToString = "<" + lenientToString + " threw " + name2 + ">";
                    }
                }
                // The caller's args array is overwritten with the text forms.
                args[i] = lenientToString;
                i = next;
            } else {
                // The capacity is the template length plus 16 per argument, only as an initial
                // size.
                StringBuilder sb = new StringBuilder(template.length() + (args.length * 16));
                int templateStart = 0;
                while (argIndex < args.length) {
                    int indexOf = template.indexOf("%s", templateStart);
                    if (indexOf != notFound) {
                        sb.append(template, templateStart, indexOf);
                        sb.append(args[argIndex]);
                        // Skips the two characters of "%s" so the next search starts after this
                        // slot.
                        templateStart = indexOf + 2;
                        argIndex++;
                    } else {
                        // For "a %s b" with args (1, 2): "a " and "1" fill the slot, no slot
                        // remains, " b" is copied, then " [2]" is appended, giving "a 1 b [2]".
                        sb.append(template, templateStart, template.length());
                        if (argIndex < args.length) {
                            sb.append(" [");
                            sb.append(args[argIndex]);
                            while (true) {
                                argIndex++;
                                if (argIndex >= args.length) {
                                    break;
                                }
                                sb.append(", ");
                                sb.append(args[argIndex]);
                            }
                            sb.append(']');
                        }
                        return sb.toString();
                    }
                }
                // With more slots than arguments, the remaining slots stay as literal "%s": "%s
                // %s" with ("x") gives "x %s".
                sb.append(template, templateStart, template.length());
                return sb.toString();
            }
        }
    }
}
