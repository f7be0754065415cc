/*
 * A CancellationException that carries an integer status code, exposed as code.
 */
package unnamed

import java.util.concurrent.CancellationException

public class StatusCancellationException(val code: Int) : CancellationException() {
}
