/*
 * Single shared check that counts a type as supported when ModeResolver.resolve maps it to any
 * non-zero value.
 */
package unnamed;

final class NonZeroCheck implements TypeSupportCheck {

    static final TypeSupportCheck INSTANCE = new NonZeroCheck();

    private NonZeroCheck() {
    }

    @Override
    public final boolean isTypeSupported(int type) {
        return ModeResolver.resolve(type) != 0;
    }
}
