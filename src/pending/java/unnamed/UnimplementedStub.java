/*
 * Implements Ranked with every method executing throw null, which raises NullPointerException, so
 * any call on an instance fails at once.
 */
package unnamed;

final class UnimplementedStub implements Ranked {
    @Override
    public final RankedSource getSource() {
        throw null;
    }

    @Override
    public final RankedSortKey getSortKey() {
        throw null;
    }

    @Override
    public final int compareTo(Object other) {
        throw null;
    }

    @Override
    public final int getRank() {
        throw null;
    }

    @Override
    public final boolean isVisible() {
        throw null;
    }

    @Override
    public final boolean isSelectable() {
        throw null;
    }
}
