/*
 * lowNibble keeps only the lowest four bits, so 0x3A gives 0xA, which is 10.
 */
package unnamed;

public class NibbleUtils {
    public static int lowNibble(int number) {
        return number & 0xf;
    }
}
