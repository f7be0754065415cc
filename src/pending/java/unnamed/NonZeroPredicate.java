/*
 * Shared stateless check: a type is supported when EnumNumbers.mapNumber maps it to a non-zero
 * value.
 */
package unnamed;

final class NonZeroPredicate implements TypeSupportCheck {

    static final TypeSupportCheck INSTANCE = new NonZeroPredicate();

    private NonZeroPredicate() {}

    @Override
    public final boolean isTypeSupported(int i) {
        return EnumNumbers.mapNumber(i) != 0;
    }
}
