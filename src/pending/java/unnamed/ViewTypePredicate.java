/*
 * Singleton check that accepts a view-type number only when ViewTypes.forNumber maps it to a
 * nonzero value.
 */
package unnamed;

final class ViewTypePredicate implements TypeSupportCheck {
    static final TypeSupportCheck INSTANCE = new ViewTypePredicate();

    @Override
    public final boolean isTypeSupported(int i) {
        return ViewTypes.forNumber(i) != 0;
    }

    private ViewTypePredicate() {
    }
}
