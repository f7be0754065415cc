package items;

import java.util.Comparator;

import unnamed.SectionSettings;

/**
 * The on-screen order of the music tiles: each tile's kind by its stored tile order.
 */
public class TileOrder {

    public static Comparator<Tile> comparator() {
        return new Comparator<Tile>() {
            @Override
            public int compare(Tile a, Tile b) {
                return Integer.compare(order(a), order(b));
            }
        };
    }

    private static int order(Tile tile) {
        return tile.getKind() != null ? SectionSettings.INSTANCE.getOrderId(tile.getKind()) : Integer.MAX_VALUE;
    }
}
