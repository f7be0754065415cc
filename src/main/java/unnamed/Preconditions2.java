/*
 * Throws IllegalArgumentException whose message is the template, then the object's string form,
 * then a period: ("Bad id: ", 7) gives "Bad id: 7.".
 */
package unnamed;

public final class Preconditions2 {
    public static void throwIllegalArgument(
        String template_,
        Object object_
    ) {
        StringBuilder builder = new StringBuilder(template_);
        builder.append(object_).append('.');
        throw new IllegalArgumentException(builder.toString());
    }
}
