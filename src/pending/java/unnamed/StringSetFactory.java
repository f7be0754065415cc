/*
 * Provider that asks the StringSetModule for its string set on every get() call and passes the
 * result through ProvidesUtil.checkNonNullProvides before returning it; create is an alias for the
 * constructor.
 */
package unnamed;

public final class StringSetFactory implements Provider5<ValueSet<String>> {
    private final StringSetModule provider;

    public StringSetFactory(StringSetModule provider) {
        this.provider = provider;
    }

    public static StringSetFactory create(StringSetModule provider) {
        return new StringSetFactory(provider);
    }

    public static ValueSet<String> provideStrings(StringSetModule instance) {
        return ProvidesUtil.checkNonNullProvides(instance.getStrings());
    }

    @Override
    public ValueSet<String> get() {
        return provideStrings(this.provider);
    }
}
