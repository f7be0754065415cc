/*
 * Time source whose now() returns wall-clock milliseconds from System.currentTimeMillis.
 */
package unnamed;

/**
 * system clock
 */
public class SystemClock2 implements TimeSource2 {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
