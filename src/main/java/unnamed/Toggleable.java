package unnamed;

/**
 * Anything that exposes a checked state.
 */
public interface Toggleable
{
    boolean isChecked();
}
