/*
 * Stateless singleton IntVerifier that accepts a value only when CodeTable.lookup returns a
 * non-zero result for it.
 */
package unnamed;

final class NonZeroIntPredicate implements IntVerifier
{
    static final IntVerifier INSTANCE;
    
    static {
        INSTANCE = new NonZeroIntPredicate();
    }
    
    private NonZeroIntPredicate() {
    }
    
    @Override
    public final boolean isValid(final int value) {
        return CodeTable.lookup(value) != 0;
    }
}
