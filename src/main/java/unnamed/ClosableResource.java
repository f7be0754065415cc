/*
 * Abstract base that only marks subclasses as Closeable, adding no members.
 */
package unnamed;

import java.io.Closeable;

abstract class ClosableResource
        implements Closeable {
}
