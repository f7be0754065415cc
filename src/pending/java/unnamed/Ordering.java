/*
 * Comparator base with combinators: from returns an existing Ordering unchanged and wraps any
 * other comparator, while onResultOf compares by a function's result using this ordering.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering<T> implements Comparator<T> {

    protected Ordering() {
    }

    public static <T> Ordering<T> from(Comparator<T> comparator) {
        return comparator instanceof Ordering ? (Ordering) comparator
                : new ComparatorOrdering(comparator);
    }

    public <F> Ordering<F> onResultOf(Function<F, ? extends T> function) {
        return new ByFunctionOrdering(function, this);
    }

    @Override
    public abstract int compare(T t, T t2);
}
