/*
 * Builds identifiers from a type name, a number and an optional tag. create and of draw the number
 * from one AtomicLong shared by all types and threads, and of takes the name from a class. getKey
 * renders the name and number, and toString adds the tag when it is non-null; for example, type
 * Foo, id 1 and tag x give Foo<1>: (x).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TypedId {
    private static final AtomicLong idCounter = new AtomicLong();

    private final long id;
    private final String typeName;
    private final String tag;

    TypedId(String typeName, String tag, long id) {
        Checks.o(typeName, "typeName");
        Checks.e(!typeName.isEmpty(), "empty type");

        this.typeName = typeName;
        this.tag = tag;
        this.id = id;
    }

    public static TypedId of(Class<?> type, String tag) {
        return create(simpleTypeName(type), tag);
    }

    public static TypedId create(String typeName, String tag) {
        return new TypedId(typeName, tag, nextId());
    }

    private static String simpleTypeName(Class<?> type) {
        String name = Checks.o(type, "type").getSimpleName();
        if (!name.isEmpty()) {
            return name;
        }
        // An anonymous class has an empty simple name, so the class name minus the package prefix
        // and its dot is used instead, for example Outer$1.
        return type.getName().substring(type.getPackage().getName().length() + 1);
    }

    /**
     * The counter starts at 0, so the first id handed out is 1.
     */
    static long nextId() {
        return idCounter.incrementAndGet();
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return typeName + "<" + id + '>';
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getKey());
        if (tag != null) {
            builder.append(": ").append('(').append(tag).append(')');
        }
        return builder.toString();
    }

}
