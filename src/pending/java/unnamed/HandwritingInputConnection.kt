/*
 * Passes handwriting gestures on to whatever targetConnection() returns, on top of the
 * ContentInputConnection base, and marks both overrides final so subclasses keep this forwarding.
 */
package unnamed

import android.os.CancellationSignal
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture
import java.util.concurrent.Executor
import java.util.function.IntConsumer

internal open class HandwritingInputConnection(
    connection: InputConnection,
    callback: (EditableInputConnection) -> Unit
) : ContentInputConnection(connection, callback) {

    final override fun performHandwritingGesture(
        gesture: HandwritingGesture,
        executor: Executor?,
        consumer: IntConsumer?
    ) {
        // With no target the gesture is dropped and the consumer is never called, so a caller
        // waiting on a result gets nothing.
        targetConnection()?.performHandwritingGesture(
            gesture, executor, consumer
        )
    }

    final override fun previewHandwritingGesture(
        gesture: PreviewableHandwritingGesture,
        cancellationSignal: CancellationSignal?
    ): Boolean {
        // With no target, or a null result, the preview reports false.
        return targetConnection()?.previewHandwritingGesture(
            gesture, cancellationSignal
        ) ?: false
    }
}
