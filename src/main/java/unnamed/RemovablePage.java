package unnamed;

/**
 * Marks a page at which a page remover going back to Home stops (LocalMediaPage).
 */
public interface RemovablePage {
}
