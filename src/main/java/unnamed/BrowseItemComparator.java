package unnamed;

import java.util.Comparator;

/**
 * Orders browse rows by the column span their source set on them (TuneIn's category order); rows with
 * the same span keep their order, as the sort is stable.
 */
public final class BrowseItemComparator implements Comparator<BindableItem> {

    private static final BrowseItemComparator INSTANCE = new BrowseItemComparator();

    private BrowseItemComparator() {
    }

    public static BrowseItemComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(BindableItem a, BindableItem b) {
        return Integer.compare(a.getColumnSpan(), b.getColumnSpan());
    }
}
