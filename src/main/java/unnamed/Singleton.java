/*
 * Holds its sole instance, created eagerly; the private constructor blocks outside creation.
 */
package unnamed;

final class Singleton {

    static final Singleton instance = new Singleton();

    private Singleton() {
    }
}
