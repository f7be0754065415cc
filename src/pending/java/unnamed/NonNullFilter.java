/*
 * Singleton check that accepts an int exactly when TypeCode.fromValue maps it to a non-null code.
 */
package unnamed;

final class NonNullFilter implements TypeSupportCheck {
    static final TypeSupportCheck INSTANCE = new NonNullFilter();

    private NonNullFilter() {

    }

    @Override
    public final boolean isTypeSupported(int value) {
        return TypeCode.fromValue(value) != null;
    }
}
