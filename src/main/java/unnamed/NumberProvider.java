/*
 * Declares one getter through which implementers supply an int value.
 */
package unnamed;

public interface NumberProvider {
    public int getNumber();
}
