/*
 * A class with only a package-private no-argument constructor that does nothing.
 */
package unnamed;

public class EmptyHolder2 {
    EmptyHolder2() {

    }
}
